package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the public-bike station feed, which can't be reached from here. Serves
 * GET /api/front/station/all?lang=tw&type=N over HTTPS on 127.0.0.1:443 as {"retVal":[...]}, the
 * stations of the data file whose "type" is N; anything else is 404. The hosts file beside it and
 * the build's keystore point the feed's host name here.
 */
public class StationFeedStub implements AutoCloseable {

    /** The data file's JSON array; a test may change it between requests. */
    public volatile String stations;
    private final HttpsServer server;

    public StationFeedStub(String dataFile) throws Exception {
        stations = Files.readString(Path.of(dataFile));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/", this::answer);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        JSONArray retVal = new JSONArray();
        if(exchange.getRequestURI().getPath().equals("/api/front/station/all")) {
            try {
                JSONArray all = new JSONArray(stations);
                for(int i = 0; i < all.length(); i++) {
                    if(query.equals("lang=tw&type=" + all.getJSONObject(i).getInt("type"))) {
                        retVal.put(all.getJSONObject(i));
                    }
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
        byte[] body = ("{\"retVal\":" + retVal + "}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(retVal.length() > 0 ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
