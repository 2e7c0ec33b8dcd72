/*
 * One request to the server replacement: its host, path and every parameter it carries (query, form,
 * multipart, and the DES 'param' JSON decoded with whichever of the app's keys fits), and the replies.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {

    public final String host;
    public final String path;
    public final String method;
    /** All parameters: query, form fields and, when there is a DES 'param', its JSON members. */
    public final JSONObject params = new JSONObject(true);
    /** Uploaded files by field name (multipart). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Every uploaded file in order (several parts may carry the same field name). */
    public final List<byte[]> uploads = new ArrayList<>();
    /** The key the request's 'param' was encrypted with, null when it carried none. */
    public String key;
    public byte[] body;

    Req(HttpExchange ex) throws IOException {
        String h = ex.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        path = ex.getRequestURI().getPath();
        method = ex.getRequestMethod();
        parseQuery(ex.getRequestURI().getRawQuery());
        body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                params.putAll(JSON.parseObject(text));
            } else {
                parseQuery(text);
            }
        }
        Object param = params.get("param");
        if (param instanceof String) {
            decodeParam((String) param);
        }
    }

    private void decodeParam(String param) {
        if (param.trim().startsWith("{")) {
            params.putAll(JSON.parseObject(param));
            return;
        }
        for (String k : Des.KEYS) {
            String plain = Des.decryptHex(param, k);
            if (plain != null && plain.trim().startsWith("{")) {
                key = k;
                params.putAll(JSON.parseObject(plain));
                return;
            }
        }
    }

    public String str(String name) {
        Object v = params.get(name);
        return v == null ? "" : String.valueOf(v);
    }

    public int integer(String name, int def) {
        try {
            return Integer.parseInt(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // ---- replies ----

    /** The newer generation's envelope {status, msg, data}, DES-encrypted as hex with the request's key. */
    public Reply envelope(String status, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("msg", msg);
        o.put("data", data);
        return encrypted(o);
    }

    public Reply ok(Object data) {
        return envelope("1", "成功", data);
    }

    public Reply fail(String msg) {
        return envelope("0", msg, null);
    }

    /** Any JSON, DES-encrypted as hex with the key the request used. */
    public Reply encrypted(Object json) {
        String text = json instanceof String ? (String) json : JSON.toJSONString(json);
        return new Reply(200, "text/plain; charset=utf-8",
                Des.encryptToHex(text, key == null ? Des.KEYS[0] : key).getBytes(StandardCharsets.UTF_8));
    }

    /** A reply in the clear (services the app reads without DES). */
    public Reply plain(Object json) {
        String text = json instanceof String ? (String) json : JSON.toJSONString(json);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    // ---- parsing ----

    private void parseQuery(String q) {
        if (q == null || q.isEmpty()) {
            return;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                uploads.add(content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
