// Stand-in for the app's backend (which can't be had): HTTPS on 127.0.0.1:443 answering the app's form POSTs to
// /mobile/bc/*.do (see Reports) and serving goods pictures at /img/<code>.png.
// Usage: java -cp classes:gson.jar BackendServer data.json keystore.p12 uploads-dir   (keystore password "changeit")
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    static Reports reports;
    static Path uploads;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        reports = new Reports(Model.load(Path.of(args[0])));
        uploads = Files.createDirectories(Path.of(args[2]));
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Path.of(args[1]))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("backend stand-in listening on https://localhost:443");
    }

    static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Matcher img = Pattern.compile("/img/([\\w-]+)\\.png").matcher(path), api = Pattern.compile("/mobile/bc/(\\w+)\\.do").matcher(path);
            if (img.matches()) {
                send(ex, 200, "image/png", png(img.group(1)));
                return;
            }
            if (!api.matches()) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = api.group(1);
            Map<String, String> p = params(ex);
            Model.User u = reports.md.user(reports.tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization"))));
            Map<String, Object> answer = u == null && !name.equals("Login") ? Reports.m("Result", 10, "Message", "登录已过期，请重新登录")
                    : reports.answer(name, p, u, ex.getRequestHeaders().getFirst("Host"));
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            System.out.println(name + " " + (u == null ? "-" : u.Account) + " " + p.keySet() + " -> " + answer.get("Result"));
            send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Form fields of an urlencoded or multipart POST; an uploaded file is kept under uploads, its field giving the path. */
    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && b.find()) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher n = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (head < 0 || !n.find() || n.start() > head) continue;
                byte[] value = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                if (n.group(3) != null) {
                    Path file = uploads.resolve(System.currentTimeMillis() + "-" + Path.of(n.group(3)).getFileName());
                    Files.write(file, value);
                    p.put(n.group(1), file.toString());
                } else {
                    p.put(n.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        } else for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** A solid-colour square, its colour from the goods code. */
    static byte[] png(String code) throws Exception {
        BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
        var g = image.createGraphics();
        g.setColor(Color.getHSBColor((code.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f));
        g.fillRect(0, 0, 160, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
