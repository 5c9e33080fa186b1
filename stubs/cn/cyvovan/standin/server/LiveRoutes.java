/*
 * Stand-in for the platform's server (see StandIn): topics (lives) and channels of the rooms, the
 * home and case lists, entering a topic or channel, sign-ups, follows and search, all over what
 * the users created.
 */
package cn.cyvovan.standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static cn.cyvovan.standin.server.AccountRoutes.page;
import static cn.cyvovan.standin.server.AccountRoutes.role;
import static cn.cyvovan.standin.server.StandIn.envelope;
import static cn.cyvovan.standin.server.StandIn.fail;
import static cn.cyvovan.standin.server.StandIn.ok;
import static cn.cyvovan.standin.server.StandIn.route;

final class LiveRoutes {
    private LiveRoutes() {
    }

    static void add() {
        route("/VNLive/createLiveThem", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            Rec topic = Store.parse(r.s("zbTopics"));
            int zbId = topic.i("zbId");
            if (user == null || !canManage(s, user, zbId)) {
                return fail("无权在该直播间创建话题");
            }
            if (topic.s("title").trim().isEmpty()) {
                return fail("请输入话题标题");
            }
            int id = s.nextId("topic");
            topic.put("Id", id);
            topic.put("userId", user.i("id"));
            topic.put("status", -1);
            topic.put("viewcts", 0);
            topic.put("addtime", Store.now());
            topic.put("stream", "tp" + id);
            topic.put("rtmp", "rtmp://127.0.0.1/live/tp" + id + "?key=" + java.util.UUID.randomUUID().toString().replace("-", ""));
            topic.put("tvurl", "rtmp://127.0.0.1/live/tp" + id);
            if (!r.s("topic.cId").isEmpty()) {
                topic.put("cId", r.i("topic.cId", 0));
            }
            topic.put("publishURL", r.s("publishURL"));
            // The app's rule for a video topic (modelType 2): the orientation switch off (isScreen 0) is an upright stream.
            if (topic.i("modelType") == 2 && topic.i("IsScreen") == 0) {
                topic.put("TplName", "Vertical");
            }
            // A new topic allows pictures until the host's own setting changes it.
            topic.put("topicAttr", Store.attr(topic).with("IsSendImg", true));
            s.topics.put(id, topic);
            return envelope(true, "创建成功", "0", String.valueOf(id));
        });
        route("/VAjax/UpdateTopicById", (r, s) -> {
            Rec changed = Store.parse(r.s("zbTopics"));
            Rec topic = s.topics.get(changed.i("Id"));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("话题不存在或无权修改");
            }
            for (String keep : new String[]{"Id", "userId", "zbId", "status", "viewcts", "addtime", "stream", "rtmp", "tvurl"}) {
                changed.remove(keep);
            }
            topic.putAll(changed);
            topic.put("topicAttr", Store.attr(topic));
            return ok("修改成功", "");
        });
        route("/VAjax/modifyTopic", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpId", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权操作");
            }
            if ("ckIsNoTalk".equals(r.s("type"))) {
                topic.put("IsNoTalk", r.i("value", 0) == 1);
            } else if ("setppt".equals(r.s("type"))) {
                // the slide area shows by the topic's tag; the topic's sockets get the control frame
                topic.put("tag", r.i("value", 0));
                ChatRoutes.broadcast(topic.i("Id"), Store.GSON.toJson(new Rec().with("Types", "控制消息").with("Msg", new Rec()
                        .with("msgtype", 35).with("TopicId", topic.i("Id")).with("content", String.valueOf(r.i("value", 0))))));
            } else {
                topic.put(r.s("type"), r.i("value", 0));
            }
            return ok("设置成功", s.topicView(topic));
        });
        route("/VNLive/deleteHistoryLive", (r, s) -> {
            Rec topic = s.topics.get(r.i("topicId", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权删除");
            }
            s.topics.remove(topic.i("Id"));
            return ok("删除成功", "");
        });
        route("/VNLive/startLive", (r, s) -> setStatus(r, s, 1, "直播已开始"));
        route("/VNLive/finishLive", (r, s) -> setStatus(r, s, 0, "直播已结束"));
        route("/VAjax/GetTopicModel", LiveRoutes::enterTopic);
        route("/VAjax/GetTopicModelByID", (r, s) -> {
            Rec topic = s.topics.get(r.i("topicId", 0));
            return topic == null ? fail("话题不存在") : ok(s.topicView(topic));
        });
        route("/VAjax/GetPushModel", (r, s) -> {
            Rec topic = s.topics.get(r.i("id", 0));
            return topic == null ? fail("话题不存在") : ok(s.topicView(topic));
        });
        route("/VAjax/GetTopicIntroduce", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null) {
                return fail("话题不存在");
            }
            Rec user = s.accountByUid(r.s("uid"));
            int zbId = topic.i("zbId");
            Rec room = s.rooms.get(zbId);
            List<Rec> roomTopics = topicsOf(s, zbId, -1);
            List<Rec> signs = new ArrayList<>();
            for (Rec sign : s.signUps) {
                if ("topic".equals(sign.s("kind")) && sign.i("targetId") == topic.i("Id")) {
                    signs.add(new Rec().with("HeadImgUrl", sign.s("headimgurl")).with("NickName", sign.s("nickname")));
                }
            }
            Rec view = s.topicView(topic);
            view.put("roleId", role(s, user, zbId));
            return envelope(true, "", "0", new Rec().with("Topic", view).with("isEnter", canEnter(s, user, topic))
                    .with("Site", room == null ? new Rec() : s.roomView(room)).with("TopicList", roomTopics)
                    .with("RoleId", role(s, user, zbId)).with("isFocus", s.follows(user, "room", zbId))
                    .with("topicCount", roomTopics.size()).with("sharedata", new ArrayList<Rec>())
                    .with("SignCount", signs.size()).with("SignList", signs));
        });
        route("/VNLive/getLiveListByRoomId", (r, s) -> ok(page(topicsOf(s, r.i("zbid", 0), r.i("typeid", -1)), r)));
        route("/VAjax/GetTopicList", (r, s) -> {
            List<Rec> list = new ArrayList<>();
            for (Rec t : byChannel(s, r.i("cid", 0))) {
                if (r.i("zbid", 0) <= 0 || t.i("zbId") == r.i("zbid", 0)) {
                    list.add(t);
                }
            }
            return ok(page(list, r));
        });
        route("/VAjax/savechannel", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            Rec channel = Store.parse(r.s("zbchannelinfo"));
            int zbId = r.i("zbId", channel.i("zbId"));
            if (user == null || !canManage(s, user, zbId)) {
                return fail("无权在该直播间创建频道");
            }
            if (channel.s("Name").trim().isEmpty()) {
                return fail("请输入频道名称");
            }
            Rec old = s.channels.get(channel.i("Id"));
            if (old != null && old.i("zbId") == zbId) {
                channel.remove("userId");
                channel.remove("addtime");
                old.putAll(channel);
                return ok("保存成功", "");
            }
            int id = s.nextId("channel");
            channel.put("Id", id);
            channel.put("zbId", zbId);
            channel.put("userId", user.i("id"));
            channel.put("state", 1);
            channel.put("addtime", Store.now());
            s.channels.put(id, channel);
            return ok("保存成功", "");
        });
        route("/VAjax/GetChannelListById", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            List<Rec> list = new ArrayList<>();
            for (Rec c : s.channels.values()) {
                if (c.i("zbId") == r.i("zbid", 0)) {
                    Rec v = s.channelView(c);
                    v.put("roleId", role(s, user, c.i("zbId")));
                    v.put("isNeedPay", needsPay(s, user, c));
                    list.add(v);
                }
            }
            Collections.reverse(list);
            return ok(page(list, r));
        });
        route("/VAjax/GetMyManageChannel", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            List<Rec> list = new ArrayList<>();
            for (Rec c : s.channels.values()) {
                if (canManage(s, user, c.i("zbId"))) {
                    list.add(s.channelView(c));
                }
            }
            return ok(page(list, r));
        });
        route("/VAjax/GetChannelModel", (r, s) -> {
            Rec c = s.channels.get(r.i("cid", 0));
            if (c == null) {
                return fail("频道不存在");
            }
            Rec user = s.accountByUid(r.s("uid"));
            boolean pay = needsPay(s, user, c);
            Rec data = new Rec().with("data", s.channelView(c)).with("isNeedPay", pay);
            return pay ? envelope(false, "付费频道", "4", data) : envelope(true, "", "0", data);
        });
        route("/VAjax/GetChannelIntroduce", (r, s) -> {
            Rec c = s.channels.get(r.i("cid", 0));
            if (c == null) {
                return fail("频道不存在");
            }
            Rec user = s.accountByUid(r.s("uid"));
            List<Rec> joined = new ArrayList<>();
            for (Rec sign : s.signUps) {
                if ("channel".equals(sign.s("kind")) && sign.i("targetId") == c.i("Id")) {
                    joined.add(new Rec().with("HeadImgUrl", sign.s("headimgurl")));
                }
            }
            Rec room = s.rooms.get(c.i("zbId"));
            return envelope(true, "", "0", new Rec().with("Channel", s.channelView(c))
                    .with("Site", room == null ? new Rec() : s.roomView(room)).with("RoleId", role(s, user, c.i("zbId")))
                    .with("IsEnter", !needsPay(s, user, c) && (c.i("paytype") != 3 || joinedTo(s, user, "channel", c.i("Id"))
                            || role(s, user, c.i("zbId")) > 0))
                    .with("TopicCount", s.channelView(c).i("topicCount")).with("JoinUsers", joined)
                    .with("isFocus", s.follows(user, "channel", c.i("Id"))));
        });
        route("/VAjax/ChannelOper", (r, s) -> {
            Rec c = s.channels.get(r.i("cid", 0));
            Rec user = s.accountByUid(r.s("uid"));
            if (c == null || user == null) {
                return fail("频道不存在");
            }
            switch (r.s("act")) {
                case "CheckPwd":
                    if (!c.s("pwd").equals(r.s("password"))) {
                        return fail("密码错误");
                    }
                    join(s, user, "channel", c.i("Id"), "");
                    return ok("验证成功", "");
                case "SwitchActor":
                    if (!canManage(s, user, c.i("zbId"))) {
                        return fail("无权操作");
                    }
                    c.put("IsShowActor", !c.b("IsShowActor"));
                    return ok(c.b("IsShowActor") ? "已显示" : "已隐藏", "");
                default:
                    return fail("不支持的操作");
            }
        });
        route("/VAjax/ChannelSignUpList", (r, s) -> ok(page(signUpsOf(s, "channel", r.i("cid", 0), ""), r)));
        route("/VAjax/SignUpOper", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            Rec user = s.accountByUid(r.s("uid"));
            if (topic == null) {
                return fail("话题不存在");
            }
            switch (r.s("act")) {
                case "oper":
                    if (!canManage(s, user, topic.i("zbId"))) {
                        return fail("无权操作");
                    }
                    Rec attr = topic.get("topicAttr") instanceof Rec ? (Rec) topic.get("topicAttr") : new Rec();
                    attr.put("IsOpenSign", "1".equals(r.s("state")));
                    topic.put("topicAttr", attr);
                    return ok("1".equals(r.s("state")) ? "已开启报名" : "已关闭报名", "");
                case "get":
                    return ok(page(signUpsOf(s, "topic", topic.i("Id"), r.s("key")), r));
                default:
                    if (user == null) {
                        return fail("请先登录");
                    }
                    join(s, user, "topic", topic.i("Id"), r.s("key"));
                    return ok("报名成功", "");
            }
        });
        route("/VZLive/LiveingSign", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (user == null || topic == null) {
                return fail("签到失败");
            }
            // a viewer who opens the sign-in signs in (the room's staff only look); all get the topic's sign-ins
            if (role(s, user, topic.i("zbId")) == 0) {
                join(s, user, "sign", topic.i("Id"), "");
            }
            return ok(signUpsOf(s, "sign", topic.i("Id"), ""));
        });
        // The case tab: a room's categories are its channels, and a category lists its topics.
        route("/VAjax/GetIndexCategory", (r, s) -> {
            List<Rec> tabs = new ArrayList<>();
            for (Rec c : s.channels.values()) {
                if (c.i("zbId") == r.i("zbid", 0)) {
                    tabs.add(new Rec().with("Id", c.i("Id")).with("typeName", c.s("Name")));
                }
            }
            return ok(tabs);
        });
        route("/VAjax/GetTopicListByTypeId", (r, s) -> ok(page(byChannel(s, r.i("typeid", 0)), r)));
        route("/VAjax/GetTopicListByCategory", (r, s) -> ok(page(byChannel(s, r.i("cid", 0)), r)));
        route("/VAjax/GetTopicListByTId", (r, s) -> ok(page(byTag(s, r.s("tid")), r)));
        route("/VAjax/GetTopicListByTagID", (r, s) -> ok(page(byTag(s, r.s("tagId")), r)));
        route("/VAjax/GetSiteBgBanner", (r, s) -> {
            List<Rec> banners = new ArrayList<>();
            Rec room = s.rooms.get(r.i("zbid", 0));
            if (room != null && !room.s("bgImg").isEmpty()) {
                banners.add(new Rec().with("imgUrl", room.s("bgImg")).with("link", ""));
            }
            return ok(banners);
        });
        route("/VAjax/GetIndexNav", (r, s) -> {
            List<Rec> nav = new ArrayList<>();
            for (Rec c : s.channels.values()) {
                nav.add(new Rec().with("Icon", c.s("Logo")).with("Link", "").with("Name", c.s("Name")));
            }
            return ok(nav);
        });
        route("/VAjax/GetNewIndexData", (r, s) -> ok(indexBlocks(s, true)));
        route("/VAjax/GetindexData", (r, s) -> ok(indexBlocks(s, false)));
        route("/VAjax/GetAdvList", (r, s) -> ok(new ArrayList<Rec>()));
        route("/VAjax/getTagList", (r, s) -> ok(tags(s)));
        route("/VAjax/GetPortalTopicTags", (r, s) -> ok(tags(s)));
        route("/VZLive/GetLiveTagList", (r, s) -> ok(industries()));
        route("/VNLive/SearchLiveRoom", (r, s) -> {
            String key = r.s("liveroom").toLowerCase(Locale.ROOT);
            List<Rec> list = new ArrayList<>();
            for (Rec room : s.rooms.values()) {
                if (!key.isEmpty() && (room.s("Name").toLowerCase(Locale.ROOT).contains(key) || room.s("Id").equals(key))) {
                    list.add(s.roomView(room));
                }
            }
            return ok(page(list, r));
        });
        route("/VAjax/SearchTopicBykey", (r, s) -> ok(page(searchTopics(s, r.s("key"), 0), r)));
        route("/VAjax/SearchTopic", (r, s) -> ok(page(searchTopics(s, r.s("key"), r.i("zbid", 0)), r)));
        route("/VZLive/GetTopicsRecently", (r, s) -> ok(page(recent(s, r.s("uid"), "topic"), r)));
        route("/VZLive/GetLiveRoomRecently", (r, s) -> ok(page(recent(s, r.s("uid"), "room"), r)));
        StandIn.Route saveFocus = (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null) {
                return fail("请先登录");
            }
            // liveid is the room; cancleFlag 1 follows it, 0 stops following. The messages are
            // the ones the callers compare with their string resources.
            String key = user.i("id") + "|room|" + r.i("liveid", 0);
            if (!s.rooms.containsKey(r.i("liveid", 0))) {
                return fail("直播间不存在");
            }
            if (r.i("cancleFlag", 0) == 1) {
                if (!s.follows.contains(key)) {
                    s.follows.add(key);
                    s.events.add(new Rec().with("kind", "follow").with("zbId", r.i("liveid", 0)).with("day", HostRoutes.day(0)));
                }
                return ok("关注成功!", "");
            }
            s.follows.remove(key);
            return ok("取消关注成功!", "");
        };
        route("/VNLive/savefocus", saveFocus);
        route("/NLive/savefocus", saveFocus);
        StandIn.Route focus = (r, s) -> {
            boolean on = s.follows(s.accountByUid(r.s("uid")), "room", r.i("zbid", 0));
            return ok(on ? "1" : "0", "");
        };
        route("/VAjax/ckUserFocus", focus);
        route("/Ajax/ckUserFocus", focus);
        StandIn.Route menus = (r, s) -> {
            Rec topic = s.topics.get(r.i("topicId", 0));
            if (topic == null) {
                return fail("话题不存在");
            }
            Object stored = topic.get("Menus");
            return ok(stored instanceof List ? stored : new ArrayList<Rec>());
        };
        route("/VAjax/GetTopicMenusById", menus);
        route("/VAjax/GetTopicMenusByIdNew", menus);
        route("/VAjax/pushmsgtip", (r, s) -> {
            Rec topic = s.topics.get(r.i("topicId", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权操作");
            }
            int followers = 0;
            for (String f : s.follows) {
                if (f.endsWith("|room|" + topic.i("zbId"))) {
                    followers++;
                }
            }
            return ok("已通知" + followers + "位关注者", "");
        });
        // The topics whose guest invitation the user accepted (StandIn.acceptInvite), with the user's role there.
        route("/VAjax/getInviteLiveThemes", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            List<Rec> list = topicsWhere(s, t -> joinedTo(s, user, "guest", t.i("Id")));
            for (Rec v : list) {
                v.put("roleId", topicRole(s, user, v));
            }
            return ok(page(list, r));
        });
    }

    private static String setStatus(Req r, Store s, int status, String msg) {
        Rec topic = s.topics.get(r.i("topicId", 0));
        if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
            return fail("无权操作该话题");
        }
        topic.put("status", status);
        if (status == 1) {
            topic.put("starttime", Store.now());
        } else {
            topic.put("endtime", Store.now());
        }
        return ok(msg, s.topicView(topic));
    }

    /** GetTopicModel: the topic with the user's role as code, or why the user can't enter yet. */
    private static String enterTopic(Req r, Store s) {
        Rec topic = s.topics.get(r.i("topicId", 0));
        if (topic == null) {
            return fail("话题不存在");
        }
        Rec user = s.accountByUid(r.s("uid"));
        Rec view = s.topicView(topic);
        int role = topicRole(s, user, topic);
        if (role == 0) {
            Rec channel = s.channels.get(topic.i("cId"));
            if (channel != null && needsPay(s, user, channel)) {
                return envelope(false, "付费频道", "4", withoutAddress(view));
            }
            if (topic.i("types") == 2 && !paid(s, user, "topic", topic.i("Id"))) {
                return envelope(false, "付费直播", "2", withoutAddress(view));
            }
            if (topic.i("types") == 1 && !joinedTo(s, user, "password", topic.i("Id"))) {
                if (!r.p.containsKey("pwd")) {
                    return envelope(false, "请输入密码", "1", view);
                }
                if (!topic.s("Password").equals(r.s("pwd"))) {
                    return envelope(false, "密码错误", "0", view);
                }
                join(s, user, "password", topic.i("Id"), "");
                view = s.topicView(topic);
            }
        }
        topic.put("viewcts", topic.i("viewcts") + 1);
        view.put("viewcts", topic.i("viewcts"));
        if (user != null) {
            s.visits.add(new Rec().with("userId", user.i("id")).with("topicId", topic.i("Id")).with("zbId", topic.i("zbId"))
                    .with("day", HostRoutes.day(0)));
        }
        view.put("roleId", role);
        return envelope(true, "", String.valueOf(role), view);
    }

    /** The topic as a viewer who hasn't paid for it sees it: without its push and play addresses. */
    static Rec withoutAddress(Rec view) {
        view.put("rtmp", "");
        view.put("tvurl", "");
        return view;
    }

    static boolean canManage(Store s, Rec user, int zbId) {
        return user != null && (s.owns(user, zbId) || role(s, user, zbId) == 2);
    }

    /** A user's role in a topic: the role in its room, else 3 (guest) where the user accepted its guest invitation. */
    static int topicRole(Store s, Rec user, Rec topic) {
        int role = role(s, user, topic.i("zbId"));
        return role == 0 && joinedTo(s, user, "guest", topic.i("Id")) ? 3 : role;
    }

    static boolean canEnter(Store s, Rec user, Rec topic) {
        if (topicRole(s, user, topic) > 0) {
            return true;
        }
        if (topic.i("types") == 2) {
            return paid(s, user, "topic", topic.i("Id"));
        }
        return topic.i("types") != 1 || joinedTo(s, user, "password", topic.i("Id"));
    }

    static boolean needsPay(Store s, Rec user, Rec channel) {
        boolean priced = channel.i("paytype") == 1 || channel.i("paytype") == 2;
        return priced && role(s, user, channel.i("zbId")) == 0 && !paid(s, user, "channel", channel.i("Id"));
    }

    /** Whether an order of this user for the target was marked paid (only a test's own call does). */
    static boolean paid(Store s, Rec user, String kind, int id) {
        if (user == null) {
            return false;
        }
        for (Rec o : s.orders) {
            if (o.b("paid") && o.i("userId") == user.i("id") && kind.equals(o.s("kind")) && o.i("targetId") == id) {
                return true;
            }
        }
        return false;
    }

    static boolean joinedTo(Store s, Rec user, String kind, int id) {
        if (user == null) {
            return false;
        }
        for (Rec j : s.signUps) {
            if (kind.equals(j.s("kind")) && j.i("targetId") == id && j.i("userId") == user.i("id")) {
                return true;
            }
        }
        return false;
    }

    static void join(Store s, Rec user, String kind, int id, String text) {
        if (!joinedTo(s, user, kind, id)) {
            s.signUps.add(new Rec().with("Id", s.nextId("signup")).with("kind", kind).with("targetId", id)
                    .with("userId", user.i("id")).with("unionid", user.s("unionid")).with("nickname", user.s("nickname"))
                    .with("headimgurl", user.s("headimgurl")).with("text", text).with("addtime", Store.now()));
        }
    }

    private static List<Rec> signUpsOf(Store s, String kind, int id, String key) {
        List<Rec> list = new ArrayList<>();
        for (Rec j : s.signUps) {
            if (kind.equals(j.s("kind")) && j.i("targetId") == id && (key.isEmpty() || j.s("nickname").contains(key))) {
                list.add(j);
            }
        }
        return list;
    }

    /** A room's topics, newest first (typeid -1: all). */
    static List<Rec> topicsOf(Store s, int zbId, int typeid) {
        return topicsWhere(s, t -> t.i("zbId") == zbId && (typeid < 0 || t.i("typeid") == typeid));
    }

    private static List<Rec> byChannel(Store s, int cId) {
        return topicsWhere(s, t -> t.i("cId") == cId);
    }

    private static List<Rec> byTag(Store s, String tag) {
        return topicsWhere(s, t -> tag.equals(t.s("typeid")) || tag.equals(t.s("tag")));
    }

    /** The stored topics that match, as the app reads them, newest first. */
    private static List<Rec> topicsWhere(Store s, Predicate<Rec> match) {
        List<Rec> list = new ArrayList<>();
        for (Rec t : s.topics.values()) {
            if (match.test(t)) {
                list.add(s.topicView(t));
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The tags in use: the rooms' industries, numbered in the order first seen. */
    private static List<Rec> tags(Store s) {
        List<Rec> list = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Rec room : s.rooms.values()) {
            String name = room.s("Industry");
            if (!name.isEmpty() && !seen.contains(name)) {
                seen.add(name);
                list.add(new Rec().with("Id", seen.size()).with("tagId", seen.size()).with("tagName", name));
            }
        }
        return list;
    }

    /** The industries a room is verified in: those the app names (TopicSceneEntity), with its titles. */
    private static List<Rec> industries() {
        String[][] named = {{"EntTVChat", "基本行业版"}, {"Wedding", "婚庆直播"}, {"Training", "培训直播"}, {"Shop", "电商直播"},
                {"Child", "幼儿园"}, {"House", "房产直播"}};
        List<Rec> list = new ArrayList<>();
        for (int i = 0; i < named.length; i++) {
            list.add(new Rec().with("Id", i + 1).with("Industry", named[i][0]).with("tagName", named[i][1]));
        }
        return list;
    }

    /**
     * The home page's blocks (uiType picks the block's layout), over what is stored: the newer page
     * shows small videos (1) and the newest topics (2); the older one the lives on now (1), the
     * newest topics (2) and the most visited rooms (4). Empty blocks are left out.
     */
    private static List<Rec> indexBlocks(Store s, boolean newer) {
        List<Rec> live = new ArrayList<>();
        List<Rec> all = new ArrayList<>();
        for (Rec t : s.topics.values()) {
            all.add(0, s.topicView(t));
            if (t.i("status") == 1) {
                live.add(0, s.topicView(t));
            }
        }
        List<Rec> blocks = new ArrayList<>();
        if (newer) {
            List<Rec> videos = new ArrayList<>(s.smallVideos);
            Collections.reverse(videos);
            block(blocks, 1, "小视频", videos);
            block(blocks, 2, "最新话题", all);
        } else {
            List<Rec> rooms = new ArrayList<>();
            for (Rec room : s.rooms.values()) {
                rooms.add(s.roomView(room));
            }
            rooms.sort((x, y) -> y.i("viewCount") - x.i("viewCount"));
            block(blocks, 1, "正在直播", live);
            block(blocks, 2, "最新话题", all);
            block(blocks, 4, "热门直播间", rooms);
        }
        return blocks;
    }

    private static void block(List<Rec> blocks, int uiType, String title, List<Rec> data) {
        if (!data.isEmpty()) {
            blocks.add(new Rec().with("Id", uiType).with("uiType", uiType).with("title", title)
                    .with("data", data.subList(0, Math.min(10, data.size()))).with("ismore", data.size() > 10)
                    .with("IsFocus", new ArrayList<String>()));
        }
    }

    private static List<Rec> searchTopics(Store s, String key, int zbId) {
        String k = key.toLowerCase(Locale.ROOT);
        List<Rec> list = new ArrayList<>();
        for (Rec t : s.topics.values()) {
            if ((zbId <= 0 || t.i("zbId") == zbId) && !k.isEmpty()
                    && (t.s("title").toLowerCase(Locale.ROOT).contains(k) || t.s("Id").equals(k))) {
                list.add(0, s.topicView(t));
            }
        }
        return list;
    }

    private static List<Rec> recent(Store s, String uid, String kind) {
        Rec user = s.accountByUid(uid);
        List<Rec> list = new ArrayList<>();
        List<Integer> seen = new ArrayList<>();
        if (user == null) {
            return list;
        }
        for (int i = s.visits.size() - 1; i >= 0; i--) {
            Rec v = s.visits.get(i);
            int id = "topic".equals(kind) ? v.i("topicId") : v.i("zbId");
            if (v.i("userId") != user.i("id") || seen.contains(id)) {
                continue;
            }
            seen.add(id);
            Rec x = "topic".equals(kind) ? s.topics.get(id) : s.rooms.get(id);
            if (x != null) {
                list.add("topic".equals(kind) ? s.topicView(x) : s.roomView(x));
            }
        }
        return list;
    }
}
