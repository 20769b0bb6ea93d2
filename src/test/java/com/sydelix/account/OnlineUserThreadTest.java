package com.sydelix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieSyncManager;

import com.sydelix.account.http.RalnevanHttpApiImpl;
import com.sydelix.account.model.OnlineUserRequest;
import com.sydelix.account.model.SdkChkRequest;
import com.sydelix.account.model.Sso;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.OnlineUserThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AccountServer;

/** The online heartbeat */
@RunWith(RobolectricTestRunner.class)
public class OnlineUserThreadTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.phone();
        // the launcher has done this before any game starts
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void postsTheStoredUserUntilStopped() throws Exception {
        AccountServer server = TestSupport.server();
        AccountUtility.writeToken(new Sso("t0k3n", "4242", "Bo"));
        Thread heartbeat = new OnlineUserThread();
        GlobalVAR.onlineThread = heartbeat;
        heartbeat.start();
        TestSupport.waitFor(() -> server.getOnlineCalls().contains("4242"));
        assertTrue(server.getOnlineCalls().contains("4242"));
        // then it waits ONLINE_REQUEST_INTERVAL; an error ends it
        assertTrue(heartbeat.isAlive());
        heartbeat.interrupt();
        heartbeat.join(5000);
        assertNull(GlobalVAR.onlineThread);
    }

    @Test
    public void oneApiServesTheCheckAndThenTheHeartbeat() throws Exception {
        AccountServer server = TestSupport.server();
        AccountUtility.writeToken(new Sso("t0k3n", "4343", "Bo"));
        RalnevanHttpApiImpl api = RalnevanHttpApiImpl.createHttpApi();
        api.sdkChk(new SdkChkRequest(RuntimeEnvironment.getApplication()));
        api.onlineUser(new OnlineUserRequest());
        assertTrue(server.getOnlineCalls().contains("4343"));
    }

    @Test
    public void stopsWhenNoUserIsStored() throws Exception {
        AccountServer server = TestSupport.server();
        int calls = server.getOnlineCalls().size();
        GlobalVAR.onlineThread = Thread.currentThread();
        new OnlineUserThread().run();
        assertNull(GlobalVAR.onlineThread);
        assertEquals(calls, server.getOnlineCalls().size());
    }
}
