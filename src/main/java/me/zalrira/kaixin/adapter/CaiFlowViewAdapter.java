/*
 * Supplies seven riddle pages from the shared DataHelper.mDataJzw list. getView inflates each
 * position once and caches it in itemViews, and registers its answer button in answerButtons so
 * the toggle listener can map a click back to its page. refreshData later rewrites the cached
 * pages in place after the list changes. Both arrays are package-visible because the listeners
 * read them.
 */
package me.zalrira.kaixin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.data.BeanJzw;
import me.zalrira.kaixin.data.DataHelper;

public class CaiFlowViewAdapter extends BaseAdapter
    implements Adapter
{

    /**
     * Indexed by position 0 to 6; a slot stays null until getView has built that page.
     */
    View itemViews[];
    View answerButtons[];
    Context context;
    private LayoutInflater inflater;

    public CaiFlowViewAdapter(Context context_)
    {
        itemViews = new View[7];
        answerButtons = new View[7];
        context = context_;
        inflater = (LayoutInflater)context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        // The count stays seven however many riddles are loaded; positions past the list show an
        // empty page.
        return 7;
    }

    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A supplied convertView is returned without rebinding, so new data reaches an existing
        // page only through refreshData.
        if (convertView == null)
        {
            View view = inflater.inflate(R.layout.cai_content_item, null);
            // Without data the page is still cached, but its buttons get no listeners and its
            // answerButtons slot stays unset until refreshData fills it.
            if (DataHelper.mDataJzw != null && position < DataHelper.mDataJzw.size())
            {
                BeanJzw item = DataHelper.mDataJzw.get(position);
                ((TextView)view.findViewById(R.id.item_content)).setText(item.question);
                TextView txtAnswer = (TextView)view.findViewById(R.id.item_answer);
                txtAnswer.setText(item.answer);
                // The answer keeps its space but stays hidden until the toggle button is pressed.
                txtAnswer.setVisibility(View.INVISIBLE);
                Button showAnswerButton = (Button)view.findViewById(R.id.btn_anwser);
                showAnswerButton.setText("查看答案");
                answerButtons[position] = showAnswerButton;
                showAnswerButton.setOnClickListener(new CaiFlowAnswerToggleListener(this));
                ((Button)view.findViewById(R.id.btn_send)).setOnClickListener(new CaiFlowSmsListener(this, item));
            }
            // Caching the page even when it is empty lets refreshData fill it once the list
            // arrives.
            itemViews[position] = view;
            convertView = view;
        }
        return convertView;
    }

    public void refreshData()
    {
        for (int i = 0; i < 7; i++)
        {
            // Pages not yet built are skipped. The loop stops at the first index past the list, so
            // with 4 riddles, pages 4 to 6 keep their old content.
            if (itemViews[i] == null)
            {
                continue;
            }
            if (i >= DataHelper.mDataJzw.size())
            {
                break;
            }
            BeanJzw item = DataHelper.mDataJzw.get(i);
            ((TextView)itemViews[i].findViewById(R.id.item_content)).setText(item.question);
            TextView txtAnswer = (TextView)itemViews[i].findViewById(R.id.item_answer);
            txtAnswer.setText(item.answer);
            txtAnswer.setVisibility(View.INVISIBLE);
            // The buttons are bound again, so a page built before its data arrived works and the
            // SMS button sends the riddle now shown.
            Button showAnswerButton = (Button)itemViews[i].findViewById(R.id.btn_anwser);
            showAnswerButton.setText("查看答案");
            answerButtons[i] = showAnswerButton;
            showAnswerButton.setOnClickListener(new CaiFlowAnswerToggleListener(this));
            ((Button)itemViews[i].findViewById(R.id.btn_send)).setOnClickListener(new CaiFlowSmsListener(this, item));
        }

    }
}
