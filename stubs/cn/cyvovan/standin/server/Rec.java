/*
 * Stand-in for the platform's server (see StandIn): one stored record, keyed by the JSON field
 * names the app's entities read; gson writes it as it stands.
 */
package cn.cyvovan.standin.server;

import java.util.LinkedHashMap;

final class Rec extends LinkedHashMap<String, Object> {

    Rec with(String key, Object value) {
        put(key, value);
        return this;
    }

    String s(String key) {
        Object v = get(key);
        return v == null ? "" : String.valueOf(v);
    }

    int i(String key) {
        Object v = get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean b(String key) {
        Object v = get(key);
        return v instanceof Boolean ? (Boolean) v : "true".equals(String.valueOf(v)) || "1".equals(String.valueOf(v));
    }

    Rec copy() {
        Rec r = new Rec();
        r.putAll(this);
        return r;
    }
}
