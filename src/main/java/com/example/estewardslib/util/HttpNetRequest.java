package com.example.estewardslib.util;

import com.zensavan.huilin.utils.http.DESHelp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous HTTP for the request callbacks; call it off the main thread. connect answers the
 * decrypted reply of the app server, connects the reply as it came. On an I/O error both return
 * null.
 */
public class HttpNetRequest {

    /** 请求参数加密用的密钥, 服务器用同一把密钥加密回复 */
    private static final String DES_KEY = "DES_KEY_PLACEHOLDER";
    /** 支付、评价和上传接口用的密钥 */
    private static final String DES_KEY_OTHER = "YOUR_DES_KEY";

    private static final String CHARSET = "UTF-8";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * POSTs params as a form (normally {param: hex} from Urls.setdatas) and returns the reply
     * decrypted. A reply that is not hex is returned as it came.
     */
    public String connect(String url, Map<String, Object> params) {
        return decrypt(post(url, params));
    }

    /**
     * GETs url + query, e.g. "?param=HEX", and returns the reply decrypted like the POST form.
     */
    public String connect(String url, String query) {
        return decrypt(get(url + query));
    }

    /**
     * POSTs params as a form and returns the reply as it came (promotion services).
     */
    public String connects(String url, Map<String, Object> params) {
        return post(url, params);
    }

    /**
     * GETs url + suffix and returns the reply as it came (JSONP of the queue service).
     */
    public String connects(String url, String suffix) {
        return get(url + suffix);
    }

    private String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            conn.setRequestMethod("GET");
            return readBody(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private String post(String url, Map<String, Object> params) {
        HttpURLConnection conn = null;
        try {
            byte[] form = formOf(params).getBytes(CHARSET);
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            conn.setFixedLengthStreamingMode(form.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(form);
            } finally {
                out.close();
            }
            return readBody(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    /** key=value&... , values as their text, a null value as empty */
    private static String formOf(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                Object value = e.getValue();
                sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(value == null ? "" : value.toString(), CHARSET));
            }
        }
        return sb.toString();
    }

    /** The body of a 2xx reply; other codes throw IOException from getInputStream. */
    private static String readBody(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            return new String(buf.toByteArray(), CHARSET);
        } finally {
            in.close();
        }
    }

    /**
     * The server answers hex of DES with the key the request used: most requests use DES_KEY,
     * so that is tried first and DES_KEY_OTHER after it. Null if neither key gives JSON.
     */
    private static String decrypt(String body) {
        if (body == null) {
            return null;
        }
        String hex = body.trim();
        if (hex.length() == 0 || hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]+")) {
            return body;
        }
        String text = new String(DESHelp.parseHexStr2Byte(hex));
        String json = decrypt(text, DES_KEY);
        if (json == null) {
            json = decrypt(text, DES_KEY_OTHER);
        }
        return json;
    }

    private static String decrypt(String text, String key) {
        try {
            String json = DESHelp.decrypt(text, key);
            if (json != null && (json.trim().startsWith("{") || json.trim().startsWith("["))) {
                return json;
            }
        } catch (Exception e) {
            // wrong key: the caller tries the other one
        }
        return null;
    }
}
