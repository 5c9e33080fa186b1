/*
 * Stand-in for the platform's server (see StandIn): uploads (kept in memory and served back from
 * /files/), feedback, identity verification, payment orders (always unpaid), the update file, the
 * weather service, and the platform's web pages, each built from the request and the store.
 */
package cn.cyvovan.standin.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static cn.cyvovan.standin.server.StandIn.envelope;
import static cn.cyvovan.standin.server.StandIn.fail;
import static cn.cyvovan.standin.server.StandIn.ok;
import static cn.cyvovan.standin.server.StandIn.prefix;
import static cn.cyvovan.standin.server.StandIn.route;

final class MiscRoutes {
    private MiscRoutes() {
    }

    static void add() {
        route("/VAjax/uploadImgByType", (r, s) -> {
            if (r.files.isEmpty() || s.accountByUid(r.s("uid")) == null) {
                return fail("上传失败");
            }
            String url = keep(s, r.files.get(0), "image");
            // uploadType 1 (head photo, feedback) answers the address; the others an UploadFileEntity.
            if (r.i("uploadType", 0) == 1) {
                return ok("上传成功", url);
            }
            return ok("上传成功", new Rec().with("Url", url).with("Id", lastFileId(s)));
        });
        route("/VAjax/uploadRecordred", (r, s) -> {
            if (r.files.isEmpty() || s.accountByUid(r.s("uid")) == null) {
                return fail("上传失败");
            }
            String url = keep(s, r.files.get(0), "voice");
            s.voices.put(lastFileId(s), new Rec().with("Id", lastFileId(s)).with("DownLoadFile", url).with("VoiceTime", r.i("voiceTime", 0))
                    .with("UserId", s.accountByUid(r.s("uid")).i("id")).with("CreateDate", Store.now()));
            return ok("上传成功", new Rec().with("Url", url + "|" + r.i("voiceTime", 0)).with("Id", lastFileId(s)));
        });
        prefix("/files/", (r, s) -> {
            int id;
            try {
                String rest = r.path.substring("/files/".length());
                id = Integer.parseInt(rest.substring(0, rest.indexOf('/')));
            } catch (RuntimeException e) {
                return new MockResponse().setResponseCode(404);
            }
            Req.Upload f = s.files.get(id);
            if (f == null) {
                return new MockResponse().setResponseCode(404);
            }
            return new MockResponse().setBody(new Buffer().write(f.bytes)).setHeader("Content-Type", type(f.name));
        });
        route("/VZLive/AddFeedBack", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null) {
                return fail("请先登录");
            }
            if (r.s("content").trim().isEmpty()) {
                return fail("请输入反馈内容");
            }
            s.feedback.add(new Rec().with("userId", user.i("id")).with("type", r.s("type")).with("content", r.s("content"))
                    .with("contact", r.s("contact")).with("imgurl", r.s("imgurl")).with("addtime", Store.now()));
            return ok("感谢您的反馈", null);
        });
        // A room's verification (name, phone, ID number) answers the room's owner only, as LiveAuth's rule.
        StandIn.Route certification = (r, s) -> {
            if (!s.owns(s.accountByUid(r.s("uid")), r.i("zbid", 0))) {
                return fail("无权查看该直播间的认证信息");
            }
            Rec cert = s.certifications.get(r.s("zbid"));
            return ok(cert == null ? new Rec().with("Id", 0).with("zbId", r.i("zbid", 0)) : cert);
        };
        route("/VZLive/GetLiveCertifyInfo", certification);
        route("/VAjax/GetLiveAuthInfo", certification);
        route("/VZLive/LiveAuth", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            // The form comes as one JSON text (strVal), the room's id inside it.
            Rec cert = Store.parse(r.s("strVal"));
            String zbid = cert.s("zbId");
            Rec room = s.rooms.get(cert.i("zbId"));
            if (room == null || !s.owns(user, room.i("Id"))) {
                return fail("无权认证该直播间");
            }
            if (!r.s("validCode").equals(s.codesSent.get(cert.s("Phone")))) {
                return fail("验证码错误");
            }
            Rec old = s.certifications.get(zbid);
            cert.put("Id", old == null ? s.nextId("cert") : old.i("Id"));
            cert.put("zbId", room.i("Id"));
            cert.put("AuthStatus", 0);
            s.certifications.put(zbid, cert);
            return ok("提交成功，请等待审核", null);
        });
        route("/VZLive/SiteUpgradeInfo", (r, s) -> {
            Rec room = s.rooms.get(r.i("zbid", 0));
            if (room == null || !s.owns(s.accountByUid(r.s("uid")), room.i("Id"))) {
                return fail("无权操作");
            }
            room.put("UpgradeApply", new Rec().with("CompanyName", r.s("companyname")).with("contact", r.s("contact"))
                    .with("phone", r.s("phone")).with("wx", r.s("wx")).with("area", r.s("area")));
            return ok("提交成功", "");
        });
        route("/VZLive/LiveUpgradeInfo", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            Rec room = user == null ? null : s.rooms.get(user.i("zbid"));
            Rec apply = room != null && room.get("UpgradeApply") instanceof Rec ? (Rec) room.get("UpgradeApply") : new Rec();
            return ok(new Rec().with("CompanyName", apply.s("CompanyName")).with("MpbilePhone", apply.s("phone"))
                    .with("Wechat", apply.s("wx")).with("price", 0));
        });
        route("/VZLive/PushTips", (r, s) -> {
            Rec topic = s.topics.get(r.i("tpid", 0));
            if (topic == null) {
                return fail("话题不存在");
            }
            // ok when the room holds a director coupon (made only from paid orders) free or bound to this topic
            for (Rec c : HostRoutes.coupons(s, topic.i("zbId"))) {
                if (c.i("status") == 1 || c.i("liveid") == topic.i("Id")) {
                    return ok("", "");
                }
            }
            return envelope(false, "导播需要导播券，本直播间还没有可用的导播券", "001", null);
        });
        route("/VZLive/GetStickPermission", (r, s) -> ok(s.owns(s.accountByUid(r.s("uid")), r.i("zbid", 0)) ? "1" : "0", ""));
        route("/VAjax/GetAnnounceList", (r, s) -> ok(new ArrayList<Rec>()));
        route("/VZLive/GetAPPAdvImg", (r, s) -> ok(new Rec().with("type", 0).with("imgUrl", "").with("link", "").with("content", "")));
        route("/VAjax/GetImgInfo", (r, s) -> ok(new Rec().with("imgUrl", "")));
        route("/VZLive/GetMaterialList", (r, s) -> {
            official(s);
            List<Rec> list = new ArrayList<>();
            for (Rec m : s.materials) {
                if (m.i("ZbId") == r.i("zbid", 0)) {
                    list.add(m);
                }
            }
            return ok(AccountRoutes.page(list, r));
        });
        prefix("/official/", (r, s) -> new MockResponse().setBody(new Buffer().write(officialFile(r.path)))
                .setHeader("Content-Type", type(r.path)));
        route("/VZLive/UpdateMaterialDownloads", (r, s) -> {
            for (Rec m : s.materials) {
                if (m.i("Id") == r.i("mid", 0)) {
                    m.put("downloads", m.i("downloads") + 1);
                    return ok("", "");
                }
            }
            return fail("素材不存在");
        });
        // Payments: an order is made and stays unpaid; the WeChat stand-in never pays it.
        route("/VNLive/AppPay", (r, s) -> {
            Rec user = s.accountByUid(r.s("uid"));
            if (user == null) {
                return fail("请先登录");
            }
            Rec order;
            switch (r.s("actiontype")) {
                case "TopicPay": {
                    Rec t = s.topics.get(r.i("tpid", 0));
                    if (t == null) {
                        return fail("话题不存在");
                    }
                    order = HostRoutes.order(s, user, "topic", t.i("Id"), t.i("status") == 0 && t.i("lastpayfei") > 0 ? t.i("lastpayfei") : t.i("payfei"), t.i("userId"));
                    break;
                }
                case "ChannelPay": {
                    Rec c = s.channels.get(r.i("cid", 0));
                    if (c == null) {
                        return fail("频道不存在");
                    }
                    order = HostRoutes.order(s, user, "channel", c.i("Id"), c.i("SpecialPrice") > 0 ? c.i("SpecialPrice") : c.i("payfei"), c.i("userId"));
                    break;
                }
                case "TopicGift": {
                    Rec t = s.topics.get(r.i("tpid", 0));
                    Rec gift = ChatRoutes.gift(r.i("giftid", 0));
                    if (t == null || gift == null) {
                        return fail("礼物不存在");
                    }
                    order = HostRoutes.order(s, user, "gift", t.i("Id"), gift.i("GiftPrice") * r.i("giftcount", 1), t.i("userId"));
                    order.put("giftId", gift.i("Id"));
                    break;
                }
                case "PayLCPS":
                    order = HostRoutes.order(s, user, "lcps", r.i("zbid", 0), HostRoutes.LCPS_PRICE * Math.max(1, r.i("openlong", 1)), 0);
                    order.put("openlong", Math.max(1, r.i("openlong", 1)));
                    break;
                default:
                    order = HostRoutes.order(s, user, r.s("actiontype"), r.i("zbid", 0), 0, 0);
            }
            s.orders.add(order);
            return ok("订单已生成，待支付", new Rec().with("isok", "1").with("partnerid", "standin").with("prepay_id", order.s("orderNo"))
                    .with("packageX", "Sign=WXPay").with("nonce_str", order.s("orderNo")).with("timestamp", String.valueOf(System.currentTimeMillis() / 1000))
                    .with("sign", "unpaid"));
        });
        // The update file (BaseAPI.updateVersion): the version asked about, so no update, unless a
        // test's own call set another.
        route("/app/android/xml/vzanlive_andorid_updateconfig.xml", (r, s) -> {
            int code = s.offeredVersion > 0 ? s.offeredVersion : r.i("version", 0);
            return new MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody("<update><versionCode>" + code
                    + "</versionCode><versionname>" + code + "</versionname><title>版本 " + code + "</title><content>版本 " + code
                    + "</content><url>" + StandIn.base() + "/app/android/apk/LiveApp.apk</url><isupdate>false</isupdate></update>");
        });
        // The file the update file offers: no app is rebuilt here, so a few bytes stand for it.
        route("/app/android/apk/LiveApp.apk", (r, s) -> new MockResponse()
                .setHeader("Content-Type", "application/vnd.android.package-archive").setBody("stand-in apk, version " + s.offeredVersion));
        // The weather service (VzanApiNew12.WEATHER_HOST) and the city of the caller's address: not
        // rebuilt, they place every caller in 北京 (a city of the app's CodeOfCity.json, code
        // 101010100) and answer one fixed reading for any city.
        route("/VAjax/GetIpFromCity", (r, s) -> ok(new Rec().with("Province", "北京").with("city", "北京")));
        prefix("/weather/data/cityinfo/", (r, s) -> {
            String city = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
            return Store.GSON.toJson(new Rec().with("weatherinfo", new Rec().with("city", "101010100".equals(city) ? "北京" : city).with("cityid", city)
                    .with("weather", "晴").with("temp1", "10℃").with("temp2", "20℃")));
        });
        // The platform's web pages, which the app opens in its web screens.
        prefix("/live/", (r, s) -> {
            String page = r.path.substring("/live/".length());
            String name = page;
            int dash = page.lastIndexOf('-');
            if (dash > 0) {
                try {
                    int id = Integer.parseInt(page.substring(dash + 1));
                    Rec x = page.startsWith("channel") ? s.channels.get(id) : s.topics.get(id);
                    if (x != null) {
                        name = x.s(page.startsWith("channel") ? "Name" : "title");
                    }
                } catch (NumberFormatException ignored) {
                    // a page without an id
                }
            }
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><head><meta charset=\"utf-8\"><title>" + html(name) + "</title></head><body><h1>"
                            + html(name) + "</h1></body></html>");
        });
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Keeps an uploaded file in memory and answers the address it is served at. */
    static String keep(Store s, Req.Upload file, String kind) {
        int id = s.nextId("file");
        s.files.put(id, file);
        s.fileKinds.put(id, kind);
        return address(s, id);
    }

    /** The address an uploaded file is served at. */
    static String address(Store s, int id) {
        String name = s.files.get(id).name.replaceAll("[^A-Za-z0-9._-]", "_");
        return StandIn.base() + "/files/" + id + "/" + (name.isEmpty() ? s.fileKinds.get(id) : name);
    }

    /** The platform's official materials (zbid 0), a small catalogue held from the first ask: a plain logo and a short tone. */
    private static void official(Store s) throws IOException {
        for (Rec m : s.materials) {
            if (m.i("ZbId") == 0) {
                return;
            }
        }
        for (String[] f : new String[][]{{"官方标志", "logo.png"}, {"提示音.mp3", "tone.wav"}}) {
            s.materials.add(new Rec().with("Id", s.nextId("material")).with("ZbId", 0).with("FileName", f[0])
                    .with("FilePath", StandIn.base() + "/official/" + f[1]).with("FileSize", officialFile(f[1]).length)
                    .with("downloads", 0).with("AddTime", Store.now()));
        }
    }

    /** The official files, made here: a plain 64 x 64 logo, or half a second of a 440 Hz tone. */
    private static byte[] officialFile(String name) throws IOException {
        if (name.endsWith(".png")) {
            return plainPng(0x23469d);
        }
        int n = 4000;
        ByteBuffer wav = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(Req.LATIN1)).putInt(36 + n).put("WAVEfmt ".getBytes(Req.LATIN1)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(Req.LATIN1)).putInt(n);
        for (int i = 0; i < n; i++) {
            wav.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    /** A plain 64 x 64 square of one colour, as a PNG. */
    static byte[] plainPng(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int lastFileId(Store s) {
        int max = 0;
        for (int id : s.files.keySet()) {
            max = Math.max(max, id);
        }
        return max;
    }

    private static String type(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
