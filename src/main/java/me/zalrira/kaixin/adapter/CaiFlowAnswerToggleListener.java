/*
 * Toggles the answer of one riddle page. The clicked button is looked up in the adapter's
 * answerButtons array, and the same index picks the page from itemViews. That page's answer field
 * is then shown or hidden, and the button label switches to match.
 */
package me.zalrira.kaixin.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.zalrira.kaixin.R;

class CaiFlowAnswerToggleListener implements View.OnClickListener {
    
    final CaiFlowViewAdapter adapter;
    
    CaiFlowAnswerToggleListener(CaiFlowViewAdapter adapter_) {
        adapter = adapter_;
    }
    
    @Override
    public void onClick(View v) {
        
        int view_index = -1;
        
        int i;
        // The search compares identities over the seven slots, so a view not registered in
        // answerButtons leaves the index at -1 and the click does nothing.
        for(i = 0; i < 7; ++i)
        {
            if(v == adapter.answerButtons[i])
            {
                view_index = i;
                break;
            }
        }
        
        if(view_index > -1) {
            TextView txtAnswer = (TextView) adapter.itemViews[view_index].findViewById(R.id.item_answer);
            if(txtAnswer != null) {
                Button showAnswerButton = (Button) v;
                // INVISIBLE is the hidden state the adapter sets; any other visibility, GONE
                // included, is treated as shown and gets hidden.
                if (txtAnswer.getVisibility() == View.INVISIBLE) {
                    showAnswerButton.setText("隐藏答案");
                    txtAnswer.setVisibility(View.VISIBLE);
                } else {
                    showAnswerButton.setText("查看答案");
                    txtAnswer.setVisibility(View.INVISIBLE);
                }
            }
        }
        
    }
}
