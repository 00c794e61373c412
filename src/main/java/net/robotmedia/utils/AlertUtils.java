/*
 * Builds and shows toasts and simple Android alert dialogs, turning string resource ids into text
 * through the given Context before passing them to the String overloads. Every method shows its
 * toast or dialog at once and returns it, so callers can dismiss or change it afterwards. die also
 * finishes the activity once its alert is dismissed.
 */
package net.robotmedia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.widget.Toast;

public class AlertUtils {

	/**
	 * Uses Toast.LENGTH_SHORT; the duration overloads below take a Toast length constant instead.
	 */
	public static Toast showToast(Context c, int messageId) {
		String message = c.getString(messageId);
		return showToast(c, message);
	}
	
	public static Toast showToast(Context c, String message) {
		Toast toast = Toast.makeText(c, message, Toast.LENGTH_SHORT);
		toast.show();
		return toast;
	}

	public static Toast showToast(Context c, int messageId, int duration) {
		String message = c.getString(messageId);
		return showToast(c, message, duration);
	}
	
	public static Toast showToast(Context c, String message, int duration) {
		Toast toast = Toast.makeText(c, message, duration);
		toast.show();
		return toast;
	}

	/**
	 * Shows the alert with the close icon and finishes the activity whenever the dialog is
	 * dismissed, whether by OK, by back or in any other way.
	 */
	public static AlertDialog die(final Activity activity, int title, int message) {
		AlertDialog dialog = showSimpleAlert(activity, false, title, message);
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				activity.finish();
			}
		});
		return dialog;
	}

	public static AlertDialog showSimpleAlert(Context c, boolean icon,
			String title, String message) {
		return showSimpleAlert(c, icon, title, message, null);
	}

	/**
	 * The icon flag picks the info icon when true and the close icon when false. A null listener
	 * gives the OK button no callback, though pressing it still closes the dialog.
	 */
	public static AlertDialog showSimpleAlert(Context c, boolean icon,
			String title, String message,  OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(c)
				.setIcon(
						icon ? android.R.drawable.ic_menu_info_details
								: android.R.drawable.ic_menu_close_clear_cancel)
				.setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, listener).create();
		dialog.show();
		return dialog;
	}

	public static AlertDialog showSimpleAlert(Context c, boolean icon,
			int title, int message, OnClickListener listener) {
		return showSimpleAlert(c, icon, c.getString(title), c.getString(message), listener);
	}


	public static AlertDialog showSimpleAlert(Context c, boolean icon,
			int title, int message) {
		return showSimpleAlert(c, icon, c.getString(title), c.getString(message), null);
	}

	/**
	 * Shows a Yes/No alert
	 * 
	 * @param c
	 * @param icon
	 * @param title
	 * @param message
	 * @param yesListener
	 * @param noListener
	 * @return The alert dialog
	 */
	public static AlertDialog showYesNoAlert(Context c, boolean icon,
			int title, int message, OnClickListener yesListener,
			OnClickListener noListener) {
		// yesListener goes on the positive button and noListener on the negative one. Either may
		// be null, and clicking either button closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(c)
				.setIcon(
						icon ? android.R.drawable.ic_menu_info_details
								: android.R.drawable.ic_menu_close_clear_cancel)
				.setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, yesListener)
				.setNegativeButton(android.R.string.no, noListener).create();
		dialog.show();
		return dialog;
	}

}
