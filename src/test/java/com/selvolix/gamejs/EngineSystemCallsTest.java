package com.selvolix.gamejs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;

import com.selvolix.gamejs.activity.GameJSActivity;
import com.selvolix.gamejs.service.NgSystemBindingService;
import com.sun.net.httpserver.HttpServer;
import com.sydelix.account.TestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The engine's system calls */
@RunWith(RobolectricTestRunner.class)
public class EngineSystemCallsTest {

    @Test
    public void processOneActionStartsTheBindingService() throws Exception {
        GameJSActivity game = Robolectric.buildActivity(GameJSActivity.class).setup().get();
        // The binding service is started with the action's name, callbackId and continueId as
        // extras.
        NgSystemBinding.processOneAction(new JSONObject("{\"name\":\"Downloads\",\"callbackId\":3,\"continueId\":4}"));
        Intent started = shadowOf(game).getNextStartedService();
        assertEquals(NgSystemBindingService.class.getName(), started.getComponent().getClassName());
        assertEquals("Downloads", started.getStringExtra("name"));
        assertEquals(3, started.getIntExtra("callbackId", 0));
        assertEquals(4, started.getIntExtra("continueId", 0));

        ServiceController<NgSystemBindingService> service = Robolectric.buildService(NgSystemBindingService.class, started)
                .create().startCommand(0, 1);
        // The service's own start is recorded on the application, not on the game activity.
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.android.providers.downloads", system.getComponent().getPackageName());
        assertEquals(IPCEmitter.getServiceClassName(IPCEmitter.Service.SystemDownloadProvider),
                system.getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        NgSystemBinding.processOneAction(new JSONObject("{\"name\":\"vibrate\",\"callbackId\":5}"));
        // An action without continueId starts the service without that extra.
        assertFalse(shadowOf(game).getNextStartedService().hasExtra("continueId"));
    }

    @Test
    public void soundResourceLoadsAndKeepsItsSounds() throws Exception {
        // a quarter second of 8 kHz, 8-bit mono silence
        File wav = File.createTempFile("beep", ".wav");
        ByteBuffer b = ByteBuffer.allocate(44 + 2000).order(ByteOrder.LITTLE_ENDIAN);
        // Header for 2000 data bytes: RIFF size 36 + 2000, PCM format 1, mono, 8000 Hz, 8000 bytes
        // a second, 1-byte frames, 8 bits. 2000 / 8000 = 0.25 s.
        b.put("RIFF".getBytes()).putInt(36 + 2000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(2000);
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(b.array());
        }
        // the host's media player takes a file's duration from what it is told
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(250, 0));

        SoundPool pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        NgSoundResource resource = new NgSoundResource(wav.getPath(), pool);
        assertTrue(resource.getId() > 0);
        // 250 ms is what addMediaInfo told the player, matching the header's 0.25 s.
        assertEquals(250, resource.getDuration());
        NgSound sound = new NgSound();
        resource.addSound(sound);
        resource.addSound(new NgSound());
        // Removing one sound leaves the other; unload then empties the list.
        resource.removeSound(sound);
        assertEquals(1, resource.getSounds().size());
        resource.unload(pool);
        assertTrue(resource.getSounds().isEmpty());
    }

    @Test
    public void trackingReporterGetsThePostUrlOnce() throws Exception {
        TestSupport.phone();
        // Thread-safe because the handler runs on the server's thread.
        List<String> hits = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/track", ex -> {
            // -1 sends a response with no body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
            hits.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        });
        server.start();
        try {
            AsyncTrackingReporter reporter = new AsyncTrackingReporter();
            reporter.postUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/track?install=1";
            reporter.start();
            TestSupport.waitFor(() -> !hits.isEmpty());
            // Exactly one GET, with its query kept.
            assertEquals(List.of("GET /track?install=1"), hits);
        } finally {
            server.stop(0);
        }
    }
}
