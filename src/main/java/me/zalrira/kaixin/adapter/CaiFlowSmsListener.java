/*
 * Holds one riddle, fixed when the listener is built, and on click hands its question text to the
 * SMS helper through the adapter's context.
 */
package me.zalrira.kaixin.adapter;

import android.view.View;

import me.zalrira.kaixin.data.BeanJzw;
import me.zalrira.lib.util.SystemUtil;

class CaiFlowSmsListener implements View.OnClickListener {

    final CaiFlowViewAdapter adapter;
    private final BeanJzw item;
    
    CaiFlowSmsListener(CaiFlowViewAdapter adapter_, BeanJzw item_) {
        adapter = adapter_;
        item = item_;
    }
    
    @Override
    public void onClick(View v) {
        
        SystemUtil.sendToSms(adapter.context, item.question);
    }
    
}
