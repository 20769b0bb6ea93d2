package com.sydelix.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.CookieSyncManager;

import com.ralnevan.android.utils.Encrypt;
import com.sydelix.account.http.JSONUtils;
import com.sydelix.account.http.RalnevanHttpClient;
import com.sydelix.account.model.SdkChkRequest;
import com.sydelix.account.model.SdkChkResponse;
import com.sydelix.account.model.Sso;
import com.sydelix.account.parsers.SdkChkParser;
import com.sydelix.account.utils.AccountUtility;
import com.sydelix.account.utils.GlobalVAR;
import com.sydelix.account.utils.RalnevanException;
import com.sydelix.utils.MD5;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the account check rests on: the digests, the request's str/sig, the parser. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void encryptGivesMd5AndBase64() {
        Encrypt enc = Encrypt.getInstance();
        assertEquals("900150983CD24FB0", enc.encryptMD5("abc"));
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5.encode2Hex("abc"));
        // UTF-8 bytes, the same in the native library and in MD5
        assertEquals(MD5.encode2Hex("账号").substring(0, 16), enc.encryptMD5("账号"));
        assertEquals("cmFsbmV2YW4=", enc.encryptBase64("ralnevan"));
        String longer = "imsi=460001234567890&imei=860000000000000&mac=0a0b0c0d0e0f&token=abcdef";
        assertEquals(Base64.getEncoder().encodeToString(longer.getBytes(StandardCharsets.UTF_8)),
                enc.encryptBase64(longer));
    }

    @Test
    public void sdkChkRequestSignsItsParameters() throws Exception {
        TestSupport.phone();
        SdkChkRequest request = new SdkChkRequest(RuntimeEnvironment.getApplication());
        String params = new String(Base64.getDecoder().decode(request.getStr()), StandardCharsets.UTF_8);
        assertEquals(request.buildStrParameters(), params);
        assertTrue(params.contains("&game_id=10001&"));
        assertEquals(MD5.encode2Hex(request.getStr()).substring(0, 16), request.getSig());

        // a signature that does not match is refused by the server
        TestSupport.server();
        CookieSyncManager.createInstance(RuntimeEnvironment.getApplication());
        try {
            new RalnevanHttpClient().doHttpPost(GlobalVAR.API_SSL_SERVER + "/_sdk_chk4", new SdkChkParser(),
                    new BasicNameValuePair("str", request.getStr()), new BasicNameValuePair("sig", "0000000000000000"));
            fail();
        } catch (RalnevanException e) {
            assertTrue(e.getMessage().contains("401"));
        }
    }

    @Test
    public void tokenWithoutAUserNameIsReadBack() throws Exception {
        TestSupport.phone();
        AccountUtility.writeToken(new Sso("tk", "7", null));
        assertEquals("tk", AccountUtility.getToken());
        assertEquals("7", AccountUtility.readToken().getUserId());
    }

    @Test
    public void sdkChkParserReadsTheAnswer() throws Exception {
        SdkChkResponse r = (SdkChkResponse) JSONUtils.consume(new SdkChkParser(),
                "{\"sdk_chk_type\":\"login_complete\",\"token\":\"t\",\"user_id\":\"7\",\"user_name\":\"Ann\","
                        + "\"chg_flg\":\"0\",\"sms_sp\":\"1069\",\"sms_cnt\":\"hi\"}");
        assertEquals("login_complete", r.getSdkChkType());
        assertEquals("7", r.getUserId());
        assertEquals("Ann", r.getUsername());
        assertFalse(r.isModified());
        assertEquals("1069", r.getSms_sp());
        assertEquals("hi", r.getSms_cnt());

        r = (SdkChkResponse) JSONUtils.consume(new SdkChkParser(), "");
        assertNull(r.getSdkChkType());
        assertTrue(r.isModified());
        try {
            JSONUtils.consume(new SdkChkParser(), "<html>");
            fail();
        } catch (RalnevanException expected) {
        }
    }
}
