/*
 * Activity screen, inflated from its layout resource, that binds a back button, a title and a
 * change-room label through ButterKnife. It reads its launch parameters from the starting intent
 * and closes when the back button is tapped. Swipe-back is turned off, and the base class's
 * toolbar is kept.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.vzanpush.dialog.SelectLiveRoomDialog;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

import com.vellevik.geetionlib.ui.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 选择网络源
 */

public class VzanLivePushSourceNetStreamFromActivity extends BaseActivity {
    private ZbChannelEntity mZbChannelEntity;
    private LiveingRoomEntity mLiveingRoomEntity;
    private TopicEntity mTopicEntity;
    /**
     * Source selector read from the "NetStreamFrom" intent extra in initData; it is 0 when the
     * extra is absent.
     */
    int NetStreamFrom = 0;
    ArrayList<LiveingRoomEntity> mLiveRoomList = new ArrayList<>();
    ArrayList<ZbChannelEntity> mChannleList = new ArrayList<>();
    SelectLiveRoomDialog mSelectLiveRoomDialog;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvChangeLiveRoom)
    TextView tvChangeLiveRoom;
    LcpsSourceTypeEntity mLcpsSourceTypeEntity;

    /**
     * Callback contract for handing back a chosen source as a URL plus a description.
     */
    public interface SourceNetStreamFromListener {
        void from(String sourceUrl, String sourceDesc);
    }

    @Override
    public void initView() {
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Missing extras give 0 for the int and null for both serializable entities, so code
        // reading these fields must allow for null.
        NetStreamFrom = getIntent().getIntExtra("NetStreamFrom", 0);
        mTopicEntity = (TopicEntity) getIntent().getSerializableExtra("topicEntity");//话题实体
        mLcpsSourceTypeEntity = (LcpsSourceTypeEntity) getIntent().getSerializableExtra("lcpsSourceTypeEntity");
        Bundle args = new Bundle();
    }


    @Override
    public void onClick(int viewid) {
        switch (viewid) {
            // Only the back button gets this activity as its click listener in initView, so its id
            // is the only case handled; tapping it closes the screen.
            case R.id.ivBack:
                finish();
                break;
        }
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills ivBack, tvTitle and tvChangeLiveRoom through the generated ViewBinder; until this
        // runs those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_vzan_push_source_net_stream_from;
    }


    @Override
    public boolean hideToolBar() {
        return false;
    }
}
