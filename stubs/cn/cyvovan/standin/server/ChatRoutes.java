/*
 * Stand-in for the platform's server (see StandIn): the chat of a topic. GetWebSocketUrl answers
 * the stand-in's own ws:// address; a message sent over a topic's socket ("SENGMSG {json}") is
 * stored and sent to every socket of that topic in the frame WebSocketHelper2 reads (a picture with
 * its stored address, a voice with its uploaded record, a reply with its question), and the
 * history paths answer what was stored. The gift catalogue is platform data, a small fixed list
 * held here (each gift with a plain picture served at /gifts/); a gift sent is an unpaid order
 * (MiscRoutes), and the ranking counts paid gift orders only. Red packets cost money, which is
 * never paid here, so none exist.
 */
package cn.cyvovan.standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static cn.cyvovan.standin.server.AccountRoutes.page;
import static cn.cyvovan.standin.server.AccountRoutes.role;
import static cn.cyvovan.standin.server.StandIn.fail;
import static cn.cyvovan.standin.server.StandIn.ok;
import static cn.cyvovan.standin.server.StandIn.prefix;
import static cn.cyvovan.standin.server.StandIn.route;

final class ChatRoutes {
    private static final String SEND = "SENGMSG ";
    private static final String[] GIFT_NAMES = {"鲜花", "掌声", "火箭"};
    private static final int[] GIFT_PRICES = {100, 200, 1000};
    private static final int[] GIFT_COLOURS = {0xE53935, 0xFFB300, 0x1E88E5};

    /** An open chat socket: its topic and user. */
    private static final class Client {
        final int topicId;
        final Rec user;
        volatile WebSocket socket;

        Client(int topicId, Rec user) {
            this.topicId = topicId;
            this.user = user;
        }
    }

    private static final List<Client> CLIENTS = new CopyOnWriteArrayList<>();

    private ChatRoutes() {
    }

    static void add() {
        route("/VAjax/GetWebSocketUrl", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null) {
                return fail("话题不存在");
            }
            Rec user = s.accountByUid(r.s("uid"));
            // rid=0 in the address tells the app that the mute of the topic or room holds for
            // this user; anyone else gets their role (at least 1).
            int role = role(s, user, topic.i("zbId"));
            boolean muted = role == 0 && (topic.b("IsNoTalk") || HostRoutes.muted(s, user, topic.i("zbId")));
            String url = "ws://127.0.0.1:" + StandIn.base().substring(StandIn.base().lastIndexOf(':') + 1)
                    + "/ws/chat?tpid=" + topic.i("Id") + "&zbid=" + topic.i("zbId") + "&uid=" + r.s("uid")
                    + "&rid=" + (muted ? 0 : Math.max(role, 1));
            return ok(url, url);
        });
        route("/ws/chat", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null) {
                return new MockResponse().setResponseCode(404);
            }
            final Client client = new Client(topic.i("Id"), s.accountByUid(r.s("uid")));
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    client.socket = webSocket;
                    CLIENTS.add(client);
                    welcome(client.topicId);
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    if (text.startsWith(SEND)) {
                        received(client, text.substring(SEND.length()));
                    }
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    CLIENTS.remove(client);
                    webSocket.close(1000, null);
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    CLIENTS.remove(client);
                }
            });
        });
        route("/VAjax/getchatMsg", (r, s) -> {
            int topicId = r.i("topicid", 0);
            long cursor = parseLong(r.s("time"), Long.MAX_VALUE);
            boolean asc = "asc".equalsIgnoreCase(r.s("mode"));
            boolean onWallOnly = r.i("OnWall", 0) == 1;
            boolean packetsOnly = r.i("isRedPacket", 0) == 1;
            List<Rec> list = new ArrayList<>();
            for (Rec m : s.messages) {
                if (m.i("TopicId") != topicId || onWallOnly && !m.b("OnWall") || packetsOnly && m.i("msgtype") != 15) {
                    continue;
                }
                if (asc ? m.i("Id") > cursor && cursor != Long.MAX_VALUE : m.i("Id") < cursor) {
                    list.add(m);
                }
            }
            if (!asc) {
                Collections.reverse(list);
            }
            int size = r.i("pagesize", 10);
            return ok(new ArrayList<>(list.subList(0, Math.min(list.size(), size > 0 ? size : 10))));
        });
        route("/VAjax/GetGiftList", (r, s) -> ok(gifts()));
        prefix("/gifts/", (r, s) -> {
            // a gift's picture: a plain square of its colour
            int id = lastPart(r.path.replace(".png", ""));
            if (gift(id) == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(MiscRoutes.plainPng(GIFT_COLOURS[id - 1])));
        });
        route("/NLive/GetGiftRanking", (r, s) -> ok(giftRanking(s, r.i("topicid", 0))));
        prefix("/NLive/GetRewardBang/", (r, s) -> ok(giftRanking(s, r.i("tpid", 0))));
        prefix("/NLive/GetRedPacketCheck/", (r, s) -> fail("红包不存在"));
        prefix("/NLive/GetRedPacketInfo/", (r, s) -> fail("红包不存在"));
        prefix("/NLive/GetRedPacket/", (r, s) -> StandIn.envelope(false, "红包不存在", "none", null));
        route("/NLive/sendBarrage", (r, s) -> fail("弹幕需要付费，支付未完成"));
        prefix("/NLive/GetNewVisitors/", (r, s) -> {
            // the users who entered the topic, newest first
            int topicId = r.anyInt(lastPart(r.path), "tpid");
            List<Rec> list = new ArrayList<>();
            List<Integer> seen = new ArrayList<>();
            for (int i = s.visits.size() - 1; i >= 0; i--) {
                Rec v = s.visits.get(i);
                Rec u = s.accountById(v.i("userId"));
                if (v.i("topicId") == topicId && u != null && !seen.contains(u.i("id"))) {
                    seen.add(u.i("id"));
                    list.add(new Rec().with("headimgurl", u.s("headimgurl")).with("nickname", u.s("nickname")));
                }
            }
            return ok(new Rec().with("list", list).with("count", list.size()));
        });
        route("/NLive/GetOnlineNumber", (r, s) -> {
            int topicId = r.anyInt(0, "tpid", "topicId", "id");
            return ok(String.valueOf(online(topicId)), new Rec().with("list", visitors(s, topicId)).with("count", online(topicId)));
        });
        StandIn.Route shares = (r, s) -> {
            List<Rec> list = new ArrayList<>();
            for (Rec u : s.accounts) {
                int count = 0;
                for (Rec v : s.visits) {
                    if (v.i("topicId") == r.i("tpid", 0) && v.i("invitedBy") == u.i("id")) {
                        count++;
                    }
                }
                if (count > 0) {
                    list.add(new Rec().with("UserId", u.i("id")).with("NickName", u.s("nickname"))
                            .with("HeadImgUrl", u.s("headimgurl")).with("RecommendCount", count));
                }
            }
            return ok(page(list, r));
        };
        route("/VNLive/GetShareList", shares);
        prefix("/NLive/GetShareList/", shares);
        route("/NLive/GetShareList", shares);
    }

    /** The platform's gift catalogue, which the app can't create: a small fixed list (prices in fen). */
    static List<Rec> gifts() {
        List<Rec> list = new ArrayList<>();
        for (int i = 0; i < GIFT_NAMES.length; i++) {
            list.add(new Rec().with("Id", i + 1).with("GiftName", GIFT_NAMES[i]).with("GiftPrice", GIFT_PRICES[i])
                    .with("GiftImgUrl", StandIn.base() + "/gifts/" + (i + 1) + ".png").with("zbid", 0).with("Enable", true)
                    .with("Sort", i + 1).with("Scenario", 0));
        }
        return list;
    }

    static Rec gift(int id) {
        return id >= 1 && id <= GIFT_NAMES.length ? gifts().get(id - 1) : null;
    }

    /** A topic's contribution ranking: the senders of its paid gift orders, the largest sum first. */
    private static List<Rec> giftRanking(Store s, int topicId) {
        Map<Integer, Rec> byUser = new LinkedHashMap<>();
        for (Rec o : s.orders) {
            Rec u = s.accountById(o.i("userId"));
            if ("gift".equals(o.s("kind")) && o.b("paid") && o.i("targetId") == topicId && u != null) {
                Rec row = byUser.computeIfAbsent(u.i("id"), k -> new Rec().with("nickname", u.s("nickname"))
                        .with("headimgurl", u.s("headimgurl")).with("sex", 0).with("cash", 0));
                row.put("cash", row.i("cash") + o.i("fee"));
                row.put("historyCash", row.i("cash"));
            }
        }
        List<Rec> list = new ArrayList<>(byUser.values());
        list.sort((x, y) -> y.i("cash") - x.i("cash"));
        return list;
    }

    private static void received(Client client, String json) {
        Rec frame;
        Rec msg;
        synchronized (StandIn.STORE) {
            Store s = StandIn.STORE;
            frame = Store.parse(json);
            Object m = frame.get("Msg");
            if (!(m instanceof Rec)) {
                return;
            }
            msg = (Rec) m;
            Rec user = client.user;
            Rec topic = s.topics.get(client.topicId);
            if (topic == null || user == null) {
                return;
            }
            int role = role(s, user, topic.i("zbId"));
            if (role == 0 && (topic.b("IsNoTalk") || HostRoutes.muted(s, user, topic.i("zbId")))) {
                return;
            }
            String ids = msg.s("Ids");
            if (!ids.isEmpty() && msg.s("content").isEmpty()) {
                // a withdrawal of one's own message (or any, by the room's staff)
                for (Rec old : new ArrayList<>(s.messages)) {
                    if (old.s("Ids").equals(ids) && (old.i("userId") == user.i("id") || role > 0)) {
                        s.messages.remove(old);
                    }
                }
                msg = new Rec().with("Ids", ids).with("msgtype", 7).with("TopicId", client.topicId).with("content", "");
            } else {
                int id = s.nextId("message");
                // a picture or voice message carries its upload's id: the picture goes out as the
                // stored file's address, a voice with its record; a reply carries its question
                int type = msg.i("msgtype");
                int upload = msg.i("content");
                String content = type == 2 && s.files.containsKey(upload) ? MiscRoutes.address(s, upload) : msg.s("content");
                Rec question = null;
                for (Rec old : s.messages) {
                    if (type == 5 && old.i("TopicId") == client.topicId && old.s("Ids").equals(msg.s("ParentId"))) {
                        question = old;
                    }
                }
                Rec info = new Rec().with("userId", user.i("id")).with("zbId", topic.i("zbId")).with("nickname", user.s("nickname"))
                        .with("headimgurl", user.s("headimgurl")).with("TopicId", client.topicId).with("roleId", role);
                msg = new Rec().with("Id", id).with("Ids", "m" + id).with("TopicId", client.topicId).with("zbId", topic.i("zbId"))
                        .with("userId", user.i("id")).with("nickName", user.s("nickname")).with("tuserId", msg.i("tuserId"))
                        .with("tnickName", msg.s("tnickName")).with("ParentId", msg.s("ParentId")).with("content", content)
                        .with("msgtype", msg.i("msgtype")).with("commentType", msg.i("commentType")).with("Duration", msg.i("Duration"))
                        .with("OnWall", msg.i("OnWall") != 0).with("addtime", Store.now()).with("UserInfo", info);
                if (type == 3 && s.voices.containsKey(upload)) {
                    msg.put("voice", s.voices.get(upload));
                }
                if (question != null) {
                    msg.put("MsgInfo", question.s("content"));
                    frame.put("ReplyMsg", question);
                }
                s.messages.add(msg);
                frame.put("UserInfo", info);
            }
            // todoType 0 with Ids is a withdrawal to the app; a new message goes out as 1.
            frame.put("Msg", msg);
            frame.put("todoType", msg.i("msgtype") == 7 ? 0 : 1);
        }
        broadcast(client.topicId, Store.GSON.toJson(frame));
    }

    private static void welcome(int topicId) {
        int views;
        synchronized (StandIn.STORE) {
            Rec topic = StandIn.STORE.topics.get(topicId);
            views = topic == null ? 0 : topic.i("viewcts");
        }
        broadcast(topicId, Store.GSON.toJson(new Rec().with("Types", "欢迎消息").with("viewCount", views)
                .with("onlineCount", online(topicId)).with("UV", views)));
    }

    /** Sends a frame to every open socket of the topic. */
    static void broadcast(int topicId, String text) {
        for (Client c : CLIENTS) {
            if (c.topicId == topicId && c.socket != null) {
                c.socket.send(text);
            }
        }
    }

    private static int online(int topicId) {
        int n = 0;
        for (Client c : CLIENTS) {
            if (c.topicId == topicId) {
                n++;
            }
        }
        return n;
    }

    private static List<Rec> visitors(Store s, int topicId) {
        List<Rec> list = new ArrayList<>();
        for (Client c : CLIENTS) {
            if (c.topicId == topicId && c.user != null) {
                list.add(new Rec().with("headimgurl", c.user.s("headimgurl")).with("nickname", c.user.s("nickname")));
            }
        }
        return list;
    }

    private static int lastPart(String path) {
        try {
            return Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String v, long def) {
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
