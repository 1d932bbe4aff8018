/*
 * Stand-in for the app's backend, which cannot be had here. It answers every call of
 * app.api.ApiService at the same paths and field names, on 127.0.0.1: each field is decrypted with
 * the app's own cipher (APP.decrypt with the key setting), Backend does the work on its data and
 * on stubs/server/catalogue.json, and the reply is APP.encrypt of a JSON object part1..partN.
 * The catalogue's images are the plain placeholders in stubs/server/images/, served at images/....
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tortalix.app.APP;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Routes each request in handle: GET paths under Backend.UPLOADS return a file the backend already
 * holds, GET paths under images/ return a file from the images folder beside the catalogue, and
 * any other path is parsed into a Request and passed to backend.answer. A null answer gives 404,
 * an IllegalArgumentException or JSONException gives 400 with its message, and any other answer is
 * sent encrypted with 200. Every read or change of backend state, including codeFor, mailTo and
 * lastFeedback, is made while holding the lock on backend. A new server does not answer until
 * start is called.
 */
public final class BackendServer {
    public static final Path CATALOGUE = Paths.get("stubs", "server", "catalogue.json");
    public static final Path SETTINGS = Paths.get("src", "main", "res", "values", "settings.xml");

    private final HttpServer http;
    private final String key;
    private final Backend backend;
    private final Path images;

    /** A server on the given port of 127.0.0.1 (0: a free one) with the catalogue beside it. */
    public BackendServer(int port, String key) throws IOException {
        this(port, key, CATALOGUE);
    }

    public BackendServer(int port, String key, Path catalogue) throws IOException {
        this.key = key;
        images = catalogue.resolveSibling("images");
        try {
            backend = new Backend(new JSONObject(new String(Files.readAllBytes(catalogue), StandardCharsets.UTF_8)), key);
        } catch (JSONException e) {
            throw new IOException("catalogue " + catalogue + ": " + e.getMessage(), e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    /** The port the server is bound to. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (system property tortalix.baseUrl). */
    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The one-time code last sent to this phone (the server's text message), or null. */
    public String codeFor(String phone) {
        synchronized (backend) {
            return backend.codeFor(phone);
        }
    }

    /** The last mail sent to this address, or null. */
    public String mailTo(String email) {
        synchronized (backend) {
            return backend.mails.get(email.toLowerCase());
        }
    }

    /** The last feedback of this user as {ratings, note, branch id, file name, file size}, or null. */
    public String[] lastFeedback(String userId) {
        synchronized (backend) {
            String[] last = null;
            for (Backend.Feedback f : backend.feedback) {
                if (f.userId.equals(userId)) {
                    last = new String[]{f.ratings, f.note, f.branchId, f.attachment == null ? null : f.attachment.fileName,
                            f.attachment == null ? "0" : String.valueOf(f.attachment.bytes.length)};
                }
            }
            return last;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if (exchange.getRequestMethod().equals("GET") && path.startsWith(Backend.UPLOADS)) {
                Backend.Upload upload;
                synchronized (backend) {
                    upload = backend.uploads.get(path.substring(Backend.UPLOADS.length()));
                }
                if (upload == null) {
                    send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, upload.contentType, upload.bytes);
                }
                return;
            }
            if (exchange.getRequestMethod().equals("GET") && path.startsWith("images/")) {
                Path image = images.resolve(path.substring("images/".length()));
                if (Files.isRegularFile(image)) {
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(image));
                } else {
                    send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Request request = new Request(exchange, key, host);
            JSONObject reply;
            synchronized (backend) {
                reply = backend.answer(path, request);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                System.out.println("backend: " + path + " answered");
                send(exchange, 200, "text/plain; charset=utf-8",
                        APP.encrypt(reply.toString(), key).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException | JSONException e) {
            System.out.println("backend: " + path + " refused: " + e.getMessage());
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One call: its form or multipart fields, each decrypted when read, and its uploaded file. */
    static final class Request {
        final Map<String, String> fields = new HashMap<>();
        Backend.Upload file;
        final String host;
        private final String key;

        Request(HttpExchange exchange, String key, String host) throws IOException {
            this.key = key;
            this.host = host;
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (contentType.startsWith("multipart/form-data")) {
                readMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9));
            } else {
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                                URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
        }

        /** The field as the app wrote it before encrypting. */
        String field(String name) {
            String text = fields.get(name);
            if (text == null) {
                throw new IllegalArgumentException("field " + name + " is missing");
            }
            return APP.decrypt(text, key);
        }

        private void readMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int partStart = start + delimiter.length + 2;
                int next = indexOf(body, delimiter, partStart);
                if (next < 0) {
                    break;
                }
                byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
                int headersEnd = indexOf(body, crlf2, partStart);
                String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName == null) {
                    fields.put(name, new String(content, StandardCharsets.UTF_8));
                } else if (!fileName.isEmpty() || content.length > 0) {
                    String type = "application/octet-stream";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) {
                            type = line.substring(13).trim();
                        }
                    }
                    file = new Backend.Upload(fileName, type, content);
                }
                start = next;
            }
        }

        private static String attribute(String headers, String name) {
            String marker = " " + name + "=\"";
            int at = headers.indexOf(marker);
            if (at < 0) {
                marker = ";" + name + "=\"";
                at = headers.indexOf(marker);
            }
            if (at < 0) {
                return null;
            }
            int from = at + marker.length();
            return headers.substring(from, headers.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A string setting of src/main/res/values/settings.xml. */
    public static String setting(String name) throws Exception {
        NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(SETTINGS.toFile()).getElementsByTagName("string");
        for (int i = 0; i < strings.getLength(); i++) {
            Element string = (Element) strings.item(i);
            if (string.getAttribute("name").equals(name)) {
                return string.getTextContent().trim();
            }
        }
        throw new IllegalArgumentException("no setting " + name + " in " + SETTINGS);
    }

    /** Runs the stand-in from the project root: the port is the argument, else the base_url setting's. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(setting("base_url")).getPort();
        BackendServer server = new BackendServer(port, setting("cipher_key")).start();
        System.out.println("backend stand-in listening on " + server.baseUrl());
    }
}
