package com.sydelix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.selvolix.gamejs.R;
import com.sydelix.account.activity.RalnevanActivity;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.weakaccount.WeakAccountActivity;
import com.sydelix.packageapp.TicketActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountServer;

/** The launcher's account check against the account server stand-in */
@RunWith(RobolectricTestRunner.class)
public class AccountCheckTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.phone();
    }

    private static Intent launch(RalnevanActivity[] launcher) throws Exception {
        launcher[0] = Robolectric.buildActivity(RalnevanActivity.class).setup().get();
        TestSupport.waitFor(() -> shadowOf(launcher[0]).peekNextStartedActivity() != null);
        return shadowOf(launcher[0]).getNextStartedActivity();
    }

    @Test
    public void newPlayerGetsTheLoginView() throws Exception {
        TestSupport.server();
        RalnevanActivity[] launcher = new RalnevanActivity[1];
        Intent next = launch(launcher);
        assertEquals(WeakAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AccountServer.VIEW_URL, next.getStringExtra("view_url"));
        assertEquals(AccountServer.BTN_URL, next.getStringExtra("btn_url"));
        assertTrue(launcher[0].isFinishing());
    }

    @Test
    public void issuedTokenLogsInAndStartsTheGame() throws Exception {
        AccountServer server = TestSupport.server();
        Bundle login = AccountUtility.parseUrl(TestSupport.webLogin(AccountServer.VIEW_URL, "小明"));
        String token = login.getString("token");
        String userId = login.getString("user_id");
        AccountUtility.writeToken(new com.sydelix.account.model.Sso(token, userId, "小明"));
        // a fresh start of the app: no heartbeat runs yet (another test's may still sleep)
        GlobalVAR.onlineThread = null;

        RalnevanActivity[] launcher = new RalnevanActivity[1];
        Intent next = launch(launcher);
        assertEquals(TicketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(token + ";" + userId + ";小明", AccountUtility.readToken().toString());
        // kept in the app's own files, not on the card that other apps read
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".ralnevan-cn/ralnevan.tn").exists());
        assertEquals(userId, AccountUtility.getUserId(RuntimeEnvironment.getApplication()));
        TextView name = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_username);
        assertEquals("小明", name.getText().toString());
        // the online heartbeat the game start begins
        TestSupport.waitFor(() -> server.getOnlineCalls().contains(userId));
        assertTrue(server.getOnlineCalls().contains(userId));
    }

    @Test
    public void checkPausedBeforeItEndsRunsOnceOnResume() throws Exception {
        TestSupport.server();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<RalnevanActivity> launcher = Robolectric.buildActivity(RalnevanActivity.class).setup();
        launcher.pause().resume();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WeakAccountActivity.class.getName(),
                shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(launcher.get()).getNextStartedActivity());
    }

    @Test
    public void serverErrorShowsTheRetryDialog() throws Exception {
        TestSupport.stopServer();
        RalnevanActivity launcher = Robolectric.buildActivity(RalnevanActivity.class).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(launcher.getString(R.string.server_connection_error), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(launcher::isFinishing);
        assertTrue(launcher.isFinishing());
        assertEquals(RalnevanActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
