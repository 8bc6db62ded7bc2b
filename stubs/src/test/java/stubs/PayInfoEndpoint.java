/*
 * Stand-in for the scan-to-pay lookup server http://pay.example/payinfo?ewmId=..&uid=.. (plain
 * JSON, GET). A test registers the pay codes it will show with register(); for a known code the
 * server answers that order's SDKPaymentInfo fields as a flat JSON object (strings: cpOrderId,
 * roleId, roleName, callBackStr, noticeUrl, productName, gameGold, exStr, uid, serverName,
 * platformId, ewmId, serverId; ints: money, payType, moreCharge, rate), where uid is the payer the
 * test gave. For an unknown code it answers 200 with an empty body.
 */
package stubs;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PayInfoEndpoint {

    public static final String HOST = "pay.example";
    public static final String PATH = "/payinfo";

    /** Known pay codes and their orders, until the server is started again. */
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    private PayInfoEndpoint() {
    }

    static void install() {
        orders.clear();
        StandInServer.on(HOST, PATH, PayInfoEndpoint::payInfo);
    }

    /** Makes the server know a pay code: an order of money (in fen) for productName, paid by uid. */
    public static void register(String ewmId, String uid, int money, String productName) throws Exception {
        int number = orders.size() + 1;
        JSONObject order = new JSONObject()
                .put("cpOrderId", "order" + number)
                .put("roleId", "role" + number)
                .put("roleName", "")
                .put("callBackStr", "")
                .put("noticeUrl", "http://" + HOST + "/notice")
                .put("productName", productName)
                .put("gameGold", "0")
                .put("exStr", "")
                .put("uid", uid)
                .put("serverName", "")
                .put("platformId", "")
                .put("ewmId", ewmId)
                .put("serverId", "1")
                .put("money", money)
                .put("payType", 0)
                .put("moreCharge", 0)
                .put("rate", 10);
        orders.put(ewmId, order);
    }

    /** Makes the server know a pay code paid by uid (one yuan). */
    public static void register(String ewmId, String uid) throws Exception {
        register(ewmId, uid, 100, "product");
    }

    private static byte[] payInfo(StandInServer.Request request) {
        String ewmId = request.query.get("ewmId");
        JSONObject order = ewmId == null ? null : orders.get(ewmId);
        if (order == null) {
            return new byte[0];
        }
        return order.toString().getBytes(StandardCharsets.UTF_8);
    }
}
