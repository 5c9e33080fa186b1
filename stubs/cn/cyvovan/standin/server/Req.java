/*
 * Stand-in for the platform's server (see StandIn): one request as the stand-in reads it, with the
 * query and form fields (url-encoded or multipart) in one map and the files of a multipart body.
 */
package cn.cyvovan.standin.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

final class Req {
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** A file sent in a multipart body. */
    static final class Upload {
        final String field;
        final String name;
        final byte[] bytes;

        Upload(String field, String name, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.bytes = bytes;
        }
    }

    final String path;
    final Map<String, String> p = new LinkedHashMap<>();
    final List<Upload> files = new ArrayList<>();

    Req(RecordedRequest request) {
        String full = request.getPath();
        int q = full.indexOf('?');
        path = q < 0 ? full : full.substring(0, q);
        if (q >= 0) {
            decodeForm(full.substring(q + 1));
        }
        String type = request.getHeader("Content-Type");
        byte[] body = request.getBody().readByteArray();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, UTF8));
        } else if (type != null && type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        }
    }

    private void decodeForm(String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                    // a field that is not url-encoded is left out
                }
            }
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, LATIN1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name == null) {
                continue;
            }
            if (file != null) {
                files.add(new Upload(name, new String(file.getBytes(LATIN1), UTF8), content.getBytes(LATIN1)));
            } else {
                p.put(name, new String(content.getBytes(LATIN1), UTF8));
            }
        }
    }

    private static String attr(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        int end = head.indexOf('"', start);
        return end < 0 ? null : head.substring(start, end);
    }

    String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    /** The first of the keys that is present (the app names one field several ways). */
    String any(String... keys) {
        for (String k : keys) {
            if (p.containsKey(k) && !p.get(k).isEmpty()) {
                return p.get(k);
            }
        }
        return "";
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int anyInt(int def, String... keys) {
        try {
            return Integer.parseInt(any(keys).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
