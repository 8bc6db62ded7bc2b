/*
 * The SDK servers' wire encoding, for the stand-in endpoints: a request body is gzip of
 * Encrypt2.encode(json); a reply is the same. Uses the app's own Encrypt2.
 */
package stubs;

import com.zenravex.encrypt.Encrypt2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public final class Wire {

    private Wire() {
    }

    /** The JSON text of an encoded request body. */
    public static String read(byte[] body, String keyVer) throws Exception {
        byte[] plain = StandInServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        return Encrypt2.decode(new String(plain, "UTF-8"), keyVer);
    }

    /** An encoded reply carrying the JSON text. */
    public static byte[] reply(String json, String keyVer) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Encrypt2.compress(out, Encrypt2.encode(json, keyVer), "1");
        return out.toByteArray();
    }
}
