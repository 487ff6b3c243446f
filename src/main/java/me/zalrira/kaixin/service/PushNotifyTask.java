/*
 * Hourly timer job that posts the stored notify text at most once per day, within the configured
 * hour window.
 */
package me.zalrira.kaixin.service;

import android.text.format.Time;

import java.util.TimerTask;

import me.zalrira.kaixin.R;
import me.zalrira.kaixin.activity.PushSettingActivity;
import me.zalrira.lib.util.TextUtil;

class PushNotifyTask extends TimerTask{
	
	final DaemonService service;
	
	PushNotifyTask(DaemonService service){
		this.service=service;
	}

	@Override
	public void run() {
		if(service.prefs!=null){
			String today = TextUtil.getToday();
			String lasttime=service.prefs.getString(DaemonService.SETTING_DATA_LASTTIME, "-");
			// With no stored day, the default "-" is compared.
			if(today.compareToIgnoreCase(lasttime)!=0){
				Time time = new Time();
				time.setToNow();
				int begin = service.prefs.getInt(PushSettingActivity.SET_PUSH_START_TIME, 9);
				int end = service.prefs.getInt(PushSettingActivity.SET_PUSH_END_TIME, 21);
				// Both bounds are inclusive: with defaults 9 and 21, 21:40 posts but 22:00 does
				// not.
				if (time.hour >= begin && time.hour <= end) {
					String notify_info = service.prefs.getString(DaemonService.SETTING_NOTIFY_INFO, "");
					service.showNotification(R.drawable.ic_kaixin_logo, "开心一刻", TextUtil.clearHtml(notify_info), 1);
					// Today is recorded only after posting, so an out-of-window run retries next
					// hour.
					service.prefs.edit().putString(DaemonService.SETTING_DATA_LASTTIME, today).commit();
				}
			}
		}
		
	}
	
}
