/*
 * Runs RestClientBuilder against a local HTTP server. The tests check how each request form
 * reaches the wire, and the order in which the callbacks fire. setUp starts a server on a free
 * port and points AppConfig.apiUrl at it. The server records the last request and replies with
 * replyCode and replyBody. The recording builder appends one label per callback to calls, and
 * waitFor runs the main looper until the terminal label appears. Each test then compares the
 * recorded request fields and the exact order of calls.
 */
package com.allara.latte.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.allara.latte.app.Latte;
import com.allara.latte.config.AppConfig;
import com.allara.latte.event.LoginEvent;
import com.allara.latte.prefs.PrefsStore;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private HttpServer server;
    /**
     * volatile because the server handler reads these on its own thread, while tests set them on
     * the test thread; a test changes them before sending.
     */
    private volatile int replyCode = 200;
    private volatile String replyBody = "{\"status\":1,\"msg\":\"ok\"}";
    /**
     * Filled from the last request by the server thread and read by the test after waitFor; a
     * later request overwrites them.
     */
    private volatile String method, path, query, contentType, body;
    // 回调按发生顺序记录（都在主线程上追加）
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, so runs do not clash; the actual port is read
        // back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // ISO-8859-1 maps each byte to one char, so a binary multipart body survives intact
            // for the contains checks.
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            final byte[] out = replyBody.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(replyCode, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Latte.getInstance().init(RuntimeEnvironment.getApplication());
        // Clears any stored token so it shows up only in tests that set one.
        PrefsStore.removeToken();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once rather than waiting for open exchanges.
        server.stop(0);
    }

    private RestClientBuilder recording(String url) {
        // Each callback adds a label. The success label also records whether it ran on the main
        // looper, so tests can check which thread delivered it. For example, a default reply on
        // the main thread is recorded as "success:{\"status\":1,\"msg\":\"ok\"}@main".
        return RestClientBuilder.create()
                .url(url)
                .request(() -> calls.add("request"))
                .success(response -> calls.add("success:" + response
                        + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@other")))
                .error((code, msg) -> calls.add("error:" + code))
                .failure(() -> calls.add("failure"))
                .complete(() -> calls.add("complete"));
    }

    /**
     * EventBus needs a public method annotated with Subscribe; the label records the event's
     * needLogin value among the other calls.
     */
    public class LoginSubscriber {
        @Subscribe
        public void onLogin(LoginEvent event) {
            calls.add("login:" + event.needLogin);
        }
    }

    /**
     * Polls for up to 5000 ms. Each pass idles the main looper so that callbacks posted to it run
     * under Robolectric, then sleeps 10 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        final long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void successOnMainThreadWithOrderedFormAndToken() throws Exception {
        PrefsStore.setToken("tk1");
        // param and params are mixed on purpose, and the expected body keeps their call order, b
        // before a, with the stored token added last.
        recording("course/list").param("b", "2").params("a", 1).build().post();
        waitFor(() -> calls.contains("complete"));

        assertEquals("POST", method);
        assertEquals("/course/list", path);
        assertEquals("b=2&a=1&token=tk1", body);
        // request comes first, success arrives on the main thread, and complete comes last.
        assertEquals(List.of("request", "success:" + replyBody + "@main", "complete"), calls);
    }

    @Test
    public void httpErrorReachesErrorNotSuccess() throws Exception {
        replyCode = 500;
        // execute with a 500 status must go to error and never to success, and complete still runs
        // afterwards.
        recording("x").build().execute();
        waitFor(() -> calls.contains("complete"));

        assertEquals(List.of("request", "error:500", "complete"), calls);
    }

    @Test
    public void unauthorizedPostsLoginEventBeforeError() throws Exception {
        replyCode = 401;
        final LoginSubscriber subscriber = new LoginSubscriber();
        EventBus.getDefault().register(subscriber);
        try {
            // The login event with needLogin true must arrive before the error callback, and both
            // must come before complete.
            recording("x").build().send();
            waitFor(() -> calls.contains("complete"));
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }

        assertEquals(List.of("request", "login:true", "error:401", "complete"), calls);
    }

    @Test
    public void refusedConnectionReachesFailure() throws Exception {
        // Binds a free port and closes it right away, so connecting to it is refused and the
        // failure callback is reached rather than error.
        final ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        final int port = socket.getLocalPort();
        socket.close();
        AppConfig.apiUrl = "http://127.0.0.1:" + port + "/";

        recording("x").build().request();
        waitFor(() -> calls.contains("complete"));

        assertEquals(List.of("request", "failure", "complete"), calls);
    }

    @Test
    public void getSendsParamsAsQuery() throws Exception {
        // get sends the parameters in the query string in call order, and the space is encoded as
        // %20, not "+".
        recording("goods/list").param("pageNo", "1").param("key", "a b").build().get();
        waitFor(() -> calls.contains("complete"));

        assertEquals("GET", method);
        assertEquals("pageNo=1&key=a%20b", query);
    }

    @Test
    public void uploadSendsFileAsMultipart() throws Exception {
        final File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        Files.write(file.toPath(), "PHOTO-BYTES".getBytes(StandardCharsets.UTF_8));

        // upload sends a multipart form: plain params become named text parts, and the file goes
        // in a part named "file" that carries the file's own name.
        recording("member/updatePhoto").param("nick", "n1").file(file.getPath()).build().upload();
        waitFor(() -> calls.contains("complete"));

        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"nick\"") && body.contains("\r\n\r\nn1\r\n"));
        assertTrue(body, body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(body, body.contains("PHOTO-BYTES"));
    }

    @Test
    public void replyAfterOwnerGoneRunsNoCallbackButClosesLoader() throws Exception {
        // A started activity serves as the loader's owner.
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 从未加入窗口的列表：回复到达时已不在
        final RecyclerView view = new RecyclerView(activity);

        // The loading dialog must show while the request is in flight and close when the reply
        // comes. Because the attached view is not in a window, no callback after request may run.
        recording("x").loader(activity).attachView(view).build().execute();
        final Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        waitFor(() -> !loader.isShowing());

        assertEquals("/x", path);
        assertEquals(List.of("request"), calls);
    }
}
