/*
 * Stand-in for the SDK's backend (sign-in and billing service), which cannot be reached here:
 * a small in-memory HTTP server on 127.0.0.1 that serves every path RequestApi posts to.
 * Requests are form posts with one field rBody (Des3 of the request JSON); answers are plain JSON
 * {code, msg, data, exts, total, pageIndex} computed from what it was sent and what it holds.
 * SMS codes are printed instead of texted. Orders stay unpaid unless their coins/voucher cover
 * them or a test calls markPaid(orderNo).
 */
package stub.backend;

import com.calvira.sdk.rsa.Des3;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    private static final String[][] GIFTS = {
            {"1", "新手礼包", "金币x1000，体力x50"},
            {"2", "进阶礼包", "元宝x100，高级招募令x1"},
            {"3", "豪华礼包", "元宝x500，橙色武将碎片x10"}};
    private static final String[][] PAY_METHODS = {
            {"微信", "6", "wx.png", "微信支付"},
            {"支付宝", "1", "alipay.png", "支付宝支付"},
            {"盛付通", "2", "sft.png", "盛付通支付"}};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final boolean captchaOn;
    private final boolean trackingOn;
    private HttpServer server;
    private int port;
    private long seq = 100000;

    private final Map<String, User> users = new LinkedHashMap<String, User>();   // by userNo
    private final Map<String, Order> orders = new LinkedHashMap<String, Order>(); // by orderNo
    private final Map<String, String[]> sms = new HashMap<String, String[]>();    // phone -> {code, keyCode}
    private String lastOrderNo;

    static class User {
        String userNo, loginName, pwdMd5, token, bindMobileNo = "", gameId = "", gameName = "";
        String lastLoginTime, avatar = "", isCertification = "0", certName, certIdCard;
        String redeemCode;
        boolean redeemed;
        byte[] avatarBytes;
        double balance;
        Map<String, String> info = new LinkedHashMap<String, String>();
        List<Voucher> vouchers = new ArrayList<Voucher>();
        List<Map<String, String>> deposits = new ArrayList<Map<String, String>>();
        List<Map<String, String>> coinHistory = new ArrayList<Map<String, String>>();
        Set<String> gifts = new HashSet<String>();
    }

    static class Voucher {
        long id;
        String keyCode, name, gameName, endTime;
        double amount, minAmount;
        long gameId = 100;
        boolean used;
    }

    static class Order {
        String orderNo, userNo, kind, productName, gameName, payMethod, createTime;
        String endTime = "", acceptStatus = "", contact;
        double price, due, coin;
    }

    private BackendServer(boolean captchaOn, boolean trackingOn) {
        this.captchaOn = captchaOn;
        this.trackingOn = trackingOn;
    }

    public static BackendServer start(int port, boolean captchaOn, boolean trackingOn) {
        final BackendServer backend = new BackendServer(captchaOn, trackingOn);
        try {
            backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        backend.port = backend.server.getAddress().getPort();
        backend.server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                backend.handle(ex);
            }
        });
        backend.server.start();
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String phone) {
        String[] c = sms.get(phone);
        return c == null ? null : c[0];
    }

    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    public synchronized void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o != null && o.endTime.isEmpty()) {
            paid(o);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = 8080;
        boolean captcha = false, tracking = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--captcha")) captcha = true;
            else if (args[i].equals("--tracking")) tracking = true;
        }
        BackendServer backend = start(port, captcha, tracking);
        System.out.println("Backend stand-in listening on " + backend.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- transport

    private synchronized void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            String body = new String(buf.toByteArray(), "UTF-8");
            if (path.startsWith("/img/")) {
                send(ex, "image/png", PNG);
            } else if (path.startsWith("/avatar/")) {
                User u = users.get(path.substring(8).replace(".png", ""));
                send(ex, "image/png", u != null && u.avatarBytes != null ? u.avatarBytes : PNG);
            } else if (path.equals("/wx/gateway")) {
                send(ex, "text/xml; charset=utf-8", wxGateway(body).getBytes("UTF-8"));
            } else if (path.equals("/notice")) {
                send(ex, "text/html; charset=utf-8", page("公告", "<p>欢迎来到游戏，祝您游戏愉快！</p>"));
            } else if (path.equals("/h5/pay")) {
                send(ex, "text/html; charset=utf-8", h5Pay(decode(body)));
            } else if (path.equals("/h5/xinjiorderno")) {
                // Only the part before ':' is used, as the order number. This page only reports
                // the status and never marks the order paid, unlike a real cashier's result page
                // after payment.
                Order o = orders.get(query(ex.getRequestURI().getRawQuery(), "orderNo").split(":")[0]);
                send(ex, "text/html; charset=utf-8", page("支付结果", o == null ? "<p>订单不存在</p>"
                        : "<p>订单 " + o.orderNo + (o.endTime.isEmpty() ? " 等待支付结果…" : " 已支付") + "</p>"));
            } else {
                JsonObject req = decode(body);
                Map<String, Object> res = req == null ? fail("101", "参数错误") : api(path, req);
                if (res == null) {
                    ex.sendResponseHeaders(404, -1);
                } else {
                    send(ex, "application/json; charset=utf-8", gson.toJson(res).getBytes("UTF-8"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, String type, byte[] data) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private static String query(String q, String name) throws Exception {
        if (q == null) return "";
        for (String p : q.split("&")) {
            int i = p.indexOf('=');
            if (i > 0 && p.substring(0, i).equals(name)) return URLDecoder.decode(p.substring(i + 1), "UTF-8");
        }
        return "";
    }

    /** rBody form field -> URL-decode -> Des3.decode -> JSON object (null when missing or bad). */
    private static JsonObject decode(String form) {
        try {
            String json = Des3.decode(query(form, "rBody"));
            return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String key) {
        String v = text(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", "100");
        m.put("msg", "成功");
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String inDays(int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    private static byte[] page(String title, String body) throws Exception {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body>" + body + "</body></html>").getBytes("UTF-8");
    }

    // ---------------------------------------------------------------- endpoints

    private Map<String, Object> api(String path, JsonObject r) {
        // Endpoints that need no user.
        if (path.equals("/api/login.jhtml")) return login(r);
        if (path.equals("/api/reg.jhtml")) return register(r);
        if (path.equals("/api/getVerifyCode.jhtml")) {
            String code = digits(6), key = UUID.randomUUID().toString().replace("-", "");
            // A second request for the same phone replaces the earlier code, and a test reads the
            // current one back through smsCode(phone).
            sms.put(text(r, "phone"), new String[]{code, key});
            System.out.println("[backend] SMS to " + text(r, "phone") + " (type " + text(r, "typeId") + "): code " + code);
            return ok(map("keyCode", key));
        }
        if (path.equals("/api/validVerCode.jhtml")) {
            String[] c = sms.get(text(r, "phone"));
            if (c == null || !c[0].equals(text(r, "code"))) return fail("101", "验证码错误");
            User u = byName(text(r, "phone"));
            return ok(map("loginName", u != null ? u.loginName : text(r, "phone")));
        }
        if (path.equals("/api/updatePwd.jhtml")) {
            User u = byName(text(r, "userNo"));
            if (u == null) u = byName(text(r, "phone"));
            if (u == null) u = byName(text(r, "loginName"));
            if (u == null) return fail("101", "用户不存在");
            if (text(r, "newLoginPwd").isEmpty()) return fail("101", "新密码不能为空");
            u.pwdMd5 = Des3.decode(text(r, "newLoginPwd"));
            return ok(null);
        }
        if (path.equals("/public/serviceSwitch.jhtml")) {
            // The switches follow only the start flags, and the captcha id and the tracking app
            // key are fixed strings that no NetEase or Reyun service would accept.
            return ok(map("actionCodeStatus", captchaOn ? "100" : "101",
                    "actionCodeStatusCaptchaId", "stub-captcha-id",
                    "hotCloudStatisticsStatus", trackingOn ? "100" : "101",
                    "hotCloudStatisticsStatusAndroidAppKey", "stub-tracking-appkey"));
        }
        if (path.equals("/public/checkActionCode.jhtml")) {
            // Any non-empty validate passes. The token is never checked with NetEase's captcha
            // service, which a real check of a human-check result needs.
            return text(r, "validate").isEmpty() ? fail("101", "人机验证失败") : ok(null);
        }
        if (path.equals("/api/webGameConfig.jhtml")) return ok(url() + "/h5/pay");
        if (path.equals("/api/actNum.jhtml")) {
            // The activation is only printed. Nothing about the device is stored or counted.
            System.out.println("[backend] activation: pid=" + text(r, "pid") + " imei=" + text(r, "imei")
                    + " model=" + text(r, "devicemodel") + " time=" + text(r, "time"));
            return ok(null);
        }
        if (path.equals("/api/showNoticeUrl.jhtml")) {
            return ok(map("url", url() + "/notice", "imageUrl", url() + "/img/notice.png"));
        }
        if (path.equals("/api/getAdvByPCode.jhtml")) return ok(map("url", url() + "/img/" + text(r, "pcode") + ".png"));
        if (path.equals("/gateway/getOrderPayStatus.jhtml")) {
            Order o = orders.get(text(r, "orderNo"));
            if (o == null) return fail("102", "订单不存在");
            return o.endTime.isEmpty() ? fail("101", "未支付") : ok(null);
        }

        // Endpoints that need the user named by userNo.
        User u = users.get(text(r, "userNo"));
        if (u == null) return fail("2000", "登录已失效，请重新登录");
        if (path.equals("/api/getUserCoin.jhtml")) return ok(money(u.balance));
        if (path.equals("/api/getVolumeByUserNo.jhtml")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Voucher v : u.vouchers) {
                if (!v.used) list.add(map("id", v.id, "keyCode", v.keyCode, "amount", v.amount,
                        "minAmount", v.minAmount, "name", v.name, "gameId", v.gameId,
                        "gameName", v.gameName, "endTime", v.endTime));
            }
            return ok(list);
        }
        if (path.equals("/api/exchangeVoucher.jhtml")) {
            String key = text(r, "volumeKeyNum");
            User owner = null;
            for (User x : users.values()) if (key.equals(x.redeemCode)) owner = x;
            if (owner == null) return fail("101", "兑换码不存在");
            if (owner.redeemed) return fail("101", "兑换码已使用");
            owner.redeemed = true;
            addVoucher(u, "兑换代金券", 3, 0);
            return ok(null);
        }
        if (path.equals("/api/gameGift.jhtml")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (String[] g : GIFTS) {
                list.add(map("id", g[0], "name", g[1], "content", g[2], "isGet", u.gifts.contains(g[0]) ? "1" : "0"));
            }
            String cname = u.gameName.isEmpty() ? "游戏 " + text(r, "gameId") : u.gameName;
            return ok(map("sdkGifInfos", list, "game", map("logo2", url() + "/img/game.png", "cname", cname, "type", "角色扮演")));
        }
        if (path.equals("/api/giftGet.jhtml")) {
            String[] gift = null;
            for (String[] g : GIFTS) if (g[0].equals(text(r, "giftKey"))) gift = g;
            if (gift == null) return fail("101", "礼包不存在");
            if (!u.gifts.add(gift[0])) return fail("101", "已领取过该礼包");
            deposit(u, gift[1], "GF" + digits(10));
            return ok(null);
        }
        if (path.equals("/api/getGiftByUserNo.jhtml")) return ok(u.deposits);
        if (path.equals("/api/newgetPaymentMethod.jhtml")) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (String[] p : PAY_METHODS) {
                list.add(map("name", p[0], "icon", url() + "/img/" + p[2], "description", p[3], "typeId", Integer.parseInt(p[1])));
            }
            return ok(list);
        }
        if (path.equals("/api/newbuildOrder.jhtml")) return buildOrder(u, r);
        if (path.equals("/api/newbuildUserCoin.jhtml")) {
            Order o = newOrder(u, "coin", text(r, "productName"), text(r, "payMode"), number(r, "recharge_price"));
            o.coin = number(r, "coin");
            return payAnswer(o);
        }
        if (path.equals("/api/coinHistory.jhtml")) return paged(new ArrayList<Object>(u.coinHistory), r);
        if (path.equals("/orderFeedBack/orderHistory.jhtml")) {
            String status = text(r, "merchant_status");
            List<Object> list = new ArrayList<Object>();
            for (Order o : orders.values()) {
                if (!o.userNo.equals(u.userNo) || o.kind.equals("coin")) continue;
                if (status.equals("100") && o.endTime.isEmpty() || status.equals("101") && !o.endTime.isEmpty()
                        || status.equals("102")) continue;
                list.add(0, map("orderNo", o.orderNo, "rechargePrice", money(o.price), "orderEndTime", o.endTime,
                        "acceptStatus", o.acceptStatus, "gameName", o.gameName));
            }
            return paged(list, r);
        }
        if (path.equals("/orderFeedBack/orderFeedBack.jhtml")) {
            Order o = orders.get(text(r, "orderNo"));
            if (o == null || !o.userNo.equals(u.userNo)) return fail("101", "订单不存在");
            o.contact = text(r, "contact");
            o.acceptStatus = "101";
            System.out.println("[backend] feedback on " + o.orderNo + " from " + u.loginName + ": " + o.contact);
            return ok(null);
        }
        if (path.equals("/api/updateNormalPwd.jhtml")) {
            if (!text(r, "loginPwd").equals(u.pwdMd5)) return fail("101", "原密码错误");
            u.pwdMd5 = text(r, "newPwd");
            return ok(null);
        }
        if (path.equals("/api/binPhone.jhtml")) {
            u.bindMobileNo = text(r, "phone");
            return ok(null);
        }
        if (path.equals("/api/getUserInfo.jhtml")) {
            Map<String, Object> info = new LinkedHashMap<String, Object>(u.info);
            info.put("avatar_url", u.avatar);
            return ok(info);
        }
        if (path.equals("/api/updateUserInfo.jhtml")) {
            for (String k : new String[]{"nickName", "sex", "birthdayTime", "industry", "income", "qq", "province", "city", "area"}) {
                if (r.has(k) && !r.get(k).isJsonNull()) u.info.put(k, text(r, k));
            }
            JsonElement a = r.get("avatarStr");
            if (a != null && a.isJsonArray()) {
                JsonArray arr = a.getAsJsonArray();
                u.avatarBytes = new byte[arr.size()];
                for (int i = 0; i < arr.size(); i++) u.avatarBytes[i] = arr.get(i).getAsByte();
                u.avatar = url() + "/avatar/" + u.userNo + ".png?v=" + (++seq);
            }
            return ok(null);
        }
        if (path.equals("/api/getCertificationInfo.jhtml")) {
            return ok(u.certName == null ? null : map("name", u.certName, "idCard", u.certIdCard));
        }
        if (path.equals("/api/setCertificationInfo.jhtml")) {
            u.certName = text(r, "name");
            u.certIdCard = text(r, "idCard");
            u.isCertification = "1";
            return ok(null);
        }
        if (path.equals("/api/submitUserGameRole.jhtml")) {
            System.out.println("[backend] role of " + u.loginName + ": server " + text(r, "serverNum") + ", role "
                    + text(r, "gamersRole") + " (" + text(r, "gamersRoleId") + "), grade " + text(r, "gamersGrade")
                    + ", game " + text(r, "gameName"));
            return ok(null);
        }
        return null;
    }

    private User byName(String name) {
        if (name.isEmpty()) return null;
        for (User u : users.values()) if (name.equals(u.loginName)) return u;
        for (User u : users.values()) if (name.equals(u.bindMobileNo)) return u;
        return null;
    }

    private Map<String, Object> userRecord(User u, String lastLoginTime) {
        return map("userNo", u.userNo, "token", u.token, "loginName", u.loginName, "bindMobileNo", u.bindMobileNo,
                "gameId", u.gameId, "gameName", u.gameName, "lastLoginTime", lastLoginTime, "avatar", u.avatar,
                "isCertification", u.isCertification);
    }

    private Map<String, Object> register(JsonObject r) {
        String name = text(r, "loginName");
        if (name.isEmpty()) return fail("101", "用户名不能为空");
        for (User x : users.values()) if (name.equals(x.loginName)) return fail("101", "用户名已存在");
        User u = new User();
        u.userNo = String.valueOf(++seq);
        u.loginName = name;
        u.pwdMd5 = Des3.decode(text(r, "loginPwd"));
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.bindMobileNo = text(r, "bindMobileNo");
        u.gameId = text(r, "pid");
        u.lastLoginTime = now();
        u.balance = 10;
        u.redeemCode = "VC" + digits(8);
        users.put(u.userNo, u);
        coinEntry(u, "REG" + u.userNo, 10);
        addVoucher(u, "新手代金券", 5, 10);
        deposit(u, "代金券兑换码", u.redeemCode);
        System.out.println("[backend] registered " + name + " as userNo " + u.userNo);
        return ok(userRecord(u, u.lastLoginTime));
    }

    private Map<String, Object> login(JsonObject r) {
        User u = byName(text(r, "loginId"));
        if (u == null) u = byName(text(r, "loginName"));
        if (u == null) return fail("101", "用户不存在");
        String md5 = Des3.decode(text(r, "loginPwd"));
        if (md5 == null || !md5.equals(u.pwdMd5)) return fail("102", "密码错误");
        String last = u.lastLoginTime;
        u.lastLoginTime = now();
        u.token = UUID.randomUUID().toString().replace("-", "");
        return ok(userRecord(u, last));
    }

    private void addVoucher(User u, String name, double amount, double minAmount) {
        Voucher v = new Voucher();
        v.id = ++seq;
        v.keyCode = "VK" + digits(10);
        v.name = name;
        v.amount = amount;
        v.minAmount = minAmount;
        v.gameName = "通用";
        v.endTime = inDays(30);
        u.vouchers.add(v);
    }

    private void deposit(User u, String name, String key) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("name", name);
        m.put("endTime", inDays(30));
        m.put("key", key);
        m.put("logo", url() + "/img/gift.png");
        u.deposits.add(m);
    }

    private void coinEntry(User u, String no, double change) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("currency_no", no);
        m.put("recharge_price", (change > 0 ? "+" : "") + money(change));
        m.put("endTime", now());
        u.coinHistory.add(0, m);
    }

    private Map<String, Object> paged(List<Object> all, JsonObject r) {
        int size = text(r, "pageSize").isEmpty() ? 10 : Integer.parseInt(text(r, "pageSize"));
        int index = text(r, "pageIndex").isEmpty() ? 0 : Integer.parseInt(text(r, "pageIndex"));
        int from = Math.min(index * size, all.size());
        Map<String, Object> m = ok(all.subList(from, Math.min(from + size, all.size())));
        m.put("total", all.size());
        m.put("pageIndex", String.valueOf(index));
        return m;
    }

    private Order newOrder(User u, String kind, String productName, String payMethod, double price) {
        Order o = new Order();
        o.orderNo = "XJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        o.userNo = u.userNo;
        o.kind = kind;
        o.productName = productName;
        o.payMethod = payMethod;
        o.price = price;
        o.due = price;
        o.createTime = now();
        orders.put(o.orderNo, o);
        lastOrderNo = o.orderNo;
        return o;
    }

    private Map<String, Object> buildOrder(User u, JsonObject r) {
        Voucher v = null;
        for (Voucher x : u.vouchers) {
            if (!x.used && (x.id == (long) number(r, "volumeId") || !text(r, "volumeKey").isEmpty() && text(r, "volumeKey").equals(x.keyCode))) v = x;
        }
        if (v == null && (number(r, "volumeId") > 0 || !text(r, "volumeKey").isEmpty())) return fail("101", "代金券不可用");
        double coins = number(r, "userCount");
        if (coins > u.balance) return fail("101", "平台币余额不足");
        Order o = newOrder(u, "game", text(r, "productName"), text(r, "payMethod"), number(r, "amount"));
        o.gameName = text(r, "gameName");
        System.out.println("[backend] order " + o.orderNo + " by " + u.loginName + ": " + o.productName + " " + money(o.price)
                + " (game order " + text(r, "companyOrderNo") + ", server " + text(r, "serverNum") + ", role " + text(r, "gamersRole") + ")");
        if (v != null) {
            v.used = true;
            o.due -= v.amount;
        }
        if (coins > 0) {
            u.balance -= coins;
            o.due -= coins;
            coinEntry(u, o.orderNo, -coins);
        }
        return payAnswer(o);
    }

    /** No exts when nothing is left to pay (the order is then paid); else the pay method's exts and payload. */
    private Map<String, Object> payAnswer(Order o) {
        if (o.due <= 0.001) {
            paid(o);
            return ok(null);
        }
        String exts = null;
        for (String[] p : PAY_METHODS) if (p[0].equals(o.payMethod)) exts = p[1];
        if (exts == null) return fail("101", "不支持的支付方式");
        Object data;
        if (exts.equals("6")) {
            data = map("req_url", url() + "/wx/gateway", "out_trade_no", o.orderNo,
                    "total_fee", String.valueOf(Math.round(o.due * 100)), "body", o.productName);
        } else {
            // No partner, sign or sign_type fields are added. An Alipay order string without them
            // would be refused by the Alipay client.
            data = "out_trade_no=\"" + o.orderNo + "\"&subject=\"" + o.productName + "\"&total_fee=\"" + money(o.due) + "\"";
        }
        Map<String, Object> m = ok(data);
        m.put("exts", exts);
        return m;
    }

    private void paid(Order o) {
        o.endTime = now();
        User u = users.get(o.userNo);
        if (o.kind.equals("coin") && u != null) {
            u.balance += o.coin;
            coinEntry(u, o.orderNo, o.coin);
        }
        System.out.println("[backend] order " + o.orderNo + " paid");
    }

    private String wxGateway(String xml) {
        // Neither the request's sign nor its amount is checked, and no WeChat payment is created.
        // Any known out_trade_no, bare or in CDATA, gets status 0 and a new random token_id,
        // whereas a real payment gateway verifies the signed request first.
        Matcher m = Pattern.compile("<out_trade_no>(?:<!\\[CDATA\\[)?([^<\\]]*)").matcher(xml);
        Order o = m.find() ? orders.get(m.group(1)) : null;
        if (o == null) return "<xml><status>1</status><message>订单不存在</message></xml>";
        return "<xml><status>0</status><token_id>" + UUID.randomUUID().toString().replace("-", "")
                + "</token_id><out_trade_no>" + o.orderNo + "</out_trade_no></xml>";
    }

    private byte[] h5Pay(JsonObject r) throws Exception {
        User u = r == null ? null : users.get(text(r, "userNo"));
        if (u == null) return page("收银台", "<p>登录已失效，请重新登录</p>");
        // Every load of /h5/pay with a known userNo makes a new unpaid order. Its confirm link
        // only leads to the status page, so nothing is charged.
        Order o = newOrder(u, "game", text(r, "productName"), "H5", number(r, "amount"));
        o.gameName = text(r, "gameName");
        return page("收银台", "<h3>订单 " + o.orderNo + "</h3><p>商品：" + o.productName + "</p><p>金额："
                + money(o.price) + " 元</p><p><a href=\"/h5/xinjiorderno?orderNo=" + o.orderNo + ":" + money(o.price)
                + "\">确认支付</a></p>");
    }
}
