package me.zalrira.lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SystemUtil {
	/**
	 * Opens the SMS composer with the given body.
	 */
	public static void sendToSms(Context context, String body) {
		// No number follows smsto:, so the composer opens with the recipient empty.
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", body);
		context.startActivity(intent);
	}

	/**
	 * Opens the system chooser to share the text; the title heads the chooser and is the subject.
	 */
	public static void share(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser asks the user for an app each time instead of using a default.
		context.startActivity(Intent.createChooser(intent, title));
	}
}
