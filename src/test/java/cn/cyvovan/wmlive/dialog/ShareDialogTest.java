package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import cn.cyvovan.wmlive.MiscJobServer;
import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.common.activity.VisitTopicIntroduceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sharing a topic from its introduction page: this build has no WeChat, so the user is told the
 * share failed and the share sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Rule
    public final MiscJobServer server = new MiscJobServer()
            .answer("/VAjax/GetTopicIntroduce", "{\"isok\":true,\"Msg\":\"\",\"code\":\"0\",\"dataObj\":{\"isEnter\":true,"
                    + "\"Topic\":{\"Id\":42,\"title\":\"Night market\",\"remark\":\"Street food live\",\"rtmp\":\"\",\"TopicAttr\":{}}}}");

    @Test
    public void sharingToWeChatTellsTheUserItFailed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitTopicIntroduceActivity.class);
        intent.putExtra("topicEntity", TopicEntity.parseModel("{\"Id\":42}", TopicEntity.class));
        VisitTopicIntroduceActivity page = Robolectric.buildActivity(VisitTopicIntroduceActivity.class, intent).setup().get();
        final Button enter = (Button) page.findViewById(R.id.btnEnter);
        MiscJobServer.await(() -> server.last("/VAjax/GetTopicIntroduce") != null && enter.isShown());

        page.findViewById(R.id.btnRight).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.ivShareWeixin).performClick();
        MiscJobServer.idle();
        assertEquals("微信分享失败~", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }
}
