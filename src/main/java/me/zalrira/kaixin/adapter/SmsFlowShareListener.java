/*
 * Holds one message, fixed at construction, and on click passes its content under a fixed share
 * title to the share helper through the adapter's context.
 */
package me.zalrira.kaixin.adapter;

import android.view.View;

import me.zalrira.kaixin.data.BeanGeneral;
import me.zalrira.lib.util.SystemUtil;

class SmsFlowShareListener implements View.OnClickListener {

    final SmsFlowViewAdapter adapter;
    private final BeanGeneral item;
    
    SmsFlowShareListener(SmsFlowViewAdapter adapter_, BeanGeneral item_) {
        adapter = adapter_;
        item = item_;
    }
    
    @Override
    public void onClick(View v) {
        
        SystemUtil.share(adapter.context, "开心短信", item.content);
    }
    
}
