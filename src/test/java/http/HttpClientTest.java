package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.thl.mvp.base.HttpCallback;

/** A request made as the presenters make it, against a small HTTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String base;
    private volatile String received;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/ok", exchange -> {
            received = exchange.getRequestMethod() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"brand_id\":\"7\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.createContext("/app/fail", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsParamsAndDeliversDataOnMainThread() throws Exception {
        HttpClient.post(base + "ok").tag(this).params("brand_id", "7").param("type", 2).execute(new Recorder());
        awaitFinish();
        assertEquals("POST brand_id=7&type=2", received);
        assertEquals("[start, success main [{\"brand_id\":\"7\"}], finish]", events.toString());
    }

    @Test
    public void errorStatusGoesToError() throws Exception {
        HttpClient.get(base + "fail").tag(this).execute(new Recorder());
        awaitFinish();
        assertEquals("[start, error 500, finish]", events.toString());
    }

    private void awaitFinish() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!events.contains("finish") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("callback finished", events.contains("finish"));
    }

    private class Recorder extends HttpCallback {
        @Override
        public void onStart(HttpRequest<String> request) {
            events.add("start");
        }

        @Override
        public void success(HttpResponse<String> response) {
            boolean main = Looper.myLooper() == Looper.getMainLooper();
            events.add("success " + (main ? "main " : "") + response.body());
        }

        @Override
        public void error(HttpResponse<String> response, int code) {
            events.add("error " + code);
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }
}
