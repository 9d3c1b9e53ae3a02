// Replacement for the app's PHP server (../shared/BACKEND.md), which can't be had here: a small
// HTTP server on 127.0.0.1 that computes every reply from its data (stubs/server/data.json, or
// other data a test gives) and keeps what is posted. pointHostsHere() is the setting that sends
// every *.example host the app calls to it. The bank gateway behind pay_request.php is a billing
// service: its stand-in here always answers unpaid.
package ir.lantevik.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Backend {

    public static final File DATA = new File("stubs/server/data.json");
    static final File IMAGES = new File("stubs/server/images");
    static final String APPROVED = "تایید شده";
    static final String WAITING = "در انتظار تایید";

    /** The data, changed as views, reports and stickers come in. */
    public final JSONObject data;
    /** Reports received, by "current_link*report_type"; read by tests while the server writes. */
    public final Map<String, Integer> reports = new ConcurrentHashMap<>();
    /** Images posted with new stickers, by file name; served outside the lock that answers pages. */
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final HttpServer server;

    public Backend(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
    }

    public static JSONObject read(File file) throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts a server on its data and points every *.example host at it. */
    public static Backend start(JSONObject data) throws IOException {
        Backend backend = new Backend(data);
        backend.server.start();
        pointHostsHere(backend.port());
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Sends every request for a *.example host to 127.0.0.1:port, the host kept as the first part
     * of the path; other hosts keep the JVM's own handlers. The port is read from a system
     * property at each request, since the JVM takes one handler factory for good.
     */
    public static synchronized void pointHostsHere(int port) throws IOException {
        System.setProperty("lantevik.backend.port", String.valueOf(port));
        if (System.getProperty("lantevik.backend.hosts") != null) {
            return;
        }
        final URL keptHttp = new URL("http://127.0.0.1/");
        final URL keptHttps = new URL("https://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (u.getHost().endsWith(".example")) {
                    return new URL(keptHttp, "http://127.0.0.1:" + System.getProperty("lantevik.backend.port")
                            + "/" + u.getHost() + u.getFile()).openConnection();
                }
                return new URL(u.getProtocol().equals("http") ? keptHttp : keptHttps, u.toExternalForm()).openConnection();
            }
        });
        System.setProperty("lantevik.backend.hosts", "set");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        if (exchange.getRequestMethod().equals("POST")) {
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }
        int status = 200;
        byte[] body;
        String type = "text/plain; charset=utf-8";
        try {
            if (path.contains("/images/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                File file = new File(IMAGES, name);
                body = uploads.containsKey(name) ? uploads.get(name) : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
                type = name.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                String reply;
                synchronized (this) {
                    reply = answer(path.substring(path.lastIndexOf('/') + 1), params);
                }
                if (reply != null && reply.startsWith("[")) {
                    type = "application/json; charset=utf-8";
                }
                body = reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The reply to one page of the app's server, or null for 404. */
    String answer(String page, Map<String, String> p) throws JSONException {
        JSONObject settings = data.getJSONObject("settings");
        String chtype = p.get("chtype");
        String mob = p.get("mob");
        switch (page) {
            case "version.php":
                return settings.getString("version");
            case "msg_app.php":
                JSONObject msg = settings.getJSONObject("message");
                return msg.getString("flag") + "*" + msg.getString("title") + "*" + msg.getString("text");
            case "payamresan_ha_list.php":
                JSONObject flags = settings.getJSONObject("messengers");
                StringBuilder list = new StringBuilder();
                for (String name : new String[]{"telegram", "soroush", "eitaa", "gap", "iGap", "rubika", "instagram"}) {
                    list.append(list.length() == 0 ? "" : "*").append(flags.getString(name));
                }
                return list.toString();
            case "ads_app.php":
                JSONObject ad = settings.getJSONObject("ad");
                return ad.getString("status") + "*" + ad.getString("image") + "*" + ad.getString("link") + "*" + ad.getString("type");
            case "report.php":
                reports.merge(p.get("current_link") + "*" + p.get("report_type"), 1, Integer::sum);
                return "ok";
            case "page_view.php":
                for (JSONObject ch : rows("channels")) {
                    if (ch.getString("chtype").equals(chtype) && ch.getString("channel").equals(p.get("channel"))) {
                        ch.put("view_ch", String.valueOf(Integer.parseInt(ch.getString("view_ch")) + 1));
                        return "ok";
                    }
                }
                return null;
            case "show_channel_vije.php":
                return page(p, "channels", ch -> ch.getString("chtype").equals(chtype) && ch.getString("vije").equals("1"), this::channel);
            case "show_channel_catg.php":
                return page(p, "channels", ch -> ch.getString("chtype").equals(chtype) && ch.getString("cid").equals(p.get("cid")), this::channel);
            case "channel_search.php":
                String q = String.valueOf(p.get("search")).toLowerCase(Locale.ROOT);
                return page(p, "channels", ch -> ch.getString("chtype").equals(chtype)
                        && (ch.getString("title_fa").toLowerCase(Locale.ROOT).contains(q) || ch.getString("channel").toLowerCase(Locale.ROOT).contains(q)), this::channel);
            case "show_catg_list.php":
                return page(p, "categories", c -> channelsIn(c.getString("cid"), chtype) > 0, c -> new JSONObject()
                        .put("cid", c.getString("cid")).put("name", c.getString("name")).put("count", String.valueOf(channelsIn(c.getString("cid"), chtype))));
            case "show_bot.php":
                return page(p, "bots", b -> b.getString("active").equals(APPROVED), b -> b);
            case "show_sticker.php":
                return page(p, "stickers", s -> s.getString("active").equals(APPROVED), s -> s);
            case "show_channel_user.php":
                return page(p, "channels", ch -> ch.getString("mob").equals(mob), this::panelChannel);
            case "show_bot_user.php":
                return page(p, "bots", b -> b.getString("mob").equals(mob), b -> b);
            case "show_sticker_user.php":
                return page(p, "stickers", s -> s.getString("mob").equals(mob), s -> s);
            case "login.php":
                String m = p.get("mob_f");
                return owns("channels", m) ? "success" : owns("bots", m) ? "success_bot" : owns("stickers", m) ? "success_sticker" : "not_registered";
            case "add_sticker_post.php":
                return addSticker(p);
            case "login_edit_app.php":
                for (JSONObject ch : rows("channels")) {
                    if (ch.getString("id").equals(p.get("chid"))) {
                        return "edit " + ch.getString("title_fa");
                    }
                }
                return null;
            case "pay_request.php":
                return "unpaid";
            default:
                return null;
        }
    }

    interface Test {
        boolean test(JSONObject row) throws JSONException;
    }

    interface Shape {
        JSONObject shape(JSONObject row) throws JSONException;
    }

    /** One page of the rows that pass, as a JSON array; null past the last page. */
    private String page(Map<String, String> p, String table, Test test, Shape shape) throws JSONException {
        int size = data.optInt("page_size", 10);
        int page = Integer.parseInt(p.getOrDefault("page", "1"));
        JSONArray out = new JSONArray();
        int index = 0;
        for (JSONObject row : rows(table)) {
            if (test.test(row)) {
                if (index >= (page - 1) * size && index < page * size) {
                    out.put(shape.shape(row));
                }
                index++;
            }
        }
        return out.length() == 0 && page > 1 ? null : out.toString();
    }

    private JSONObject[] rows(String table) throws JSONException {
        JSONArray array = data.getJSONArray(table);
        JSONObject[] rows = new JSONObject[array.length()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = array.getJSONObject(i);
        }
        return rows;
    }

    private JSONObject category(String cid) throws JSONException {
        for (JSONObject c : rows("categories")) {
            if (c.getString("cid").equals(cid)) {
                return c;
            }
        }
        throw new JSONException("no category " + cid);
    }

    private int channelsIn(String cid, String chtype) throws JSONException {
        int count = 0;
        for (JSONObject ch : rows("channels")) {
            if (ch.getString("cid").equals(cid) && ch.getString("chtype").equals(chtype)) {
                count++;
            }
        }
        return count;
    }

    private boolean owns(String table, String mob) throws JSONException {
        for (JSONObject row : rows(table)) {
            if (row.getString("mob").equals(mob)) {
                return true;
            }
        }
        return false;
    }

    /** A channel as the lists give it, its category named. */
    private JSONObject channel(JSONObject ch) throws JSONException {
        JSONObject c = category(ch.getString("cid"));
        JSONObject out = new JSONObject();
        for (String key : new String[]{"title_fa", "channel", "image", "view_ch", "date_fa", "vije", "info_text", "current_link", "have_joinchat"}) {
            out.put(key, ch.getString(key));
        }
        return out.put("catg_fa", c.getString("name")).put("catg_en", c.getString("en"));
    }

    /** A channel as its owner's panel gives it. */
    private JSONObject panelChannel(JSONObject ch) throws JSONException {
        JSONObject out = new JSONObject();
        for (String key : new String[]{"title_fa", "channel", "image", "mob", "before_vije", "zaman", "peygiri", "active", "block", "date_panel"}) {
            out.put(key, ch.getString(key));
        }
        return out.put("channel_id", ch.getString("id")).put("vije_status", ch.getString("vije"))
                .put("category_name", category(ch.getString("cid")).getString("name"))
                .put("p_icon", data.getJSONObject("settings").getJSONObject("icons").getString(ch.getString("chtype")));
    }

    private String addSticker(Map<String, String> p) throws JSONException {
        JSONArray stickers = data.getJSONArray("stickers");
        for (JSONObject s : rows("stickers")) {
            if (s.getString("current_link").equals(p.get("sticker_address"))) {
                return "TEKRARI";
            }
        }
        String id = String.valueOf(stickers.length() + 1);
        String name = "sticker_" + id + ".jpg";
        uploads.put(name, Base64.getMimeDecoder().decode(p.get("image")));
        stickers.put(new JSONObject().put("id", id).put("title_fa", p.get("title_f")).put("info_text", p.get("tozihat_f"))
                .put("email", p.get("email_f")).put("mob", p.get("mob_f")).put("current_link", p.get("sticker_address"))
                .put("image", "https://api.example/images/" + name).put("view", "0").put("vije", "0").put("active", WAITING)
                .put("date_fa", new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT).format(new Date())));
        return "ax_upload-db_sent";
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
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
