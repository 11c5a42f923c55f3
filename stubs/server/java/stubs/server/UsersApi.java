/*
 * 替身：店铺平台服务器的 /Api/Users/ 部分（账号：登录、验证码、注册、找回密码、账号设置、退出）。
 * 规则见 shared/SERVER.md。
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static stubs.server.StubServer.code;
import static stubs.server.StubServer.find;
import static stubs.server.StubServer.obj;
import static stubs.server.StubServer.ok;
import static stubs.server.StubServer.rows;

class UsersApi {

    private final StubServer server;
    private final Random random = new Random();
    /** 验证码：手机号 + "/" + 类型 -> {code, 到期时刻} */
    private final Map<String, Object[]> codes = new HashMap<String, Object[]>();

    UsersApi(StubServer server) {
        this.server = server;
    }

    JSONObject handle(String name, Map<String, String> p) {
        if ("authLogin".equals(name)) return login(p);
        if ("authVerify".equals(name)) return verify(p);
        if ("authRegister".equals(name)) return register(p);
        if ("retrievePwd".equals(name)) return retrievePwd(p);
        if ("accountSetting".equals(name)) return accountSetting(p);
        if ("authLogout".equals(name)) return code(p.get("ticket") != null && !p.get("ticket").isEmpty() ? "200" : "1003");
        return null;
    }

    private JSONObject login(Map<String, String> p) {
        String account = p.get("account"), password = p.get("password");
        if (account.length() < 4) return code("1001");
        if (account.length() > 30) return code("1002");
        if (password.length() < 6) return code("1201");
        if (password.length() > 20) return code("1202");
        JSONObject user = find(server.accounts, "mp", account);
        if (user == null) user = find(server.accounts, "username", account);
        if (user == null) return code("1003");
        if (!user.getString("password").equals(password)) return code("1204");
        JSONArray wxList = new JSONArray();
        for (JSONObject wx : rows(user.getJSONArray("wxList"))) {
            wxList.add(obj("wxname", wx.getString("wxname"), "headerpic", server.imageUrl(wx.getString("headerpic")),
                    "isHaveStore", find(server.stores, "cid", wx.getString("cid")) != null ? "1" : "0",
                    "cid", wx.getString("cid"), "token", wx.getString("token")));
        }
        return ok(obj("currVersion", "3", "isHaveWx", wxList.isEmpty() ? "0" : "1", "uid", user.getString("uid"),
                "accountInfo", obj("hurl", server.imageUrl(user.getString("hurl")), "email", user.getString("email"),
                        "mp", user.getString("mp"), "username", account),
                "wxList", wxList));
    }

    private JSONObject verify(Map<String, String> p) {
        String mp = p.get("mpNum"), type = p.get("verifyType");
        if (!goodPhone(mp)) return code("7".equals(type) ? "3001" : "303");
        boolean registered = find(server.accounts, "mp", mp) != null;
        if (("3".equals(type) || "7".equals(type)) && registered) return code("2003");
        if ("5".equals(type) && !registered) return code("1003");
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(mp + "/" + type, new Object[]{c, System.currentTimeMillis() + 10 * 60 * 1000L});
        return ok(obj("code", c));
    }

    /** 验证码检查：null 为通过，否则为错误码 */
    private String checkCode(String mp, String type, String typed) {
        Object[] c = codes.get(mp + "/" + type);
        if (c == null || !c[0].equals(typed)) return "2303";
        if (System.currentTimeMillis() > (Long) c[1]) return "2302";
        return null;
    }

    private JSONObject register(Map<String, String> p) {
        String mp = p.get("mpNum"), password = p.get("password");
        if (!goodPhone(mp)) return code("2002");
        if (find(server.accounts, "mp", mp) != null) return code("2003");
        String bad = checkPassword(password);
        if (bad == null) bad = checkCode(mp, "3", p.get("verifyCode"));
        if (bad != null) return code(bad);
        server.accounts.add(obj("uid", String.valueOf(1000 + server.accounts.size() + 1), "mp", mp, "username", mp,
                "password", password, "email", "", "hurl", "avatar.png", "wxList", new JSONArray()));
        return code("200");
    }

    private JSONObject retrievePwd(Map<String, String> p) {
        String mp = p.get("mpNum"), password = p.get("password");
        String bad = checkPassword(password);
        if (bad == null && !password.equals(p.get("repeatPassword"))) bad = "2303";
        if (bad == null) bad = checkCode(mp, "5", p.get("verifyCode"));
        if (bad != null) return code(bad);
        find(server.accounts, "mp", mp).put("password", password);
        return code("200");
    }

    private JSONObject accountSetting(Map<String, String> p) {
        JSONObject user = find(server.accounts, "uid", p.get("uid"));
        if (user == null) return code("1003");
        if (p.containsKey("email")) {
            String email = p.get("email");
            if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) return code("2010");
            JSONObject other = find(server.accounts, "email", email);
            if (other != null && other != user) return code("2013");
            user.put("email", email);
            return code("200");
        }
        String mp = p.get("mp"), typed = p.get("verifyCode");
        if (!goodPhone(mp)) return code("2002");
        JSONObject other = find(server.accounts, "mp", mp);
        if (other != null && other != user) return code("2012");
        if (typed == null || typed.isEmpty()) return code("2301");
        String bad = checkCode(mp, "7", typed);
        if (bad != null) return code(bad);
        user.put("mp", mp);
        return code("200");
    }

    static boolean goodPhone(String mp) {
        return mp != null && mp.matches("1\\d{10}");
    }

    /** 密码检查（2200 空，2201 少于 6 位，2202 多于 20 位）：null 为通过 */
    static String checkPassword(String password) {
        if (password == null || password.isEmpty()) return "2200";
        if (password.length() < 6) return "2201";
        if (password.length() > 20) return "2202";
        return null;
    }
}
