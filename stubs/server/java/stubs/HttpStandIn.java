/*
 * The HTTP layer the stand-in servers share: HTTP/1.1 over TLS on 127.0.0.1 (a free port), one
 * request per connection, with the certificate of stubs/tls/stubs.p12 that test runs trust.
 *
 * It speaks HTTP/1.1 on an SSLServerSocket rather than com.sun.net.httpserver: that server
 * rewrites header names to "X-resource-items", and the SDK looks up "X-Resource-Items" in
 * HttpURLConnection.getHeaderFields(), which on the JVM is a case-sensitive map.
 */
package stubs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

public final class HttpStandIn {

    /** One request: header names are lower case; path is decoded, query values too. */
    public record Request(String method, String path, Map<String, String> query, Map<String, String> headers,
                          byte[] body) {
        /** The path's segments without the leading slash; empty segments are dropped. */
        public String[] segments() {
            return path.replaceAll("/{2,}", "/").replaceAll("^/|/$", "").split("/", -1);
        }
    }

    public interface Handler {
        void handle(Request request, OutputStream out) throws IOException;
    }

    private final SSLServerSocket socket;
    private final Handler handler;
    private final ExecutorService pool;

    private HttpStandIn(String name, File keyStore, Handler handler) throws IOException, GeneralSecurityException {
        this.handler = handler;
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
        char[] password = "stubpass".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = (SSLServerSocket) tls.getServerSocketFactory()
                .createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, name + "-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Serves handler with the key and certificate of keyStore (password "stubpass"). */
    public static HttpStandIn start(String name, File keyStore, Handler handler) {
        try {
            return new HttpStandIn(name, keyStore, handler);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException | RuntimeException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String[] request = line(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                // A header sent twice keeps only its last value here, where
                // com.sun.net.httpserver's Headers would list both values.
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            byte[] body = body(in, headers);
            // Split by hand: URI would read the "//auth/refresh" of a base URL ending in "/" as a host.
            String target = request[1];
            int q = target.indexOf('?');
            String path = URLDecoder.decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"),
                    StandardCharsets.UTF_8);
            handler.handle(new Request(request[0], path, query(q < 0 ? null : target.substring(q + 1)), headers, body), out);
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    // Responses

    public static void send(OutputStream out, int status, String type, Map<String, String> headers, byte[] body)
            throws IOException {
        head(out, status, type, headers, body.length);
        out.write(body);
        out.flush();
    }

    public static void head(OutputStream out, int status, String type, Map<String, String> headers, long length)
            throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 " + status + " " + reason(status) + "\r\n");
        h.append("Content-Type: ").append(type).append("\r\n");
        h.append("Content-Length: ").append(length).append("\r\n");
        h.append("Connection: close\r\n");
        headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
        out.write(ascii(h.append("\r\n").toString()));
    }

    private static String reason(int status) {
        return switch (status) {
            case 200 -> "OK";
            case 302 -> "Found";
            case 400 -> "Bad Request";
            case 401 -> "Unauthorized";
            case 403 -> "Forbidden";
            case 404 -> "Not Found";
            case 409 -> "Conflict";
            case 422 -> "Unprocessable Entity";
            default -> "Status " + status;
        };
    }

    public static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) {
                throw new IOException("connection closed");
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.toString();
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        String length = headers.get("content-length");
        // Only a Content-Length body is read. A chunked body, which HTTP/1.1 clients may send,
        // arrives here as empty.
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }
}
