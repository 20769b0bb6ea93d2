package com.selvolix.gamejs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.ValueCallback;

import com.sydelix.packageapp.TicketActivity;
import com.sydelix.utils.SDcardCheckHelper;

import java.io.File;

/**
 * The game activity TicketActivity starts
 */
public class GameJSActivity extends JSActivity {

    /**
     * Set in onCreate and cleared in onDestroy only by the same instance, so a newer activity
     * created before the old one is destroyed stays reachable.
     */
    private static GameJSActivity sActivity = null;

    private ValueCallback<Uri> mUploadMessage = null;

    /**
     * @return the running game activity, null when there is none
     */
    public static GameJSActivity getActivity() {
        return sActivity;
    }

    /**
     * @return the game's sandbox folder, empty while there is none
     */
    public static String getSandboxRoot() {
        File root = new File(Environment.getExternalStorageDirectory(), TicketActivity.DEPLOY_FOLDER);
        // An empty string, not null, when the deploy folder is missing or is not a directory.
        return root.isDirectory() ? root.getAbsolutePath() : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
    }

    @Override
    protected void onDestroy() {
        if (sActivity == this) {
            sActivity = null;
        }
        super.onDestroy();
    }

    public ValueCallback<Uri> getUploadMessage() {
        return mUploadMessage;
    }

    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        mUploadMessage = uploadMessage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the file chooser's result answers the pending upload. A cancel or missing data
        // answers null, and the callback is then dropped so it gets exactly one answer.
        if (requestCode == SDcardCheckHelper.FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }
}
