/*
 * Stand-in for the server of the app's config / localization / resource SDK
 * (com.lanrevan.LanrevanUtils: LanrevanUtilsConnect, LanrevanUtilsSignals, NZResourcesSignals).
 * It serves the SDK's endpoints over TLS on 127.0.0.1 from the plain files of stubs/data/ncs and
 * keeps its own state (dumps received, start-up info) in memory. Its HTTP layer is
 * stubs.HttpStandIn.
 */
package stubs.ncs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import stubs.HttpStandIn;
import stubs.Json;

import static stubs.HttpStandIn.ascii;
import static stubs.HttpStandIn.head;
import static stubs.HttpStandIn.send;

public final class NcsServer {

    private static final String APP_ID = "YOUR_APPLICATION_ID";
    /** The secret of the nz-constants stand-in (stubs/native/nz-constants.c). */
    private static final String SECRET = "stand-in-secret";
    /** Put into the environments resource when no backend is given: nothing listens there. */
    private static final String NO_BACKEND = "127.0.0.1:1/";

    private final File dir;
    private final String backend;
    private final HttpStandIn http;
    private final List<String> localizationDumps = Collections.synchronizedList(new ArrayList<>());
    private final List<String> configurationDumps = Collections.synchronizedList(new ArrayList<>());
    private volatile Object startup;

    private NcsServer(File dataDir, String backendAddress) {
        dir = dataDir.getAbsoluteFile();
        backend = backendAddress != null ? backendAddress : NO_BACKEND;
        startup = Json.parse(text("startup.json"));
        http = HttpStandIn.start("ncs-stand-in", new File(dir, "../../tls/stubs.p12"),
                (request, out) -> route(request.method(), request.path().substring(1).split("/", -1), request.body(), out));
    }

    /** Serves dataDir (stubs/data/ncs; the keystore is read from ../../tls/stubs.p12 beside it). */
    public static NcsServer start(File dataDir, String backendAddress) {
        return new NcsServer(dataDir, backendAddress);
    }

    public int port() {
        return http.port();
    }

    public String baseUrl() {
        return "https://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop();
    }

    public List<String> localizationDumps() {
        synchronized (localizationDumps) {
            return new ArrayList<>(localizationDumps);
        }
    }

    public List<String> configurationDumps() {
        synchronized (configurationDumps) {
            return new ArrayList<>(configurationDumps);
        }
    }

    /** Replaces the start-up info: the object served as "data" of startup/{appID}. */
    public void setStartup(String json) {
        startup = Json.parse(json);
    }

    private void route(String method, String[] p, byte[] body, OutputStream out) throws IOException {
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        boolean app = p.length >= 2 && p[p.length - 1].equals(APP_ID);
        if (get && p.length == 4 && p[0].equals("resources") && p[1].equals(APP_ID) && p[2].equals("download")) {
            download(p[3], out);
        } else if (get && app && p.length == 2 && p[0].equals("localization")) {
            json(out, 200, Map.of("items", languages()));
        } else if (get && app && p.length == 3 && p[0].equals("localization") && languageIds().contains(p[1])) {
            json(out, 200, withChecksum("texts/" + p[1] + ".json"));
        } else if (get && app && p.length == 2 && p[0].equals("configuration")) {
            json(out, 200, withChecksum("configuration.json"));
        } else if (get && app && p.length == 2 && p[0].equals("startup")) {
            json(out, 200, startup);
        } else if (get && app && p.length == 2 && p[0].equals("resources")) {
            json(out, 200, index());
        } else if (post && app && p.length == 3 && p[1].equals("dump")
                && (p[0].equals("localization") || p[0].equals("configuration"))) {
            if (dump(p[0].equals("localization"), body)) {
                json(out, 200, Map.of("received", true));
            } else {
                send(out, 403, "application/json", Map.of(), ascii("{\"error\":\"checksum mismatch\"}"));
            }
        } else {
            send(out, 404, "application/json", Map.of(), ascii("{\"error\":\"not found\"}"));
        }
    }

    // Localization and configuration

    /** Items of localization/{appID}: Localizations.parseFetchItems needs all five fields. */
    private List<Object> languages() throws IOException {
        List<Object> items = new ArrayList<>();
        for (Object o : (List<?>) Json.parse(text("languages.json"))) {
            Map<String, Object> language = new LinkedHashMap<>(cast(o));
            // The same checksum as localization/{lang}/{appID}, so an unchanged text is not fetched again.
            language.put("checksum", md5(bytes("texts/" + language.get("identifier") + ".json")));
            items.add(language);
        }
        return items;
    }

    private List<String> languageIds() throws IOException {
        List<String> ids = new ArrayList<>();
        for (Object o : (List<?>) Json.parse(text("languages.json"))) {
            ids.add(String.valueOf(cast(o).get("identifier")));
        }
        return ids;
    }

    /** {"values": {key: string}, "checksum": md5 of the file}: the shape Locale and Configurations read. */
    private Map<String, Object> withChecksum(String file) throws IOException {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("values", Json.parse(text(file)));
        data.put("checksum", md5(bytes(file)));
        return data;
    }

    /**
     * The localization dump signs the "values" array as the client serialized it, in the
     * client's platform charset, so the check runs on the bytes of the body itself. The
     * configuration dump signs the Base64 text in "values".
     */
    private boolean dump(boolean localization, byte[] body) {
        (localization ? localizationDumps : configurationDumps).add(new String(body, StandardCharsets.UTF_8));
        try {
            String raw = new String(body, StandardCharsets.ISO_8859_1);
            Map<String, Object> json = cast(Json.parse(raw));
            byte[] signed = localization
                    ? Json.member(raw, "values").getBytes(StandardCharsets.ISO_8859_1)
                    : ((String) json.get("values")).getBytes(StandardCharsets.UTF_8);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(signed)).equals(json.get("checksum"));
        } catch (RuntimeException | GeneralSecurityException e) {
            return false;
        }
    }

    // Resources

    private List<Map<String, Object>> resources() throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object o : (List<?>) Json.parse(text("resources/index.json"))) {
            list.add(cast(o));
        }
        return list;
    }

    private byte[] payload(Map<String, Object> resource) throws IOException {
        byte[] b = bytes("resources/" + resource.get("file"));
        if ("environments".equals(resource.get("name"))) {
            b = new String(b, StandardCharsets.UTF_8).replace("${backend}", backend).getBytes(StandardCharsets.UTF_8);
        }
        return b;
    }

    /**
     * resources/{appID}: Index.syncIndex reads "checksum" and "items"; new Resource(json) needs
     * every field below, or it keeps nulls that fail later. "hash" is the lowercase hex MD5 of
     * the payload, compared with the digest of the downloaded bytes.
     */
    private Map<String, Object> index() throws IOException {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> r : resources()) {
            Object attr = r.getOrDefault("attr", new LinkedHashMap<>());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.get("id"));
            item.put("name", r.get("name"));
            item.put("type", r.get("type"));
            item.put("hash", md5(payload(r)));
            item.put("priority", r.get("priority"));
            item.put("order", r.get("order"));
            item.put("attr", attr);
            item.put("attr_hash", md5(ascii(Json.write(attr))));
            items.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("checksum", md5(ascii(Json.write(items))));
        data.put("items", items);
        return data;
    }

    /**
     * resources/{appID}/download/{id,id,...}: the ids and payload sizes go in X-Resource-Items and
     * X-Resource-Sizes (exact case), the body is each resource in that order framed as
     * [n][n delimiter bytes][payload][the same delimiter]. NZResourcesSignals reads the n
     * delimiter bytes with a single read(), so each [n][delimiter] goes out in one write and
     * thus in one TLS record.
     */
    private void download(String csv, OutputStream out) throws IOException {
        Map<Long, Map<String, Object>> byId = new LinkedHashMap<>();
        for (Map<String, Object> r : resources()) {
            byId.put(((Number) r.get("id")).longValue(), r);
        }
        List<byte[]> payloads = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        List<String> sizes = new ArrayList<>();
        long length = 0;
        for (String id : csv.split(",")) {
            Map<String, Object> r = id.matches("\\d{1,18}") ? byId.get(Long.parseLong(id)) : null;
            if (r == null) {
                send(out, 404, "application/json", Map.of(), ascii("{\"error\":\"unknown resource " + id.replaceAll("[^\\w,]", "") + "\"}"));
                return;
            }
            byte[] b = payload(r);
            payloads.add(b);
            ids.add(String.valueOf(r.get("id")));
            sizes.add(String.valueOf(b.length));
            length += 1 + 16 + b.length + 16;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Resource-Items", String.join(",", ids));
        headers.put("X-Resource-Sizes", String.join(",", sizes));
        head(out, 200, "application/octet-stream", headers, length);
        SecureRandom random = new SecureRandom();
        for (byte[] b : payloads) {
            byte[] delimiter = new byte[16];
            random.nextBytes(delimiter);
            byte[] start = new byte[1 + delimiter.length];
            start[0] = (byte) delimiter.length;
            System.arraycopy(delimiter, 0, start, 1, delimiter.length);
            out.write(start);
            out.write(b);
            out.write(delimiter);
        }
        out.flush();
    }

    // Responses

    /** Every JSON answer is {"data": ...}, in ASCII: the SDK decodes with the platform charset. */
    private static void json(OutputStream out, int status, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("data", data);
        send(out, status, "application/json; charset=utf-8", Map.of(), ascii(Json.write(body)));
    }

    // Files and helpers

    private byte[] bytes(String file) throws IOException {
        return Files.readAllBytes(new File(dir, file).toPath());
    }

    private String text(String file) {
        try {
            return new String(bytes(file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(b));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }
}
