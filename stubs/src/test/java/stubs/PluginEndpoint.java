/*
 * Stand-in for the SDK framework's plugin server http://mid.gamehub.example/sdkInterface (keyVer
 * "1": the request body is gzip of Encrypt2.encode(json), the reply the same) and for the share
 * server http://data.gamehub.example/share/info.do (plain JSON both ways).
 * The plugin server answers requestIds 1, 2, 3 and 5 with {"r":{"a":0}}: their entity keys are
 * left empty in the app, so no entity data can be carried. requestId 7 (QR login verification)
 * carries the scanned code under "e"/"a": a login code that the game's web page issued (a run or a
 * test registers it with registerLoginCode) answers {"r":{"a":0}}, any other code {"r":{"a":1}}.
 * The share server builds url, title, desc, target and fullurl from the request's fields.
 */
package stubs;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginEndpoint {

    public static final String PLUGIN_HOST = "mid.gamehub.example";
    public static final String PLUGIN_PATH = "/sdkInterface";
    public static final String SHARE_HOST = "data.gamehub.example";
    public static final String SHARE_PATH = "/share/info.do";

    /** Login codes the game's web page has issued, until the server is started again. */
    private static final Set<String> loginCodes = ConcurrentHashMap.newKeySet();

    private PluginEndpoint() {
    }

    static void install() {
        loginCodes.clear();
        StandInServer.on(PLUGIN_HOST, PLUGIN_PATH, PluginEndpoint::plugin);
        StandInServer.on(SHARE_HOST, SHARE_PATH, PluginEndpoint::share);
    }

    /** Makes the server know a login code, as if the game's web page had shown it. */
    public static void registerLoginCode(String code) {
        loginCodes.add(code);
    }

    /** The plugin requests with this requestId since the server started. */
    public static List<StandInServer.Request> requests(int requestId) {
        List<StandInServer.Request> found = new ArrayList<>();
        for (StandInServer.Request r : StandInServer.requests(PLUGIN_HOST, PLUGIN_PATH)) {
            if (String.valueOf(requestId).equals(r.query.get("requestId"))) {
                found.add(r);
            }
        }
        return found;
    }

    /** The JSON text of a recorded plugin request. */
    public static String json(StandInServer.Request request) throws Exception {
        return Wire.read(request.body, "1");
    }

    private static byte[] plugin(StandInServer.Request request) throws Exception {
        String text = json(request);
        String id = request.query.get("requestId");
        int code;
        if ("7".equals(id)) {
            JSONObject extra = new JSONObject(text).optJSONObject("e");
            code = extra != null && loginCodes.contains(extra.optString("a")) ? 0 : 1;
        } else if ("1".equals(id) || "2".equals(id) || "3".equals(id) || "5".equals(id)) {
            code = 0;
        } else {
            return null;
        }
        return Wire.reply(new JSONObject().put("r", new JSONObject().put("a", code)).toString(), "1");
    }

    private static byte[] share(StandInServer.Request request) throws Exception {
        JSONObject in;
        try {
            in = new JSONObject(request.bodyText());
        } catch (org.json.JSONException e) {
            request.status = 400;
            return "bad json".getBytes(StandardCharsets.UTF_8);
        }
        String base = "http://" + SHARE_HOST + "/share/";
        String productId = in.optString("productId");
        JSONObject out = new JSONObject();
        out.put("url", base + "page?productId=" + enc(productId) + "&serverId=" + enc(in.optString("serverId"))
                + "&roleId=" + enc(in.optString("roleId")) + "&uid=" + enc(in.optString("uid")));
        out.put("title", in.optString("roleName") + "邀请你一起玩");
        out.put("desc", in.optString("roleName") + " Lv." + in.optInt("roleLevel") + " " + in.optString("serverName"));
        out.put("target", in.optString("target"));
        out.put("fullurl", base + "img/" + enc(productId) + ".png");
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String enc(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
