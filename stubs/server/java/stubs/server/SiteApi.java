/*
 * 替身：店铺平台服务器的 /show/site.php?act=module&name=izc_lightbox&do=... 部分（微秀页面的列表、编辑、删除、统计）。
 * 规则见 shared/SERVER.md。列表和总数按 token 找公众号，单页的调用只带页面 id。
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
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
import static stubs.server.StubServer.times;

class SiteApi {

    private final StubServer server;

    SiteApi(StubServer server) {
        this.server = server;
    }

    JSONObject handle(String op, Map<String, String> p) {
        if ("OperatePageList".equals(op) || "OperateTotal".equals(op)) {
            JSONObject wx = server.wxByToken(p.get("token"));
            if (wx == null) return code("1003");
            return "OperateTotal".equals(op) ? total(pagesOf(wx)) : pageList(pagesOf(wx), p);
        }
        JSONObject page = find(server.pages, "id", p.get("id"));
        if ("OperateDelete".equals(op)) {
            if (page != null) server.pages.remove(page);
            return ok(obj("edit", page != null ? 1 : 0));
        }
        if ("OperateEdit".equals(op)) return ok(obj("edit", String.valueOf(edit(page, p))));
        if (page == null) return code("1003");
        if ("OperateInfo".equals(op)) {
            return ok(obj("info", obj("title", page.getString("title"), "share_title", page.getString("share_title"),
                    "reply_title", page.getString("reply_title"), "reply_description", page.getString("reply_description"),
                    "keyword", page.getString("keyword"), "reply_thumb", server.imageUrl(page.getString("thumb")))));
        }
        if ("OperateBrowse".equals(op)) return ok(lists(times(page.getJSONArray("hits"))));
        if ("OperateForward".equals(op)) return ok(lists(times(page.getJSONArray("shares"))));
        if ("OperateAdd".equals(op)) {
            JSONObject hits = lists(times(page.getJSONArray("hits"))), shares = lists(times(page.getJSONArray("shares")));
            JSONObject data = new JSONObject(true);
            for (String key : hits.keySet()) data.put(key, obj("hit", hits.get(key), "share", shares.get(key)));
            return ok(data);
        }
        return null;
    }

    /** 公众号的页面，新建的在前 */
    private List<JSONObject> pagesOf(JSONObject wx) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject page : rows(server.pages)) {
            if (page.getString("cid").equals(wx.getString("cid"))) list.add(page);
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("time"), a.getLongValue("time"));
            }
        });
        return list;
    }

    private JSONObject pageList(List<JSONObject> all, Map<String, String> p) {
        int page = Integer.parseInt(p.get("page")), psize = Integer.parseInt(p.get("psize"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        JSONArray list = new JSONArray();
        for (JSONObject row : pageOf(all, page, psize)) {
            list.add(obj("id", row.getString("id"), "title", row.getString("title"),
                    "link", server.url() + "/preview/page/" + row.getString("id") + ".html",
                    "reply_thumb", server.imageUrl(row.getString("thumb")),
                    "shares", String.valueOf(row.getJSONArray("shares").size()),
                    "hits", String.valueOf(row.getJSONArray("hits").size()),
                    "weid", row.getString("cid"), "start_time", format.format(new Date(row.getLongValue("time")))));
        }
        return ok(obj("pindex", page, "page_num", pageCount(all.size(), psize), "total", String.valueOf(all.size()), "list", list));
    }

    private JSONObject total(List<JSONObject> all) {
        int hits = 0, shares = 0;
        for (JSONObject row : all) {
            hits += row.getJSONArray("hits").size();
            shares += row.getJSONArray("shares").size();
        }
        return ok(obj("hits", String.valueOf(hits), "shares", String.valueOf(shares)));
    }

    /** 保存页面设置，返回 edit 值：1 成功，其余为错误码 */
    private int edit(JSONObject page, Map<String, String> p) {
        if (page == null) return 1001;
        String title = nz(p.get("title")), replyTitle = nz(p.get("reply_title")), keyword = p.get("keyword"),
                description = nz(p.get("reply_description")), imageData = p.get("imageData");
        if (title.length() > 50) return 1002;
        if (replyTitle.length() > 25) return 1003;
        if (keyword != null && keyword.length() > 30) return 1004;
        if (keyword != null) {
            for (JSONObject other : rows(server.pages)) {
                if (other != page && keyword.equals(other.getString("keyword"))) return 1005;
            }
        }
        if (description.length() > 36) return 1006;
        byte[] image = imageData == null ? null : decodeImage(imageData);
        if (imageData != null && image == null) return 1013;
        page.put("title", title);
        page.put("reply_title", replyTitle);
        page.put("reply_description", description);
        if (keyword != null) page.put("keyword", keyword);
        if (image != null) page.put("thumb", server.saveImage(image));
        return 1;
    }

    /** 一天 4 段（每 6 小时）、一周 7 天、一月 4 段的次数 */
    private static JSONObject lists(List<Long> times) {
        return obj("daylist", counts(bounds("day", 0, 4), times), "weeklist", counts(bounds("week", 0, 4), times),
                "moonlist", counts(bounds("month", 0, 4), times));
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
