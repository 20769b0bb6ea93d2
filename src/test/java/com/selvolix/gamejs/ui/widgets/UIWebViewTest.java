package com.selvolix.gamejs.ui.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;

import com.selvolix.gamejs.activity.GameJSActivity;
import com.sydelix.account.TestSupport;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.packageapp.TicketActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.EngineBridge;

/** The game web view and its client, in the game activity */
@RunWith(RobolectricTestRunner.class)
public class UIWebViewTest {
    private GameJSActivity game;

    @Before
    public void setUp() throws Exception {
        TestSupport.phone();
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), GameJSActivity.class)
                .putExtra("server", "http://ralnevan.cn").putExtra("game", "ralnevan");
        game = Robolectric.buildActivity(GameJSActivity.class, launch).setup().get();
    }

    private UIWebView webView(EngineBridge bridge) {
        UIWebView web = new UIWebView(game);
        web.setJSContext(bridge);
        web.setWebViewClient(new UIWebViewClient(bridge));
        return web;
    }

    @Test
    public void pageEventsAndLinksReachTheGame() throws Exception {
        EngineBridge bridge = new EngineBridge(game, -1);
        UIWebView web = webView(bridge);
        UIWebViewClient client = (UIWebViewClient) shadowOf(web).getWebViewClient();
        web.loadDocument("index.html");
        String page = "file://" + game.getRepo() + "/index.html";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        client.onPageStarted(web, page, null);
        client.onPageFinished(web, page);
        client.setEnterStopLoading(true);
        client.onPageFinished(web, page);
        client.onReceivedError(web, -2, "host lookup", page);
        assertTrue(client.shouldOverrideUrlLoading(web, "ngcore:///buy?item=7"));
        assertFalse(client.shouldOverrideUrlLoading(web, "http://ralnevan.cn/news"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://market.android.com/details?id=x"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
        String[] auth = {null};
        client.onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
            @Override
            public void cancel() {
                auth[0] = "cancel";
            }
        }, "ralnevan.cn", "members");
        assertEquals("cancel", auth[0]);
        assertEquals(java.util.List.of(
                "startload url=" + page,
                "pageload url=" + page + " canGoBack=false canGoForward=false",
                "error code=-2",
                "pageevent eventStream=/buy?item=7",
                "externalLink url=http://market.android.com/details?id=x",
                "authchallenge host=ralnevan.cn realm=members"), bridge.getReceived());

        // the game asked to decide on loads itself
        EngineBridge deciding = new EngineBridge(game, -1, "shouldload");
        UIWebViewClient decidingClient = new UIWebViewClient(deciding);
        assertTrue(decidingClient.shouldOverrideUrlLoading(web, "http://ralnevan.cn/news"));
        assertEquals("shouldload url=http://ralnevan.cn/news navigation=click", deciding.getReceived().get(0));
        decidingClient.setLoadableURL("http://ralnevan.cn/news");
        assertFalse(decidingClient.shouldOverrideUrlLoading(web, "http://ralnevan.cn/news"));

        assertTrue(client.shouldOverrideUrlLoading(web, "smsd:10690?body=hello%20there"));
        assertEquals("10690", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hello there", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());

        web.setScrollable(false);
        assertFalse(web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, 5, 0)));
        web.setTouchable(false);
        assertFalse(web.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
    }

    @Test
    public void switchAccountSavesTheTokenAndClosesTheGame() {
        UIWebView web = webView(new EngineBridge(game, -1));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "ngcore:///switchAccount?switch_complete=1&user_id=77&token=tk&nickname=Dee"));
        assertEquals("tk;77;Dee", AccountUtility.readToken().toString());
        assertEquals("77", AccountUtility.getUserId(game));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(game.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(game.isFinishing());
    }

    @Test
    public void sandboxDocumentsNeedTheSandbox() throws Exception {
        UIWebView web = webView(new EngineBridge(game, 3));
        try {
            web.loadDocument("doc.html");
            fail();
        } catch (Exception e) {
            assertEquals("UIWebView cannot get Sandbox Root", e.getMessage());
        }
        File sandbox = new File(Environment.getExternalStorageDirectory(), TicketActivity.DEPLOY_FOLDER);
        sandbox.mkdirs();
        web.loadDocument("doc.html");
        assertEquals("file://" + sandbox.getAbsolutePath() + "/doc.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void downloadsTakeTheNextFreeName() throws Exception {
        ShadowEnvironment.setIsExternalStorageLegacy(true);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        new File(downloads, "game.apk").createNewFile();
        new File(downloads, "game - 1.apk").createNewFile();
        UIWebView web = webView(new EngineBridge(game, -1));
        web.onDownloadStart("http://ralnevan.cn/files/game.apk", "agent", "", "application/vnd.android.package-archive", 10);

        DownloadManager manager = (DownloadManager) game.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/game - 2.apk"));
        assertEquals(DownloadManager.ACTION_VIEW_DOWNLOADS, shadowOf(game).getNextStartedActivity().getAction());

        new File(downloads, "notes.txt").createNewFile();
        web.onDownloadStart("http://ralnevan.cn/files/notes.txt", "agent", "", "text/plain", 10);
        assertTrue(shadowOf(shadowOf(manager).getRequest(1)).getDestination().getPath().endsWith("/notes - 1.txt"));
    }
}
