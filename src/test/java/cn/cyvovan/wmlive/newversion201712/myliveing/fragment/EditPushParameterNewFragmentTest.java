/*
 * Opens the push settings page through UIHelper with no Bundle and ticks one choice in each of its
 * three radio sets. It then resets the page and reads the sets back as one line of words.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.app.Activity;
import android.widget.RadioButton;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.newversion201712.myliveing.HostJobRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The push settings page, as the personal centre's "直播推流" opens it for a push of one's own. */
@RunWith(RobolectricTestRunner.class)
public class EditPushParameterNewFragmentTest {
    @Rule
    public final HostJobRule host = new HostJobRule();

    @Test
    public void eachSetKeepsOneChoiceAlsoAfterReset() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showCommonActivity(caller, UIHelper.CommonFragmentPage.EditRtmpPushFragment, null);
        Activity page = host.launchNext();
        page.findViewById(R.id.rb_push_type2).performClick();
        page.findViewById(R.id.rbPushVertical).performClick();
        page.findViewById(R.id.rbPushFrameRate_24).performClick();
        assertEquals("480p 竖版 24帧", ticked(page));

        ((CommonActivity) page).getTxtRight().performClick();
        // The reset asks first; after its confirm the resolution reads 720p again, while the
        // orientation and frame rate read as shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertEquals("720p 竖版 24帧", ticked(page));
    }

    /** The ticked choices of the page, set by set. */
    private static String ticked(Activity page) {
        StringBuilder all = new StringBuilder();
        // Each row is one radio set, and the row order sets the order of the words in the result.
        int[][] sets = {{R.id.rb_push_type2, R.id.rb_push_type3, R.id.rb_push_type4},
                {R.id.rbPushHorizontal, R.id.rbPushVertical}, {R.id.rbPushFrameRate_24, R.id.rbPushFrameRate_30}};
        for (int[] set : sets) {
            // A space goes between sets but not before the first.
            all.append(all.length() > 0 ? " " : "");
            for (int id : set) {
                RadioButton choice = (RadioButton) page.findViewById(id);
                // A set with two ticked buttons would append both labels with no space, so a
                // broken set shows up in the string.
                if (choice.isChecked()) {
                    // The greedy regex keeps only what is inside the last pair of parentheses, so
                    // a label ending in (480p) yields 480p; a label without parentheses is kept
                    // whole.
                    all.append(choice.getText().toString().replaceAll(".*\\((.*)\\)", "$1"));
                }
            }
        }
        return all.toString();
    }
}
