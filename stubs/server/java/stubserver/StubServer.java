/*
 * The server replacement: the app's backends cannot be had, so this small server answers every host name the
 * app names (stubs/hosts points them at this machine) on port 443 (TLS, stubs/server/keystore.p12) and 80.
 * Each endpoint computes its answer from the state in Db and the request. Images are one plain placeholder
 * PNG; web pages are a plain page naming what was asked.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public interface Handler {
        Req.Reply handle(Req r) throws Exception;
    }

    private static final Map<String, Handler> routes = new HashMap<>();
    private static HttpServer http;
    private static HttpsServer https;

    /** Registers the answer to one path (any host). */
    public static void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** The areas of the app's backends; each registers its paths. */
    private static void registerAll() {
        AppApi.register();
        MainApi.register();
        MemberApi.register();
        AccountApi.register();
        ShopApi.register();
        HomeApi.register();
        GroupBuyApi.register();
        GoodsApi.register();
        CartApi.register();
        GoodsDetailApi.register();
        StoreApi.register();
        AddressApi.register();
        CouponApi.register();
        CollectApi.register();
        OrderApi.register();
        PayApi.register();
        UploadApi.register();
        ProfileApi.register();
        OldAccountApi.register();
        OldHomeApi.register();
        OldShopApi.register();
        OldMineApi.register();
        OldOrderApi.register();
        OldWodeApi.register();
        OldNewsApi.register();
        OldOrderBuyApi.register();
        RechargeApi.register();
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        Db.reset();
        registerAll();
        int httpPort = Integer.getInteger("stubserver.http.port", 80);
        int httpsPort = Integer.getInteger("stubserver.https.port", 443);
        // The address stubs/hosts gives the app's server names (127.0.0.1; a private copy of the tree may use
        // another loopback address so that several test runs can listen at once).
        String bind = InetAddress.getByName("api.service.example").getHostAddress();
        http = HttpServer.create(new InetSocketAddress(bind, httpPort), 50);
        http.createContext("/", StubServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StubServer::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.err.println("stub server: " + bind + " http " + httpPort + ", https " + httpsPort);
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    private static SSLContext sslContext() throws Exception {
        String file = System.getProperty("javax.net.ssl.trustStore", "stubs/server/keystore.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Req.Reply reply;
        try {
            Req r = new Req(ex);
            Handler h = routes.get(r.path);
            if (h == null) {
                // a path registered as "/dir/*" answers every path in /dir/ (a token as the last part)
                h = routes.get(r.path.substring(0, r.path.lastIndexOf('/') + 1) + "*");
            }
            if (h != null) {
                synchronized (Db.class) {
                    reply = h.handle(r);
                }
            } else if (r.path.matches("(?i).*\\.(png|jpe?g|gif|webp)$")) {
                reply = new Req.Reply(200, "image/png", Placeholder.png());
            } else if (r.path.matches("(?i).*\\.(apk)$")) {
                reply = new Req.Reply(200, "application/vnd.android.package-archive", new byte[64 * 1024]);
            } else if ("GET".equals(r.method)) {
                reply = page(r);
            } else {
                System.err.println("stub server: no endpoint for " + r.host + r.path + " " + r.params);
                reply = new Req.Reply(404, "text/plain", ("no endpoint " + r.path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Req.Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** A plain web page for the pages the app opens in its web views. */
    private static Req.Reply page(Req r) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head>"
                + "<body><h3>" + r.host + r.path + "</h3><p>" + r.params.toJSONString().replace("<", "&lt;")
                + "</p></body></html>";
        return new Req.Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }
}
