/*
 * 替身：店铺平台服务器的 /Api/Wstore/ 部分（店铺、商品、装修、订单、统计）。
 * 规则见 shared/SERVER.md。每个调用先按 uid、token（和 cid）找到公众号，对不上回 1003。
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.bounds;
import static stubs.server.StubServer.code;
import static stubs.server.StubServer.counts;
import static stubs.server.StubServer.decodeImage;
import static stubs.server.StubServer.find;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.pageCount;
import static stubs.server.StubServer.pageOf;
import static stubs.server.StubServer.rows;
import static stubs.server.StubServer.seconds;
import static stubs.server.StubServer.sums;
import static stubs.server.StubServer.times;

class StoreApi {

    private static final List<String> PAID = Arrays.asList("unsend", "send", "completed");

    private final StubServer server;

    StoreApi(StubServer server) {
        this.server = server;
    }

    JSONObject handle(String name, Map<String, String> p) {
        JSONObject wx = server.wx(p);
        if (wx == null) return code("1003");
        JSONObject store = find(server.stores, "cid", wx.getString("cid"));
        if ("baseSetting".equals(name)) return baseSetting(p, wx, store);
        if (store == null) return code("1003");
        if ("index".equals(name)) return index(store, wx);
        if ("wealth".equals(name)) return wealth(store, p.get("type"));
        if ("indexList".equals(name)) return indexList(store, p);
        if ("status".equals(name)) return status(store, p);
        if ("decorateIndex".equals(name)) return decorateIndex(store);
        if ("decorateTpl".equals(name)) return decorateTpl(store, p.get("tplId"));
        if ("decorateImgs".equals(name)) return decorateImgs(store, p);
        if ("singleImageUpload".equals(name)) return singleImageUpload(p.get("imageData"));
        if ("addProduct".equals(name)) return "index".equals(p.get("type")) ? addProductIndex(store) : addProduct(store, p);
        if ("checkKeyword".equals(name)) return code(checkKeyword(store, p.get("keyword")));
        if ("getNorms".equals(name)) return getNorms(p.get("catId"));
        if ("orderList".equals(name)) return orderList(store, p);
        if ("orderHandle".equals(name)) return orderHandle(store, p);
        if ("stat".equals(name)) return stat(store, p.get("statType"));
        return null;
    }

    // ---- 店铺数据 ----

    private List<JSONObject> productsOf(JSONObject store) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject pr : rows(server.products)) {
            if (pr.getString("cid").equals(store.getString("cid"))) list.add(pr);
        }
        return list;
    }

    /** 店铺的订单，按时间新的在前；states 为空时取全部 */
    private List<JSONObject> ordersOf(JSONObject store, List<String> states) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : rows(server.orders)) {
            JSONObject pr = find(server.products, "id", o.getString("pid"));
            if (pr.getString("cid").equals(store.getString("cid")) && (states == null || states.contains(o.getString("state")))) {
                list.add(o);
            }
        }
        Collections.sort(list, newestFirst());
        return list;
    }

    private static Comparator<JSONObject> newestFirst() {
        return new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            }
        };
    }

    private String logoUrl(JSONObject store) {
        return server.imageUrl(store.getString("logo"));
    }

    // ---- baseSetting ----

    private JSONObject baseSetting(Map<String, String> p, JSONObject wx, JSONObject store) {
        String act = p.get("act");
        if ("feedback".equals(act)) {
            String content = p.get("content") == null ? "" : p.get("content");
            if (content.isEmpty()) return code("5000");
            if (content.length() < 10) return code("5001");
            if (content.length() > 100) return code("5002");
            server.feedback.add(obj("uid", p.get("uid"), "content", content, "system", p.get("system"),
                    "systemVersion", p.get("systemVersion"), "appVersion", p.get("appVersion")));
            return code("200");
        }
        if ("updatePwd".equals(act)) return updatePwd(p);
        if ("add".equals(act) && store == null) {
            store = obj("cid", wx.getString("cid"), "intro", "", "tplType", "topMultiImg", "bgImages", new JSONArray(),
                    "freightTpls", new JSONArray());
        }
        if (store == null) return code("1003");
        if ("updateName".equals(act)) {
            String name = p.get("name") == null ? "" : p.get("name");
            if (name.isEmpty()) return code("4000");
            if (name.length() > 8) return code("4001");
            store.put("name", name);
            return code("200");
        }
        if ("add".equals(act) || "edit".equals(act)) {
            String name = nz(p.get("name")), shortName = nz(p.get("shortName")), tel = nz(p.get("tel")), logo = nz(p.get("logoData"));
            if (name.isEmpty()) return code("4000");
            if (name.length() > 30) return code("4001");
            if (shortName.isEmpty()) return code("4002");
            if (shortName.length() > 8) return code("4003");
            if (tel.isEmpty()) return code("4004");
            if (!tel.matches("[\\d-]{7,20}")) return code("4005");
            if (logo.trim().isEmpty()) return code("4006");
            byte[] image = decodeImage(logo);
            if (image == null) return code("4008");
            store.put("companyName", name);
            store.put("name", shortName);
            store.put("tel", tel);
            store.put("logo", server.saveImage(image));
            if (find(server.stores, "cid", store.getString("cid")) == null) server.stores.add(store);
            return ok(obj("logoUrl", logoUrl(store)));
        }
        return code("4100");
    }

    private JSONObject updatePwd(Map<String, String> p) {
        String mp = nz(p.get("mpNum")), oldPwd = p.get("oldPassword"), newPwd = p.get("newPassword");
        if (mp.isEmpty()) return code("2001");
        if (!UsersApi.goodPhone(mp)) return code("2002");
        JSONObject user = find(server.accounts, "mp", mp);
        if (user == null) return code("1003");
        String bad = UsersApi.checkPassword(oldPwd);
        if (bad != null) return code(bad);
        if (!user.getString("password").equals(oldPwd)) return code("2203");
        bad = UsersApi.checkPassword(newPwd);
        if (bad != null) return code("2200".equals(bad) ? "22001" : "2201".equals(bad) ? "22002" : "22003");
        if (newPwd.equals(oldPwd)) return code("22004");
        user.put("password", newPwd);
        return code("200");
    }

    // ---- 首页、财富 ----

    private JSONObject index(JSONObject store, JSONObject wx) {
        List<JSONObject> products = productsOf(store);
        List<JSONObject> paid = ordersOf(store, PAID);
        final Map<String, Integer> sold = new HashMap<String, Integer>();
        for (JSONObject o : paid) {
            Integer n = sold.get(o.getString("pid"));
            sold.put(o.getString("pid"), n == null ? 1 : n + 1);
        }
        int visits = 0, shares = 0;
        for (JSONObject pr : products) {
            visits += pr.getJSONArray("visits").size();
            shares += pr.getJSONArray("shares").size();
        }
        List<JSONObject> best = new ArrayList<JSONObject>();
        for (JSONObject pr : products) if (sold.containsKey(pr.getString("id"))) best.add(pr);
        Collections.sort(best, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return sold.get(b.getString("id")) - sold.get(a.getString("id"));
            }
        });
        List<JSONObject> visited = new ArrayList<JSONObject>(products);
        Collections.sort(visited, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.getJSONArray("visits").size() - a.getJSONArray("visits").size();
            }
        });
        long[] yesterday = bounds("day", 1, 1);
        return ok(obj("storeName", store.getString("name"), "storeLogoUrl", logoUrl(store),
                "yesterdayIncome", sums(yesterday, paid).get(0),
                "storeVisitTotal", visits, "storeShareTotal", shares, "productSaleTotal", paid.size(),
                "isHaveSale", paid.isEmpty() ? "0" : "1", "isHaveProduct", products.isEmpty() ? "0" : "1",
                "saleProductList", homeItems(best), "defaultList", homeItems(visited),
                "token", wx.getString("token"), "cid", store.getString("cid")));
    }

    private JSONArray homeItems(List<JSONObject> products) {
        JSONArray list = new JSONArray();
        for (JSONObject pr : products.subList(0, Math.min(3, products.size()))) {
            list.add(obj("id", pr.getString("id"), "time", seconds(pr.getLongValue("time")),
                    "logourl", server.imageUrl(pr.getString("logo")), "name", pr.getString("name"),
                    "visitTotal", pr.getJSONArray("visits").size()));
        }
        return list;
    }

    private JSONObject wealth(JSONObject store, String type) {
        List<JSONObject> paid = ordersOf(store, PAID);
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject o : paid) total = total.add(o.getBigDecimal("price"));
        JSONArray pagesList = new JSONArray();
        for (int back = 0; back < 3; back++) {
            long[] b = bounds(type, back, 6);
            JSONArray units = new JSONArray();
            for (BigDecimal sum : sums(b, paid)) units.add(obj("unitSales", sum.toPlainString()));
            pagesList.add(obj("startTime", seconds(b[0]), "endTime", seconds(b[b.length - 1] - 1000), "list", units));
        }
        return ok(obj("incomeTotal", total.toPlainString(), "list", pagesList));
    }

    // ---- 店铺商品 ----

    private JSONObject indexList(JSONObject store, Map<String, String> p) {
        int page = Integer.parseInt(p.get("page")), perPage = Integer.parseInt(p.get("perPage"));
        List<JSONObject> shown = new ArrayList<JSONObject>();
        int shelf = 0;
        for (JSONObject pr : productsOf(store)) {
            if ("0".equals(pr.getString("status"))) shelf++;
            if (pr.getString("status").equals(p.get("status"))) shown.add(pr);
        }
        Collections.sort(shown, newestFirst());
        JSONArray list = new JSONArray();
        for (JSONObject pr : pageOf(shown, page, perPage)) {
            JSONObject cat = category(pr.getString("catId"));
            list.add(obj("id", pr.getString("id"), "name", pr.getString("name"), "logourl", server.imageUrl(pr.getString("logo")),
                    "status", pr.getString("status"), "price", pr.getString("price"),
                    "shareTotal", String.valueOf(pr.getJSONArray("shares").size()),
                    "visitTotal", String.valueOf(pr.getJSONArray("visits").size()),
                    "catName", cat == null ? "" : cat.getString("name"),
                    "page_url", server.url() + "/preview/product/" + pr.getString("id") + ".html"));
        }
        return ok(obj("storeName", store.getString("name"), "companyName", store.getString("companyName"),
                "storeLogoUrl", logoUrl(store), "storeTel", store.getString("tel"),
                "shelfTotal", String.valueOf(shelf), "offShelfTotal", String.valueOf(productsOf(store).size() - shelf),
                "pageTotal", String.valueOf(pageCount(shown.size(), perPage)), "intro", store.getString("intro"),
                "previewUrl", server.url() + "/preview/store/" + store.getString("cid") + ".html", "list", list));
    }

    private JSONObject status(JSONObject store, Map<String, String> p) {
        JSONObject pr = find(server.products, "id", p.get("pid"));
        String type = p.get("type");
        if (pr == null || !pr.getString("cid").equals(store.getString("cid"))
                || !("shelves".equals(type) || "offShelves".equals(type))) return code("4100");
        pr.put("status", "shelves".equals(type) ? "0" : "1");
        return code("200");
    }

    // ---- 装修 ----

    private JSONObject decorateIndex(JSONObject store) {
        JSONArray urls = new JSONArray();
        JSONArray images = store.getJSONArray("bgImages");
        for (int i = 0; i < images.size() && i < 5; i++) urls.add(server.imageUrl(images.getString(i)));
        return ok(obj("storeTplType", store.getString("tplType"), "storeName", store.getString("name"),
                "storeLogoUrl", logoUrl(store), "bgImageUrl", urls));
    }

    private JSONObject decorateTpl(JSONObject store, String tplId) {
        String type = server.tplTypes.getString(tplId);
        if (type == null) return code("4100");
        store.put("tplType", type);
        store.put("tplId", tplId);
        return ok(obj("storeTplType", type));
    }

    private JSONObject decorateImgs(JSONObject store, Map<String, String> p) {
        JSONArray images = new JSONArray();
        if (p.containsKey("imageData0")) {
            String data = p.get("imageData0");
            if (data.trim().isEmpty()) return code("4006");
            byte[] image = decodeImage(data);
            if (image == null) return code("4008");
            images.add(server.saveImage(image));
        } else {
            for (String u : nz(p.get("imageUrlList")).split(",")) {
                if (u.startsWith("http://") || u.startsWith("https://")) images.add(u);
            }
            if (images.isEmpty()) return code("4006");
        }
        store.put("bgImages", images);
        return code("200");
    }

    private JSONObject singleImageUpload(String data) {
        if (data == null || data.trim().isEmpty()) return code("4006");
        byte[] image = decodeImage(data);
        if (image == null) return code("4008");
        return ok(obj("imgageUrl", server.imageUrl(server.saveImage(image))));
    }

    // ---- 添加商品 ----

    private JSONObject addProductIndex(JSONObject store) {
        JSONArray tplList = new JSONArray();
        for (JSONObject t : rows(store.getJSONArray("freightTpls"))) tplList.add(obj("id", t.getString("id"), "name", t.getString("name")));
        JSONArray catList = new JSONArray();
        for (JSONObject c : rows(server.categories)) {
            JSONArray subs = new JSONArray();
            if (c.containsKey("sub")) {
                for (JSONObject s : rows(c.getJSONArray("sub"))) subs.add(obj("id", s.getString("id"), "name", s.getString("name")));
            }
            catList.add(obj("id", c.getString("id"), "name", c.getString("name"), "isHaveSubcat", subs.isEmpty() ? "0" : "1",
                    "subCatlist", subs));
        }
        return ok(obj("isHaveFreightTpl", tplList.isEmpty() ? "0" : "1", "tplList", tplList, "catList", catList));
    }

    private JSONObject addProduct(JSONObject store, Map<String, String> p) {
        String name = nz(p.get("name")), price = nz(p.get("price")), num = nz(p.get("num")),
                mailprice = nz(p.get("mailprice")), freightTplId = nz(p.get("freightTplId"));
        if (name.isEmpty()) return code("7000");
        if (name.length() > 16) return code("7001");
        String bad = checkKeyword(store, p.get("keyword"));
        if (!"200".equals(bad)) return code(bad);
        if (price.isEmpty()) return code("7004");
        if (!price.matches("\\d+(\\.\\d{1,2})?")) return code("7005");
        if (num.isEmpty()) return code("7006");
        if (!num.matches("\\d+")) return code("7007");
        if (freightTplId.isEmpty()) {
            if (mailprice.isEmpty()) return code("7008");
            if (!mailprice.matches("\\d+(\\.\\d{1,2})?")) return code("7009");
        }
        JSONArray images = new JSONArray();
        for (String u : nz(p.get("imageUrlList")).split(",")) {
            if (u.startsWith("http://") || u.startsWith("https://")) images.add(u);
        }
        if (images.isEmpty()) return code("4006");
        server.products.add(obj("id", StubServer.nextId(server.products), "cid", store.getString("cid"), "name", name,
                "keyword", p.get("keyword"), "intro", nz(p.get("intro")), "catId", nz(p.get("caiId")), "price", price, "num", num,
                "mailprice", mailprice, "freightTplId", freightTplId, "productDetail", nz(p.get("productDetail")),
                "status", "0", "logo", images.getString(0), "images", images, "time", System.currentTimeMillis(),
                "visits", new JSONArray(), "shares", new JSONArray()));
        return code("200");
    }

    private String checkKeyword(JSONObject store, String keyword) {
        if (keyword == null || keyword.isEmpty()) return "7002";
        if (keyword.length() > 10) return "7003";
        for (JSONObject pr : productsOf(store)) if (keyword.equals(pr.getString("keyword"))) return "7011";
        return "200";
    }

    /** 按 id 找分类（大类或小类） */
    private JSONObject category(String id) {
        for (JSONObject c : rows(server.categories)) {
            if (c.getString("id").equals(id)) return c;
            if (c.containsKey("sub") && find(c.getJSONArray("sub"), "id", id) != null) return find(c.getJSONArray("sub"), "id", id);
        }
        return null;
    }

    private JSONObject getNorms(String catId) {
        JSONObject cat = category(catId);
        JSONObject data = obj("catId", catId);
        JSONArray norms = cat == null ? null : cat.getJSONArray("norms");
        JSONArray surfaces = cat == null ? null : cat.getJSONArray("surfaces");
        data.put("isHaveNorms", norms != null || surfaces != null ? "1" : "0");
        if (norms != null) data.put("normsList", norms);
        if (surfaces != null) data.put("surfaceList", surfaces);
        return ok(data);
    }

    // ---- 订单 ----

    private JSONObject orderList(JSONObject store, Map<String, String> p) {
        String type = p.get("type");
        int page = Integer.parseInt(p.get("page")), perPage = Integer.parseInt(p.get("perPage"));
        List<JSONObject> all = ordersOf(store, Collections.singletonList(type));
        JSONArray list = new JSONArray();
        for (JSONObject o : pageOf(all, page, perPage)) {
            String track = o.getString("track");
            list.add(obj("id", o.getString("id"), "orderid", o.getString("orderid"), "truename", o.getString("truename"),
                    "tel", o.getString("tel"), "price", o.getString("price"), "time", seconds(o.getLongValue("time")),
                    "paytype", o.getString("paytype"),
                    "orderTrackUrl", track == null ? "" : server.url() + "/track/" + track + ".html"));
        }
        return ok(obj("pageTotal", String.valueOf(pageCount(all.size(), perPage)), "currPage", String.valueOf(page), "list", list));
    }

    private JSONObject orderHandle(JSONObject store, Map<String, String> p) {
        JSONObject o = find(server.orders, "id", p.get("id"));
        if (!"close".equals(p.get("type")) || o == null || !"unpaid".equals(o.getString("state"))
                || !ordersOf(store, null).contains(o)) return code("9000");
        o.put("state", "closed");
        return code("200");
    }

    // ---- 统计 ----

    private JSONObject stat(JSONObject store, String statType) {
        JSONObject data = new JSONObject(true);
        String[] keys = {"dayList", "weekList", "monthList"};
        String[] kinds = {"day", "week", "month"};
        for (int i = 0; i < 3; i++) {
            long[] b = bounds(kinds[i], 0, 6);
            if ("sale".equals(statType)) {
                data.put(keys[i], sums(b, ordersOf(store, PAID)));
            } else if ("order".equals(statType)) {
                List<Long> t = new ArrayList<Long>();
                for (JSONObject o : ordersOf(store, null)) t.add(o.getLongValue("time"));
                data.put(keys[i], counts(b, t));
            } else {
                List<Long> t = new ArrayList<Long>();
                for (JSONObject pr : productsOf(store)) t.addAll(times(pr.getJSONArray("visits")));
                data.put(keys[i], counts(b, t));
            }
        }
        return ok(data);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
