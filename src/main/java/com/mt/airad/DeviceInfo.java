package com.mt.airad;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * App and device details for the "online" payload, under the keys of AdRequestBuilder's
 * appInfoKeys and deviceKeys; each key's meaning is read from its name. Device values are always
 * strings, since AdRequestBuilder compares them with the stored ones.
 */
class DeviceInfo {
	private Activity activity;
	private PreferenceStore prefs;

	DeviceInfo(AirAD airad) {
		this.activity = airad.activity;
		this.prefs = PreferenceStore.getInstance(activity);
	}

	protected HashMap getDeviceParams() {
		HashMap params = new HashMap();
		params.put("AI", AdConfig.currentAdId);
		params.put("SID", Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
		// The SDK's own version; the app's version goes under AV.
		params.put("SV", "1.2.5");
		params.put("SA", String.valueOf(Build.VERSION.SDK_INT));
		// The version of the SDK images, stored by AdImageManager.
		params.put("FV", prefs.getString("FV"));
		params.put("CA", AdConfig.currentLink);

		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// Pixels in the current orientation, so height and width swap when the screen turns.
		params.put("SH", String.valueOf(metrics.heightPixels));
		params.put("SW", String.valueOf(metrics.widthPixels));
		PackageManager pm = activity.getPackageManager();
		params.put("AN", activity.getApplicationInfo().loadLabel(pm).toString());
		// Stays null if the package lookup fails; it is then sent as an empty string.
		String version = null;
		try {
			version = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		params.put("AV", version == null ? "" : version);
		params.put("D", Build.MODEL);
		params.put("SM", Build.MANUFACTURER);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// A device with no telephony service, or no operator name, sends an empty string.
		String operator = telephony == null ? null : telephony.getNetworkOperatorName();
		params.put("O", operator == null ? "" : operator);
		params.put("SY", "Android");
		params.put("V", Build.VERSION.RELEASE);
		params.put("PN", activity.getPackageName());
		return params;
	}

	/**
	 * Checks the calling process or this app, so within the app it is true when the app holds the
	 * permission.
	 */
	protected static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
