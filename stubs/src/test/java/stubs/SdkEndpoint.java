/*
 * Stand-in for the account and billing server behind com.zenravex.sdk
 * (http://sdk.gamehub.example/sdkInterface): a plain sign-in and billing service.
 * Wire: POST ?a=..&b=1&requestId=N, body gzip(Encrypt2.encode(json)); reply the same, shaped
 * {"r":{"a":<resultCode>,"b":<descr>}, <type key>:{...}}; keyVer "2" when a=2, else "1".
 *   100 online        -> r.a 0
 *   101 login  "b":{b account, c password} -> a new user id and token: "b":{a userId, b account, e timestamp, f sign, s tokenId,
 *       v share flag (0 unless setShareGame(true))}
 *   102 pay channels  -> "g":[{a paymentId, b paymentName}, ...] (two channels)
 *   103 order  "c":{...}  -> a new order id: "f":{a orderId}
 *   104 pay result "h":{a paymentId, b orderId, c orderStatus (1 pay / 0 cancel)} -> r.a 1 (unpaid) unless
 *       setPaid(true); a cancel of a known order is acknowledged with r.a 0; an unknown order gets r.a 1
 *    38 assistant version check (keyVer "2") -> {"r":{"a":0}}
 * Test switches (reset by every StandInServer.start()): setLoginCode(int) makes every login fail with that
 * non-zero code (0 = accept); setPaid(true) answers a pay result as paid; setShareGame(true) grants sharing.
 */
package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SdkEndpoint {

    public static final String HOST = "sdk.gamehub.example";
    public static final String PATH = "/sdkInterface";

    private static volatile int loginCode;
    private static volatile boolean paid;
    private static volatile boolean shareGame;
    private static final AtomicInteger nextUserId = new AtomicInteger(10000);
    private static final AtomicInteger nextOrder = new AtomicInteger(1);
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    private SdkEndpoint() {
    }

    static void install() {
        loginCode = 0;
        paid = false;
        shareGame = false;
        orders.clear();
        StandInServer.on(HOST, PATH, SdkEndpoint::answer);
    }

    /** A non-zero code makes every login fail with it; 0 accepts logins. */
    public static void setLoginCode(int code) {
        loginCode = code;
    }

    /** Answers pay results as paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Grants sharing (v 1) to the users who log in from now on; 0 by default. */
    public static void setShareGame(boolean enabled) {
        shareGame = enabled;
    }

    private static byte[] answer(StandInServer.Request request) throws Exception {
        String keyVer = "2".equals(request.query.get("a")) ? "2" : "1";
        JSONObject in = request.body.length == 0 ? new JSONObject() : new JSONObject(Wire.read(request.body, keyVer));
        JSONObject out = new JSONObject();
        switch (request.query.getOrDefault("requestId", "")) {
            case "38":
            case "100":
                out.put("r", result(0, null));
                break;
            case "101":
                login(in.optJSONObject("b"), out);
                break;
            case "102":
                out.put("r", result(0, null));
                out.put("g", new JSONArray()
                        .put(new JSONObject().put("a", 1).put("b", "短信支付"))
                        .put(new JSONObject().put("a", 2).put("b", "银行卡支付")));
                break;
            case "103": {
                String orderId = "SDK" + System.currentTimeMillis() + "-" + nextOrder.getAndIncrement();
                JSONObject charge = in.optJSONObject("c");
                orders.put(orderId, charge == null ? new JSONObject() : charge);
                out.put("r", result(0, null));
                out.put("f", new JSONObject().put("a", orderId));
                break;
            }
            case "104": {
                JSONObject pay = in.optJSONObject("h");
                if (pay == null || !orders.containsKey(pay.optString("b"))) {
                    out.put("r", result(1, "订单不存在"));
                } else if (pay.optInt("c") == 0) {
                    orders.remove(pay.optString("b"));
                    out.put("r", result(0, "订单已取消"));
                } else if (paid) {
                    out.put("r", result(0, "支付成功"));
                } else {
                    out.put("r", result(1, "未支付"));
                }
                break;
            }
            default:
                return null;
        }
        return Wire.reply(out.toString(), keyVer);
    }

    private static void login(JSONObject user, JSONObject out) throws Exception {
        String account = user == null ? "" : user.optString("b");
        String password = user == null ? "" : user.optString("c");
        if (loginCode != 0) {
            out.put("r", result(loginCode, "登录失败"));
            return;
        }
        if (account.isEmpty() || password.isEmpty()) {
            out.put("r", result(1, "账号或密码为空"));
            return;
        }
        int userId = nextUserId.getAndIncrement();
        String token = UUID.randomUUID().toString().replace("-", "");
        String timestamp = String.valueOf(System.currentTimeMillis());
        out.put("r", result(0, null));
        out.put("b", new JSONObject()
                .put("a", userId)
                .put("b", account)
                .put("e", timestamp)
                .put("f", md5(userId + account + token + timestamp))
                .put("s", token)
                .put("v", shareGame ? 1 : 0));
    }

    private static JSONObject result(int code, String descr) throws Exception {
        JSONObject r = new JSONObject().put("a", code);
        if (descr != null) {
            r.put("b", descr);
        }
        return r;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
