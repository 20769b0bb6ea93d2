package com.sydelix.packageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.selvolix.gamejs.R;
import com.selvolix.gamejs.activity.GameJSActivity;
import com.sydelix.account.TestSupport;
import com.sydelix.utils.SDcardCheckHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The game deploy */
@RunWith(RobolectricTestRunner.class)
public class TicketActivityTest {
    /** lower-case MD5 of NgStartingServer + "/" + NgStartingGame, the packaged game's name */
    static final String GAME_MD5 = "e13d67a2dcbdabb4789524a2e497e0cd";

    /**
     * The folder TicketActivity deploys into: .ralnevan-cn/GAME_MD5 on the card.
     */
    private File game;

    @Before
    public void setUp() throws Exception {
        TestSupport.phone();
        // mSuiciding is static and outlives a test, so it is reset before each one.
        SDcardCheckHelper.mSuiciding = false;
        // This lies under the new temp card from phone(), so it is absent at the start of every
        // test.
        game = new File(Environment.getExternalStorageDirectory(), ".ralnevan-cn/" + GAME_MD5);
    }

    /** starts TicketActivity with the player's ids and waits until it has finished */
    static TicketActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class)
                .putExtra("session_id", "s355ion").putExtra("user_id", "4242").putExtra("game_id", "10001");
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, intent).setup().get();
        // waitFor gives up after about 10 s without failing. The asserts that follow catch a
        // deploy that never ends.
        TestSupport.waitFor(ticket::isFinishing);
        return ticket;
    }

    @Test
    public void deploysThePackagedGameAndStartsIt() throws Exception {
        TicketActivity ticket = start();
        assertTrue(new File(game, "webgame.ngmanifest").isFile());
        assertTrue(new File(game, "index.html").isFile());
        assertEquals("100%", ((TextView) ticket.findViewById(R.id.progress_horizontal_text)).getText().toString());
        assertEquals(ticket.getString(R.string.finish_deploy),
                ((TextView) ticket.findViewById(R.id.downloadtext)).getText().toString());

        Intent launch = shadowOf(ticket).getNextStartedActivity();
        assertEquals(GameJSActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("http://ralnevan.cn", launch.getStringExtra("server"));
        assertEquals("ralnevan", launch.getStringExtra("game"));
        assertEquals("s355ion", launch.getStringExtra("session_id"));
        assertEquals("4242", launch.getStringExtra("user_id"));
        // "10001" becomes gameId, alongside version 1.0, affcode ralnevan and channelid 100.
        assertEquals("{\"gameId\":\"10001\",\"version\":\"1.0\",\"affcode\":\"ralnevan\",\"channelid\":\"100\"}",
                launch.getStringExtra("game_id"));
    }

    @Test
    public void installedGameStartsAtOnce() throws Exception {
        // The manifest file alone marks the game as installed.
        game.mkdirs();
        new File(game, "webgame.ngmanifest").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketActivity.class);
        // Only create(), with no extras: an installed game is started from onCreate, and the
        // activity finishes at once without waiting.
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class, intent).create().get();
        assertTrue(ticket.isFinishing());
        assertEquals(GameJSActivity.class.getName(),
                shadowOf(ticket).getNextStartedActivity().getComponent().getClassName());
        // Nothing is deployed over an existing install.
        assertFalse(new File(game, "index.html").exists());
    }

    @Test
    public void failedDeployIsRemovedAndFinishes() throws Exception {
        // the game's folder cannot be made: a file stands in its place
        game.getParentFile().mkdirs();
        // A plain file at the folder's path makes the folder impossible to create.
        game.createNewFile();
        TicketActivity ticket = start();
        assertEquals(ticket.getString(R.string.failure_deploy),
                ((TextView) ticket.findViewById(R.id.downloadtext)).getText().toString());
        // The failed game path is removed, and no game is started.
        assertFalse(game.exists());
        assertNull(shadowOf(ticket).getNextStartedActivity());
    }

    @Test
    public void noCardShowsTheDialogAndDeploysNothing() throws Exception {
        // The card is removed after phone() mounted it, so the dialog appears and no deploy
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        TicketActivity ticket = Robolectric.buildActivity(TicketActivity.class).setup().get();
        assertEquals(ticket.getString(R.string.usb_not_present_dialog_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The activity stays open behind the dialog.
        assertFalse(ticket.isFinishing());
        assertNull(shadowOf(ticket).getNextStartedActivity());
        assertFalse(game.exists());
    }
}
