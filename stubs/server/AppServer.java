package server;

import com.alipay.sdk.app.PayTask;
import com.eldatec.rykueryeqrg.util.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Replacement for the remote servers the app talks to, which can't be had here: the app backend
 * ({@code ApiService.baseUrl}), the Qiniu upload host and its file area, the openinstall host and the pay
 * SDK's server ({@code ServerConfig}). One in-memory server on loopback, on free ports; {@link #start()}
 * points the settings at it ({@code api.baseUrl}, {@code qiniu.upHost}, {@code openinstall.host},
 * {@code pay.infoUrl}, {@code pay.payUrl}). The openinstall part is served over
 * TLS with the key made at build time ({@code javax.net.ssl.keyStore}, which the run's trust store trusts).
 * It does the real work: accounts, sessions, lists, balances, uploads. It never credits a balance by itself.
 */
public final class AppServer {

    private static final int PAGE_SIZE = 10;
    /** Mibi charged per unit of homeMessage's amount (a chat text is 1 unit, an intro video 5). */
    private static final double UNIT_PRICE = 10;
    private static final Set<String> PRE_LOGIN = new HashSet<>(java.util.Arrays.asList("friends_user/pwdLogin",
            "friends_user/regist", "friends_user/sendCode", "friends_user/validationCode", "friends_user/forgetPd"));

    private static AppServer instance;

    public final String baseUrl;
    public final String openInstallUrl;
    private final String accessKey = "local";
    private final byte[] secretKey = new byte[32];
    private final SecureRandom random = new SecureRandom();

    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final List<JSONObject> visits = new ArrayList<>();
    private final List<JSONObject> bills = new ArrayList<>();
    private final List<JSONObject> calls = new ArrayList<>();
    private final List<JSONObject> systemMessages = new ArrayList<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final Set<String> paidVideos = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private final JSONArray packages = new JSONArray();
    private final Map<String, JSONObject> links = new HashMap<>();
    private final ArrayDeque<JSONObject> clicks = new ArrayDeque<>();
    private final List<String> reportsReceived = new ArrayList<>();
    private final List<JSONObject> payInits = new ArrayList<>();
    private JSONObject latestVersion;
    private int nextUserId = 10001;

    public static synchronized AppServer start() throws Exception {
        if (instance == null) {
            instance = new AppServer();
        }
        // each Robolectric sandbox (class loader) has its own server: the settings follow the one started last
        System.setProperty("api.baseUrl", instance.baseUrl);
        System.setProperty("qiniu.upHost", instance.baseUrl.substring(0, instance.baseUrl.length() - 1));
        System.setProperty("openinstall.host", instance.openInstallUrl);
        System.setProperty("pay.infoUrl", instance.baseUrl + "Info.ashx");
        System.setProperty("pay.payUrl", instance.baseUrl + "Pay.ashx");
        return instance;
    }

    private AppServer() throws Exception {
        random.nextBytes(secretKey);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        https.createContext("/", this::serve);
        https.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        openInstallUrl = "https://localhost:" + https.getAddress().getPort() + "/";
        addPackage(1, 30, 300, 0, "mibi_300");
        addPackage(2, 50, 500, 50, "mibi_550");
        addPackage(3, 100, 1000, 150, "mibi_1150");
    }

    // ---- the operator's side: Java calls for the start command and tests ----

    /** A top-up that the pay server confirmed; the server never does this by itself. */
    public synchronized void credit(int userId, double amount) {
        JSONObject user = users.get(userId);
        put(user, "balance", user.optDouble("balance") + amount);
        put(user, "topUpMoney", user.optDouble("topUpMoney") + amount);
        addBill(userId, 4, 0, "", amount, 1);
    }

    /** Another person signs up on their own phone (mobile, password, sex 1 man / 2 woman); answers their id. */
    public synchronized int signUp(String mobile, String password, int sex) throws JSONException {
        verified.add(mobile);
        JSONObject answer = new JSONObject(register(obj("userName", mobile, "password", password, "sex", sex,
                "birthday", "1996-06-06", "provinceName", "广东", "cityName", "深圳")));
        return answer.getJSONObject("data").getJSONObject("userInfo").getInt("id");
    }

    /** The SMS inbox of a phone number: the last code sent to it. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized void addBanner(int type, String jumpUrl, String imgUrl) {
        banners.add(obj("type", type, "jumpUrl", jumpUrl, "imgUrl", imgUrl));
    }

    public synchronized void publishVersion(int versionCode, String versionName, String url, String content) {
        latestVersion = obj("versionCode", versionCode, "versionName", versionName, "url", url, "content", content);
    }

    /** An openinstall link, as made on its dashboard: /h/code wakes the app up with this channel and data. */
    public synchronized void addLink(String code, String channel, String data) {
        links.put(code, obj("c", channel, "d", data));
    }

    public synchronized List<String> openInstallReports() {
        return new ArrayList<>(reportsReceived);
    }

    /** The devices the pay SDK registered (Info.ashx), as sent. */
    public synchronized List<JSONObject> payInits() {
        return new ArrayList<>(payInits);
    }

    /** The reports users sent against other users, as received. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized JSONObject user(int id) {
        return users.get(id);
    }

    private void addPackage(int id, double money, double topUp, double give, String goodsId) {
        packages.put(obj("id", id, "money", money, "topUpMoney", topUp, "giveMoney", give,
                "androidGoodsId", goodsId, "iosGoodsId", goodsId));
    }

    // ---- transport ----

    private void serve(HttpExchange exchange) throws IOException {
        byte[] answer;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body = read(exchange.getRequestBody());
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            synchronized (this) {
                if (exchange instanceof com.sun.net.httpserver.HttpsExchange) {
                    answer = openInstall(path, query, new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                } else if (path.isEmpty()) {
                    exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(random.nextLong()));
                    answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("files/")) {
                    answer = files.get(path.substring(6));
                    // The type comes from the key's ending only (.mp4, .png, else JPEG), while
                    // Qiniu serves the MIME type it recorded for the file at upload.
                    type = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                    if (answer == null) {
                        throw new NotFound(path);
                    }
                } else if (path.endsWith(".ashx")) {
                    answer = pay(path, query, form(new String(body, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
                } else if (path.startsWith("share/")) {
                    type = "text/html; charset=utf-8";
                    answer = ("<html><body><h1>邀请你加入</h1><p>邀请人 " + path.substring(6) + "</p></body></html>")
                            .getBytes(StandardCharsets.UTF_8);
                } else {
                    answer = app(path, query, new JSONObject(body.length == 0 ? "{}" : new String(body, StandardCharsets.UTF_8)))
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (NotFound e) {
            status = 404;
            answer = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 400;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static final class NotFound extends Exception {
        NotFound(String what) {
            super("not found: " + what);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    // ---- the app backend ----

    private String app(String path, Map<String, String> query, JSONObject body) throws Exception {
        int self = 0;
        if (!PRE_LOGIN.contains(path) && !path.equals("storage/getToken")) {
            String token = query.get("t");
            Integer owner = token == null ? null : sessions.get(token);
            if (owner == null || !String.valueOf(owner).equals(query.get("u"))) {
                return fail(1000, "登录已过期，请重新登录");
            }
            Map<String, Object> params = new HashMap<>();
            for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("sign")) {
                    params.put(key, body.get(key));
                }
            }
            if (!SignUtil.sign(token, params).equals(body.optString("sign"))) {
                return fail(1001, "签名错误");
            }
            self = owner;
        }
        JSONObject me = users.get(self);
        switch (path) {
            case "friends_user/sendCode": {
                String mobile = body.optString("userName");
                if (!mobile.matches("1\\d{10}")) {
                    return fail(400, "手机号格式不正确");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                System.out.println("[server] SMS to " + mobile + ": 验证码 " + code);
                return ok(null);
            }
            case "friends_user/validationCode": {
                String mobile = body.optString("userName");
                if (codes.get(mobile) == null || !codes.get(mobile).equals(body.optString("code"))) {
                    return fail(400, "验证码错误");
                }
                verified.add(mobile);
                return ok(null);
            }
            case "friends_user/regist":
                return register(body);
            case "friends_user/pwdLogin":
                return login(body);
            case "friends_user/forgetPd": {
                String mobile = body.optString("userName");
                JSONObject user = find("userName", mobile);
                if (codes.get(mobile) == null || !codes.get(mobile).equals(body.optString("code"))) {
                    return fail(400, "验证码错误");
                }
                if (user == null) {
                    return fail(400, "该手机号未注册");
                }
                codes.remove(mobile);
                user.put("password", body.optString("password"));
                return ok(null);
            }
            case "friends_me/modifyPassWord":
                if (!me.optString("password").equals(body.optString("oldPassWord"))) {
                    return fail(400, "原密码错误");
                }
                me.put("password", body.optString("newPassWord"));
                sessions.values().removeIf(id -> id == me.optInt("id"));
                return ok(null);
            case "friends_me/exitLogin":
                me.put("states", body.optInt("states"));
                return ok(null);
            case "friends_user/user": {
                JSONObject user = users.get(body.optInt("userId"));
                return user == null ? fail(400, "用户不存在") : ok(obj("user", view(user, self)));
            }
            case "friends_user/updateInfo":
                for (String key : new String[]{"birthday", "provinceName", "cityName", "photoArray", "nikeName", "note"}) {
                    me.put(key, body.optString(key));
                }
                me.put("sex", body.optInt("sex", me.optInt("sex")));
                me.put("age", age(me.optString("birthday")));
                if (!body.optString("photoUrl").isEmpty() && !body.optString("photoUrl").equals(me.optString("photoUrl"))) {
                    me.put("photoUrl", body.optString("photoUrl"));
                    me.put("photoCheck", 2);
                }
                deleteFiles(body.optString("photoUrlDel"));
                return ok(obj("token", query.get("t"), "userInfo", me));
            case "friends_me/photoDelect":
                me.put("photoArray", body.optString("photoArray"));
                deleteFiles(body.optString("photoArrayDel"));
                return ok(obj("photoArray", me.optString("photoArray")));
            case "friends_me/changeVideoUrl":
                me.put("videoUrl", body.optString("videoUrl"));
                me.put("certed", 2);
                deleteFiles(body.optString("videoUrlDel"));
                addMessage(self, "认证视频已提交，请等待审核");
                return ok(null);
            case "friends_me/changePrice": {
                double fee = Double.parseDouble(body.optString("videoFee"));
                if (fee < 100 || fee > 600) {
                    return fail(400, "价格须在100到600之间");
                }
                me.put("videoFee", fee);
                return ok(null);
            }
            case "friends_me/videoDisturb":
                me.put("videoDisturb", body.optInt("videoDisturb"));
                return ok(null);
            case "friends_home/homeTop":
                if (me.optInt("sex") != 2) {
                    return fail(400, "只有女用户可以置顶");
                }
                me.put("topTime", now());
                return ok(null);
            case "friends_home/list": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject user : users.values()) {
                    if (user.optInt("isNext") == 0 && user.optInt("sex") != body.optInt("sex") && user.optInt("id") != self) {
                        list.add(view(user, self));
                    }
                }
                list.sort((a, b) -> b.optString("topTime").compareTo(a.optString("topTime")));
                JSONObject page = page(list, body.optInt("pageIndex"), "activeList");
                return ok(page.put("adList", new JSONArray(banners)));
            }
            case "friends_home/helloList": {
                JSONArray list = new JSONArray();
                for (JSONObject user : users.values()) {
                    if (user.optInt("isNext") == 0 && user.optInt("sex") != body.optInt("sex") && list.length() < 9) {
                        list.put(obj("id", user.optInt("id"), "photoUrl", user.optString("photoUrl")));
                    }
                }
                return ok(obj("helloList", list));
            }
            case "friends_home/addVisitor":
                if (users.get(body.optInt("vUserId")) == null) {
                    return fail(400, "用户不存在");
                }
                visits.add(0, obj("userId", self, "vUserId", body.optInt("vUserId"), "time", now()));
                return ok(null);
            case "friends_visitor/visitorList": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject visit : visits) {
                    if (visit.optInt("vUserId") == body.optInt("userId")) {
                        list.add(view(users.get(visit.optInt("userId")), self).put("visitorTime", visit.optString("time")));
                    }
                }
                return ok(page(list, body.optInt("pageIndex"), "list"));
            }
            case "friends_me/queryStates": {
                JSONObject other = users.get(body.optInt("visitorId"));
                if (other == null) {
                    return fail(400, "用户不存在");
                }
                return ok(obj("userIdStatesInfo", state(me), "visitorStatesInfo", state(other),
                        "messagePrice", other.optDouble("messageFee"), "balance", me.optDouble("balance"),
                        "videoFee", other.optDouble("videoFee")));
            }
            case "call/getBalance": {
                JSONObject other = users.get(body.optInt("otherId"));
                return ok(obj("balance", me.optDouble("balance"), "videoFee", other == null ? 0 : other.optDouble("videoFee")));
            }
            case "friends_me/queryMoney":
                return ok(obj("moneyInfo", obj("awardmoney", me.optDouble("awardMoney"), "balance", me.optDouble("balance"),
                        "givemoney", me.optDouble("giveMoney"), "topMoney", me.optDouble("topUpMoney"),
                        "alipay", me.optString("alipay"), "realName", me.optString("realName"))));
            case "friends_home/homeMessage": {
                JSONObject receiver = users.get(body.optInt("receiver"));
                double price = body.optInt("amount") * UNIT_PRICE;
                if (receiver == null) {
                    return fail(400, "用户不存在");
                }
                if (!pay(me, receiver, price, body.optInt("states") == 2 ? 2 : 1, 0)) {
                    return fail(400, "余额不足，请充值");
                }
                if (body.optInt("states") == 2) {
                    paidVideos.add(self + ":" + receiver.optInt("id"));
                }
                return ok(null);
            }
            case "friends_home/homeVideoDeduction":
                return ok(obj("results", !paidVideos.contains(self + ":" + body.optString("receiver"))));
            case "call/startCall":
                calls.add(obj("sessionId", body.optString("sessionId"), "callerId", body.optInt("callerId"),
                        "receiverId", body.optInt("receiverId"), "videoStates", 1, "time", 0, "videoCreateTime", now()));
                return ok(null);
            case "call/acceptCall": {
                JSONObject call = call(body.optString("sessionId"));
                if (call == null) {
                    return fail(400, "通话不存在");
                }
                call.put("videoStates", 2);
                return ok(null);
            }
            case "call/hangupCall": {
                JSONObject call = call(body.optString("sessionId"));
                if (call == null || call.optBoolean("ended")) {
                    return fail(400, "通话不存在");
                }
                int seconds = body.optInt("time");
                call.put("time", seconds).put("ended", true);
                // a connected call stays 2 (both call record screens show its time), an unanswered one becomes 3
                if (call.optInt("videoStates") == 2) {
                    JSONObject caller = users.get(call.optInt("callerId"));
                    JSONObject receiver = users.get(call.optInt("receiverId"));
                    int minutes = (seconds + 59) / 60;
                    pay(caller, receiver, Math.min(caller.optDouble("balance"), minutes * receiver.optDouble("videoFee")), 3, seconds);
                    caller.put("videoTime", caller.optInt("videoTime") + minutes);
                    receiver.put("videoTime", receiver.optInt("videoTime") + minutes);
                    receiver.put("connect", receiver.optInt("connect") + 1);
                } else {
                    call.put("videoStates", 3);
                    users.get(call.optInt("receiverId")).put("hangUp", users.get(call.optInt("receiverId")).optInt("hangUp") + 1);
                }
                return ok(null);
            }
            case "friends_me/callRecords": {
                List<JSONObject> list = new ArrayList<>();
                for (int i = calls.size() - 1; i >= 0; i--) {
                    JSONObject call = calls.get(i);
                    boolean caller = call.optInt("callerId") == self;
                    if (caller || call.optInt("receiverId") == self) {
                        JSONObject other = users.get(call.optInt(caller ? "receiverId" : "callerId"));
                        list.add(view(other, self).put("videoStates", call.optInt("videoStates")).put("time", call.optInt("time"))
                                .put("sender", call.optInt("callerId")).put("videoCreateTime", call.optString("videoCreateTime")));
                    }
                }
                return ok(page(list, body.optInt("pageIndex"), "list"));
            }
            case "friends_me/TransactionRecords": {
                List<JSONObject> list = new ArrayList<>();
                for (int i = bills.size() - 1; i >= 0; i--) {
                    if (bills.get(i).optInt("userId") == self) {
                        list.add(bills.get(i));
                    }
                }
                return ok(page(list, body.optInt("pageIndex"), "transactionRecord"));
            }
            case "friends_me/choseRecharge":
                return ok(obj("Recharge", packages, "balance", obj("balance", me.optDouble("balance"))));
            case "order/prepay": {
                for (int i = 0; i < packages.length(); i++) {
                    JSONObject item = packages.getJSONObject(i);
                    if (item.optString("androidGoodsId").equals(body.optString("goodsId"))
                            && item.optDouble("money") == Double.parseDouble(body.optString("price"))) {
                        String orderId = "M" + System.currentTimeMillis() + orders.size();
                        orders.put(orderId, obj("userId", self, "goodsId", item.optInt("id"), "price", item.optDouble("money"),
                                "payModeId", body.optInt("payModeId"), "paid", false));
                        return ok(obj("merchantId", orderId, "goodsId", item.optInt("id"), "price", item.optDouble("money")));
                    }
                }
                return fail(400, "充值套餐不存在");
            }
            case "friends_me/account":
                me.put("alipay", body.optString("alipay"));
                me.put("realName", body.optString("realName"));
                return ok(obj("accountInfo", obj("alipay", me.optString("alipay"), "realName", me.optString("realName"))));
            case "friends_me/withdrawal": {
                double mibi = Double.parseDouble(body.optString("mibi"));
                if (me.optString("alipay").isEmpty()) {
                    return fail(400, "请先设置提现账户");
                }
                if (mibi <= 0 || mibi > me.optDouble("balance")) {
                    return fail(400, "可提现米币不足");
                }
                me.put("balance", me.optDouble("balance") - mibi);
                addBill(self, 5, 0, "", mibi, 2);
                addMessage(self, "提现申请已提交：" + body.optString("money") + "元");
                return ok(null);
            }
            case "friends_me/systemMessage": {
                JSONArray list = new JSONArray();
                for (JSONObject message : systemMessages) {
                    if (message.optInt("userId") == self) {
                        list.put(message);
                    }
                }
                return ok(obj("sysList", list));
            }
            case "friends_me/share":
                return ok(obj("shareUrl", baseUrl + "share/" + self));
            case "friends_home/saveToken":
                me.put("umengToken", body.opt("umengToken"));
                return ok(null);
            case "friends_version/update":
                return ok(latestVersion != null && latestVersion.optInt("versionCode") > body.optInt("versionCode")
                        ? obj("version", latestVersion) : null);
            case "friends_home/informAgainst":
                if (users.get(body.optInt("bTipsterId")) == null) {
                    return fail(400, "用户不存在");
                }
                reports.add(obj("tipsterId", self, "bTipsterId", body.optInt("bTipsterId"),
                        "photoArray", body.optString("photoArray"), "content", body.optString("content"), "time", now()));
                return ok(null);
            case "rongCloud/getToken":
                return ok(obj("token", "rong-" + self + "-" + Long.toHexString(random.nextLong())));
            case "storage/getToken": {
                String policy = Base64.getUrlEncoder().encodeToString(obj("scope", "app",
                        "deadline", System.currentTimeMillis() / 1000 + 3600).toString().getBytes(StandardCharsets.UTF_8));
                return ok(obj("uploadToken", accessKey + ":" + hmac(policy) + ":" + policy, "url", baseUrl + "files"));
            }
            default:
                throw new NotFound(path);
        }
    }

    private String register(JSONObject body) throws JSONException {
        String mobile = body.optString("userName");
        String wx = body.optString("weiXinOpenId");
        String qq = body.optString("qqOpenId");
        JSONObject user;
        if (!wx.isEmpty() || !qq.isEmpty()) {
            user = find(wx.isEmpty() ? "qqOpenId" : "weiXinOpenId", wx.isEmpty() ? qq : wx);
            if (user == null) {
                user = newUser();
            } else if (user.optInt("isNext") == 0) {
                return fail(400, "该账号已注册");
            }
        } else {
            if (!verified.contains(mobile)) {
                return fail(400, "请先验证手机号");
            }
            if (find("userName", mobile) != null) {
                return fail(400, "该手机号已注册");
            }
            verified.remove(mobile);
            user = newUser();
        }
        for (String key : new String[]{"userName", "weiXinOpenId", "qqOpenId", "password", "birthday", "provinceName",
                "cityName", "photoUrl", "note"}) {
            user.put(key, body.optString(key));
        }
        user.put("sex", body.optInt("sex"));
        user.put("device", body.optInt("device"));
        user.put("age", age(user.optString("birthday")));
        user.put("channelId", body.optInt("channelId"));
        user.put("isNext", 0);
        user.put("createTime", now());
        addMessage(user.optInt("id"), "欢迎注册，祝你聊得开心");
        return signIn(user);
    }

    private String login(JSONObject body) throws JSONException {
        String wx = body.optString("weiXinOpenId");
        String qq = body.optString("qqOpenId");
        JSONObject user;
        if (!wx.isEmpty() || !qq.isEmpty()) {
            String key = wx.isEmpty() ? "qqOpenId" : "weiXinOpenId";
            user = find(key, wx.isEmpty() ? qq : wx);
            if (user == null) {
                user = newUser().put(key, wx.isEmpty() ? qq : wx).put("isNext", 1);
            }
        } else {
            user = find("userName", body.optString("userName"));
            if (user == null || user.optInt("isNext") == 1) {
                return fail(400, "该手机号未注册");
            }
            if (!user.optString("password").equals(body.optString("password"))) {
                return fail(400, "密码错误");
            }
        }
        return signIn(user);
    }

    private String signIn(JSONObject user) throws JSONException {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, user.optInt("id"));
        user.put("loginTime", now());
        return ok(obj("token", token, "userInfo", user));
    }

    private JSONObject newUser() {
        int id = nextUserId++;
        JSONObject user = obj("id", id, "nikeName", "用户" + id, "userName", "", "weiXinOpenId", "", "qqOpenId", "",
                "password", "", "photoUrl", "", "videoUrl", "", "photoArray", "", "note", "", "balance", 0, "topUpMoney", 0, "giveMoney", 0, "awardMoney", 0,
                "spendMoneyTotal", 0, "incomeMoneyTotal", 0, "videoTime", 0, "connect", 0, "hangUp", 0, "videoFee", 100,
                "messageFee", UNIT_PRICE, "states", 0, "videoDisturb", 1, "certed", 0, "photoCheck", 1, "isNext", 0,
                "createTime", now(), "alipay", "", "realName", "");
        users.put(id, user);
        return user;
    }

    private JSONObject find(String key, String value) {
        for (JSONObject user : users.values()) {
            if (!value.isEmpty() && value.equals(user.optString(key))) {
                return user;
            }
        }
        return null;
    }

    /** A user as another user sees them: no password, open ids or account. */
    private static JSONObject view(JSONObject user, int viewer) throws JSONException {
        if (user == null) {
            return null;
        }
        JSONObject copy = new JSONObject(user.toString());
        if (user.optInt("id") != viewer) {
            for (String key : new String[]{"password", "weiXinOpenId", "qqOpenId", "alipay", "realName", "umengToken"}) {
                copy.remove(key);
            }
        }
        return copy;
    }

    private static JSONObject state(JSONObject user) {
        return obj("balance", user.optDouble("balance"), "states", user.optInt("states"),
                "videoDisturb", user.optInt("videoDisturb"), "videoFee", user.optDouble("videoFee"));
    }

    /** Moves mibi from payer to payee with a bill for each; false when the payer is short. */
    private boolean pay(JSONObject payer, JSONObject payee, double price, int type, int seconds) throws JSONException {
        if (payer.optDouble("balance") < price) {
            return false;
        }
        payer.put("balance", payer.optDouble("balance") - price);
        payer.put("spendMoneyTotal", payer.optDouble("spendMoneyTotal") + price);
        payee.put("balance", payee.optDouble("balance") + price);
        payee.put("incomeMoneyTotal", payee.optDouble("incomeMoneyTotal") + price);
        addBill(payer.optInt("id"), type, seconds, payee.optString("nikeName"), price, 1);
        if (type == 3) {
            // the app lists chat and video charges as spending only; a call is the payee's income too
            addBill(payee.optInt("id"), type, seconds, payer.optString("nikeName"), price, 1);
        }
        return true;
    }

    private void addBill(int userId, int type, int seconds, String nikeName, double amount, int resultCode) {
        bills.add(obj("userId", userId, "type", type, "time", seconds, "nikeName", nikeName, "totalPrices", amount,
                "resultCode", resultCode, "creatTime", now()));
    }

    /** A system notice to a user; the operator sends them too. */
    public synchronized void addMessage(int userId, String content) {
        systemMessages.add(0, obj("userId", userId, "content", content, "time", now()));
    }

    private JSONObject call(String sessionId) {
        for (JSONObject call : calls) {
            if (call.optString("sessionId").equals(sessionId)) {
                return call;
            }
        }
        return null;
    }

    private void deleteFiles(String urls) {
        for (String url : urls.split(";")) {
            if (url.startsWith(baseUrl + "files/")) {
                files.remove(url.substring(baseUrl.length() + 6));
            }
        }
    }

    private static JSONObject page(List<JSONObject> list, int pageIndex, String key) {
        int from = Math.min(list.size(), Math.max(0, pageIndex - 1) * PAGE_SIZE);
        return obj("pageIndex", pageIndex, "pageCount", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                key, new JSONArray(list.subList(from, Math.min(list.size(), from + PAGE_SIZE))));
    }

    private static int age(String birthday) {
        try {
            return Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())) - Integer.parseInt(birthday.substring(0, 4));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String ok(Object data) {
        return obj("code", 200, "succeed", true, "message", "成功", "data", data == null ? JSONObject.NULL : data).toString();
    }

    private static String fail(int code, String message) {
        return obj("code", code, "succeed", false, "message", message).toString();
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(json, (String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // ---- Qiniu: form upload and the file area ----

    private String hmac(String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
        return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private String upload(String contentType, byte[] body) throws Exception {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : latin.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(split + 4, part.length() - 2);
            if (key.equals("file")) {
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String[] token = fields.getOrDefault("token", "").split(":");
        // The policy is decoded only for its deadline and its scope is never looked at, while
        // Qiniu also checks the scope's bucket (and key, when one is given). Qiniu answers a bad
        // token with 401 and a JSON error, while this throw becomes a 400 with the exception text.
        if (token.length != 3 || !token[0].equals(accessKey) || !hmac(token[2]).equals(token[1])
                || new JSONObject(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                .optLong("deadline") < System.currentTimeMillis() / 1000) {
            throw new IllegalArgumentException("bad upload token");
        }
        CRC32 crc = new CRC32();
        crc.update(file);
        // A mismatch ends in a 400 with the exception text, while Qiniu answers a CRC32 mismatch
        // with 406.
        if (fields.containsKey("crc32") && Long.parseLong(fields.get("crc32")) != crc.getValue()) {
            throw new IllegalArgumentException("crc32 mismatch");
        }
        // With no key field the file is stored and answered under a null key, while Qiniu names an
        // upload that has no key after its hash.
        String key = fields.get("key");
        files.put(key, file);
        // The hash here is the plain SHA-1 in URL-safe Base64. Qiniu's hash is its etag, which for
        // a file of at most 4 MB puts a 0x16 byte before the SHA-1, so the two never match.
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(file);
        return obj("key", key, "hash", Base64.getUrlEncoder().encodeToString(hash)).toString();
    }

    // ---- the pay SDK's server: device registration, pay orders for the backend's prepay orders, status ----

    private String pay(String path, Map<String, String> query, Map<String, String> form) throws Exception {
        switch (path) {
            case "Info.ashx": {
                JSONObject info = new JSONObject(form.get("Info"));
                String appKey = info.optString("t_appkey");
                if (appKey.isEmpty() || !info.optString("t_key").equals(md5(info.optString("t_mark") + info.optString("t_imsi") + appKey))) {
                    return payResult(101, "签名错误", null);
                }
                payInits.add(info);
                return payResult(100, "成功", null);
            }
            case "Pay.ashx": {
                JSONObject pay = new JSONObject(form.get("Pay"));
                String id = pay.optString("o_bizcode");
                JSONObject order = orders.get(id);
                if (pay.optString("o_appkey").isEmpty()) {
                    return payResult(101, "签名错误", null);
                }
                if (order == null) {
                    return payResult(102, "订单不存在", null);
                }
                if (order.optBoolean("paid")) {
                    return payResult(103, "订单已支付", null);
                }
                if (order.optInt("goodsId") != pay.optInt("o_goods_id") || order.optDouble("price") != pay.optDouble("o_price")
                        || order.optInt("payModeId") != pay.optInt("o_paymode_id")) {
                    return payResult(104, "订单信息不符", null);
                }
                JSONObject data = obj("orderid", id, "query", baseUrl + "Query.ashx?orderid=" + id);
                if (order.optInt("payModeId") == 1) {
                    order.put("trade", "out_trade_no=\"" + id + "\"&subject=\"" + pay.optString("o_goods_name")
                            + "\"&total_fee=\"" + order.optDouble("price") + "\"");
                    data.put("pay", order.optString("trade"));
                } else {
                    order.put("trade", "wx" + Long.toHexString(random.nextLong()));
                    data.put("paytype", "4").put("appid", "wxlocal").put("partnerid", accessKey).put("prepayid", order.optString("trade"))
                            .put("pkg", "Sign=WXPay").put("noncestr", Long.toHexString(random.nextLong()))
                            .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).put("sign", hmac(order.optString("trade")));
                }
                return payResult(100, "成功", data);
            }
            case "Query.ashx": {
                JSONObject order = orders.get(query.get("orderid"));
                if (order == null) {
                    throw new NotFound(path);
                }
                String trade = order.optString("trade");
                if (!trade.isEmpty() && (order.optInt("payModeId") == 1 ? PayTask.isPaid(trade) : WXAPIFactory.isPaid(trade))) {
                    order.put("paid", true);
                }
                return "orderid=" + query.get("orderid") + "&returncode=" + (order.optBoolean("paid") ? 1 : 2);
            }
            default:
                throw new NotFound(path);
        }
    }

    private static String payResult(int result, String message, JSONObject data) {
        return obj("result", result, "message", message, "data", data == null ? JSONObject.NULL : data).toString();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    // ---- openinstall ----

    private String openInstall(String path, Map<String, String> query, String body) throws Exception {
        if (path.startsWith("h/")) {
            JSONObject link = links.get(path.substring(2));
            if (link == null) {
                throw new NotFound(path);
            }
            clicks.add(link);
            return "<html><body>正在打开应用…</body></html>";
        }
        if (path.startsWith("decode/")) {
            JSONObject link = links.get(path.substring(7));
            if (link == null || query.get("appKey") == null) {
                throw new NotFound(path);
            }
            return link.toString();
        }
        if (path.equals("unbind/")) {
            JSONObject click = clicks.poll();
            return click == null ? "{}" : click.toString();
        }
        if (path.equals("stats/install") || path.equals("stats/wakeup")) {
            reportsReceived.add(path + " " + form(body));
            return "{}";
        }
        throw new NotFound(path);
    }
}
