package com.dramenia;

/**
 * How a new reply to a feedback is shown to the user.
 */
public enum NotificationType {
	/**
	 * The only value; new replies are always shown in an AlertDialog.
	 */
	AlertDialog
}
