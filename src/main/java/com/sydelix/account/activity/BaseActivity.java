package com.sydelix.account.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selvolix.gamejs.R;
import com.selvolix.gamejs.activity.GameJSActivity;

public class BaseActivity extends Activity {
	protected static final int PROGRESS_DIALOG_LOGIN = 1;
	protected static final int PROGRESS_DIALOG_REGISTER = 2;
	protected static final int PROGRESS_DIALOG_MODIFY = 3;
	protected static final int PROGRESS_DIALOG_SEND = 4;
	public static final String IS_SHOW_PROMPT = "isShowPrompt";
	protected boolean mIsShowPrompt = false;
	protected ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParams();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
		super.onPrepareDialog(id, dialog, args);
		removeDialog(id);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG_LOGIN:
			initDialog(getString(R.string.progress_login));
			return dialog;
		case PROGRESS_DIALOG_REGISTER:
			initDialog(getString(R.string.progress_register));
			return dialog;
		case PROGRESS_DIALOG_MODIFY:
			initDialog(getString(R.string.progress_modify));
			return dialog;
		case PROGRESS_DIALOG_SEND:
			initDialog(getString(R.string.progress_send));
			return dialog;
		default:
			break;
		}
		return null;
	}

	protected void dissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	private void initDialog(String str) {
		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		dialog.setMessage(str);
		dialog.setCancelable(true);
	}

	public void initParams() {
		Bundle b;
		boolean isShowPrompt;
		b = this.getIntent().getExtras();
		isShowPrompt = false;
		if (b != null) {
			isShowPrompt = b.getBoolean(BaseActivity.IS_SHOW_PROMPT);
		}

		if (isShowPrompt) {
			mIsShowPrompt = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsShowPrompt) {
			new AlertDialog.Builder(this)
					.setTitle(getString(R.string.exit_title))
					.setPositiveButton(getString(R.string.exit_yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
									
									finish();
									if (GameJSActivity.getActivity() != null) {
										GameJSActivity.getActivity().finish();
									}
									System.exit(0);
								}
							})
					.setNegativeButton(getString(R.string.exit_no),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							}).show();

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
