/*
 * Stand-in for the SDK's game backend (the endpoints of utils/net/Api.java) and for the files the game shell fetches.
 * The real server is not rebuilt: this plain in-memory server on 127.0.0.1 speaks the app's protocol (AES bodies for
 * "encode:1", form fields and plain JSON for "encode:0") and keeps accounts, SMS codes, tokens, sub-accounts, orders
 * (created unpaid), groups, red packets, rooms and clicker schemes in memory. Fixed lists come from backend-data.json.
 * It also serves the agreement pages, the hot-update resources (under game/), download files (under files/, images as
 * small plain PNGs) and takes the analytics posts (collect). SMS codes are only kept, never sent. start() runs it once
 * and sets the host property.
 */
package com.brarolin.sdk.backend;

import com.brarolin.sdk.utils.AesCbcUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public class BackendServer {

    /** Read by HttpUtils.getHostUrl(). */
    public static final String HOST_PROPERTY = "brarolin.sdk.host";
    /** Where the analytics reporter posts. */
    public static final String COLLECTOR_PROPERTY = "nortalor.url";
    private static final int PAGE_SIZE = 10;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Random RANDOM = new Random();
    private static String sBaseUrl;
    private static JsonObject sData;
    private static long sSeq = 10000;
    private static String sMsg;
    /**
     * What the real server does with IM when it makes a group; gets groupId, userId (the owner), name and introduction.
     * The IM stand-in sets it when a user logs in to IM.
     */
    public static volatile Consumer<Map<String, Object>> groupMade;

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> sms = new HashMap<>();
    private static final Map<String, String> lastSms = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, List<Alt>> alts = new HashMap<>();
    private static final Map<String, String> defaultAlts = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final Set<String> ownedCoupons = new HashSet<>();
    private static final Set<String> usedCoupons = new HashSet<>();
    private static final Set<String> takenVouchers = new HashSet<>();
    private static final Map<String, String> giftCodes = new LinkedHashMap<>();
    private static final Map<String, Integer> giftTaken = new HashMap<>();
    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static final Map<String, Packet> packets = new HashMap<>();
    private static final Map<String, Map<String, String>> rooms = new LinkedHashMap<>();
    private static final Map<String, Integer> voicePower = new HashMap<>();
    private static final Map<String, Map<String, String>> schemes = new LinkedHashMap<>();
    private static final Map<String, JsonObject> clickerSettings = new HashMap<>();
    private static final Map<String, List<Map<String, String>>> records = new HashMap<>();

    private static class User {
        String id, username, password, mobile, nickname, avatar, cpsName, realname, idCard;
        long ptb, coin, lastBeat, played, vip;
        double djq;
        int realStatus, level = 1;
        boolean admin, noticeOff, adverts;
    }

    private static class Alt {
        String id, username, nickname;
    }

    private static class Order {
        String tradeNo, userId, couponKey;
        double amount;
        int status;
    }

    private static class Group {
        String id, name, intro, face, owner, gameId, joinOption = "NeedPermission";
        Map<String, String> members = new LinkedHashMap<>();
        List<Map<String, Object>> notices = new ArrayList<>();
    }

    private static class Packet {
        String id, sender, bless;
        int num, money, rest;
        Map<String, long[]> claims = new LinkedHashMap<>();
    }

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }

        Fail(String msg) {
            this(400, msg);
        }
    }

    /** Starts the server once (later calls return the same URL) and points the app at it. */
    public static synchronized String start() {
        if (sBaseUrl == null) {
            try {
                final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", BackendServer::handle);
                sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                InputStream in = BackendServer.class.getResourceAsStream("backend-data.json");
                if (in == null) {
                    in = new FileInputStream("stubs/com/brarolin/sdk/backend/backend-data.json");
                }
                sData = JsonParser.parseString(new String(read(in), StandardCharsets.UTF_8).replace("{base}", sBaseUrl)).getAsJsonObject();
                for (JsonElement e : sData.getAsJsonArray("users")) {
                    JsonObject o = e.getAsJsonObject();
                    register(o.get("username").getAsString(), o.get("passWord").getAsString(), o.get("mobile").getAsString(),
                            new HashMap<String, String>());
                }
                // The dispatcher thread inherits daemon status, so the server never keeps the JVM alive.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in failed to start", e);
            }
        }
        System.setProperty(HOST_PROPERTY, sBaseUrl);
        System.setProperty(COLLECTOR_PROPERTY, sBaseUrl + "collect");
        return sBaseUrl;
    }

    // ---- for a test or the start command ----

    public static synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    /** A new account, as if registered elsewhere; returns its id. */
    public static synchronized String addUser(String username, String password, String mobile) {
        return register(username, password, mobile, new HashMap<String, String>()).id;
    }

    public static synchronized String userId(String usernameOrMobile) {
        User u = findUser(usernameOrMobile);
        return u == null ? null : u.id;
    }

    /** Issues a one-time cloud login token for an account, as the box app does. */
    public static synchronized String cloudToken(String username) {
        return token("cloud", findUser(username).id);
    }

    /** The update the game is offered: 0 none, 1 forced, 2 optional. */
    public static synchronized void setUpdateStatus(int status) {
        sData.getAsJsonObject("update").addProperty("status", status);
    }

    public static synchronized boolean markPaid(String tradeNo) {
        Order o = orders.get(tradeNo);
        if (o != null) {
            paid(o);
        }
        return o != null;
    }

    /** Counts play time as if the account had played that long. */
    public static synchronized void addPlayTime(String userId, long seconds) {
        user(userId).played += seconds;
    }

    public static synchronized void setBalance(String userId, long ptb, double djq) {
        user(userId).ptb = ptb;
        user(userId).djq = djq;
    }

    public static synchronized void grantCoupon(String userId, String couponId) {
        ownedCoupons.add(userId + "|" + couponId);
    }

    public static synchronized void setAdmin(String userId, boolean admin) {
        user(userId).admin = admin;
    }

    /** Monthly-card membership (月卡) until this epoch second. */
    public static synchronized void setVip(String userId, long expirySeconds) {
        user(userId).vip = expirySeconds;
    }

    /** The account's next logins carry the advert of the data file. */
    public static synchronized void showAdverts(String userId) {
        user(userId).adverts = true;
    }

    /** Turns a feature switch of Toolbox/setting on (1) or off (0). */
    public static synchronized void setSwitch(String name, int value) {
        sData.getAsJsonObject("setting").getAsJsonObject("open").addProperty(name, value);
    }

    /** 1 may open rooms, 2 pending, 3 rejected. */
    public static synchronized void setVoicePower(String userId, int status) {
        voicePower.put(userId, status);
    }

    /** A red packet of {@code money} platform coins in {@code num} parts, as sent in a group from the box app; returns its id. */
    public static synchronized String sendRedPacket(String userId, int num, int money, String bless) {
        Packet k = new Packet();
        k.id = String.valueOf(++sSeq);
        k.sender = user(userId).id;
        k.num = num;
        k.money = k.rest = Math.max(money, num);
        k.bless = bless;
        packets.put(k.id, k);
        return k.id;
    }

    /** A group a user makes (its id marked "USER") or the platform makes for a game ("GAME#" + gameId); members have joined it. */
    public static synchronized String addGroup(String kind, String ownerId, String name, String gameId, String... members) {
        return makeGroup(kind, ownerId, name, gameId, null, members).id;
    }

    private static Group makeGroup(String kind, String ownerId, String name, String gameId, String intro, String... members) {
        Group g = new Group();
        g.id = "@TGS#" + kind + (++sSeq);
        g.name = name;
        g.owner = ownerId;
        g.gameId = gameId;
        g.intro = intro;
        g.members.put(ownerId, "join");
        for (String m : members) {
            g.members.put(m, "join");
        }
        groups.put(g.id, g);
        if (groupMade != null) {
            groupMade.accept(map("groupId", g.id, "userId", ownerId, "name", name, "introduction", intro));
        }
        return g;
    }

    public static synchronized void addGroupNotice(String groupId, String title, String content) {
        group(groupId).notices.add(0, map("id", String.valueOf(++sSeq), "title", title, "content", content, "url", "",
                "create_time", now(), "nickname", ""));
    }

    /** What was posted to a recording path, e.g. "/v1/DataStream/report", "/v1/Role/set" or "/collect". */
    public static synchronized List<Map<String, String>> records(String path) {
        return new ArrayList<>(records.getOrDefault(path, new ArrayList<Map<String, String>>()));
    }

    // ---- transport ----

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = "application/json; charset=utf-8";
        String out;
        byte[] image = null;
        int status = 200;
        synchronized (BackendServer.class) {
            if (path.startsWith("/v1/Agreement/")) {
                String kind = form(ex.getRequestURI().getRawQuery()).get("type");
                JsonElement title = sData.getAsJsonObject("agreements").get(kind == null ? "" : kind);
                // Every agreement type gets the same fixed one-line body under its title from
                // backend-data.json, so no agreement text is served; a type missing from the data
                // file is shown with its raw name as the title.
                out = html(title == null ? "" + kind : title.getAsString(), "本页为协议文本。");
                type = "text/html; charset=utf-8";
            } else if (path.startsWith("/game/")) {
                JsonElement file = sData.getAsJsonObject("resource").get(path.substring(6));
                out = file == null ? "" : file.getAsString();
                status = file == null ? 404 : 200;
            } else if (path.startsWith("/files/")) {
                out = "file " + path.substring(7);
                type = "application/octet-stream";
                if (path.endsWith(".png")) {
                    image = png(path);
                    type = "image/png";
                }
            } else if (path.startsWith("/pay/")) {
                Order o = orders.get(path.substring(5));
                out = o == null ? html("订单不存在", "")
                        : html("订单 " + o.tradeNo, "金额 ￥" + money(o.amount) + (o.status == 1 ? " 已支付" : " 待支付"));
                type = "text/html; charset=utf-8";
            } else if (path.equals("/collect")) {
                record(path, Collections.singletonMap("body", body));
                out = GSON.toJson(map("code", 200, "msg", "ok"));
            } else {
                boolean encoded = "1".equals(ex.getRequestHeaders().getFirst("encode"));
                Map<String, Object> reply;
                try {
                    Map<String, String> p = encoded ? decrypt(body) : form(body);
                    sMsg = "操作成功";
                    Object data = api(path, p);
                    reply = map("code", 200, "msg", sMsg, "data", data);
                } catch (Fail f) {
                    reply = map("code", f.code, "msg", f.getMessage());
                } catch (RuntimeException e) {
                    reply = map("code", 500, "msg", "请求参数错误");
                }
                out = GSON.toJson(reply);
                if (encoded) {
                    out = GSON.toJson(AesCbcUtils.getInstance().encrypt(out).replaceAll("\\s", ""));
                }
            }
        }
        byte[] bytes = image != null ? image : out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** A small plain image in one colour, taken from its name so that different images look apart. */
    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, 0x404040 | name.hashCode() & 0xBFBFBF);
        img.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> decrypt(String body) {
        String json = AesCbcUtils.getInstance().decrypt(body.replaceAll("\\s", ""));
        if (json == null) {
            throw new Fail("参数解密失败");
        }
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return p;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> p = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                p.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    // ---- endpoints ----

    private static Object api(String path, Map<String, String> p) {
        String gameId = p.get("gameId");
        switch (path) {
            case "/v1/Login/accountLogin": {
                User u = findUser(p.get("userName"));
                if (u == null || !u.password.equals(p.get("passWord"))) {
                    throw new Fail("账号或密码错误");
                }
                return login(u, p);
            }
            case "/v1/Login/mobileOneLogin": {
                checkSms(p.get("mobile"), "login", p.get("smsCode"));
                User u = byMobile(p.get("mobile"));
                return u != null ? login(u, p) : map("register", 1, "mobile", p.get("mobile"), "regToken", token("reg", p.get("mobile")));
            }
            case "/v1/Login/autoLogin":
                return login(user(take("auto", p.get("autoToken"))), p);
            case "/v1/Login/cloudLogin": {
                User u = user(take("cloud", p.get("cloudToken")));
                if (!u.username.equals(p.get("userName"))) {
                    throw new Fail("云登录信息不匹配");
                }
                return login(u, p);
            }
            case "/v1/Login/checkUser":
                if (findUser(p.get("userName")) != null) {
                    throw new Fail(201, "该账号已被注册");
                }
                return null;
            case "/v1/Login/accountRegister":
                return login(register(p.get("userName"), p.get("passWord"), null, p), p);
            case "/v1/Login/mobileRegister":
                checkSms(p.get("mobile"), "register", p.get("smsCode"));
                return login(register(p.get("mobile"), p.get("passWord"), p.get("mobile"), p), p);
            case "/v1/Login/mobileOneRegister": {
                String mobile = take("reg", p.get("regToken"));
                return login(register(mobile, p.get("passWord"), mobile, p), p);
            }
            case "/v1/Login/oneRegister": {
                String psd = digits(6);
                Map<String, Object> m = login(register("yk" + digits(8), psd, null, p), p);
                m.put("passWord", psd);
                return m;
            }
            case "/v1/Login/changeSmsCheck": {
                checkSms(p.get("mobile"), "change", p.get("smsCode"));
                User u = byMobile(p.get("mobile"));
                if (u == null) {
                    throw new Fail("该手机号未绑定账号");
                }
                return map("changeToken", token("change", u.id));
            }
            case "/v1/Login/changePasswordSms":
                user(take("change", p.get("changeToken"))).password = password(p.get("passWord"));
                sMsg = "密码修改成功";
                return null;
            case "/v1/Login/changePassword": {
                User u = user(p.get("userId"));
                checkSms(u.mobile, "change", p.get("smsCode"));
                u.password = password(p.get("passWord"));
                sMsg = "密码修改成功";
                return null;
            }
            case "/v1/Login/changeMobileSmsCheck": {
                User u = user(p.get("userId"));
                if (u.mobile == null || !u.mobile.equals(p.get("mobile"))) {
                    throw new Fail("手机号与绑定手机不一致");
                }
                checkSms(u.mobile, "mobile", p.get("smsCode"));
                return map("changeToken", token("change", u.id));
            }
            case "/v1/Login/changeMobile": {
                User u = user(p.get("userId"));
                User other = byMobile(p.get("mobile"));
                if (other != null && other != u) {
                    throw new Fail("该手机号已绑定其他账号");
                }
                checkSms(p.get("mobile"), "mobile", p.get("smsCode"));
                u.mobile = p.get("mobile");
                sMsg = "绑定成功";
                return null;
            }
            case "/v1/Login/isAdmin":
                return map("isAdmin", user(p.get("userId")).admin ? 1 : 0);
            case "/v1/Toolbox/send": {
                String mobile = p.get("mobile");
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    throw new Fail("请输入正确的手机号");
                }
                if ("register".equals(p.get("event")) && byMobile(mobile) != null) {
                    throw new Fail("该手机号已注册");
                }
                String code = digits(6);
                sms.put(mobile + "|" + p.get("event"), code);
                lastSms.put(mobile, code);
                sMsg = "验证码已发送";
                return null;
            }
            case "/v1/Toolbox/setting":
                return sData.get("setting");
            case "/v1/Login/forceUpdate":
                return sData.get("update");
            case "/v1/Toolbox/downBox":
                return sData.get("box");
            case "/v1/Tips/welfare":
                return sData.get("tips");
            case "/v1/Service/index":
                return sData.get("service");
            case "/v1/Notice/index":
                return map("list", sData.get("notices"));
            case "/v1/game/index":
                return page(list(sData.getAsJsonArray("games")), p.get("page"));
            case "/v1/Gift/tips":
            case "/v1/DataStream/sdkConfig":
                return null;
            case "/v1/DataStream/report":
            case "/v1/MouseClicker/feedback":
                record(path, p);
                return null;
            case "/v1/Notice/setStatus":
                user(p.get("userId")).noticeOff = "1".equals(p.get("type"));
                return null;

            // real name and play time
            case "/v1/RealName/getRealName": {
                User u = user(p.get("userId"));
                return map("status", u.realStatus, "realname", u.realname, "id_card", u.idCard);
            }
            case "/v1/RealName/check": {
                User u = user(p.get("userId"));
                String name = p.get("realName"), card = p.get("idCard");
                if (name == null || name.trim().isEmpty() || card == null || !card.matches("\\d{17}[\\dXx]")) {
                    throw new Fail("请输入正确的姓名和身份证号");
                }
                u.realname = name.trim();
                u.idCard = card;
                u.realStatus = 1;
                return null;
            }
            case "/v1/RealName/login":
                user(p.get("userId")).lastBeat = now();
                record(path, p);
                return null;
            case "/v1/RealName/out":
                user(p.get("userId")).lastBeat = 0;
                record(path, p);
                return null;
            case "/v1/RealName/setTime": {
                User u = user(p.get("userId"));
                record(path, p);
                long now = now();
                if (u.lastBeat > 0) {
                    u.played += Math.min(now - u.lastBeat, 300);
                }
                u.lastBeat = now;
                // Accounts without a real-name record, and minors (by the birth year in the ID card), only get the trial time.
                boolean limited = u.realStatus != 1 || Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(u.idCard.substring(6, 10)) < 18;
                return map("status", limited && u.played >= sData.get("guestSeconds").getAsLong() ? 0 : 1);
            }

            // sub-accounts and roles
            case "/v1/AltAccount/list": {
                User u = user(p.get("userId"));
                List<Object> list = new ArrayList<>();
                for (Alt a : alts(u, gameId)) {
                    list.add(altJson(a, u.id + "|" + gameId));
                }
                return page(list, p.get("page"));
            }
            case "/v1/AltAccount/add": {
                String nickname = p.get("nickname");
                if (nickname == null || nickname.trim().isEmpty()) {
                    throw new Fail("请输入小号名称");
                }
                addAlt(user(p.get("userId")), gameId, nickname.trim());
                return null;
            }
            case "/v1/AltAccount/setDefault": {
                String key = user(p.get("userId")).id + "|" + gameId, name = p.get("altAccount");
                if (name == null || name.isEmpty()) {
                    defaultAlts.remove(key);
                } else if (alt(key, name) == null) {
                    throw new Fail("小号不存在");
                } else {
                    defaultAlts.put(key, name);
                }
                return null;
            }
            case "/v1/Role/set":
                user(p.get("userId"));
                record(path, p);
                return null;

            // payment, balances, coupons, vouchers, gifts
            case "/v1/Pay/index": {
                User u = user(p.get("userId"));
                String payType = p.get("payType");
                Order o = new Order();
                o.tradeNo = "T" + (++sSeq);
                o.userId = u.id;
                o.amount = amount(p.get("amount"));
                double pay = o.amount;
                String couponId = p.get("remissionId");
                if (couponId != null && !couponId.isEmpty()) {
                    JsonObject c = item("coupons", couponId);
                    o.couponKey = u.id + "|" + couponId;
                    if (c == null || !ownedCoupons.contains(o.couponKey) || usedCoupons.contains(o.couponKey) || !usable(c, o.amount)) {
                        throw new Fail("优惠券不可用");
                    }
                    pay = Math.max(0, pay - c.get("money").getAsDouble());
                }
                // ptb/djq are paid from the wallet at once; a short balance leaves the order failed (2).
                if ("ptb".equals(payType)) {
                    long cost = Math.round(pay * 10);
                    if (u.ptb < cost) {
                        o.status = 2;
                    } else {
                        u.ptb -= cost;
                        paid(o);
                    }
                } else if ("djq".equals(payType)) {
                    if (u.djq < o.amount) {
                        o.status = 2;
                    } else {
                        u.djq -= o.amount;
                        paid(o);
                    }
                } else if (!"zfb".equals(payType) && !"wx".equals(payType) && !"yl".equals(payType)) {
                    throw new Fail("不支持的支付方式");
                }
                orders.put(o.tradeNo, o);
                String url = sBaseUrl + "pay/" + o.tradeNo;
                return map("tradeNo", o.tradeNo, "aliPay", "out_trade_no=" + o.tradeNo + "&total_amount=" + money(pay),
                        "weChatPay", url, "unionPay", o.tradeNo, "pay", url);
            }
            case "/v1/Pay/getTradeNo": {
                Order o = orders.get(p.get("tradeNo"));
                if (o == null || !o.userId.equals(p.get("userId"))) {
                    throw new Fail("订单不存在");
                }
                return map("payStatus", o.status);
            }
            case "/v1/Pay/getMoney": {
                User u = user(p.get("userId"));
                return map("ptb", String.valueOf(u.ptb), "djq", money(u.djq));
            }
            case "/v1/Remission/getDefault": {
                User u = user(p.get("userId"));
                double amount = amount(p.get("amount"));
                JsonObject best = null;
                for (JsonElement e : sData.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    String key = u.id + "|" + c.get("id").getAsString();
                    if (ownedCoupons.contains(key) && !usedCoupons.contains(key) && usable(c, amount)
                            && (best == null || c.get("money").getAsDouble() > best.get("money").getAsDouble())) {
                        best = c;
                    }
                }
                return best == null ? map("id", "", "money", "0")
                        : map("id", best.get("id").getAsString(), "money", best.get("money").getAsString());
            }
            case "/v1/Remission/index": {
                User u = user(p.get("userId"));
                String type = p.get("type");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : sData.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject().deepCopy();
                    String key = u.id + "|" + c.get("id").getAsString();
                    boolean owned = ownedCoupons.contains(key) && !usedCoupons.contains(key);
                    c.addProperty("is_receive", ownedCoupons.contains(key) ? 1 : 0);
                    // "list": the claimable coupons; "normal"/"close": the owned ones usable or not for this amount.
                    if ("list".equals(type) || owned && usable(c, amount(p.get("amount"))) == "normal".equals(type)) {
                        list.add(c);
                    }
                }
                return page(list, p.get("page"));
            }
            case "/v1/Coupon/index": {
                String uid = p.get("userId");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : sData.getAsJsonArray("vouchers")) {
                    JsonObject v = e.getAsJsonObject().deepCopy();
                    v.addProperty("is_receive", takenVouchers.contains(uid + "|" + v.get("id").getAsString()) ? 1 : 0);
                    list.add(v);
                }
                return page(list, p.get("page"));
            }
            case "/v1/Coupon/take": {
                User u = user(p.get("userId"));
                JsonObject v = item("vouchers", p.get("couponId"));
                if (v == null) {
                    throw new Fail("代金券不存在");
                }
                if (!takenVouchers.add(u.id + "|" + p.get("couponId"))) {
                    throw new Fail("您已领取过该代金券");
                }
                u.djq += v.get("money").getAsDouble();
                return null;
            }
            case "/v1/Gift/index": {
                String uid = p.get("userId");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : sData.getAsJsonArray("gifts")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    String id = g.get("id").getAsString(), code = giftCodes.get(uid + "|" + id);
                    g.addProperty("remain_num", g.get("remain_num").getAsInt() - giftTaken.getOrDefault(id, 0));
                    g.addProperty("card_receive", code == null ? 0 : 1);
                    g.addProperty("card_info", code);
                    if (!"1".equals(p.get("type")) || code != null) {
                        list.add(g);
                    }
                }
                return page(list, p.get("page"));
            }
            case "/v1/Gift/take": {
                User u = user(p.get("userId"));
                String id = p.get("giftId");
                JsonObject g = item("gifts", id);
                if (g == null) {
                    throw new Fail("礼包不存在");
                }
                if (giftCodes.containsKey(u.id + "|" + id)) {
                    throw new Fail("您已领取过该礼包");
                }
                if (g.get("remain_num").getAsInt() - giftTaken.getOrDefault(id, 0) <= 0) {
                    throw new Fail("礼包已领完");
                }
                String code = "G" + id + Long.toString(Math.abs(RANDOM.nextLong()), 36).toUpperCase(Locale.US);
                giftCodes.put(u.id + "|" + id, code);
                giftTaken.put(id, giftTaken.getOrDefault(id, 0) + 1);
                return map("giftCode", code);
            }

            // chat groups, levels, red packets
            case "/v1/ChatTools/customGroup": {
                User u = user(p.get("userId"));
                String name = p.get("name");
                if (name == null || name.trim().isEmpty()) {
                    throw new Fail("请输入群名称");
                }
                Group g = makeGroup("USER", u.id, name.trim(), p.get("gameId"), p.get("introduction"));
                g.face = p.get("file");
                return map("groupId", g.id);
            }
            case "/v1/ChatTools/updateGroup": {
                Group g = group(p.get("groupId"));
                if (p.containsKey("applyJoinOption")) {
                    g.joinOption = p.get("applyJoinOption");
                }
                if (p.containsKey("gameId")) {
                    g.gameId = p.get("gameId");
                }
                return null;
            }
            case "/v1/ChatTools/deleteGroup":
                if (!group(p.get("groupId")).owner.equals(p.get("userId"))) {
                    throw new Fail("只有群主可以解散群");
                }
                groups.remove(p.get("groupId"));
                return null;
            case "/v1/ChatTools/updateUser":
                group(p.get("groupId")).members.put(user(p.get("userId")).id, p.get("type"));
                return null;
            case "/v1/ChatTools/getGroup": {
                for (Group g : groups.values()) {
                    if (g.gameId != null && g.gameId.equals(gameId)) {
                        return map("isAdd", "join".equals(g.members.get(p.get("userId"))) ? 1 : 0, "groupId", g.id, "name", g.name);
                    }
                }
                return map("isAdd", 0);
            }
            case "/v1/ChatTools/searchGroup": {
                String kw = p.get("keyword") == null ? "" : p.get("keyword");
                List<Object> list = new ArrayList<>();
                for (Group g : groups.values()) {
                    if (kw.isEmpty() ? g.gameId != null && g.gameId.equals(gameId) : g.name.contains(kw) || g.id.equals(kw)) {
                        String s = g.members.get(p.get("userId"));
                        list.add(map("GroupId", g.id, "Name", g.name, "FaceUrl", g.face, "MemberCount", String.valueOf(count(g)),
                                "ApplyJoinOption", g.joinOption,
                                "status", "join".equals(s) ? "exists" : "apply".equals(s) || "kicking".equals(s) ? s : "add"));
                    }
                }
                return page(list, p.get("page"));
            }
            case "/v1/ChatTools/isKicking":
                return map("is_kicking", "kicking".equals(group(p.get("groupId")).members.get(p.get("userId"))) ? 1 : 0);
            case "/v1/ChatTools/searchUser": {
                String kw = p.get("keyword") == null ? "" : p.get("keyword");
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, String> m : group(p.get("groupId")).members.entrySet()) {
                    User u = users.get(m.getKey());
                    if ("join".equals(m.getValue()) && u != null && (u.id.contains(kw) || u.nickname.contains(kw))) {
                        list.add(u.id);
                    }
                }
                return page(list, p.get("page"));
            }
            case "/v1/ChatTools/sendSystemNotice":
                group(p.get("groupId"));
                record(path, p);
                return null;
            case "/v1/ChatTools/noticeList":
                return page(group(p.get("groupId")).notices, p.get("page"));
            case "/v1/ChatTools/rankExplain": {
                JsonObject level = sData.getAsJsonObject("level");
                return map("rank", level.get("rank"), "coin", String.valueOf(user(p.get("userId")).coin), "rule", level.get("rule"));
            }
            case "/v1/ChatTools/rankVs": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (int i = 1; i <= 2; i++) {
                    User u = user(p.get("userId" + i));
                    m.put("user" + i + "_nickname", u.nickname);
                    m.put("user" + i + "_level", String.valueOf(u.level));
                    m.put("user" + i + "_coin", String.valueOf(u.coin));
                    m.put("user" + i + "_avatar", u.avatar);
                }
                return m;
            }
            case "/v1/ChatTools/takePacketsInfo": {
                Packet k = packet(p.get("packetsId"));
                return map("isLog", 1, "isReceive", k.claims.containsKey(p.get("userId")) ? 1 : 0,
                        "isAllReceive", k.claims.size() >= k.num ? 1 : 0);
            }
            case "/v1/ChatTools/takePackets": {
                User u = user(p.get("userId"));
                Packet k = packet(p.get("packetsId"));
                int left = k.num - k.claims.size();
                if (k.claims.containsKey(u.id) || left <= 0) {
                    return map("isReceive", 0, "amount", "0");
                }
                int amount = left == 1 ? k.rest : k.rest / left;
                k.rest -= amount;
                k.claims.put(u.id, new long[]{amount, now()});
                u.ptb += amount;
                return map("isReceive", 1, "amount", String.valueOf(amount));
            }
            case "/v1/ChatTools/packets": {
                Packet k = packet(p.get("packetsId"));
                User s = users.get(k.sender);
                List<Object> log = new ArrayList<>();
                for (Map.Entry<String, long[]> c : k.claims.entrySet()) {
                    User r = users.get(c.getKey());
                    log.add(map("avatar", r.avatar, "username", r.nickname, "money", String.valueOf(c.getValue()[0]),
                            "create_time", c.getValue()[1]));
                }
                long[] mine = k.claims.get(p.get("userId"));
                Map<String, Object> m = map("avatar", s.avatar, "username", s.nickname, "bless_text", k.bless, "num", k.num,
                        "receive_num", k.num - k.claims.size(), "money", k.money, "rest_money", k.rest, "isReceive", mine == null ? 0 : 1,
                        "myReceive", mine == null ? null : map("money", String.valueOf(mine[0])));
                m.put("logList", page(log, p.get("page")).get("list"));
                return m;
            }

            // voice rooms
            case "/v1/Voice/power":
                return map("isExamine", voicePower.getOrDefault(user(p.get("userId")).id, 0));
            case "/v1/Voice/apply": {
                String uid = user(p.get("userId")).id;
                if (voicePower.getOrDefault(uid, 0) != 1) {
                    voicePower.put(uid, 2);
                }
                return null;
            }
            case "/v1/Voice/add": {
                User u = user(p.get("userId"));
                if (voicePower.getOrDefault(u.id, 0) != 1) {
                    throw new Fail("暂无开房权限");
                }
                String id = String.valueOf(++sSeq);
                Map<String, String> r = new LinkedHashMap<>();
                r.put("room_id", id);
                r.put("room_id_show", id);
                r.put("name", p.get("name"));
                r.put("cover", p.get("cover"));
                r.put("owner", u.id);
                r.put("gameId", gameId);
                rooms.put(id, r);
                return map("roomId", id, "roomIdShow", id);
            }
            case "/v1/Voice/delete": {
                Map<String, String> r = rooms.get(p.get("roomId"));
                if (r == null || !r.get("owner").equals(p.get("userId"))) {
                    throw new Fail("房间不存在");
                }
                rooms.remove(p.get("roomId"));
                return null;
            }
            case "/v1/Voice/list": {
                String kw = p.get("keyword") == null ? "" : p.get("keyword");
                List<Object> list = new ArrayList<>();
                for (Map<String, String> r : rooms.values()) {
                    if (String.valueOf(r.get("gameId")).equals(gameId)
                            && (String.valueOf(r.get("name")).contains(kw) || r.get("room_id_show").equals(kw))) {
                        list.add(r);
                    }
                }
                return page(list, p.get("page"));
            }

            // auto-clicker
            case "/v1/MouseClicker/list": {
                String uid = user(p.get("userId")).id;
                List<Object> list = new ArrayList<>();
                for (Map<String, String> s : schemes.values()) {
                    if (uid.equals(s.get("userId")) && String.valueOf(gameId).equals(s.get("gameId"))) {
                        list.add(s);
                    }
                }
                return page(list, p.get("page"));
            }
            case "/v1/MouseClicker/save": {
                String uid = user(p.get("userId")).id;
                Map<String, String> s = p.get("schemeId") == null ? new LinkedHashMap<String, String>() : scheme(p.get("schemeId"), uid);
                if (s.isEmpty()) {
                    s.put("id", String.valueOf(++sSeq));
                    s.put("userId", uid);
                    s.put("gameId", gameId);
                    schemes.put(s.get("id"), s);
                }
                String content = p.get("content"), name = p.get("name");
                if (name == null && content != null) {
                    JsonElement inner = JsonParser.parseString(content).getAsJsonObject().get("name");
                    name = inner == null || inner.isJsonNull() ? null : inner.getAsString();
                }
                putIfSet(s, "type", p.get("type"));
                putIfSet(s, "content", content);
                putIfSet(s, "name", name);
                return null;
            }
            case "/v1/MouseClicker/delete":
                schemes.remove(scheme(p.get("schemeId"), user(p.get("userId")).id).get("id"));
                return null;
            case "/v1/MouseClicker/config":
                return clicker(user(p.get("userId")).id + "|" + gameId);
            case "/v1/MouseClicker/configSave": {
                JsonObject s = clicker(user(p.get("userId")).id + "|" + gameId);
                JsonObject in = JsonParser.parseString(p.get("content")).getAsJsonObject();
                s.add("touch", in.get("touch"));
                s.add("touchSize", in.get("touchSize"));
                return s;
            }
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    // ---- state helpers ----

    private static User register(String name, String password, String mobile, Map<String, String> p) {
        if (name == null || name.isEmpty() || findUser(name) != null) {
            throw new Fail("该账号已被注册");
        }
        User u = new User();
        u.id = String.valueOf(++sSeq);
        u.username = u.nickname = name;
        u.password = password(password);
        u.mobile = mobile;
        u.cpsName = p.get("cpsName");
        JsonObject n = sData.getAsJsonObject("newUser");
        u.ptb = n.get("ptb").getAsLong();
        u.djq = n.get("djq").getAsDouble();
        u.avatar = n.get("avatar").getAsString();
        users.put(u.id, u);
        return u;
    }

    /** The login data (UserLoginBean). An account's first login to a game gets a default sub-account. */
    private static Map<String, Object> login(User u, Map<String, String> p) {
        String key = u.id + "|" + p.get("gameId");
        if (!alts.containsKey(key)) {
            defaultAlts.put(key, addAlt(u, p.get("gameId"), "小号1").username);
        }
        Alt def = defaultAlts.containsKey(key) ? alt(key, defaultAlts.get(key)) : null;
        return map("id", u.id, "username", u.username, "nicename", u.nickname, "avatar", u.avatar, "mobile", u.mobile,
                "ptb", String.valueOf(u.ptb), "djq", money(u.djq), "userSig", "sig-" + u.id, "auto_token", token("auto", u.id),
                "altaccount", def == null ? null : altJson(def, key), "realType", sData.get("realType").getAsInt(), "cpsName", u.cpsName,
                "vip_expiry_time", u.vip, "noticeStatus", u.noticeOff ? 0 : sData.get("noticeStatus").getAsInt(), "isAdverts", u.adverts ? 1 : 0,
                "adverts", sData.get("adverts"));
    }

    private static List<Alt> alts(User u, String gameId) {
        List<Alt> list = alts.get(u.id + "|" + gameId);
        return list == null ? new ArrayList<Alt>() : list;
    }

    private static Alt addAlt(User u, String gameId, String nickname) {
        Alt a = new Alt();
        a.id = String.valueOf(++sSeq);
        a.username = "xh" + a.id;
        a.nickname = nickname;
        alts.computeIfAbsent(u.id + "|" + gameId, k -> new ArrayList<>()).add(a);
        return a;
    }

    private static Alt alt(String key, String username) {
        for (Alt a : alts.getOrDefault(key, new ArrayList<Alt>())) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    /** The sub-account as the game receives it: sign = md5(username + login_time + key). */
    private static Map<String, Object> altJson(Alt a, String key) {
        long time = now();
        return map("id", a.id, "username", a.username, "nickname", a.nickname, "show_username", a.username, "login_time", time,
                "sign", md5(a.username + time + AesCbcUtils.mKey), "defaultSelect", a.username.equals(defaultAlts.get(key)));
    }

    private static User findUser(String name) {
        for (User u : users.values()) {
            if (u.username.equals(name) || name != null && name.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static User byMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    private static User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u == null) {
            throw new Fail("用户不存在，请重新登录");
        }
        return u;
    }

    private static Group group(String id) {
        Group g = id == null ? null : groups.get(id);
        if (g == null) {
            throw new Fail("群不存在");
        }
        return g;
    }

    private static Packet packet(String id) {
        Packet k = id == null ? null : packets.get(id);
        if (k == null) {
            throw new Fail("福包不存在");
        }
        return k;
    }

    private static Map<String, String> scheme(String id, String userId) {
        Map<String, String> s = id == null ? null : schemes.get(id);
        if (s == null || !s.get("userId").equals(userId)) {
            throw new Fail("方案不存在");
        }
        return s;
    }

    private static JsonObject clicker(String key) {
        return clickerSettings.computeIfAbsent(key, k -> sData.getAsJsonObject("clicker").deepCopy());
    }

    private static int count(Group g) {
        int n = 0;
        for (String s : g.members.values()) {
            n += "join".equals(s) ? 1 : 0;
        }
        return n;
    }

    private static void paid(Order o) {
        o.status = 1;
        if (o.couponKey != null) {
            usedCoupons.add(o.couponKey);
        }
    }

    private static boolean usable(JsonObject coupon, double amount) {
        return coupon.get("satisfy_type").getAsInt() != 1 || amount >= coupon.get("satisfy").getAsDouble();
    }

    private static JsonObject item(String list, String id) {
        for (JsonElement e : sData.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void checkSms(String mobile, String event, String code) {
        String key = mobile + "|" + event;
        if (code == null || !code.equals(sms.get(key))) {
            throw new Fail("验证码错误");
        }
        sms.remove(key);
    }

    private static String token(String kind, String value) {
        String t = md5(kind + value + RANDOM.nextLong());
        tokens.put(kind + ":" + t, value);
        return t;
    }

    /** One-time tokens: a token is good for one call. */
    private static String take(String kind, String token) {
        String value = tokens.remove(kind + ":" + token);
        if (value == null) {
            throw new Fail("登录信息已失效，请重新登录");
        }
        return value;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            throw new Fail("密码长度为6-16位");
        }
        return password;
    }

    private static void record(String path, Map<String, String> p) {
        records.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
    }

    // ---- small utilities ----

    private static Map<String, Object> page(List<?> all, String page) {
        int from;
        try {
            from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        } catch (NumberFormatException e) {
            from = 0;
        }
        return map("list", from < 0 || from >= all.size() ? new ArrayList<>()
                : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
    }

    private static List<Object> list(Iterable<JsonElement> items) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e);
        }
        return list;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static void putIfSet(Map<String, String> m, String key, String value) {
        if (value != null) {
            m.put(key, value);
        }
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            throw new Fail("金额错误");
        }
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
                + "</p></body></html>";
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
