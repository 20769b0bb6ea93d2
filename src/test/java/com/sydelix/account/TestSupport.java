package com.sydelix.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.sydelix.account.utils.GlobalVAR;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.AccountServer;

/** The phone as the app expects it, and the account server stand-in on the port GlobalVAR names. */
public final class TestSupport {
    /**
     * One server is shared by every test in the JVM and made on first use. Access goes through the
     * synchronized methods below.
     */
    private static AccountServer server;

    /** a new card, mounted, the manifest's permissions granted, and GlobalVAR set as the launcher sets it */
    public static void phone() throws IOException {
        // Each call makes a new temp directory, so a test never sees files a previous test
        // deployed to its card.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sdcard"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SEND_SMS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GlobalVAR.init(RuntimeEnvironment.getApplication());
    }

    public static synchronized AccountServer server() throws Exception {
        if (server == null) {
            server = new AccountServer(URI.create(GlobalVAR.API_SERVER).getPort());
        }
        return server;
    }

    /** the player's web login at the stand-in: the ngcore:///onLoginSuccessed url it redirects to */
    public static String webLogin(String viewUrl, String nickname) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(GlobalVAR.API_SERVER + viewUrl + "?nickname="
                + URLEncoder.encode(nickname, "UTF-8")).openConnection();
        // The answer wanted is the 302 itself. Its Location is an ngcore: url, which is not to be
        // followed.
        c.setInstanceFollowRedirects(false);
        c.getResponseCode();
        return c.getHeaderField("Location");
    }

    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            // Cleared so the next server() builds a new one on the same port.
            server = null;
        }
    }

    /** runs the main looper until the condition holds, for at most ten seconds */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s. It returns quietly if the condition never
        // holds, so the caller's asserts must catch that.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs tasks posted by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
