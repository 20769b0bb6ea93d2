package com.sydelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.selvolix.gamejs.R;
import com.sydelix.account.TestSupport;
import com.sydelix.packageapp.TicketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The SD card monitor as TicketActivity registers it */
@RunWith(RobolectricTestRunner.class)
public class SDcardCheckHelperTest {

    private static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** as the system sends it: the media broadcasts with the card's file: Uri, the UMS ones without data */
    private static void broadcast(TicketActivity activity, String action, Uri data) {
        // The idle runs the activity's registered receiver before the caller asserts.
        activity.sendBroadcast(new Intent(action, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receiverShowsDialogsAndToastsWhileResumed() throws Exception {
        TestSupport.phone();
        // a card that is not ready: the activity stays and only monitors it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_CHECKING);
        // Reset before each step that is expected to show a dialog. This step is one.
        SDcardCheckHelper.mSuiciding = false;
        ActivityController<TicketActivity> controller = Robolectric.buildActivity(TicketActivity.class).setup();
        TicketActivity ticket = controller.get();
        assertEquals(ticket.getString(R.string.usb_not_ready_dialog_msg), latestDialogMessage());

        Uri card = Uri.fromFile(Environment.getExternalStorageDirectory());
        // Reset before this step, which is expected to show a dialog.
        SDcardCheckHelper.mSuiciding = false;
        broadcast(ticket, Intent.ACTION_MEDIA_EJECT, card);
        assertEquals(ticket.getString(R.string.usb_not_present_dialog_msg), latestDialogMessage());
        // one dialog at most
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // A mount after the eject leaves the shown dialog in place, with no second one.
        broadcast(ticket, Intent.ACTION_MEDIA_MOUNTED, card);
        assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());

        // UMS broadcasts carry no data, as the system sends them.
        broadcast(ticket, Intent.ACTION_UMS_CONNECTED, null);
        assertEquals(ticket.getString(R.string.toast_sdmounted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        controller.pause();
        broadcast(ticket, Intent.ACTION_UMS_CONNECTED, null);
        // After pause, the same broadcast shows no toast, so the count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());

        // Reset before this step, which is expected to show a dialog.
        SDcardCheckHelper.mSuiciding = false;
        // A new helper on the same activity can show the card-full dialog directly.
        new SDcardCheckHelper(ticket).showSDCardFullDialog();
        assertEquals(ticket.getString(R.string.sd_card_full_dialog_message), latestDialogMessage());
    }
}
