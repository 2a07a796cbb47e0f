package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the bookstore's API server. Answers the app's form POSTs with JSON computed from the
 * data held in {@link Store} (loaded from a JSON data file), serves placeholder PNG images under
 * /img/, uploaded pictures under /upload/ and downloads under /download/.
 *
 * Each area of the API lives in its own class with a static {@code register(StoreServer)} that
 * calls {@link #on(String, Endpoint)} for its paths; the constructor calls every area's register.
 * Requests are handled one at a time, so endpoints may change the Store without locking.
 *
 * By hand: java -cp <test class path> storeserver.StoreServer [port [data file]]
 * (port 18080, data file stubs/server/store-data.json by default); the app is pointed at it with the
 * system property store.api=http://127.0.0.1:<port>.
 */
public class StoreServer {

    public static final String DEFAULT_DATA = "stubs/server/store-data.json";
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One API path: returns the object sent back as JSON (a String as an HTML page), or null for 404. */
    public interface Endpoint {
        Object reply(Request request, Store store) throws Exception;
    }

    /** A request as the endpoints see it: form fields (query, urlencoded body or multipart parts), one uploaded file. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> form = new LinkedHashMap<>();
        /** The multipart part named "file" (the app's image upload), or null. */
        public byte[] file;
        public String fileName;
        String host;

        public String get(String name) {
            return form.get(name);
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(form.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        /** The field trimmed; "" when it is not sent. */
        public String text(String name) {
            String value = form.get(name);
            return value == null ? "" : value.trim();
        }

        /** The page page_no (from 1) of page_size rows (defaultSize when not sent). */
        public <T> List<T> page(List<T> all, int defaultSize) {
            return StoreServer.page(all, getInt("page_no", 1), getInt("page_size", defaultSize));
        }

        /** This server's address as the client reached it, ending with "/". */
        public String base() {
            return "http://" + host + "/";
        }

        /** Absolute URL of a path of this server ("img/x.png"); null stays null. */
        public String url(String relative) {
            return relative == null ? null : base() + relative;
        }
    }

    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Store store;
    private final File filesDir;

    private StoreServer(int port, File dataFile) throws IOException {
        store = Store.load(dataFile);
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        SiteApi.register(this);
        FavApi.register(this);
        CouponApi.register(this);
        OrderApi.register(this);
        AddressApi.register(this);
        ProfileApi.register(this);
        MiscApi.register(this);
        VipApi.register(this);
        MemberApi.register(this);
        HomeApi.register(this);
        CartApi.register(this);
        ProductApi.register(this);
        DetailApi.register(this);
        MyOrderApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    public static StoreServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    public static StoreServer start(int port, String dataFile) throws IOException {
        return new StoreServer(port, new File(dataFile));
    }

    public static void main(String[] args) throws IOException {
        StoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("store server on " + server.baseUrl() + " (app: -Dstore.api=" + server.baseUrl() + ")");
    }

    /** Registers an API path (matched without regard to case, like the original server). */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(Locale.ROOT), endpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The usual reply envelope. */
    public static Map<String, Object> success(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("return_code", "SUCCESS");
        reply.put("return_msg", "");
        reply.put("result", result);
        return reply;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("return_code", "FAIL");
        reply.put("return_msg", message);
        return reply;
    }

    /** The JSONP-style reply envelope (Code "OK", Message, Data) of the app's newer calls. */
    public static Map<String, Object> jsonp(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Code", "OK");
        reply.put("Message", "");
        reply.put("Data", data);
        return reply;
    }

    public static Map<String, Object> jsonpFail(String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Code", "FAIL");
        reply.put("Message", message);
        return reply;
    }

    /** Page pageNo (from 1; below 1 the first) of pageSize rows (at least 1). */
    public static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(all.size(), (Math.max(1, pageNo) - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** An amount of money to the fen. */
    public static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** yyyy-MM-ddTHH:mm:ss, as the data's dates (they compare as text). */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    public static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        int status = 500;
        try {
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getPath();
            request.host = exchange.getRequestHeaders().getFirst("Host");
            parseForm(exchange.getRequestURI().getRawQuery(), request);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), request);
            }
            byte[] reply;
            String contentType = "application/json; charset=utf-8";
            if (request.path.startsWith("/img/")) {
                reply = png(request.path);
                contentType = "image/png";
            } else if (request.path.startsWith("/upload/")) {
                reply = store.uploads.get(request.path.substring("/upload/".length()));
                contentType = "image/png";
            } else if (request.path.startsWith("/download/")) {
                reply = download(request.path.substring("/download/".length()));
                contentType = "application/octet-stream";
            } else {
                Endpoint endpoint = endpoints.get(request.path.toLowerCase(Locale.ROOT));
                Object result = endpoint == null ? null : endpoint.reply(request, store);
                if (result instanceof String) {
                    contentType = "text/html; charset=utf-8";
                }
                reply = result == null ? null : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
            status = reply == null ? 404 : 200;
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, reply == null ? -1 : reply.length);
            if (reply != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(status, -1);
        } finally {
            exchange.close();
            System.out.println(request.method + " " + request.path + " " + request.form
                    + (request.file != null ? " file " + request.fileName + " " + request.file.length + " bytes" : "")
                    + " -> " + status);
        }
    }

    private static void parseForm(String encoded, Request request) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            request.form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body; works on ISO-8859-1 text so that file bytes survive unchanged. */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                request.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                if ("file".equals(name)) {
                    request.file = content.getBytes(StandardCharsets.ISO_8859_1);
                }
            } else if (name != null) {
                request.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int start = headers.indexOf(" " + key + "=\"");
        if (start < 0) {
            start = headers.indexOf(";" + key + "=\"");
        }
        if (start < 0) {
            return null;
        }
        start += key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /**
     * Downloads: a file of that name in files/ beside the data file if there is one, else the app update named in
     * the site settings (generated bytes), else 404.
     */
    private byte[] download(String name) throws IOException {
        File file = new File(filesDir, name);
        if (!name.contains("..") && file.isFile()) {
            return Files.readAllBytes(file.toPath());
        }
        if (name.equals(store.site.applyfile)) {
            byte[] bytes = new byte[store.site.applysize];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (i * 31 + name.hashCode());
            }
            return bytes;
        }
        return null;
    }

    /** A 64x64 PNG of one colour, the colour chosen from the image's path so that pictures tell apart. */
    static byte[] png(String path) throws IOException {
        int[] colours = {0x4E79A7, 0xF28E2B, 0xE15759, 0x76B7B2, 0x59A14F, 0xEDC948, 0xB07AA1, 0xFF9DA7, 0x9C755F, 0xBAB0AC};
        int rgb = colours[Math.floorMod(path.hashCode(), colours.length)];
        int size = 64;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, data.length);
        png.write(typeBytes);
        png.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
