/*
 * Robolectric tests of C2BHttpRequest against the store server: form posts, GETs whose query is
 * built from a request model, file uploads, and failures. Each test adds a route on the server
 * that echoes what it received, then sends through C2BHttpRequest with a connect type. It waits
 * until listener has recorded a reply under that type, and echoed parses the body and returns its
 * result object. The first test passes an activity and sees a progress dialog shown during the
 * post and dismissed after the reply. The other tests pass null.
 */
package com.cyrelin.wisdombookstore.reflection;

import android.app.Activity;

import com.cyrelin.wisdombookstore.StoreServerRule;
import com.cyrelin.wisdombookstore.models.requestmodels.member.login.MemberAccountSendCodeRequestModel;
import com.cyrelin.wisdombookstore.uri.UriFactory;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import storeserver.StoreServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class C2BHttpRequestTest {

    @Rule
    public StoreServerRule server = new StoreServerRule();

    /** connectType -> body, as OnResponse delivered them. */
    private final Map<Integer, String> replies = new LinkedHashMap<>();
    private final HttpListener listener = (response, connectType) -> replies.put(connectType, response);

    private JsonObject echoed(int connectType) {
        return JsonParser.parseString(replies.get(connectType)).getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void formPostReachesTheServerAndItsReplyComesBackWithItsType() throws Exception {
        server.server().on("/test/echo", (request, store) -> StoreServer.success(request.form));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        // The value holds spaces, an ampersand and an equals sign, so it only comes back whole if
        // the form body is encoded.
        params.put("name", "书城 & 1=1");
        // A null parameter arrives at the server as an empty string.
        params.put("op_user", null);

        new C2BHttpRequest(activity, listener).postHttpResponse1(UriFactory.getUri("/test/echo"), params, 7);
        // The dialog is already showing when the call returns, before the reply, and is dismissed
        // once the reply is delivered.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        StoreServerRule.idleUntil(() -> replies.containsKey(7));

        assertEquals("书城 & 1=1", echoed(7).get("name").getAsString());
        assertEquals("", echoed(7).get("op_user").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void getSendsTheModelAsQueryWithoutAContext() throws Exception {
        server.server().on("/test/echo", (request, store) -> StoreServer.success(request.form));
        MemberAccountSendCodeRequestModel model = new MemberAccountSendCodeRequestModel();
        model.AccountID = "13800138000";

        // No context is given. getUrl turns the model's fields into the query, and the reply is
        // keyed by connect type 400.
        new C2BHttpRequest(null, listener).getHttpResponse(UriFactory.getUrl("/test/echo", model), 400);
        StoreServerRule.idleUntil(() -> replies.containsKey(400));

        assertEquals("13800138000", echoed(400).get("AccountID").getAsString());
    }

    @Test
    public void uploadSendsFieldsAndTheFile() throws Exception {
        server.server().on("/test/upload", (request, store) -> {
            // The route copies the form fields and adds the uploaded bytes, which come back as a
            // JSON array that GSON reads as byte[].
            Map<String, Object> result = new HashMap<>(request.form);
            result.put("file", request.file);
            return StoreServer.success(result);
        });
        File png = File.createTempFile("head", ".png");
        // The file holds non-text bytes, so assertArrayEquals only passes if the upload carries
        // them unchanged.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, '\r', '\n', (byte) 0xFF};
        Files.write(png.toPath(), bytes);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "1");

        new C2BHttpRequest(null, listener).postUpdateImage(UriFactory.getUri("/test/upload"), params, 458, png);
        StoreServerRule.idleUntil(() -> replies.containsKey(458));

        assertEquals("1", echoed(458).get("user_id").getAsString());
        assertArrayEquals(bytes, StoreServer.GSON.fromJson(echoed(458).get("file"), byte[].class));
    }

    @Test
    public void failuresGiveNull() throws Exception {
        int closedPort;
        // Binding port 0 yields a free port. Closing the socket right away leaves a port that the
        // request below expects to refuse the connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        C2BHttpRequest request = new C2BHttpRequest(null, listener);

        // An unknown path on the live server and a refused connection both deliver a null body to
        // the listener under their own types.
        request.postHttpResponse1(UriFactory.getUri("/API/No/Such"), new HashMap<>(), 1);
        request.postHttpResponse1("http://127.0.0.1:" + closedPort + "/API/SiteSetting/TerminalVersion", new HashMap<>(), 2);
        StoreServerRule.idleUntil(() -> replies.size() == 2);

        assertNull(replies.get(1));
        assertNull(replies.get(2));
    }
}
