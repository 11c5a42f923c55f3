/*
 * 替身：店铺平台的服务器（the stand-in for the shop platform's server）。
 * 规则见 shared/SERVER.md。进程内的 HttpServer，监听 127.0.0.1；状态在内存中，启动时从 stubs/seed.json 读入，
 * 种子图片在 stubs/images/。按路径（site.php 按 do=）分派到 UsersApi、StoreApi、SiteApi。
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final UsersApi users = new UsersApi(this);
    private final StoreApi store = new StoreApi(this);
    private final SiteApi site = new SiteApi(this);

    /** 启动时刻（毫秒）；种子里的时间都相对于它 */
    final long start = System.currentTimeMillis();
    final JSONArray accounts, stores, categories, products, orders, pages;
    final JSONObject tplTypes;
    final List<JSONObject> feedback = new ArrayList<JSONObject>();
    /** 上传的图片：文件名 -> 内容 */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    public static StubServer start() throws IOException {
        return start(0);
    }

    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port);
        System.setProperty("stubs.server", server.url());
        return server;
    }

    private StubServer(int port) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8));
        accounts = seed.getJSONArray("accounts");
        stores = seed.getJSONArray("stores");
        categories = seed.getJSONArray("categories");
        products = seed.getJSONArray("products");
        orders = seed.getJSONArray("orders");
        pages = seed.getJSONArray("pages");
        tplTypes = seed.getJSONObject("tplTypes");
        for (JSONObject row : rows(products)) resolveTimes(row, "visits", "shares");
        for (JSONObject row : rows(orders)) resolveTimes(row);
        for (JSONObject row : rows(pages)) resolveTimes(row, "hits", "shares");

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** 店铺 cid 在桩服务器里的状态（测试读它，比如所选的模板 tplId） */
    public JSONObject store(String cid) {
        return find(stores, "cid", cid);
    }

    public void stop() {
        http.stop(0);
        pool.shutdown();
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = new HashMap<String, String>();
        parseForm(ex.getRequestURI().getRawQuery(), p);
        parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
        String[] seg = path.split("/");
        JSONObject reply;
        synchronized (this) {
            if (path.startsWith("/Api/Users/") && seg.length > 3) {
                reply = users.handle(seg[3], p);
            } else if (path.startsWith("/Api/Wstore/") && seg.length > 3) {
                reply = store.handle(seg[3], p);
            } else if (path.equals("/show/site.php")) {
                reply = site.handle(p.get("do"), p);
            } else {
                reply = null;
            }
        }
        if (reply != null) {
            send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/uploads/")) {
            byte[] image = image(seg[seg.length - 1]);
            if (image == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "image/" + imageType(image), image);
        } else {
            String html;
            synchronized (this) {
                html = page(path);
            }
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** 在 WebView 里打开的页面（店铺、商品预览，物流跟踪，微秀页面，协议等）：一个小 HTML 页 */
    private String page(String path) {
        String[] seg = path.split("/");
        String last = seg.length > 0 ? seg[seg.length - 1].replace(".html", "") : "";
        String title = path;
        if (path.startsWith("/preview/store/") && find(stores, "cid", last) != null) {
            JSONObject s = find(stores, "cid", last);
            title = s.getString("name") + " - " + s.getString("intro");
        } else if (path.startsWith("/preview/product/") && find(products, "id", last) != null) {
            JSONObject pr = find(products, "id", last);
            title = pr.getString("name") + " ￥" + pr.getString("price");
        } else if (path.startsWith("/preview/page/") && find(pages, "id", last) != null) {
            title = find(pages, "id", last).getString("title");
        } else if (path.startsWith("/track/")) {
            title = "物流跟踪 " + last;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }

    // ---- 图片 ----

    /** Base64 文本（可带换行）解码；不是 PNG/JPEG/GIF 时返回 null */
    static byte[] decodeImage(String data) {
        try {
            byte[] b = Base64.getDecoder().decode(data.replaceAll("\\s", ""));
            return imageType(b) == null ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "png";
        if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff) return "jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8') return "gif";
        return null;
    }

    /** 保存上传的图片，返回文件名 */
    synchronized String saveImage(byte[] image) {
        String name = "up" + (uploads.size() + 1) + "." + imageType(image).replace("jpeg", "jpg");
        uploads.put(name, image);
        return name;
    }

    private synchronized byte[] image(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        File f = new File("stubs/images", name);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** 图片名 -> 本服务器上的绝对地址；已是地址的原样返回 */
    String imageUrl(String nameOrUrl) {
        return nameOrUrl.startsWith("http") ? nameOrUrl : url() + "/uploads/" + nameOrUrl;
    }

    // ---- 会话 ----

    /** 按 uid 找用户、按 token 找其公众号（送了 cid 时还要对上）；对不上返回 null */
    JSONObject wx(Map<String, String> p) {
        JSONObject account = find(accounts, "uid", p.get("uid"));
        if (account == null) return null;
        JSONObject wx = find(account.getJSONArray("wxList"), "token", p.get("token"));
        if (wx == null || (p.containsKey("cid") && !wx.getString("cid").equals(p.get("cid")))) return null;
        return wx;
    }

    JSONObject wxByToken(String token) {
        for (JSONObject account : rows(accounts)) {
            JSONObject wx = find(account.getJSONArray("wxList"), "token", token);
            if (wx != null) return wx;
        }
        return null;
    }

    // ---- 数据 ----

    static List<JSONObject> rows(JSONArray a) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < a.size(); i++) list.add(a.getJSONObject(i));
        return list;
    }

    static JSONObject find(JSONArray a, String key, String value) {
        for (JSONObject row : rows(a)) {
            if (row.getString(key).equals(value)) return row;
        }
        return null;
    }

    static String nextId(JSONArray a) {
        int max = 0;
        for (JSONObject row : rows(a)) max = Math.max(max, Integer.parseInt(row.getString("id")));
        return String.valueOf(max + 1);
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject code(String statusCode) {
        return obj("statusCode", statusCode);
    }

    static JSONObject ok(JSONObject data) {
        return obj("statusCode", "200", "data", data);
    }

    static int pageCount(int total, int perPage) {
        return (total + perPage - 1) / perPage;
    }

    static <T> List<T> pageOf(List<T> all, int page, int perPage) {
        int from = Math.min(all.size(), (page - 1) * perPage);
        return all.subList(from, Math.min(all.size(), from + perPage));
    }

    // ---- 时间 ----

    /** 把行里的 time 和各事件数组从 "-26h" 这样的相对时间换成毫秒 */
    private void resolveTimes(JSONObject row, String... eventKeys) {
        row.put("time", time(row.getString("time")));
        for (String key : eventKeys) {
            JSONArray times = row.getJSONArray(key);
            for (int i = 0; i < times.size(); i++) times.set(i, time(times.getString(i)));
        }
    }

    private long time(String rel) {
        long n = Long.parseLong(rel.substring(0, rel.length() - 1));
        char unit = rel.charAt(rel.length() - 1);
        return start + n * (unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L);
    }

    /**
     * 统计周期的分段边界（毫秒，段数+1 个）：day 一天分 dayParts 段，week 周一到周日 7 段，
     * month 1-7、8-14、15-21、22-月底 4 段。back 为往前数的周期数（0 为当前周期）。
     */
    static long[] bounds(String kind, int back, int dayParts) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long[] b;
        if ("week".equals(kind)) {
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 7 * back);
            b = new long[8];
            for (int i = 0; i < 8; i++) {
                b[i] = c.getTimeInMillis();
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else if ("month".equals(kind)) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -back);
            b = new long[5];
            for (int i = 0; i < 4; i++) {
                c.set(Calendar.DAY_OF_MONTH, 1 + 7 * i);
                b[i] = c.getTimeInMillis();
            }
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, 1);
            b[4] = c.getTimeInMillis();
        } else {
            c.add(Calendar.DAY_OF_MONTH, -back);
            b = new long[dayParts + 1];
            for (int i = 0; i <= dayParts; i++) {
                b[i] = c.getTimeInMillis();
                c.add(Calendar.HOUR_OF_DAY, 24 / dayParts);
            }
        }
        return b;
    }

    /** 各段内的次数 */
    static List<Integer> counts(long[] b, List<Long> times) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i + 1 < b.length; i++) {
            int n = 0;
            for (long t : times) if (t >= b[i] && t < b[i + 1]) n++;
            list.add(n);
        }
        return list;
    }

    /** 各段内订单金额之和 */
    static List<BigDecimal> sums(long[] b, List<JSONObject> orderRows) {
        List<BigDecimal> list = new ArrayList<BigDecimal>();
        for (int i = 0; i + 1 < b.length; i++) {
            BigDecimal sum = BigDecimal.ZERO;
            for (JSONObject o : orderRows) {
                long t = o.getLongValue("time");
                if (t >= b[i] && t < b[i + 1]) sum = sum.add(o.getBigDecimal("price"));
            }
            list.add(sum);
        }
        return list;
    }

    static List<Long> times(JSONArray a) {
        List<Long> list = new ArrayList<Long>();
        for (int i = 0; i < a.size(); i++) list.add(a.getLong(i));
        return list;
    }

    static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }
}
