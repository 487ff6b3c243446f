/*
 * Holds one message, fixed at construction, and on click passes its content to the SMS helper
 * through the adapter's context, so it always sends that message.
 */
package me.zalrira.kaixin.adapter;

import android.view.View;

import me.zalrira.kaixin.data.BeanGeneral;
import me.zalrira.lib.util.SystemUtil;

class SmsFlowSmsListener implements View.OnClickListener {

    
    final SmsFlowViewAdapter adapter;
    private final BeanGeneral item;
    
    SmsFlowSmsListener(SmsFlowViewAdapter adapter_, BeanGeneral item_) {
        adapter = adapter_;
        item = item_;
    }
    
    @Override
    public void onClick(View v) {
        
        SystemUtil.sendToSms(adapter.context, item.content);
    }
}
