/*
 * Opens the sign-up page via UIHelper with a topic of Id 901 and RoleId 1, with sign-up flagged
 * closed and a count of zero. It lets the page make its SignUpOper request against an empty
 * answer, then checks that the open switch reads off.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;
import cn.cyvovan.wmlive.weight.EditLayoutToggleButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The host's sign-up management, as the introduction page's "报名" opens it. */
@RunWith(RobolectricTestRunner.class)
public class SignUpSurfaceFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void closedSignUpShowsTheSwitchOff() throws Exception {
        // An empty dataObj gives the page no sign-ups to list.
        host.answers.put("/VAjax/SignUpOper", "{\"isok\":true,\"Msg\":\"\",\"dataObj\":[]}");
        TopicEntity topic = new TopicEntity();
        topic.setId(901);
        topic.setRoleId(1);
        Bundle b = new Bundle();
        b.putSerializable("topicEntity", topic);
        // These Bundle flags mark sign-up as closed with no one signed up; the switch is expected
        // to follow OpenSign.
        b.putBoolean("OpenSign", false);
        b.putInt("SignCount", 0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.SignUpSurfaceFragments, b);
        Activity page = host.launchNext();
        // take confirms the page asked the server, and idle then runs the handling of the answer
        // before the switch is read.
        host.take("/VAjax/SignUpOper");
        HostJobRule.idle();

        EditLayoutToggleButton open = (EditLayoutToggleButton) page.findViewById(R.id.eltSignNumber);
        assertFalse(open.getOpenSwitch());
        // With the switch off, the title row still reads 开启报名.
        assertEquals("开启报名", ((TextView) open.findViewById(R.id.wz_common_tv_title)).getText().toString());
    }
}
