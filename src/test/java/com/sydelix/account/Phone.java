package com.sydelix.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvolix.gamejs.R;
import com.sydelix.account.activity.RalnevanActivity;
import com.sydelix.account.weakaccount.WeakAccountActivity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the launcher as a phone would (storage kept in target/phone-sdcard, the app's own files
 * in target/phone-files, the manifest's permissions granted) against the account server that
 * -Dralnevan.server names, and says what it showed. With -Dphone.nickname=NAME, a login view is
 * answered with that player's web login.
 * Run: mvn -q test -Dtest=Phone -Dralnevan.server=... -Dralnevan.ssl.server=... [-Dphone.nickname=NAME]
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void start() throws Exception {
        Path sdcard = Paths.get("target", "phone-sdcard").toAbsolutePath();
        sdcard.toFile().mkdirs();
        TestSupport.phone();
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        Path saved = Paths.get("target", "phone-files").toAbsolutePath();
        Path files = RuntimeEnvironment.getApplication().getFilesDir().toPath();
        copy(saved, files);

        RalnevanActivity launcher = Robolectric.buildActivity(RalnevanActivity.class).setup().get();
        Intent next = await(launcher);
        String nickname = System.getProperty("phone.nickname");
        if (next != null && next.getComponent().getClassName().equals(WeakAccountActivity.class.getName())
                && nickname != null) {
            WeakAccountActivity login = Robolectric.buildActivity(WeakAccountActivity.class, next).setup().get();
            WebView web = login.findViewById(R.id.webview1);
            System.out.println("[phone] login page loaded: " + shadowOf(web).getLastLoadedUrl());
            String redirect = TestSupport.webLogin(next.getStringExtra("view_url"), nickname);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
            await(login);
        }
        copy(files, saved);
    }

    /** copies the files under one folder into another, as the phone keeps them between starts */
    private static void copy(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** waits for the activity's next screen, dialog or toast and says what it was */
    private static Intent await(Activity activity) throws Exception {
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        if (ShadowToast.getLatestToast() != null) {
            TextView name = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_username);
            System.out.println("[phone] toast: welcome " + name.getText());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("[phone] dialog: " + shadowOf(dialog).getMessage());
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("[phone] next screen: " + next.getComponent().getShortClassName() + " " + next.getExtras());
        }
        return next;
    }
}
