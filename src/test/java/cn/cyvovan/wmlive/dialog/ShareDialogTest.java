/*
 * Seeds a topic through StandInUser and opens VisitTopicIntroduceActivity with a TopicEntity that
 * carries only its Id. The test opens the share sheet from the right title button, taps the
 * ivShareWeixin target, and expects a failure toast and the sheet dismissed.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.StandInUser;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.common.activity.VisitTopicIntroduceActivity;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a topic from its introduction page: this build has no WeChat, so the user is told the
 * share failed and the share sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    @Test
    public void sharingToWeChatTellsTheUserItFailed() throws Exception {
        int topic = StandInUser.topic(StandInUser.login("sharer").getZbid(), "Night market");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitTopicIntroduceActivity.class);
        // The entity carries just the Id, and the wait below holds off until the page shows its
        // enter button before sharing.
        intent.putExtra("topicEntity", TopicEntity.parseModel("{\"Id\":" + topic + "}", TopicEntity.class));
        VisitTopicIntroduceActivity page = Robolectric.buildActivity(VisitTopicIntroduceActivity.class, intent).setup().get();
        final Button enter = (Button) page.findViewById(R.id.btnEnter);
        StandInUser.await(enter::isShown);

        page.findViewById(R.id.btnRight).performClick();
        // getLatestDialog returns the last dialog shown, so this confirms that the button opened a
        // ShareDialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        assertTrue(sheet.isShowing());

        sheet.findViewById(R.id.ivShareWeixin).performClick();
        // Idling runs anything the tap posted to the main looper before the toast and the sheet
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("微信分享失败~", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
    }
}
