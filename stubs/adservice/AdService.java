/*
 * Stand-in for the maker's ad service at http://adservice.example/prank_adservice/, which can't be had here.
 * Serves get12adsnew.php, getalladsnew.php, updatedownloadcount.php and icons/NAME from a data file of apps
 * (one a line: name;package;icon file, the icons beside it), counting installs and clicks in memory.
 * Run: java stubs/adservice/AdService.java [data file]   (port 80; adservice.example -> 127.0.0.1 in /etc/hosts)
 */
package adservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdService implements HttpHandler {

    static final String BASE = "/prank_adservice/";
    static final String ICON_URL = "http://adservice.example" + BASE + "icons/";

    private final File dataFile;
    private final Map<String, Integer> installs = new HashMap<String, Integer>();
    private final Map<String, Integer> clicks = new HashMap<String, Integer>();
    private HttpServer server;

    public AdService(File dataFile) {
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/adservice/apps.txt");
        new AdService(data).start(80);
        System.out.println("ad service on port 80, apps from " + data);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(BASE, this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println(exchange.getRequestMethod() + " " + path + " " + form);
        if (path.startsWith("icons/")) {
            File icon = new File(dataFile.getAbsoluteFile().getParentFile(), new File(path.substring(6)).getName());
            if (icon.isFile()) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        String json;
        if (path.equals("get12adsnew.php")) {
            json = appList(form.get("packagename"), 12);
        } else if (path.equals("getalladsnew.php")) {
            json = appList(form.get("packagename"), Integer.MAX_VALUE);
        } else if (path.equals("updatedownloadcount.php")) {
            json = count(form);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private String appList(String callerPackage, int limit) throws IOException {
        StringBuilder data = new StringBuilder();
        int n = 0;
        for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
            String[] app = line.split(";");
            if (n == limit || line.startsWith("#") || app.length < 3 || app[1].trim().equals(callerPackage)) {
                continue;
            }
            data.append(n++ == 0 ? "" : ",")
                    .append("{\"app_name\":").append(quote(app[0].trim()))
                    .append(",\"package_name\":").append(quote(app[1].trim()))
                    .append(",\"app_icon\":").append(quote(ICON_URL + app[2].trim())).append('}');
        }
        return n == 0 ? "{\"success\":0}" : "{\"success\":1,\"data\":[" + data + "]}";
    }

    private synchronized String count(Map<String, String> form) {
        String clicked = form.get("clickedpackagename");
        String installed = form.get("packagename");
        if (clicked != null && form.get("frompackagename") != null && form.get("adtype") != null) {
            return "{\"success\":1,\"package_name\":" + quote(clicked) + ",\"clicks\":" + increment(clicks, clicked) + "}";
        }
        if (installed != null) {
            return "{\"success\":1,\"package_name\":" + quote(installed) + ",\"installs\":" + increment(installs, installed) + "}";
        }
        return "{\"success\":0}";
    }

    private static int increment(Map<String, Integer> counts, String packageName) {
        Integer n = counts.get(packageName);
        counts.put(packageName, n == null ? 1 : n + 1);
        return counts.get(packageName);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
