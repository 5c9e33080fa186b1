/*
 * Stand-in for the platform's server (see StandIn): what the stand-in has been told, kept in
 * memory only. It starts empty; every list and count that it answers is read from here.
 */
package cn.cyvovan.standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final List<Rec> accounts = new ArrayList<>();
    final Map<Integer, Rec> rooms = new LinkedHashMap<>();
    final Map<Integer, Rec> topics = new LinkedHashMap<>();
    final Map<Integer, Rec> channels = new LinkedHashMap<>();
    /** Chat messages of every topic, oldest first. */
    final List<Rec> messages = new ArrayList<>();
    /** Follows: "userId|kind|targetId". */
    final List<String> follows = new ArrayList<>();
    /** Room bans and roles: "zbId|userId" to the type set (UserManager types). */
    final Map<String, Rec> userOpers = new LinkedHashMap<>();
    /** Sign-ups to topics and channels, and signs in a live. */
    final List<Rec> signUps = new ArrayList<>();
    final List<Rec> feedback = new ArrayList<>();
    final Map<Integer, Req.Upload> files = new HashMap<>();
    final Map<Integer, String> fileKinds = new HashMap<>();
    /** Uploaded voice messages by their file's id, as VoicesBean reads them. */
    final Map<Integer, Rec> voices = new HashMap<>();
    final List<Rec> smallVideos = new ArrayList<>();
    final List<Rec> relays = new ArrayList<>();
    final List<Rec> orders = new ArrayList<>();
    final List<Rec> coupons = new ArrayList<>();
    final List<Rec> visits = new ArrayList<>();
    /** Dated events for the statistics: follows and bans ("kind", "zbId", "day"). */
    final List<Rec> events = new ArrayList<>();
    final List<Rec> materials = new ArrayList<>();
    final List<Rec> ppts = new ArrayList<>();
    final Map<String, String> codesSent = new HashMap<>();
    final Map<String, Rec> certifications = new HashMap<>();
    /** The user whose request is being answered (its uid), for what that user may see. */
    Rec viewer;
    private final Map<String, Integer> ids = new HashMap<>();
    /** The version code that the update file offers; 0 is the app's own. */
    int offeredVersion;

    synchronized int nextId(String kind) {
        int id = ids.containsKey(kind) ? ids.get(kind) + 1 : 1;
        ids.put(kind, id);
        return id;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    Rec accountByUid(String uid) {
        for (Rec a : accounts) {
            if (a.s("unionid").equals(uid)) {
                return a;
            }
        }
        return null;
    }

    Rec accountById(int id) {
        for (Rec a : accounts) {
            if (a.i("id") == id) {
                return a;
            }
        }
        return null;
    }

    Rec accountByName(String name) {
        for (Rec a : accounts) {
            if (a.s("username").equals(name) || (!name.isEmpty() && a.s("phone").equals(name))) {
                return a;
            }
        }
        return null;
    }

    /** The room as the app reads it, with its counts computed from what is stored. */
    Rec roomView(Rec room) {
        Rec r = room.copy();
        int id = room.i("Id");
        int followers = 0;
        for (String f : follows) {
            if (f.endsWith("|room|" + id)) {
                followers++;
            }
        }
        int views = 0;
        for (Rec t : topics.values()) {
            if (t.i("zbId") == id) {
                views += t.i("viewcts");
            }
        }
        r.put("followUsers", followers);
        r.put("viewCount", views);
        return r;
    }

    /**
     * The topic as the app reads it, with its counts computed from what is stored; a viewer who
     * can't enter it (hasn't paid for it or its channel) gets it without its push and play addresses.
     */
    Rec topicView(Rec topic) {
        Rec t = topic.copy();
        int id = topic.i("Id");
        int comments = 0;
        for (Rec m : messages) {
            if (m.i("TopicId") == id) {
                comments++;
            }
        }
        t.put("comments", comments);
        // The app reads the topic's settings (topicAttr) on every topic it shows, as JSON text.
        t.put("topicAttr", GSON.toJson(attr(topic)));
        Rec room = rooms.get(topic.i("zbId"));
        if (room != null) {
            t.put("ZbName", room.s("Name"));
            t.put("ZbLogoImg", room.s("LogoImg"));
        }
        Rec channel = channels.get(topic.i("cId"));
        boolean locked = !LiveRoutes.canEnter(this, viewer, topic) || LiveRoutes.topicRole(this, viewer, topic) == 0
                && channel != null && LiveRoutes.needsPay(this, viewer, channel);
        return locked ? LiveRoutes.withoutAddress(t) : t;
    }

    /** The topic's settings (topicAttr), stored as a record or as the JSON text the app sends. */
    static Rec attr(Rec topic) {
        Object a = topic.get("topicAttr");
        return a instanceof Rec ? (Rec) a : parse(a == null ? null : String.valueOf(a));
    }

    Rec channelView(Rec channel) {
        Rec c = channel.copy();
        int id = channel.i("Id");
        int count = 0;
        for (Rec t : topics.values()) {
            if (t.i("cId") == id) {
                count++;
            }
        }
        int joined = 0;
        for (Rec s : signUps) {
            if ("channel".equals(s.s("kind")) && s.i("targetId") == id) {
                joined++;
            }
        }
        c.put("topicCount", count);
        c.put("joinCount", joined);
        return c;
    }

    boolean owns(Rec user, int zbId) {
        Rec room = rooms.get(zbId);
        return user != null && room != null && room.i("userId") == user.i("id");
    }

    boolean follows(Rec user, String kind, int id) {
        return user != null && follows.contains(user.i("id") + "|" + kind + "|" + id);
    }

    /** A JSON object sent by the app, with whole numbers kept whole. */
    static Rec parse(String json) {
        Rec r = new Rec();
        if (json == null || json.trim().isEmpty()) {
            return r;
        }
        JsonElement e = new JsonParser().parse(json);
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                r.put(f.getKey(), value(f.getValue()));
            }
        }
        return r;
    }

    private static Object value(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            if (e.getAsJsonPrimitive().isBoolean()) {
                return e.getAsBoolean();
            }
            if (e.getAsJsonPrimitive().isNumber()) {
                double d = e.getAsDouble();
                return d == Math.rint(d) && Math.abs(d) < Long.MAX_VALUE ? (Object) e.getAsLong() : (Object) d;
            }
            return e.getAsString();
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) {
                list.add(value(x));
            }
            return list;
        }
        Rec r = new Rec();
        for (Map.Entry<String, JsonElement> f : ((JsonObject) e).entrySet()) {
            r.put(f.getKey(), value(f.getValue()));
        }
        return r;
    }
}
