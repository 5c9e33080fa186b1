/*
 * Stand-in for the platform's server (see StandIn): what a room's host manages. The room's users
 * (those who entered its topics, chatted or follow it), bans and members; statistics counted from
 * the stored visits, follows and bans; the director's coupons, which are only ever bought as
 * unpaid orders; relay settings; small videos; image-text materials and slides; topic admins.
 */
package cn.cyvovan.standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static cn.cyvovan.standin.server.AccountRoutes.page;
import static cn.cyvovan.standin.server.LiveRoutes.canManage;
import static cn.cyvovan.standin.server.LiveRoutes.topicsOf;
import static cn.cyvovan.standin.server.StandIn.envelope;
import static cn.cyvovan.standin.server.StandIn.fail;
import static cn.cyvovan.standin.server.StandIn.ok;
import static cn.cyvovan.standin.server.StandIn.route;

final class HostRoutes {
    /** The director's price per hour, in cents. */
    static final int LCPS_PRICE = 1000;

    private HostRoutes() {
    }

    static void add() {
        route("/VAjax/GetUserList", (r, s) -> {
            int zbId = r.i("zbid", 0);
            if (!canManage(s, s.accountByUid(r.s("uid")), zbId)) {
                return fail("无权查看");
            }
            int type = r.i("type", 0);
            String key = r.s("key");
            List<Rec> list = new ArrayList<>();
            for (Rec u : roomUsers(s, zbId)) {
                int status = status(s, u, zbId);
                if (type == 2 && status != 0 || type == 1 && status != 1 || !key.isEmpty() && !u.s("nickname").contains(key)) {
                    continue;
                }
                Rec oper = s.userOpers.get(zbId + "|" + u.i("id"));
                list.add(new Rec().with("Id", u.i("id")).with("nickname", u.s("nickname")).with("headimgurl", u.s("headimgurl"))
                        .with("sex", 0).with("status", status).with("vip", oper != null && oper.b("vip")));
            }
            return ok(page(list, r));
        });
        route("/VAjax/UserOper", (r, s) -> {
            int zbId = r.i("zbid", 0);
            Rec target = s.accountById(r.i("userId", 0));
            if (!canManage(s, s.accountByUid(r.s("uid")), zbId) || target == null) {
                return fail("无权操作");
            }
            Rec oper = oper(s, zbId, target.i("id"));
            switch (r.s("type")) {
                case "1":
                    oper.put("status", 1);
                    s.events.add(new Rec().with("kind", "ban").with("zbId", zbId).with("day", day(0)));
                    break;
                case "2":
                    oper.put("status", 0);
                    s.events.add(new Rec().with("kind", "ban").with("zbId", zbId).with("day", day(0)));
                    break;
                case "3":
                    oper.put("vip", true);
                    break;
                default:
                    return fail("不支持的操作");
            }
            return ok("操作成功", "");
        });
        route("/VAjax/unlock", (r, s) -> {
            int zbId = r.i("zbid", 0);
            if (!canManage(s, s.accountByUid(r.s("uid")), zbId)) {
                return fail("无权操作");
            }
            Rec oper = s.userOpers.get(zbId + "|" + r.i("userId", 0));
            if (oper != null) {
                oper.put("status", -1);
            }
            return ok("操作成功", "");
        });
        route("/VZLive/GetUserTrend", (r, s) -> {
            int zbId = r.i("zbid", 0);
            List<Rec> views = new ArrayList<>();
            List<Rec> users = new ArrayList<>();
            for (int d = 6; d >= 0; d--) {
                String day = day(d);
                int count = 0;
                Set<Integer> unique = new HashSet<>();
                for (Rec v : s.visits) {
                    if (v.i("zbId") == zbId && day.equals(v.s("day"))) {
                        count++;
                        unique.add(v.i("userId"));
                    }
                }
                views.add(new Rec().with("x", day).with("y", count));
                users.add(new Rec().with("x", day).with("y", unique.size()));
            }
            return ok(new Rec().with("vctcount", Store.GSON.toJson(views)).with("utcount", Store.GSON.toJson(users)));
        });
        route("/VZLive/GetChartData", (r, s) -> {
            int zbId = r.i("zbid", 0);
            List<Rec> visits = new ArrayList<>();
            List<Rec> follows = new ArrayList<>();
            List<Rec> bans = new ArrayList<>();
            for (int d = 6; d >= 0; d--) {
                String day = day(d);
                int v = 0;
                for (Rec x : s.visits) {
                    v += x.i("zbId") == zbId && day.equals(x.s("day")) ? 1 : 0;
                }
                visits.add(new Rec().with("x", day).with("y", v));
                follows.add(new Rec().with("x", day).with("y", events(s, "follow", zbId, day)));
                bans.add(new Rec().with("x", day).with("y", events(s, "ban", zbId, day)));
            }
            return ok(new Rec().with("rcount", Store.GSON.toJson(visits)).with("fcount", Store.GSON.toJson(follows))
                    .with("bcount", Store.GSON.toJson(bans)));
        });
        // The director (cloud production) and its coupons: bought only as orders, which stay
        // unpaid; a coupon exists only for an order a test's own call marked paid.
        route("/NLive/LCPSCost", (r, s) -> s.rooms.containsKey(r.i("zbid", 0)) ? ok(String.valueOf(LCPS_PRICE), "") : fail("直播间不存在"));
        route("/NLive/lcpslist", (r, s) -> {
            int zbId = r.i("roomId", 0);
            int status = r.i("status", 0);
            List<Rec> list = new ArrayList<>();
            for (Rec c : coupons(s, zbId)) {
                if (status == 0 || c.i("status") == status) {
                    list.add(c);
                }
            }
            return ok(list);
        });
        route("/Nlive/liveapplist", (r, s) -> ok(topicsOf(s, r.i("roomId", 0), -1)));
        route("/NLive/getrtmp", (r, s) -> {
            Rec topic = s.topics.get(r.i("liveid", 0));
            Rec coupon = null;
            for (Rec c : coupons(s, topic == null ? 0 : topic.i("zbId"))) {
                if (c.i("Id") == r.i("id", 0)) {
                    coupon = c;
                }
            }
            if (topic == null || coupon == null || coupon.i("status") != 1) {
                return fail("导播券不可用");
            }
            coupon.put("status", 3);
            coupon.put("liveid", topic.i("Id"));
            coupon.put("starttime", Store.now());
            return ok("绑定成功", "");
        });
        StandIn.Route director = (r, s) -> {
            Rec topic = s.topics.get(r.anyInt(0, "liveid", "id"));
            if (topic == null || !usedCoupon(s, topic.i("Id"))) {
                return fail("该话题未使用导播券");
            }
            return ok("操作成功", new Rec().with("outUrl", topic.s("rtmp")).with("inUrl", new ArrayList<String>()));
        };
        route("/NLive/creatlcps", director);
        route("/NLive/switchout", director);
        route("/NLive/SwitchPinP", director);
        route("/NLive/AudioSet", director);
        route("/NLive/AudioDecode", director);
        route("/VZLive/LiveStates", (r, s) -> {
            for (Rec t : s.topics.values()) {
                if (t.s("stream").equals(r.s("stream"))) {
                    return ok(t.i("status") == 1 ? "1" : "0", "");
                }
            }
            return fail("流不存在");
        });
        route("/VZLive/DaoBoAttr", (r, s) -> {
            Rec topic = s.topics.get(r.i("liveid", 0));
            return topic == null ? fail("话题不存在") : ok(new Rec().with("outUrl", topic.s("rtmp")).with("inUrl", new ArrayList<String>()));
        });
        route("/VZLive/UnBindOdylcps", (r, s) -> ok("解绑成功", ""));
        // Relay: a topic's relay setting, codes, applications.
        route("/VAjax/relayuserset", (r, s) -> {
            Rec topic = s.topics.get(r.i("tid", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权设置");
            }
            topic.put("IsRelay", r.i("isrelay", 0));
            topic.put("RelayPrice", r.i("relaymoney", 0));
            topic.put("RelayPersent", r.i("relaypercent", 0));
            topic.put("RelayTime", Store.now());
            return ok("设置成功", "");
        });
        route("/VAjax/GetRelayList", (r, s) -> {
            List<Rec> list = new ArrayList<>();
            String title = r.s("title");
            for (Rec t : s.topics.values()) {
                if (t.i("IsRelay") == 1 && t.i("zbId") != r.i("zbid", 0) && (title.isEmpty() || t.s("title").contains(title))) {
                    list.add(0, relayView(s, t));
                }
            }
            if ("hot".equals(r.s("types"))) {
                list.sort((a, b) -> b.i("RelayCount") - a.i("RelayCount"));
            } else if ("percent".equals(r.s("types"))) {
                list.sort((a, b) -> b.i("RelayPersent") - a.i("RelayPersent"));
            }
            return ok(page(list, r));
        });
        route("/VAjax/MyRelayList", (r, s) -> {
            int zbId = r.i("zbid", 0);
            List<Rec> list = new ArrayList<>();
            for (Rec t : s.topics.values()) {
                boolean mine = t.i("zbId") == zbId;
                String types = r.s("types");
                if ("shelves".equals(types) && mine && t.i("IsRelay") == 1) {
                    list.add(relayView(s, t));
                }
                for (Rec rel : s.relays) {
                    if (rel.i("topicId") == t.i("Id") && ("apply".equals(types) && mine && rel.i("state") == 0
                            || "myrelay".equals(types) && rel.i("zbId") == zbId)) {
                        list.add(relayView(s, t).with("RelayId", rel.i("Id")).with("RelayAudt", rel.i("state")));
                    }
                }
            }
            return ok(page(list, r));
        });
        route("/VAjax/applyrelay", (r, s) -> {
            Rec topic = s.topics.get(r.i("tid", 0));
            Rec user = s.accountByUid(r.s("uid"));
            if (topic == null || topic.i("IsRelay") != 1 || !canManage(s, user, r.i("zbid", 0))) {
                return fail("该话题不可转播");
            }
            if (topic.i("RelayPrice") > 0) {
                s.orders.add(order(s, user, "relay", topic.i("Id"), topic.i("RelayPrice"), topic.i("userId")));
                return envelope(false, "转播需要付费，支付未完成", "001", null);
            }
            s.relays.add(new Rec().with("Id", s.nextId("relay")).with("topicId", topic.i("Id")).with("zbId", r.i("zbid", 0))
                    .with("state", 0).with("Applytime", Store.now()));
            return ok("申请成功", "");
        });
        route("/VAjax/dealrelay", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if ("shelves".equals(r.s("types"))) {
                return ok("操作成功", "");
            }
            for (Rec rel : new ArrayList<>(s.relays)) {
                Rec topic = s.topics.get(rel.i("topicId"));
                if (rel.i("Id") == r.i("relayid", 0) && topic != null && canManage(s, user, topic.i("zbId"))) {
                    if ("relayaudt".equals(r.s("types"))) {
                        rel.put("state", 1);
                        rel.put("Dealtime", Store.now());
                    } else {
                        s.relays.remove(rel);
                    }
                    return ok("操作成功", "");
                }
            }
            return fail("转播记录不存在");
        });
        route("/VAjax/AddRelayCode", (r, s) -> {
            Rec topic = s.topics.get(r.i("tid", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权操作");
            }
            for (int n = 0; n < Math.max(1, Math.min(r.i("num", 1), 100)); n++) {
                int id = s.nextId("relay");
                s.relays.add(new Rec().with("Id", id).with("topicId", topic.i("Id")).with("zbId", 0).with("state", -1)
                        .with("InviteCode", "R" + topic.i("Id") + "-" + id).with("payfei", r.i("price", 0)).with("percent", r.i("percent", 0)));
            }
            return ok("添加成功", "");
        });
        route("/VAjax/delrelaycode", (r, s) -> {
            for (Rec rel : new ArrayList<>(s.relays)) {
                if (rel.i("Id") == r.i("relayid", 0) && rel.i("topicId") == r.i("tid", 0)) {
                    s.relays.remove(rel);
                    return ok("删除成功", "");
                }
            }
            return fail("转播码不存在");
        });
        route("/VAjax/relayInvite", (r, s) -> {
            List<Rec> list = new ArrayList<>();
            int invited = 0;
            for (Rec rel : s.relays) {
                if (rel.i("topicId") == r.i("tid", 0)) {
                    list.add(new Rec().with("Id", rel.i("Id")).with("RelayId", rel.i("Id")).with("InviteCode", rel.s("InviteCode"))
                            .with("payfei", rel.i("payfei")).with("percent", rel.i("percent")).with("state", rel.i("state"))
                            .with("RelayzbId", rel.i("zbId")).with("Applytime", rel.s("Applytime")));
                    invited += rel.i("state") == 1 ? 1 : 0;
                }
            }
            return ok(new Rec().with("data", list).with("invitecount", invited));
        });
        route("/VAjax/relaysucceed", (r, s) -> {
            List<Rec> rooms = new ArrayList<>();
            for (Rec rel : s.relays) {
                if (rel.i("topicId") == r.i("tpid", 0) && rel.i("state") == 1 && s.rooms.containsKey(rel.i("zbId"))) {
                    rooms.add(s.roomView(s.rooms.get(rel.i("zbId"))));
                }
            }
            return ok(new Rec().with("zblist", page(rooms, r)));
        });
        // Small videos of a room or topic.
        route("/VAjax/UploadWFVideo", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null || r.files.isEmpty() || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("上传失败");
            }
            String url = MiscRoutes.keep(s, r.files.get(0), "video");
            s.smallVideos.add(new Rec().with("Id", s.nextId("video")).with("liveid", topic.i("Id")).with("roomid", topic.i("zbId"))
                    .with("title", r.s("title")).with("remark", "").with("viewcts", 0).with("playurl", url).with("cover", "")
                    .with("addtime", Store.now()).with("status", 1));
            return ok("上传成功", "");
        });
        route("/VAjax/GetWFVideoList", (r, s) -> {
            List<Rec> list = new ArrayList<>();
            for (Rec v : s.smallVideos) {
                if ((r.s("tpid").isEmpty() || v.i("liveid") == r.i("tpid", 0)) && (r.s("zbid").isEmpty() || v.i("roomid") == r.i("zbid", 0))) {
                    list.add(0, v);
                }
            }
            return ok(page(list, r));
        });
        route("/VAjax/UpdateWFVideo", (r, s) -> {
            Rec changed = Store.parse(r.s("strVal"));
            for (Rec v : s.smallVideos) {
                if (v.i("Id") == changed.i("Id") && canManage(s, s.accountByUid(r.s("uid")), v.i("roomid"))) {
                    for (String k : new String[]{"title", "remark", "cover", "status"}) {
                        if (changed.containsKey(k)) {
                            v.put(k, changed.get(k));
                        }
                    }
                    return ok("修改成功", "");
                }
            }
            return fail("视频不存在");
        });
        route("/VAjax/DelWFVideo", (r, s) -> {
            for (Rec v : new ArrayList<>(s.smallVideos)) {
                if (v.i("Id") == r.i("vid", 0) && canManage(s, s.accountByUid(r.s("uid")), v.i("roomid"))) {
                    s.smallVideos.remove(v);
                    return ok("删除成功", "");
                }
            }
            return fail("视频不存在");
        });
        route("/VAjax/UpdateWDViewct", (r, s) -> {
            for (Rec v : s.smallVideos) {
                if (v.i("Id") == r.i("vid", 0)) {
                    v.put("viewcts", v.i("viewcts") + 1);
                    return ok("", "");
                }
            }
            return fail("视频不存在");
        });
        // The engine stand-in records nothing, so no topic has a replay to cut.
        route("/VAjax/Grabvod", (r, s) -> fail(s.topics.containsKey(r.i("tpid", 0)) ? "该话题没有可剪辑的回放" : "话题不存在"));
        route("/VAjax/MultiPlatform", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权操作");
            }
            if ("publish".equals(r.s("opt"))) {
                topic.put("publishURL", r.s("publishURL"));
                return ok("保存成功", "");
            }
            List<String> urls = new ArrayList<>();
            String stored = new String(java.util.Base64.getMimeDecoder().decode(topic.s("publishURL").trim()), Req.UTF8);
            for (String u : stored.split("[,;\\n]")) {
                if (!u.trim().isEmpty()) {
                    urls.add(u.trim());
                }
            }
            return ok(urls);
        });
        // Image-text lives: materials and slides (pictures uploaded to the stand-in).
        route("/VAjax/UploadMaterialByWx", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null || r.files.isEmpty() || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("上传失败");
            }
            String url = MiscRoutes.keep(s, r.files.get(0), "material");
            int id = s.nextId("material");
            s.materials.add(new Rec().with("Id", id).with("tpid", topic.i("Id")).with("ZbId", topic.i("zbId")).with("FileType", r.i("types", 0))
                    .with("FileName", r.files.get(0).name).with("FilePath", url).with("NetworkFilePath", url)
                    .with("FileSize", r.files.get(0).bytes.length).with("AddTime", Store.now()).with("State", 0));
            return ok(new Rec().with("Url", url).with("Id", id));
        });
        route("/VAjax/GetMaterialByType", (r, s) -> {
            List<Rec> slides = new ArrayList<>();
            for (Rec m : materials(s, r.i("tpid", 0), r.s("type"))) {
                slides.add(new Rec().with("Id", m.i("Id")).with("Ids", "s" + m.i("Id")).with("PathUrl", m.s("FilePath"))
                        .with("IsSend", m.i("State") == 1));
            }
            return ok(new Rec().with("data", slides));
        });
        route("/VAjax/MaterialHandleByType", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null || !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
                return fail("无权操作");
            }
            for (int i = 0; i < s.materials.size(); i++) {
                Rec m = s.materials.get(i);
                if (m.i("Id") != r.i("mid", 0) || m.i("tpid") != topic.i("Id")) {
                    continue;
                }
                s.materials.remove(i);
                if ("up".equals(r.s("type"))) {
                    s.materials.add(Math.max(0, previous(s.materials, i, m.i("tpid"))), m);
                } else if ("down".equals(r.s("type"))) {
                    s.materials.add(Math.min(s.materials.size(), next(s.materials, i, m.i("tpid"))), m);
                }
                return ok("操作成功", "");
            }
            return fail("素材不存在");
        });
        // The image-text live's material library and its slides (PPT): "get", "add" (addresses
        // joined by commas; each a picture, FileType 0, of its kind) and "del" (by pid).
        route("/VZLive/LiveingMaterialOper", (r, s) -> pictures(r, s, s.materials, "material"));
        route("/VZLive/LiveingPPTOper", (r, s) -> pictures(r, s, s.ppts, "ppt"));
        route("/VAjax/GetRoleListByID", (r, s) -> {
            List<Rec> list = new ArrayList<>();
            for (Rec oper : s.userOpers.values()) {
                if (oper.i("zbId") == r.i("zbid", 0) && oper.i("role") == r.i("type", 3)) {
                    Rec u = s.accountById(oper.i("userId"));
                    if (u != null) {
                        list.add(new Rec().with("Id", u.i("id")).with("unionid", u.s("unionid")).with("nickname", u.s("nickname"))
                                .with("headimgurl", u.s("headimgurl")));
                    }
                }
            }
            return ok(list);
        });
        route("/VAjax/DeleteAdmin", (r, s) -> {
            int zbId = r.i("zbid", 0);
            if (!canManage(s, s.accountByUid(r.s("uid")), zbId)) {
                return fail("无权操作");
            }
            Rec oper = s.userOpers.get(zbId + "|" + r.i("userId", 0));
            if (oper == null || oper.i("role") == 0) {
                return fail("该用户不是管理员");
            }
            oper.put("role", 0);
            return ok("删除成功", "");
        });
        // Promotion codes (CL): none are issued without a paid share plan, so the lists are empty.
        route("/VAjax/GetLiveCLList", (r, s) -> ok(new ArrayList<Rec>()));
        route("/VAjax/LiveCLGeneraUser", (r, s) -> ok(new ArrayList<Rec>()));
        route("/VAjax/CLStatusOpt", (r, s) -> fail("推广码不存在"));
    }

    /** Whether the room's mute or blacklist holds for this user. */
    static boolean muted(Store s, Rec user, int zbId) {
        return user != null && status(s, user, zbId) >= 0;
    }

    /** -1: no restriction; 0: muted; 1: blacklisted. */
    static int status(Store s, Rec user, int zbId) {
        Rec oper = s.userOpers.get(zbId + "|" + user.i("id"));
        return oper == null ? -1 : oper.i("status");
    }

    private static Rec oper(Store s, int zbId, int userId) {
        String key = zbId + "|" + userId;
        Rec oper = s.userOpers.get(key);
        if (oper == null) {
            oper = new Rec().with("zbId", zbId).with("userId", userId).with("status", -1).with("role", 0).with("vip", false);
            s.userOpers.put(key, oper);
        }
        return oper;
    }

    /** Who has been in a room: entered its topics, chatted there or follows it. */
    private static List<Rec> roomUsers(Store s, int zbId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Rec v : s.visits) {
            if (v.i("zbId") == zbId) {
                ids.add(v.i("userId"));
            }
        }
        for (Rec m : s.messages) {
            if (m.i("zbId") == zbId) {
                ids.add(m.i("userId"));
            }
        }
        for (String f : s.follows) {
            if (f.endsWith("|room|" + zbId)) {
                ids.add(Integer.parseInt(f.substring(0, f.indexOf('|'))));
            }
        }
        List<Rec> list = new ArrayList<>();
        for (int id : ids) {
            Rec u = s.accountById(id);
            if (u != null && !s.owns(u, zbId)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The coupons of a room: one per hour of each paid director order. */
    static List<Rec> coupons(Store s, int zbId) {
        for (Rec o : s.orders) {
            if ("lcps".equals(o.s("kind")) && o.b("paid") && !o.b("issued") && o.i("targetId") == zbId) {
                o.put("issued", true);
                s.coupons.add(new Rec().with("Id", s.nextId("coupon")).with("zbId", zbId).with("title", "导播券")
                        .with("clarity", "超清").with("openlong", o.i("openlong")).with("status", 1).with("liveid", 0)
                        .with("addtime", Store.now()));
            }
        }
        List<Rec> list = new ArrayList<>();
        for (Rec c : s.coupons) {
            if (c.i("zbId") == zbId) {
                list.add(c);
            }
        }
        return list;
    }

    private static boolean usedCoupon(Store s, int topicId) {
        for (Rec c : s.coupons) {
            if (c.i("liveid") == topicId) {
                return true;
            }
        }
        return false;
    }

    static Rec order(Store s, Rec user, String kind, int targetId, int fee, int sellerId) {
        int id = s.nextId("order");
        return new Rec().with("Id", id).with("orderNo", "SO" + id).with("userId", user == null ? 0 : user.i("id"))
                .with("kind", kind).with("targetId", targetId).with("fee", fee).with("sellerId", sellerId)
                .with("paid", false).with("addtime", Store.now());
    }

    private static Rec relayView(Store s, Rec topic) {
        Rec v = s.topicView(topic);
        int count = 0;
        for (Rec rel : s.relays) {
            count += rel.i("topicId") == topic.i("Id") && rel.i("state") == 1 ? 1 : 0;
        }
        v.put("RelayCount", count);
        return v;
    }

    private static Object pictures(Req r, Store s, List<Rec> store, String kind) {
        int tpid = r.i("tpid", 0);
        Rec topic = s.topics.get(tpid);
        if (topic == null) {
            return fail("话题不存在");
        }
        String type = r.s("type");
        if (!"get".equals(type) && !canManage(s, s.accountByUid(r.s("uid")), topic.i("zbId"))) {
            return fail("无权操作");
        }
        if ("add".equals(type)) {
            for (String url : r.s("imgurl").split(",")) {
                if (!url.trim().isEmpty()) {
                    store.add(new Rec().with("Id", s.nextId(kind)).with("tpid", tpid).with("ZbId", topic.i("zbId"))
                            .with("FilePath", url.trim()).with("NetworkFilePath", url.trim()).with("FileType", 0).with("kind", kind)
                            .with("AddTime", Store.now()).with("State", 0));
                }
            }
            return ok("添加成功", "");
        }
        if ("del".equals(type)) {
            store.removeIf(p -> p.i("tpid") == tpid && p.i("Id") == r.i("pid", 0));
            return ok("删除成功", "");
        }
        List<Rec> list = new ArrayList<>();
        for (Rec p : store) {
            if (p.i("tpid") == tpid && (store != s.materials || kind.equals(p.s("kind")))) {
                list.add(p);
            }
        }
        return ok(page(list, r));
    }

    private static int previous(List<Rec> list, int from, int tpid) {
        for (int i = from - 1; i >= 0; i--) {
            if (list.get(i).i("tpid") == tpid) {
                return i;
            }
        }
        return from;
    }

    private static int next(List<Rec> list, int from, int tpid) {
        for (int i = from; i < list.size(); i++) {
            if (list.get(i).i("tpid") == tpid) {
                return i + 1;
            }
        }
        return from;
    }

    private static List<Rec> materials(Store s, int tpid, String type) {
        List<Rec> list = new ArrayList<>();
        for (Rec m : s.materials) {
            if (m.i("tpid") == tpid && (type.isEmpty() || m.s("FileType").equals(type))) {
                list.add(m);
            }
        }
        return list;
    }

    private static int events(Store s, String kind, int zbId, String day) {
        int n = 0;
        for (Rec e : s.events) {
            n += kind.equals(e.s("kind")) && e.i("zbId") == zbId && day.equals(e.s("day")) ? 1 : 0;
        }
        return n;
    }

    /** The day (MM-dd) this many days ago. */
    static String day(int ago) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -ago);
        return new SimpleDateFormat("MM-dd", Locale.US).format(c.getTime());
    }
}
