package com.sydelix.account.weakaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selvolix.gamejs.R;
import com.sydelix.account.TestSupport;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.packageapp.TicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountServer;

/** The web login */
@RunWith(RobolectricTestRunner.class)
public class WeakAccountActivityTest {

    @Before
    public void setUp() throws Exception {
        // Gives a new card and GlobalVAR for each test, so readToken starts out null.
        TestSupport.phone();
        // the launcher has done this before it shows the login view
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * btn_url feeds the button row. An empty string or "null" hides that row.
     */
    private static WeakAccountActivity open(String btnUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeakAccountActivity.class)
                .putExtra("view_url", AccountServer.VIEW_URL).putExtra("btn_url", btnUrl);
        return Robolectric.buildActivity(WeakAccountActivity.class, intent).setup().get();
    }

    private static WebView web(WeakAccountActivity activity) {
        return activity.findViewById(R.id.webview1);
    }

    @Test
    public void standInLoginLogsInAndStartsTheGame() throws Exception {
        TestSupport.server();
        WeakAccountActivity login = open(AccountServer.BTN_URL);
        WebView web = web(login);
        // view_url is a path, loaded relative to API_SERVER.
        assertEquals(GlobalVAR.API_SERVER + AccountServer.VIEW_URL, shadowOf(web).getLastLoadedUrl());

        String redirect = TestSupport.webLogin(AccountServer.VIEW_URL, "Cy");
        // Robolectric's WebView loads no pages, so the redirect from the real HTTP round trip is
        // handed to the client by hand.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));
        String userId = AccountUtility.parseUrl(redirect).getString("user_id");
        // The stored token reads "token;userId;nickname", for example "<token>;1001;Cy".
        assertEquals(AccountUtility.parseUrl(redirect).getString("token") + ";" + userId + ";Cy",
                AccountUtility.readToken().toString());
        assertEquals(userId, AccountUtility.getUserId(login));
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals("Cy", ((TextView) toast.findViewById(R.id.toast_username)).getText().toString());
        // chg_flg=0: the account is still to be modified
        assertEquals(View.VISIBLE, toast.findViewById(R.id.toast_modify_prompt).getVisibility());
        // A completed login hands over to TicketActivity and finishes itself.
        assertEquals(TicketActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void buttonCommandsAndLinks() throws Exception {
        WeakAccountActivity login = open(AccountServer.BTN_URL);
        WebView web = web(login);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View layBtn = login.findViewById(R.id.lay_btn);
        assertEquals(View.VISIBLE, layBtn.getVisibility());
        login.findViewById(R.id.button1).performClick();
        // Like view_url, btn_url is resolved against API_SERVER.
        assertEquals(GlobalVAR.API_SERVER + AccountServer.BTN_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "ngcore:///hideButton"));
        assertEquals(View.GONE, layBtn.getVisibility());

        // Both "" and the literal "null" leave the row hidden.
        assertEquals(View.GONE, open("").findViewById(R.id.lay_btn).getVisibility());
        assertEquals(View.GONE, open("null").findViewById(R.id.lay_btn).getVisibility());

        // a login page that has not completed logs nobody in
        assertTrue(client.shouldOverrideUrlLoading(web, "ngcore:///onLoginSuccessed?user_id=1&token=x"));
        assertNull(AccountUtility.readToken());
        assertFalse(login.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(web, "file:///sdcard/a.apk"));
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file:///sdcard/a.apk", view.getDataString());
        // a file no activity views is not a crash
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///sdcard/a.txt"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertFalse(client.shouldOverrideUrlLoading(web, "http://ralnevan.cn/page"));

        View progress = login.findViewById(R.id.progressBar1);
        // Checked without idling, so the client sets the visibility directly.
        client.onPageStarted(web, "http://ralnevan.cn/page", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, "http://ralnevan.cn/page");
        assertEquals(View.INVISIBLE, progress.getVisibility());

        // closeApp finishes the login screen.
        assertTrue(client.shouldOverrideUrlLoading(web, "ngcore:///closeApp"));
        assertTrue(login.isFinishing());
    }
}
