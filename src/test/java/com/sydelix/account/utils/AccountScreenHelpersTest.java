package com.sydelix.account.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.selvolix.gamejs.R;
import com.sydelix.account.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

/** The account screens' helpers, used as an account screen would use them */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenHelpersTest {

    /**
     * With showPrompt true, back asks before exiting. With false, no prompt is shown.
     */
    private static BaseActivity screen(boolean showPrompt) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.IS_SHOW_PROMPT, showPrompt);
        return Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
    }

    @Test
    public void progressDialogsAndExitPrompt() {
        BaseActivity screen = screen(true);
        int[] messages = {R.string.progress_login, R.string.progress_register, R.string.progress_modify,
                R.string.progress_send};
        // Dialog ids 1 to 4 map to messages[id - 1]: 1 login, 2 register, 3 modify, 4 send. The
        // array order must follow the ids.
        for (int id = 1; id <= 4; id++) {
            screen.showDialog(id);
            Dialog shown = ShadowDialog.getLatestDialog();
            // Every one of these ids must give a ProgressDialog, or the cast fails.
            assertEquals(screen.getString(messages[id - 1]), shadowOf((android.app.ProgressDialog) shown).getMessage());
            screen.dismissDialog(id);
        }

        // Back answers false here, and the screen shows the exit prompt instead of closing.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.exit_title), shadowOf(prompt).getTitle().toString());
        assertEquals(screen.getString(R.string.exit_yes), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The negative button only closes the prompt. The idle runs the dismissal before the
        // checks.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(screen.isFinishing());

        // Cleared so the first screen's prompt cannot be returned as the latest dialog below.
        ShadowAlertDialog.reset();
        screen(false).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void webViewClientRoutesLinksAndShowsLoading() {
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        BaseActivity screen = screen(false);
        WebView web = new WebView(screen);
        RalnevanWebViewClient client = new RalnevanWebViewClient(web, screen);

        // Market and tel: links leave the web view as ACTION_VIEW intents and return true. A plain
        // http link stays in the web view, returns false and starts nothing.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://market.android.com/details?id=com.selvolix.gamejs"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:106900608888"));
        assertEquals("tel:106900608888", shadowOf(screen).getNextStartedActivity().getDataString());
        assertFalse(client.shouldOverrideUrlLoading(web, "http://ralnevan.cn/help"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        client.onPageStarted(web, "http://ralnevan.cn/help", null);
        // The looper is idled so a visibility change posted to the main thread is seen.
        shadowOf(Looper.getMainLooper()).idle();
        // mProgress is read directly, which works from the same package.
        assertEquals(View.VISIBLE, client.mProgress.getVisibility());
        client.onPageFinished(web, "http://ralnevan.cn/help");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, client.mProgress.getVisibility());

        // The url loaded here is the one reload uses below.
        client.urlConnection("http://ralnevan.cn/b");
        // With no history, back calls goBack zero times. It calls it only once canGoBack is true.
        client.onClickBackButton();
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(true);
        client.onClickBackButton();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        // A null view is accepted.
        client.onClickReloadButton(null);
        assertEquals("http://ralnevan.cn/b", shadowOf(web).getLastLoadedUrl());
    }
}
