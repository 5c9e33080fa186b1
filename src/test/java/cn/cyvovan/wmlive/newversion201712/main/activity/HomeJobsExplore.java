package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.*;
import cn.cyvovan.wmlive.entity.CookieBean;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsExplore {
    MockWebServer server;
    Application app;

    static final String ROOM = "{\"Id\":8,\"Name\":\"Room Eight\",\"followUsers\":12,\"IsAuth\":1}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                String body = r.getBody().readUtf8();
                System.out.println("[srv] " + r.getMethod() + " " + p + " " + body.substring(0, Math.min(200, body.length())));
                if (p.contains("GetLiveRoomInfo")) return ok("{\"isok\":true,\"Msg\":\"\",\"dataObj\":{\"RoleId\":0,\"data\":" + ROOM + "}}");
                if (p.contains("getMyManagerLiveRooms")) return ok("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[" + ROOM + "]}");
                if (p.contains("GetIndexCategory")) return ok("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":3,\"typeName\":\"Music\"},{\"Id\":4,\"typeName\":\"Talk\"}]}");
                if (p.contains("SearchLiveRoom")) return ok("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[" + ROOM + "]}");
                if (p.contains("SearchTopic")) return ok("{\"isok\":true,\"Msg\":\"\",\"dataObj\":[{\"Id\":77,\"title\":\"Topic 77\",\"zbId\":8}]}");
                if (p.contains("ckUserFocus")) return ok("{\"isok\":true,\"Msg\":\"1\"}");
                if (p.contains("getHistoryInCome")) return ok("{\"isok\":true,\"Msg\":\"\",\"dataObj\":\"12.50\"}");
                return ok("{\"isok\":false,\"Msg\":\"nope\",\"dataObj\":null}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String root = server.url("/").toString();
        BaseAPI.HOST = root.substring(0, root.length() - 1);
        CookieBean c = CookieBean.parseModel("{\"key\":\"vzk\",\"id\":\"501\",\"encryId\":\"enc501\",\"nickname\":\"Ann\",\"unionid\":\"u501\",\"phone\":\"13800000000\",\"zbid\":8}", CookieBean.class);
        VzanSPUtils.saveWZANLoginSuccess(app, c);
    }

    static MockResponse ok(String s) { return new MockResponse().setBody(s); }

    @After
    public void tearDown() throws Exception { server.shutdown(); }

    void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    static void dump(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) {}
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)") + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void main() throws Exception {
        Main1712Activity a = Robolectric.buildActivity(Main1712Activity.class).setup().get();
        pump(1500);
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.flContent);
        System.out.println("[home] " + f);
        for (Fragment x : a.getSupportFragmentManager().getFragments()) System.out.println("[frag] " + x);
        dump(f.getView(), "");
        for (int id : new int[]{R.id.main12RbCase, R.id.main12RbLiveRoom, R.id.main12RbLiveMe, R.id.main12RbHome}) {
            try {
                ((RadioButton) a.findViewById(id)).performClick();
                pump(1500);
                f = a.getSupportFragmentManager().findFragmentById(R.id.flContent);
                System.out.println("[tab] " + f);
                dump(f.getView(), "");
            } catch (Throwable t) { System.out.println("[tab-fail] " + id); t.printStackTrace(System.out); }
        }
        System.out.println("[next] " + shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void search() throws Exception {
        try {
            SearchLiveRoomActivity a = Robolectric.buildActivity(SearchLiveRoomActivity.class, new Intent(app, SearchLiveRoomActivity.class).putExtra("zbid", 8)).setup().get();
            pump(500);
            ((EditText) a.findViewById(R.id.et_keyword)).setText("music");
            pump(1500);
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            SearchTopicByIdActivity a = Robolectric.buildActivity(SearchTopicByIdActivity.class, new Intent(app, SearchTopicByIdActivity.class).putExtra("zbid", "8").putExtra("isManager", true)).setup().get();
            pump(300);
            ((EditText) a.findViewById(R.id.et_keyword)).setText("music");
            a.findViewById(R.id.btnSearch).performClick();
            pump(1500);
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    @Test
    public void liveRoom() throws Exception {
        try {
            LiveingRoomEntity room = LiveingRoomEntity.parseModel(ROOM, LiveingRoomEntity.class);
            Bundle args = new Bundle();
            args.putSerializable("liveingRoomEntity", room);
            args.putInt("type", 2);
            Intent i = new Intent(app, LiveRoomActivity.class).putExtra("BUNDLE_KEY_ARGS", args).putExtra("BUNDLE_KEY_PAGE", UIHelper.CommonFragmentPage.ViewerLiveRoomPagerFragments.getValue());
            LiveRoomActivity a = Robolectric.buildActivity(LiveRoomActivity.class, i).setup().get();
            pump(1500);
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            LiveingRoomEntity room = LiveingRoomEntity.parseModel(ROOM, LiveingRoomEntity.class);
            Bundle args = new Bundle();
            args.putSerializable("liveingRoomEntity", room);
            Intent i = new Intent(app, CommonActivity.class).putExtra("BUNDLE_KEY_ARGS", args).putExtra("BUNDLE_KEY_PAGE", UIHelper.CommonFragmentPage.VisitLiveRoomFragment.getValue());
            CommonActivity a = Robolectric.buildActivity(CommonActivity.class, i).setup().get();
            pump(1500);
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    @Test
    public void web() throws Exception {
        try {
            Intent i = new Intent(app, LoadWebActivity.class).putExtra("Address", server.url("/page").toString()).putExtra("Title", "Help");
            LoadWebActivity a = Robolectric.buildActivity(LoadWebActivity.class, i).setup().get();
            pump(500);
            dump(a.getWindow().getDecorView(), "");
            android.webkit.WebView w = (android.webkit.WebView) a.findViewById(R.id.web_view);
            System.out.println("[web] " + shadowOf(w).getLastLoadedUrl() + " cookie=" + android.webkit.CookieManager.getInstance().getCookie(server.url("/page").toString()));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        try {
            Intent i = new Intent(app, ShareWebViewActivity.class).putExtra("Address", server.url("/ad").toString()).putExtra("share_url", "http://x.example/ad").putExtra("share_content", "广告");
            ShareWebViewActivity a = Robolectric.buildActivity(ShareWebViewActivity.class, i).setup().get();
            pump(500);
            dump(a.getWindow().getDecorView(), "");
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
