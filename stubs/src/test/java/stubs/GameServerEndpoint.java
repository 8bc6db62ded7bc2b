/*
 * Stand-in for the game's own server on http://api.example/quick/, which the channel wrappers
 * (MyQuickSDK, sfsySDK) call:
 * - verifyLogin?uid&token&appId&platformId answers {"code":200,"platformId":<platformId>} when the
 *   sign-in stand-in issued that token to that uid (com.quicksdk.User, or the SY channel platform's
 *   signed-in user); otherwise {"code":403}.
 * - Charge?...&ext0 answers {"code":200,"data":"{\"orderId\":..,\"ext\":<ext0>}"} with a new order
 *   id each time; without ext0 it answers {"code":400}.
 */
package stubs;

import com.quicksdk.User;
import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class GameServerEndpoint {

    public static final String HOST = "api.example";
    public static final String VERIFY_PATH = "/quick/verifyLogin";
    public static final String CHARGE_PATH = "/quick/Charge";

    private static final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

    private GameServerEndpoint() {
    }

    static void install() {
        StandInServer.on(HOST, VERIFY_PATH, GameServerEndpoint::verifyLogin);
        StandInServer.on(HOST, CHARGE_PATH, GameServerEndpoint::charge);
    }

    private static byte[] verifyLogin(StandInServer.Request request) throws Exception {
        String uid = request.query.get("uid");
        String token = request.query.get("token");
        JSONObject reply = new JSONObject();
        if (User.isIssued(uid, token) || isSignedInOnSyChannel(uid, token)) {
            reply.put("code", 200);
            reply.put("platformId", Integer.parseInt(request.query.get("platformId")));
        } else {
            reply.put("code", 403);
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static boolean isSignedInOnSyChannel(String uid, String token) {
        PlatformPlugin platform = (PlatformPlugin) PluginManager.getInstance().getPlugin(PlatformPlugin.class);
        Map<String, String> user = platform == null ? null : platform.getUser();
        return user != null && uid != null && uid.equals(user.get("userId")) && token != null && token.equals(user.get("token"));
    }

    private static byte[] charge(StandInServer.Request request) throws Exception {
        String ext = request.query.get("ext0");
        JSONObject reply = new JSONObject();
        if (ext == null || ext.isEmpty()) {
            reply.put("code", 400);
        } else {
            JSONObject data = new JSONObject();
            data.put("orderId", String.valueOf(lastOrder.incrementAndGet()));
            data.put("ext", ext);
            reply.put("code", 200);
            reply.put("data", data.toString());
        }
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
