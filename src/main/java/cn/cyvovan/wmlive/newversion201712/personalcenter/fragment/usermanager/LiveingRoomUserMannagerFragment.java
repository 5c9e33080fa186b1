/*
 * Menu screen for one live room, offering three rows: banned-to-post users, user management and
 * subject representatives. The room entity is read from the arguments, and initView makes this
 * fragment the click listener of all three rows. onClick switches on the view id, and each case
 * opens a different screen in the common activity, passing the room id as a string under "key",
 * which is the key those list screens read.
 */
package cn.cyvovan.wmlive.newversion201712.personalcenter.fragment.usermanager;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

/**
 * 直播 用户管理界面
 */
public class LiveingRoomUserMannagerFragment extends BaseFragment {


    @Bind(R.id.usermanager_bannedtopost)
    LinearLayout llBannedToPost;//禁言用户

    @Bind(R.id.usermanager_usermanager)
    LinearLayout llUserManager;//用户管理


    @Bind(R.id.usermanager_subjectrepresentative)
    LinearLayout llSubject;//主题替身

    /**
     * Holds the room passed in by the caller; onClick needs it non-null to read the id.
     */
    LiveingRoomEntity entity;

    @Override
    public void initBundle(Bundle bundle) {
        Bundle b = bundle.getBundle("BUNDLE_KEY_ARGS");
        // The value stored under "entity" must be a LiveingRoomEntity, or this cast throws.
        entity =(LiveingRoomEntity) b.getSerializable("entity");
    }

    @Override
    public void initView() {
        // The rows must already be bound here, because setOnClickListener on an unbound null field
        // would throw.
        llBannedToPost.setOnClickListener(this);
        llUserManager.setOnClickListener(this);
        llSubject.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.usermanager_bannedtopost:
                Bundle bb = new Bundle();
                // The id is turned into a String because the target screens read it with
                // getString("key"); a numeric id of 42 travels as "42".
                bb.putString("key",entity.getId()+"");
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.LiveingBannedToPostFragments,bb);
                break;
            case R.id.usermanager_usermanager:
                Bundle b1 = new Bundle();
                b1.putString("key",entity.getId()+"");
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.LiveingUserFragment,b1);
                break;
            case R.id.usermanager_subjectrepresentative:
                Bundle b2 = new Bundle();
                b2.putString("key",entity.getId()+"");
                UIHelper.showCommonActivity(getContext(), UIHelper.CommonFragmentPage.LiveingSubjectManagerFragment,b2);
                break;
        }
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public int getResourceId() {
        // This layout must contain all three ids the generated binder requires.
        return R.layout.fragment_usermanager;
    }
}
