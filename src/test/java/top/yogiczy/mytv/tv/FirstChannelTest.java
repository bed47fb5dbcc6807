/*
 * Checks that MainActivity.firstChannel keeps asking for a list that is not yet available and
 * returns the first stream of the first list it gets. A local HTTP server on a free port answers
 * the first request with 503 and no body, and every later request with a two-entry M3U list.
 * Exactly two requests show a single retry after the 503.
 */
package top.yogiczy.mytv.tv;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstChannelTest {
    @Test
    public void waitsForTheGatewayListThenTakesItsFirstStream() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String list = "#EXTM3U\n#EXTINF:-1 group-title=\"a\",One\nhttp://127.0.0.1:9/one.m3u8\n#EXTINF:-1,Two\n/two.m3u8\n";
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            boolean starting = requests.getAndIncrement() == 0;
            // A length of -1 sends the 503 with no body, while the 200 declares the exact byte
            // count of the list.
            exchange.sendResponseHeaders(starting ? 503 : 200, starting ? -1 : body.length);
            exchange.getResponseBody().write(starting ? new byte[0] : body);
            exchange.close();
        });
        server.start();
        try {
            assertEquals("http://127.0.0.1:9/one.m3u8", MainActivity.firstChannel("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
