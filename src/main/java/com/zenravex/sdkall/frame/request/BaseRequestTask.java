/*
 * Base for background HTTP requests to the SDK server. postJsonStream encodes and compresses a
 * string through Encrypt2 and posts it as raw bytes, while postFormStream posts a map as a UTF-8
 * URL-encoded form. Both return the body stream of the first 200 response within two attempts, or
 * null. Subclasses pass that stream to readDecodedText, which unzips a gzip body and decodes it
 * through Encrypt2, or to readTextLines for plain text; each reader closes the stream, so it can
 * be read only once.
 */
package com.zenravex.sdkall.frame.request;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdkall.frame.request.network.HttpHelper;
import com.zenravex.sdkall.frame.util.SdkLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * 用于SDK向服务器请求数据,继承自AsyncTask
 * <p/>
 * 该抽象类封装了http请求
 */
public abstract class BaseRequestTask extends AsyncTask {
    /**
     * Returns the whole body as bytes, unzipped when it starts with a gzip header, or null for a
     * null stream or a read error. Constructing GZIPInputStream reads the header, so a non-gzip
     * body throws there and the code falls back to the buffered stream.
     */
    public static byte[] readBytes(InputStream in) {
        byte[] result = null;
        if (in == null)
            return result;

        InputStream inputReader = null;
        // The gzip header check reads the first bytes; mark lets a plain body be read again whole.
        BufferedInputStream buffered = new BufferedInputStream(in);
        buffered.mark(1024);
        try {
            inputReader = new GZIPInputStream(buffered);
        } catch (Exception e) {
            inputReader = buffered;
        }

        try {
            // Only the fallback path rewinds; the gzip reader has already consumed the header it
            // needs.
            if (inputReader == buffered) {
                buffered.reset();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            // Stops at -1; closing inputReader in finally also closes the wrapped network stream
            // on both paths.
            while ((len = inputReader.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            result = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies the stream to bytes without a gzip check and closes it; returns null for a null
     * stream or on an I/O error.
     */
    private byte[] readPlainBytes(InputStream in) {
        byte[] result = null;
        if (in != null) {
            try {
                BufferedInputStream inputReader = new BufferedInputStream(in);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = -1;
                while ((len = inputReader.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                inputReader.close();
                out.close();
                result = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置为Json格式的请求，请求服务器
     */
    protected InputStream postJsonStream(Context ctx, String url, String value) {
        InputStream stream = null;
        // Both post methods return null before building a request when there is no network, no
        // client, or an empty URL.
        if (!HttpHelper.isNetworkAvailable(ctx)) {
            SdkLog.error("No network ");
            return stream;
        }

        HttpClient client = HttpHelper.getClient(ctx);
        if (client == null || TextUtils.isEmpty(url)) {
            SdkLog.error("Get clinet fail");
            return stream;
        }

        HttpPost post = new HttpPost(url);
        post.setHeader("Content-Type", "text/json");

        // A null value posts with no body. Otherwise encoding and then compression both go through
        // Encrypt2 with the same mode argument, and the compressed length travels in the
        // byteslength header. Any failure here returns null instead of sending the request.
        if (value != null) {
        	//加密
            try {
                String tempVal = Encrypt2.encode(value, "1");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                Encrypt2.compress(out, tempVal, "1");
                byte[] result = out.toByteArray();
                post.setHeader("byteslength", "" + result.length);
                post.setEntity(new ByteArrayEntity(result));
            } catch (Exception e) {
                SdkLog.error("e-->" + e.getMessage());
                e.printStackTrace();
                return stream;
            }
        }

        // At most two attempts: a 200 response keeps its entity stream and breaks out before the
        // sleep. Any other status or a thrown exception waits 500 ms and tries again, so a server
        // that never answers 200 costs two requests and about one second before null is returned.
        for (int i = 0; i < 2; i++) {
            try {
                HttpResponse response = client.execute(post);
                int status = response.getStatusLine().getStatusCode();

                SdkLog.debug("status == " + status);

                if (status == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    // The content stream is returned unread, so the caller owns it and must close
                    // it.
                    stream = entity.getContent();
                    break;
                }
            } catch (ClientProtocolException e) {
                SdkLog.error("e-->ClientProtocolException");
                e.printStackTrace();
            } catch (IOException e) {
                SdkLog.error("e-->IOException");
                e.printStackTrace();
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                SdkLog.error("e-->InterruptedException");
                e.printStackTrace();
            }
        }

        return stream;
    }

    /**
     * 设置为Form格式的请求，请求服务器
     */
    protected InputStream postFormStream(Context ctx, String url, Map params) {
        InputStream stream = null;
        if (!HttpHelper.isNetworkAvailable(ctx)) {
            SdkLog.error("No network ");
            return stream;
        }

        HttpClient client = HttpHelper.getClient(ctx);
        if (client == null || TextUtils.isEmpty(url)) {
            SdkLog.error("Get clinet fail");
            return stream;
        }

        HttpPost post = new HttpPost(url);
        if (params != null) {
            List formparams = new ArrayList();
            // Each value is turned into text by concatenation, so a null value is sent as the text
            // "null"; keys must be Strings or the cast throws.
            for (Iterator iter = params.keySet().iterator(); iter.hasNext(); ) {
                String key = (String) iter.next();
                formparams.add(new BasicNameValuePair(key, "" + params.get(key)));
            }

            try {
                // If UTF-8 were unavailable the request would go out with no body; the loop below
                // repeats the two-attempt retry of postJsonStream.
                post.setEntity(new UrlEncodedFormEntity(formparams, "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        for (int i = 0; i < 2; i++) {
            try {
                HttpResponse response = client.execute(post);
                int status = response.getStatusLine().getStatusCode();

                SdkLog.debug("status == " + status);

                if (status == HttpStatus.SC_OK) {
                    HttpEntity entity = response.getEntity();
                    stream = entity.getContent();
                    break;
                }
            } catch (ClientProtocolException e) {
                SdkLog.error("e-->ClientProtocolException");
                e.printStackTrace();
            } catch (IOException e) {
                SdkLog.error("e-->IOException");
                e.printStackTrace();
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                SdkLog.error("e-->InterruptedException");
                e.printStackTrace();
            }
        }

        return stream;
    }

    /**
     * 读取解密输出文本
     */
    protected String readDecodedText(InputStream inputStream) {
        String result = null;
        if (inputStream == null)
            return result;
        byte[] temp = readBytes(inputStream);
        if (temp == null || temp.length <= 0) {
            temp = readPlainBytes(inputStream);
        }
        // The bytes are read as UTF-8 and then decoded with Encrypt2; a null or empty body, or a
        // decode failure, yields null.
        if (temp != null && temp.length > 0) {
            String receivedStr = null;
            try {
                receivedStr = new String(temp, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try {
                result = Encrypt2.decode(receivedStr, "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将服务器返回的流转为文本
     */
    protected String readTextLines(InputStream inputStream) {
        // Uses the platform default charset, and readLine strips line breaks, so a body of "a\nb"
        // comes back as "ab". The stream is closed even when reading fails, and whatever was
        // already collected is returned.
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }
}
