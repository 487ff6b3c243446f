/*
 * Runs a background service that, once created, schedules a PushNotifyTask on a Timer to run one
 * second later and then every hour, and cancels it when destroyed. The task reads this service's
 * prefs field and calls showNotification, so prefs must be set before scheduling. Binding is not
 * supported.
 */
package me.zalrira.kaixin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;

import me.zalrira.kaixin.activity.SplashScreenActivity;

public class DaemonService extends Service{
	
	public static final String SETTING_NOTIFY_INFO="setting_notify_info";
	
	public static final String SETTING_DATA_LASTTIME="setting_data_lasttime";
	
	private  Timer timer;
	
	SharedPreferences prefs;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		// Assigned before the timer starts because PushNotifyTask reads this field from the timer
		// thread and skips its run while it is null.
		prefs = getSharedPreferences(SplashScreenActivity.SHARE_SETTING, MODE_PRIVATE);
		timer = new Timer();
		/* 提交计划：1秒后开始，每小时执行一次 */
		timer.schedule(new PushNotifyTask(this), 1000L, 3600000L);
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		if (timer != null) {
			// Cancelling stops all later runs, so no notification is posted after the service is
			// gone.
			timer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 *  显示Notification 
	 * @param icon Notification icon  
	 * @param contentTitle ContentTitle
	 * @param contentText ContentText / tickerText
	 * @param id Notification id
	 */
	void showNotification(int icon, String contentTitle, String contentText, int id){
		//创建 Notification
		Notification notification = new Notification(icon, contentText, System.currentTimeMillis());
		// Built like a launcher start, so a tap opens the splash screen; NEW_TASK is needed
		// because it is launched from a service, not an activity.
		Intent notificationIntent = new Intent(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(DaemonService.this, SplashScreenActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		//点击 中跳转的页面 
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent , 0); 
		//把Notification和pendingIntent关联 
		notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent); 
		//点击后自动取消
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		//调用系统的通知器通知  
		NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Posting with an id replaces any earlier notification with that id; PushNotifyTask always
		// passes 1, so only one stays shown.
		notificationManager.notify(id, notification);

	}
	
}
