/*
 * Wraps a system progress dialog and keeps the title and message, so they apply both to a dialog
 * already showing and to the next one created.
 */
package com.selvolix.gamejs.ui.widgets;

import android.app.Activity;
import android.app.ProgressDialog;

public class UIProgressDialog {
    private ProgressDialog mDialog;

    private String mTitle;
    private String mMessage;

    private Activity mActivity;

    public UIProgressDialog(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(String value) {
        mTitle = value;
        if (mDialog != null)
            mDialog.setTitle(value);
    }

    public void setMessage(String value) {
        mMessage = value;
        if (mDialog != null)
            mDialog.setMessage(value);
    }

    public void showDialog() {
        // Any earlier dialog is dismissed first so it is not left on screen; the new one is
        // indeterminate.
        dismissDialog();
        mDialog = ProgressDialog.show(mActivity, mTitle, mMessage, true);
    }

    public void hideDialog() {
        // Hides without dismissing, so the dialog object is kept.
        if (mDialog != null)
            mDialog.hide();
    }

    public void dismissDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }
}
