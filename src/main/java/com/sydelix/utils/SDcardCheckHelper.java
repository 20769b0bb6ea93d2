/*
 * Watches external storage for one Activity. registerSDReceiver attaches mUsbMounted for media and
 * UMS broadcasts, unregisterSDReceiver detaches it, and checkSDCardMounted and
 * showSDCardFullDialog check or report storage on demand. Each error path builds a non-cancelable
 * alert whose single button calls System.exit(0), so dismissing it ends the process. The static
 * mSuiciding flag, shared by all instances, lets only the first such alert in a process appear.
 */
package com.sydelix.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.selvolix.gamejs.R;
import com.sydelix.account.utils.MLog;

public class SDcardCheckHelper {
	private Activity activity;

	private static final String TAG = "SDcardCheckHelper";

	/**
	 * Once any error path runs, this stays true for the life of the process, so later alerts are
	 * still built but never shown.
	 */
	public static boolean mSuiciding = false;

	public static final int FILECHOOSER_RESULTCODE = 1;

	/**
	 * Set on every missing or unready storage path, but not by showSDCardFullDialog.
	 */
	protected boolean mErrors = false;


	public SDcardCheckHelper(Activity activity) {
		this.activity = activity;
	}

	public BroadcastReceiver getUsbMountedReceiver() {
		return mUsbMounted;
	}

	/**
	 * Only MEDIA_MOUNTED and MEDIA_EJECT raise the exiting alert; UMS_CONNECTED shows a toast, and
	 * the remaining actions only log.
	 */
	BroadcastReceiver mUsbMounted = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				// With cancel disabled, the button is the only way out, and it cancels the dialog
				// and then terminates the process.
				builder.setCancelable(false).setNegativeButton(
						activity.getString(R.string.err_dialog_dismiss_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								System.exit(0);
							}
						});

				AlertDialog error = builder.create();
				error.setMessage(activity
						.getString(R.string.usb_not_ready_dialog_msg));
				// The flag is set after this whether or not the alert was shown.
				if(!mSuiciding)
				   error.show();
				mSuiciding = true;
				mErrors = true;
				MLog.i(TAG, "@ACTION_MEDIA_MOUNTED");
			} else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
				MLog.i(TAG, "@ACTION_MEDIA_UNMOUNTED");
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
				MLog.i(TAG, "@ACTION_MEDIA_SCANNER_STARTED");
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
				MLog.i(TAG, "@ACTION_MEDIA_SCANNER_FINISHED");
			} else if (action.equals(Intent.ACTION_MEDIA_EJECT)) {
				// An eject gets the not-present message, unlike the not-ready message on the
				// mounted path above.
				Log.d(TAG, "@Media is not ready for use");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false).setNegativeButton(
						activity.getString(R.string.err_dialog_dismiss_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								System.exit(0);
							}
						});

				AlertDialog error = builder.create();
				error.setMessage(activity
						.getString(R.string.usb_not_present_dialog_msg));
				if(!mSuiciding)
				   error.show();
				mSuiciding = true;
				mErrors = true;
			} else if (action.equals(Intent.ACTION_UMS_CONNECTED)) {
				// UMS_CONNECTED only informs the user; it neither exits nor sets the flags.
				Toast.makeText(context,
						context.getString(R.string.toast_sdmounted),
						Toast.LENGTH_LONG).show();
				MLog.i(TAG, "@ACTION_UMS_CONNECTED");
			} else if (action.equals(Intent.ACTION_UMS_DISCONNECTED)) {
				MLog.i(TAG, "@ACTION_UMS_DISCONNECTED");
			}
		}
	};

	public void registerSDReceiver() {
		IntentFilter umsFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		umsFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		umsFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		umsFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		umsFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		umsFilter.addAction(Intent.ACTION_UMS_CONNECTED);
		umsFilter.addAction(Intent.ACTION_UMS_DISCONNECTED);
		umsFilter.addAction("USB_INTENT");

		// A filter with no data scheme matches only intents without a data Uri, so each broadcast
		// matches at most one of the two registrations and is delivered once.
		activity.registerReceiver(mUsbMounted, umsFilter);

		// the media broadcasts carry the card's file: Uri, which only a filter with that scheme matches
		IntentFilter mediaFilter = new IntentFilter(umsFilter);
		mediaFilter.addDataScheme("file");
		activity.registerReceiver(mUsbMounted, mediaFilter);
	}

	public void unregisterSDReceiver() {
		// Removes both registrations, since unregisterReceiver drops every filter of this
		// receiver; calling it before registerSDReceiver throws IllegalArgumentException.
		activity.unregisterReceiver(mUsbMounted);
	}

	/**
	 * Returns true only when the state equals MEDIA_MOUNTED. A read-only mount, for example, falls
	 * into the not-ready branch, shows that alert and returns false.
	 */
	public boolean checkSDCardMounted() {
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			// A removed card gets the not-present message; every other unmounted state gets the
			// not-ready one.
			if (Environment.MEDIA_REMOVED.equals(state)) {
				Log.d(TAG, "Media is not ready for use");
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false).setNegativeButton(
						activity.getString(R.string.err_dialog_dismiss_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								System.exit(0);
							}
						});

				AlertDialog error = builder.create();
				error.setMessage(activity
						.getString(R.string.usb_not_present_dialog_msg));
				if(!mSuiciding)
				  error.show();
				mSuiciding = true;
				mErrors = true;
			} else {
				Log.d(TAG, "Media is not ready for use");
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false).setNegativeButton(
						activity.getString(R.string.err_dialog_dismiss_button),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								System.exit(0);
							}
						});

				AlertDialog error = builder.create();
				error.setMessage(activity
						.getString(R.string.usb_not_ready_dialog_msg));
				if(!mSuiciding)
				   error.show();
				mSuiciding = true;
				mErrors = true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Can be called at any time and sets mSuiciding but leaves mErrors unchanged, so it blocks
	 * later alerts without marking an error.
	 */
	public void showSDCardFullDialog() {
		Log.d(TAG, "showSDCardFullDialog");
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false).setNegativeButton(
				activity.getString(R.string.err_dialog_dismiss_button),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						System.exit(0);
					}
				});

		AlertDialog error = builder.create();
		error.setMessage(activity
				.getString(R.string.sd_card_full_dialog_message));
		if(!mSuiciding)
		    error.show();
		mSuiciding = true;
	}
}
