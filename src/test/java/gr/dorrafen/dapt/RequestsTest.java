package gr.dorrafen.dapt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gr.dorrafen.dapt.general.GeneralManager;
import gr.dorrafen.dapt.general.GeneralManagerListener;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests and downloads, against a server that the test starts on this machine's loopback address.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest extends AppDriver implements GeneralManagerListener {

    private HttpServer server;
    /**
     * Holds the last request's body and its Accept-Language, X-App-Version and Content-Type
     * headers; each request overwrites all four.
     */
    private final Map<String, String> received = new HashMap<>();
    /**
     * Server root URL, built once the chosen port is known.
     */
    private String base;
    /**
     * What a listener callback last received: a JSONObject, JSONArray, Throwable or message
     * String; null means nothing has arrived yet.
     */
    private Object heard;
    /**
     * Whether that callback ran on the main looper's thread.
     */
    private boolean heardOnMainThread;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for any free port and backlog 0 takes the default; the real port
        // is read back after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The handler runs on a server thread, and the test reads received only after a
            // callback has arrived.
            received.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            received.put("language", exchange.getRequestHeaders().getFirst("Accept-Language"));
            received.put("version", exchange.getRequestHeaders().getFirst("X-App-Version"));
            received.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] reply = (path.equals("/error") ? "{\"status\":\"error\",\"errors\":[\"PIN expired\"]}"
                    : path.equals("/file.txt") ? "line one\nline two" : "{\"status\":\"ok\",\"cases\":3}")
                    .getBytes(StandardCharsets.UTF_8);
            // The declared length is the reply's byte count; /missing still sends the ok JSON
            // body, but with status 404.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object post(String path) throws Exception {
        GeneralManager manager = new GeneralManager();
        manager.listener = this;
        manager.retrieveDataFrom(base + path, new JSONObject().put("pin", "1234"), "POST");
        // Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each round so a
        // callback posted there can run; the loop stops as soon as heard is set.
        for (int i = 0; i < 500 && heard == null; i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails if the callback came on any other thread; if nothing arrived in time,
        // heardOnMainThread is still false and this fails too.
        assertTrue(heardOnMainThread);
        return heard;
    }

    @Test
    public void aPostReachesItsListenerWithTheResult() throws Exception {
        launch();
        JSONObject result = (JSONObject) post("/cases");
        assertEquals(3, result.getInt("cases"));
        // The JSON body arrives as sent, with Content-Type application/json, Accept-Language el
        // and X-App-Version 1.0.
        assertEquals("{\"pin\":\"1234\"}", received.get("body"));
        assertEquals("application/json", received.get("type"));
        assertEquals("el", received.get("language"));
        assertEquals("1.0", received.get("version"));
    }

    @Test
    public void anErrorReplyReachesItsListenerAsAMessage() throws Exception {
        launch();
        // The single errors entry, PIN expired, reaches the listener as a message with a trailing
        // \r.
        assertEquals("PIN expired\r", post("/error"));
    }

    @Test
    public void noAnswerOrAFailedStatusReachesItsListenerAsAFailure() throws Exception {
        launch();
        // A 404 counts as a failure even though its body is the ok JSON.
        assertTrue(post("/missing") instanceof Throwable);
        // heard is cleared so the second post waits for a fresh callback; with the server stopped
        // the connection fails, and that also arrives as a Throwable.
        heard = null;
        server.stop(0);
        assertTrue(post("/cases") instanceof Throwable);
    }

    @Test
    public void downloadFileSavesTheBodyOrTellsWhyNot() throws Exception {
        File target = File.createTempFile("download", ".txt");
        // A good download leaves errorException null and the file holding exactly the body; a 404
        // or a malformed URL leaves errorException set.
        FileDownloader.downloadFile(base + "/file.txt", target);
        assertNull(FileDownloader.errorException);
        assertEquals("line one\nline two", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        FileDownloader.downloadFile(base + "/missing", target);
        assertNotNull(FileDownloader.errorException);
        FileDownloader.downloadFile("not a url", target);
        assertNotNull(FileDownloader.errorException);
    }

    /**
     * Shared by all four callbacks, so heard keeps only the most recent result.
     */
    private void hear(Object what) {
        heard = what;
        heardOnMainThread = Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void generalManagerDidFindJsonResult(JSONObject jsonResponse, GeneralManager manager) {
        hear(jsonResponse);
    }

    @Override
    public void generalManagerDidFindJsonArray(JSONArray jsonResponse, GeneralManager manager) {
        hear(jsonResponse);
    }

    @Override
    public void generalManagerDidFailWithError(Throwable error, GeneralManager manager) {
        hear(error);
    }

    @Override
    public void generalManagerDidFailWithMessage(String message, GeneralManager manager) {
        hear(message);
    }
}
