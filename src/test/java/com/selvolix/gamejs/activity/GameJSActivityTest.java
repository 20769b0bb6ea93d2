package com.selvolix.gamejs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.sydelix.account.TestSupport;
import com.sydelix.packageapp.TicketActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The game activity as TicketActivity starts it */
@RunWith(RobolectricTestRunner.class)
public class GameJSActivityTest {

    @Test
    public void runsTheDeployedGameAndTakesTheUploadResult() throws Exception {
        TestSupport.phone();
        // Before TicketActivity deploys the game the sandbox folder is missing, so the root is
        // empty.
        assertEquals("", GameJSActivity.getSandboxRoot());
        Intent intent = new Intent();
        intent.putExtra("server", "http://ralnevan.cn").putExtra("game", "ralnevan");
        ActivityController<TicketActivity> ticket = Robolectric.buildActivity(TicketActivity.class, intent).setup();
        // The launch intent is read only after TicketActivity finishes.
        TestSupport.waitFor(ticket.get()::isFinishing);
        Intent launch = shadowOf(ticket.get()).getNextStartedActivity();

        // GameJSActivity gets TicketActivity's launch intent, so getRepo finds the deployed
        // folder.
        ActivityController<GameJSActivity> controller = Robolectric.buildActivity(GameJSActivity.class, launch).setup();
        GameJSActivity game = controller.get();
        assertSame(game, GameJSActivity.getActivity());
        assertTrue(new File(game.getRepo(), "webgame.ngmanifest").isFile());
        assertTrue(GameJSActivity.getSandboxRoot().endsWith(TicketActivity.DEPLOY_FOLDER));

        // the file chooser's result reaches the pending upload, once
        List<Uri> received = new ArrayList<>();
        ValueCallback<Uri> upload = received::add;
        game.setUploadMessage(upload);
        game.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 1);
        Uri picked = Uri.parse("content://media/external/images/1");
        // Only FILECHOOSER_RESULTCODE answers the upload, so request code 1 must equal it for this
        // to pass.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        assertEquals(picked, received.get(0));
        // Cleared after answering, so one upload gets one answer.
        assertNull(game.getUploadMessage());

        game.setUploadMessage(upload);
        game.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT), 1);
        // A cancel with no data answers null.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(received.get(1));

        controller.destroy();
        // onDestroy clears the static reference this instance holds.
        assertNull(GameJSActivity.getActivity());
    }
}
