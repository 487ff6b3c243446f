/*
 * Holds one joke, fixed at construction, and on click passes its content to the SMS helper through
 * the adapter's context, so it always sends that joke.
 */
package me.zalrira.kaixin.adapter;

import android.view.View;

import me.zalrira.kaixin.data.BeanGeneral;
import me.zalrira.lib.util.SystemUtil;

class JokeSmsListener implements View.OnClickListener {
    
    final JokeFlowViewAdapter adapter;
    private final BeanGeneral item;
    
    JokeSmsListener(JokeFlowViewAdapter adapter_, BeanGeneral item_) {
        adapter = adapter_;
        item = item_;
    }
    
    @Override
    public void onClick(View v) {
        
        SystemUtil.sendToSms(adapter.context, item.content);
    }
    
}
