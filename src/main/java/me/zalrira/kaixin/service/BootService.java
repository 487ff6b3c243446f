package me.zalrira.kaixin.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机启动服务
 *
 */
public class BootService extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Starts the daemon through its action string within this package, so the service must
		// declare this action in its manifest intent filter.
		Intent _intent = new Intent("me.zalrira.kaixin.service.DaemonService");
		_intent.setPackage(context.getPackageName());
		context.startService(_intent);
	}
}
