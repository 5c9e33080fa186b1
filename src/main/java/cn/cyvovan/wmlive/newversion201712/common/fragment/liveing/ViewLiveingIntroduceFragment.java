/*
 * Shows the live room that owns a topic. First initBundle resolves the topic, then initView binds
 * the views and disables the enter button. After that, initData asks for the room by the topic's
 * zbId and passes a parsed room to fill. The fill method is the only place that sets roomEntity
 * and enables the button, so onClick does nothing until a room has loaded.
 */
package cn.cyvovan.wmlive.newversion201712.common.fragment.liveing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.EnterLiveUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.ui.fragment.BaseFragment;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.HTMLUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Anchor tab of the live page (and the ViewLiveingIntroduceFragment page): the live room that
 * holds the topic, with its logo, name, followers, visits and description, and a button into the
 * room. The topic comes as "topic", either directly in the arguments (LiveingActivity's tabs) or
 * inside "BUNDLE_KEY_ARGS" (CommonActivity pages); the room is fetched by the topic's zbId.
 */
public class ViewLiveingIntroduceFragment extends BaseFragment {

    /**
     * Passed as the tag of the room request.
     */
    private static final String TAG = "ViewLiveingIntroduceFragment";
    private TopicEntity topicEntity;
    /**
     * Stays null until fill receives a parsed room, which makes onClick a no-op before that.
     */
    private LiveingRoomEntity roomEntity;
    private ImageView ivRoomLogo;
    private TextView tvRoomName;
    private TextView tvRoomCount;
    private TextView tvRoomDescript;
    private Button btnEnterRoom;
    private EnterLiveUtils enterLiveUtils;

    @Override
    public int getResourceId() {
        return R.layout.view_liveing_introduce_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle == null) {
            return;
        }
        // A "topic" placed directly in the arguments takes precedence, and the nested
        // "BUNDLE_KEY_ARGS" bundle is read only when it is absent.
        topicEntity = (TopicEntity) bundle.getSerializable("topic");
        Bundle args = bundle.getBundle("BUNDLE_KEY_ARGS");
        if (topicEntity == null && args != null) {
            topicEntity = (TopicEntity) args.getSerializable("topic");
        }
    }

    @Override
    public void initView() {
        ivRoomLogo = findView(R.id.ivRoomLogo);
        tvRoomName = findView(R.id.tvRoomName);
        tvRoomCount = findView(R.id.tvRoomCount);
        tvRoomDescript = findView(R.id.tvRoomDescript);
        btnEnterRoom = findView(R.id.btnEnterRoom);
        btnEnterRoom.setOnClickListener(this);
        // The button stays disabled until fill confirms that the room id is positive.
        btnEnterRoom.setEnabled(false);
        enterLiveUtils = new EnterLiveUtils(mContext);
    }

    @Override
    public void initData() {
        // A missing topic, or a zbId of zero or less, shows the no-room text and sends no request.
        if (topicEntity == null || topicEntity.getZbId() <= 0) {
            tvRoomDescript.setText(R.string.s12_room_none);
            return;
        }
        // The numeric zbId is sent as a string, so 123 becomes "123".
        VzanApiNew.MyLiving.getLiveingRoomInfoById(mContext, topicEntity.getZbId() + "", TAG, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (tvRoomDescript != null) {
                    tvRoomDescript.setText(R.string.s12_load_failed);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Returns without touching any view if the views were never bound; all of them are
                // found together in initView.
                if (tvRoomName == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject dataObj = json.optJSONObject("dataObj");
                    // Only a response with isok true, an object dataObj and an object dataObj.data
                    // is parsed, for example {"isok":true,"dataObj":{"data":{...}}}.
                    if (json.optBoolean("isok") && dataObj != null && dataObj.optJSONObject("data") != null) {
                        fill(LiveingRoomEntity.parseModel(dataObj.optJSONObject("data").toString(), LiveingRoomEntity.class));
                    } else {
                        // Otherwise the server's Msg is shown, and optString gives an empty text
                        // when Msg is absent.
                        tvRoomDescript.setText(json.optString("Msg"));
                    }
                } catch (Exception e) {
                    // Covers malformed JSON and any exception thrown while filling the views.
                    tvRoomDescript.setText(R.string.s12_load_failed);
                }
            }
        });
    }

    private void fill(LiveingRoomEntity room) {
        // A failed parse leaves the views as they were and keeps the button disabled.
        if (room == null) {
            return;
        }
        roomEntity = room;
        Glide.with(mContext).load(room.getLogoImg()).placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error).transform(new CircleTransform(mContext)).into(ivRoomLogo);
        tvRoomName.setText(room.getName());
        // The format string receives the follower count first and the visit count second.
        tvRoomCount.setText(getString(R.string.s12_room_count, room.getFollowUsers(), room.getViewCount()));
        // HTML tags are stripped from the description, and a missing or empty result falls back to
        // the no-description text.
        String descript = TextUtils.isEmpty(room.getDescript()) ? "" : HTMLUtil.delHTMLTag(room.getDescript());
        tvRoomDescript.setText(descript.length() > 0 ? descript : getString(R.string.s12_room_no_descript));
        // A room id of zero or less leaves the button disabled.
        btnEnterRoom.setEnabled(room.getId() > 0);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.btnEnterRoom && roomEntity != null) {
            // The room id is passed as a string.
            enterLiveUtils.EnterLiveFromLiveRoom(roomEntity.getId() + "");
        }
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
