package cn.cyvovan.wmlive.newversion201712.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

/**
 * A live room's page (EnterLiveUtils.EnterLiveFromLiveRoom): LiveRoomPagerFragment, the same page
 * as CommonFragmentPage.ViewerLiveRoomPagerFragments, shown as a viewer (type 2) or as a manager
 * (type 3). The fragment expects a CommonActivity host (it hides its title bar and finishes it),
 * so this is a CommonActivity fixed to that page.
 */
public class LiveRoomActivity extends CommonActivity {

    /**
     * @param type LiveRoomPagerFragment.typeViewer (2) or LiveRoomPagerFragment.typeManager (3)
     */
    public static void openLiveRoomCoordActvity(Context context, LiveingRoomEntity liveingRoomEntity, int type) {
        Bundle args = new Bundle();
        // The fragment's arguments travel as one Bundle under BUNDLE_KEY_ARGS. The keys are
        // spelled as given, "liveingRoomEntity" included.
        args.putSerializable("liveingRoomEntity", liveingRoomEntity);
        args.putInt("type", type);
        Intent intent = new Intent(context, LiveRoomActivity.class);
        intent.putExtra(BUNDLE_KEY_ARGS, args);
        intent.putExtra(BUNDLE_KEY_PAGE, UIHelper.CommonFragmentPage.ViewerLiveRoomPagerFragments.getValue());
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Only an Activity can override the transition, so other contexts get the default
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Whatever page id the intent carries, this host shows the live room page.
        mPageValue = UIHelper.CommonFragmentPage.ViewerLiveRoomPagerFragments.getValue();
        // The assignment stays above this call, so whatever the base onCreate does with mPageValue
        // sees the live room page.
        super.onCreate(savedInstanceState);
    }
}
