/*
 * Stand-in servers: the host of the stub servers that take the place of the app's backend, the live
 * open API and the room and whiteboard sockets, none of which can be had here. The product's URLs stay
 * as written; the build writes target/stub-hosts, which names every host of those URLs as one loopback
 * address of this machine, and the tests and the start command run with -Djdk.net.hosts.file pointing
 * at it, so each request reaches the servers started here (HTTP on port 80, HTTPS on 443 with the
 * build's self-signed certificate, which the run trusts through javax.net.ssl.trustStore).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    /** Path prefixes, longest first, to the handler that serves them on every host and both ports. */
    private static final Map<String, HttpHandler> HANDLERS = new TreeMap<>((a, b) ->
            a.length() != b.length() ? b.length() - a.length() : a.compareTo(b));
    private static final Map<String, AutoCloseable> OWNED = new TreeMap<>();
    private static String address;

    private StubServers() {
    }

    /** The loopback address that the hosts file names for every host of the product's URLs. */
    public static synchronized String address() {
        if (address == null) {
            try {
                String hosts = System.getProperty("jdk.net.hosts.file", "target/stub-hosts");
                address = Files.readAllLines(Paths.get(hosts)).get(0).trim().split("\\s+")[0];
            } catch (IOException e) {
                throw new IllegalStateException("no stub hosts file; run the build first", e);
            }
        }
        return address;
    }

    /** Serves every request whose path starts with prefix, on port 80 and 443. */
    public static synchronized void handle(String prefix, HttpHandler handler) {
        if (GLOBAL != null) {
            call("handle", new Class<?>[]{String.class, HttpHandler.class}, prefix, handler);
            return;
        }
        HANDLERS.put(prefix, handler);
    }

    /**
     * For a socket server that binds its own port: stops the server that an earlier Robolectric
     * sandbox started under this name (its port is wanted again), then keeps this one's stopper.
     * Call it just before binding.
     */
    public static synchronized void own(String name, AutoCloseable stopper) {
        if (GLOBAL != null) {
            call("own", new Class<?>[]{String.class, AutoCloseable.class}, name, stopper);
            return;
        }
        AutoCloseable before = OWNED.put(name, stopper);
        if (before != null) {
            try {
                before.close();
            } catch (Exception e) {
                throw new IllegalStateException("could not stop the earlier " + name, e);
            }
        }
    }

    /** Starts the HTTP and HTTPS servers once in this JVM. */
    public static synchronized void start() {
        if (GLOBAL != null) {
            call("start", new Class<?>[0]);
            return;
        }
        if (started) {
            return;
        }
        try {
            InetAddress host = InetAddress.getByName(address());
            HttpServer http = HttpServer.create(new InetSocketAddress(host, 0), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(host, 443), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", StubServers::dispatch);
                server.setExecutor(Executors.newCachedThreadPool());
                server.start();
            }
            front(host, http.getAddress().getPort());
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("stub servers did not start", e);
        }
    }

    private static boolean started;

    /**
     * Port 80: the JDK server refuses a request line that java.net.URI does not take, such as the
     * picture lists ("|a|b|") that OkHttp leaves unescaped in a query. This front escapes the bars
     * and hands each request to the HTTP server on its own connection.
     */
    private static void front(InetAddress host, int port) throws IOException {
        ServerSocket front = new ServerSocket();
        front.setReuseAddress(true);
        front.bind(new InetSocketAddress(host, 80), 50);
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = front.accept();
                    new Thread(() -> relay(client, host, port)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void relay(Socket client, InetAddress host, int port) {
        try (Socket back = new Socket(host, port); Socket front = client) {
            InputStream in = front.getInputStream();
            StringBuilder line = new StringBuilder();
            for (int c; (c = in.read()) != -1 && c != '\n'; ) {
                line.append((char) c);
            }
            OutputStream out = back.getOutputStream();
            out.write((line.toString().trim().replace("|", "%7C") + "\r\nConnection: close\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            Thread up = new Thread(() -> copy(in, out));
            up.setDaemon(true);
            up.start();
            copy(back.getInputStream(), front.getOutputStream());
        } catch (IOException e) {
            // the client went away
        }
    }

    private static void copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
    }

    /*
     * Robolectric loads this class anew in each of its sandboxes (one per SDK, looper and graphics
     * mode), but the ports can be bound once a JVM: every copy hands its calls to the one that the
     * system class loader holds. Handlers are HttpHandlers, a type that all sandboxes share.
     */
    private static final Class<?> GLOBAL = global();

    private static Class<?> global() {
        try {
            Class<?> global = ClassLoader.getSystemClassLoader().loadClass(StubServers.class.getName());
            return global == StubServers.class ? null : global;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static void call(String method, Class<?>[] types, Object... args) {
        try {
            GLOBAL.getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stub servers: " + method, e);
        }
    }

    private static void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HttpHandler handler = null;
        synchronized (StubServers.class) {
            for (Map.Entry<String, HttpHandler> entry : HANDLERS.entrySet()) {
                if (path.startsWith(entry.getKey())) {
                    handler = entry.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            reply(exchange, 404, "text/plain", "no stub for " + path);
        } else {
            handler.handle(exchange);
        }
    }

    /** Sends a whole reply and closes the exchange. */
    public static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub-keystore.jks");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }
}
