package me.zalrira.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextUtil {
	/**
	 * Today's date as yyyy-MM-dd, so two calls on the same day give equal strings.
	 */
	public static String getToday() {
		// Formats in the device's time zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The text with every HTML tag removed; null stays null.
	 */
	public static String clearHtml(String str) {
		if (str == null) {
			return null;
		}
		// Removes anything from < to the next >; a lone < stays and entities such as &amp; are
		// kept.
		return str.replaceAll("<[^>]*>", "");
	}
}
