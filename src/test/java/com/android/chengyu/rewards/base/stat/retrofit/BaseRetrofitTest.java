/*
 * Starts a local JDK HTTP server whose handler fails the first request with 500 and answers 200 to
 * every later one. One request then goes through BaseRetrofit's shared OkHttp client. The test
 * expects a single 200 response while the server counts two hits, so the client must have resent
 * the failed request by itself.
 */
package com.android.chengyu.rewards.base.stat.retrofit;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseRetrofitTest {

    /** The statistics client retries a failed answer until the server takes it. */
    @Test
    public void statisticsClientRetriesAFailedAnswer() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{}".getBytes();
            // incrementAndGet counts every hit, and only the hit with count 1 gets status 500.
            exchange.sendResponseHeaders(calls.incrementAndGet() == 1 ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // This is called before BaseRetrofit.client is used, and its return value is not kept.
            BaseRetrofit.getStatisticsRetrofit();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rest/v1/stat/collect";
            try (Response response = BaseRetrofit.client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
            }
            assertEquals(2, calls.get());
        } finally {
            // stop(0) shuts the server down at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
