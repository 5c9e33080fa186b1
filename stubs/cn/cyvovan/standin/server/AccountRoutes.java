/*
 * Stand-in for the platform's server (see StandIn): accounts and rooms. A login by account
 * creates the account with the name given on first use, and the room it owns; later logins check
 * the password. Verification codes are made here and only the code sent to a phone is accepted.
 */
package cn.cyvovan.standin.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static cn.cyvovan.standin.server.StandIn.fail;
import static cn.cyvovan.standin.server.StandIn.ok;
import static cn.cyvovan.standin.server.StandIn.route;

final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void add() {
        route("/VAjax/LoginByAccount", (r, s) -> {
            String name = r.s("username").trim();
            String password = r.s("password");
            if (name.isEmpty() || password.isEmpty()) {
                return fail("请输入账号和密码");
            }
            Rec account = s.accountByName(name);
            if (account == null) {
                account = create(s, name, password, "", name, "");
            } else if (!account.s("password").equals(password)) {
                return fail("账号或者密码错误~");
            }
            return ok("登录成功", cookie(account));
        });
        route("/VNLive/LoginByWeiXin", (r, s) -> {
            Rec info = Store.parse(r.s("userinfo"));
            String unionid = info.s("unionid");
            if (unionid.isEmpty()) {
                return fail("微信授权信息不完整");
            }
            Rec account = s.accountByUid(unionid);
            if (account == null) {
                account = create(s, "", "", unionid, info.s("nickname"), info.s("headimgurl"));
            }
            return ok(cookie(account));
        });
        route("/VAjax/SendVaildateCode", (r, s) -> sendCode(s, r.s("phoneNum")));
        route("/VZLive/SendSMSCode", (r, s) -> sendCode(s, r.s("phone")));
        route("/VAjax/VaildateMobileCode", (r, s) -> {
            String phone = r.s("phoneNum");
            if (!r.s("validatecode").equals(s.codesSent.get(phone))) {
                return fail("验证码错误");
            }
            s.codesSent.put(phone + "|checked", "1");
            // A signed-in user checking a phone binds it (a first phone, or one replacing the old).
            Rec user = s.accountByUid(r.s("uid"));
            if (user != null && (user.s("phone").isEmpty() || user.s("phone").equals(r.s("oldPhoneNum")))) {
                user.put("phone", phone);
            }
            return ok("验证成功", "");
        });
        route("/VZLive/VerificationPhone", (r, s) -> {
            String phone = r.s("phone");
            if (!r.s("code").equals(s.codesSent.get(phone))) {
                return fail("验证码错误");
            }
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null) {
                return fail("请先登录");
            }
            if (!user.s("phone").isEmpty() && !user.s("phone").equals(r.s("oldPhone"))) {
                return fail("原手机号不正确");
            }
            user.put("phone", phone);
            return ok("绑定成功", "");
        });
        route("/VAjax/ResetPassword", (r, s) -> {
            String phone = r.s("phoneNum");
            if (!r.s("password").equals(r.s("repassword"))) {
                return fail("两次输入的密码不一致");
            }
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null || user.s("phone").isEmpty() || !user.s("phone").equals(phone)) {
                // a reset by phone: the code sent to it must have been checked first
                if (s.codesSent.remove(phone + "|checked") == null) {
                    return fail("请先验证手机号");
                }
                user = s.accountByName(phone);
            }
            if (user == null) {
                return fail("该手机号未注册");
            }
            user.put("password", r.s("password"));
            return ok("重置密码成功~", "");
        });
        route("/VAjax/IsBindMobile", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null) {
                return fail("请先登录");
            }
            return ok(new Rec().with("isBind", !user.s("phone").isEmpty()).with("MobilePhone", user.s("phone")));
        });
        route("/VAjax/BingCid", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if (user != null) {
                user.put("cid", r.s("cid"));
            }
            return ok("");
        });
        route("/VAjax/SetUserInfo", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null) {
                return fail("请先登录");
            }
            if (!r.s("nickname").isEmpty()) {
                user.put("nickname", r.s("nickname"));
            }
            if (!r.s("headimgurl").isEmpty()) {
                user.put("headimgurl", r.s("headimgurl"));
            }
            return ok("修改成功", "");
        });
        route("/VNLive/GetLiveRoomInfo", (r, s) -> {
            Rec room = s.rooms.get(r.i("zbid", 0));
            if (room == null) {
                return fail("直播间不存在");
            }
            Rec user = s.accountByUid(r.s("uid"));
            return ok(new Rec().with("data", s.roomView(room)).with("RoleId", role(s, user, room.i("Id")))
                    .with("isFocus", s.follows(user, "room", room.i("Id"))));
        });
        route("/VNLive/getMyManagerLiveRooms", (r, s) -> ok(page(myRooms(s, s.accountByUid(r.s("uid")), r.i("typeid", -1)), r)));
        route("/VNLive/changeLiveRoomSetting", (r, s) -> {
            Rec room = s.rooms.get(r.i("zbid", 0));
            Rec user = s.accountByUid(r.s("uid"));
            if (room == null || !s.owns(user, room.i("Id"))) {
                return fail("无权修改该直播间");
            }
            Rec set = Store.parse(r.s("setInfo"));
            // The app sends the whole room back; what is computed or owned stays the stand-in's.
            for (String kept : new String[]{"Id", "userId", "roleId", "followUsers", "viewCount", "IsAuth"}) {
                set.remove(kept);
            }
            room.putAll(set);
            return ok("保存成功", "");
        });
        route("/VNlive/getHistoryInCome", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            long cents = 0;
            for (Rec o : s.orders) {
                if (o.b("paid") && user != null && o.i("sellerId") == user.i("id")) {
                    cents += o.i("fee");
                }
            }
            return ok(String.format("%d.%02d", cents / 100, cents % 100));
        });
    }

    static Rec create(Store s, String name, String password, String unionid, String nickname, String head) {
        int id = s.nextId("user");
        Rec account = new Rec().with("id", id).with("username", name).with("password", password)
                .with("unionid", unionid.isEmpty() ? "standin-" + id : unionid)
                .with("nickname", nickname.isEmpty() ? name : nickname).with("headimgurl", head)
                .with("phone", name.matches("1\\d{10}") ? name : "")
                .with("key", Long.toHexString(RANDOM.nextLong())).with("addtime", Store.now());
        int zbid = s.nextId("room");
        s.rooms.put(zbid, new Rec().with("Id", zbid).with("userId", id).with("Name", account.s("nickname"))
                .with("Descript", "").with("LogoImg", head).with("IsAuth", 0).with("CustomerType", 0)
                .with("TplName", "").with("Industry", "").with("addtime", Store.now()).with("state", true));
        account.put("zbid", zbid);
        s.accounts.add(account);
        return account;
    }

    /** The login answer (CookieBean), with the share and back-office hosts set to the stand-in. */
    static Rec cookie(Rec a) {
        return new Rec().with("key", a.s("key")).with("domain", "127.0.0.1").with("id", a.s("id"))
                .with("encryId", "e" + a.s("id")).with("nickname", a.s("nickname")).with("headimgurl", a.s("headimgurl"))
                .with("unionid", a.s("unionid")).with("openid", a.s("unionid")).with("phone", a.s("phone"))
                .with("zbid", a.i("zbid")).with("domainUrl", StandIn.base() + "/").with("serverUrl", StandIn.base() + "/");
    }

    private static String sendCode(Store s, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        s.codesSent.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("验证码发送成功", "");
    }

    /** A user's role in a room: 1 for the owner, the role set by the owner, else 0. */
    static int role(Store s, Rec user, int zbId) {
        if (user == null) {
            return 0;
        }
        if (s.owns(user, zbId)) {
            return 1;
        }
        Rec oper = s.userOpers.get(zbId + "|" + user.i("id"));
        return oper != null && oper.i("role") > 0 ? oper.i("role") : 0;
    }

    /** A user's rooms by typeid: -1 the rooms the user owns, 2 those the user manages, 1 those followed. */
    static List<Rec> myRooms(Store s, Rec user, int typeid) {
        List<Rec> list = new ArrayList<>();
        if (user == null) {
            return list;
        }
        for (Rec room : s.rooms.values()) {
            int id = room.i("Id");
            boolean mine = typeid == 2 ? !s.owns(user, id) && role(s, user, id) == 2
                    : typeid == 1 ? s.follows(user, "room", id) : s.owns(user, id);
            if (mine) {
                Rec v = s.roomView(room);
                v.put("roleId", role(s, user, id));
                list.add(v);
            }
        }
        return list;
    }

    /** One page of a list, by the page fields the app sends (pageindex/pindex, pagesize/psize). */
    static <T> List<T> page(List<T> all, Req r) {
        int index = r.anyInt(1, "pageindex", "pageIndex", "pindex");
        int size = r.anyInt(20, "pagesize", "pageSize", "psize");
        if (index < 1) {
            index = 1;
        }
        if (size < 1) {
            size = 20;
        }
        int from = Math.min(all.size(), (index - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
