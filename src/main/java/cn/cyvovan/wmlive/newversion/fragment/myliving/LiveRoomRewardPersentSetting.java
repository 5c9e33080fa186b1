/*
 * Lets a room owner pick a reward share percentage and turn rewards on or off for a live room
 * passed in the fragment's arguments. initBundle must run before initView, because initView reads
 * the entity to fill the percentage label and to choose the save button's text and style. Picking
 * a dialog item writes the percentage into the entity. Tapping save sets the reward flag from the
 * button's current text and sends the whole entity as JSON to the server. On success an update
 * event carrying the entity is posted and the host activity finishes.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.entity.CommonEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.http.callback.JsonGenericsSerializator;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.utils.JSONUtil;
import com.zhy.http.okhttp.callback.GenericsCallback;

import org.greenrobot.eventbus.EventBus;

public class LiveRoomRewardPersentSetting extends BaseFragment {

    /**
     * Dialog options; position i maps to i*10 percent, so index 3 gives 30%.
     */
    private String[] persentTypes = {"0%", "10%", "20%", "30%", "40%", "50%"};

    @Bind(R.id.tvRewardPersent)
    TextView tvRewardPersent;
    @Bind(R.id.tvSaveReward)
    TextView tvSaveReward;

    /**
     * Shared state: read from the arguments, changed by the dialog and the save button, then
     * serialized and posted.
     */
    private LiveingRoomEntity liveingRoomEntity;

    @Override
    public void initBundle(Bundle bundle) {
        if (getArguments()==null) return;
        // The entity sits in a nested bundle under BUNDLE_KEY_ARGS, not directly in the arguments.
        Bundle arg=getArguments().getBundle("BUNDLE_KEY_ARGS");
        liveingRoomEntity= (LiveingRoomEntity) arg.getSerializable("liveingRoomEntity");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_liveroom_reward_persent_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        tvRewardPersent.setOnClickListener(this);
        tvRewardPersent.setText(""+liveingRoomEntity.getPercentage()+"%");
        tvSaveReward.setOnClickListener(this);
        // The button text doubles as state: onClick compares it with the label set here to decide
        // whether saving turns rewards off or on.
        if (liveingRoomEntity.isReward()){
            tvSaveReward.setText("关闭赞赏");
            tvSaveReward.setBackgroundResource(R.drawable.circle_corner_gray_bg_no_border);
            tvSaveReward.setTextColor(mContext.getResources().getColor(R.color.text_important));
        }else {
            tvSaveReward.setText("确认并开启");
            tvSaveReward.setBackgroundResource(R.drawable.selector_btn_blue);
        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int id) {
        switch (id){
            case R.id.tvRewardPersent:
                SelectDialog dialog=new SelectDialog(mContext, new SelectDialog.CallBack() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Depends on the option order in persentTypes; position 5 stores 50.
                        liveingRoomEntity.setPercentage(position*10);
                        tvRewardPersent.setText(""+position*10+"%");
                    }
                });
                dialog.setSelects(persentTypes);
                dialog.setTitle("请选择分成比例");
                dialog.show();
                break;
            case R.id.tvSaveReward:
                // Compares with the exact label initView sets when rewards are on; any other text
                // enables rewards.
                String stitle= tvSaveReward.getText().toString();
                if (stitle.toString().equals("关闭赞赏")){
                    liveingRoomEntity.setReward(false);
                }else {
                    liveingRoomEntity.setReward(true);
                }
                upDateLiveRoom();
                break;
        }
    }


    private void upDateLiveRoom() {
        VzanApiNew.MyLiving.changeLiveRoomSetting(getContext(), liveingRoomEntity.getId(), JSONUtil.objectToJson(liveingRoomEntity), "LiveRoomRewardPersentSetting",
                new GenericsCallback<CommonEntity>(new JsonGenericsSerializator(mContext)) {

                    @Override
                    public void onResponse(CommonEntity response, int id) {
                        try {
                            if (response.isOk()) {
                                showToast("设置成功");
                                // Screens listening for this update event receive the changed
                                // entity before the host activity closes.
                                PostEventType<LiveingRoomEntity> eventType=new PostEventType<LiveingRoomEntity>( PostEventType.PostMsgType.POST_MSG_TYPE_UpdateLiveRoom);
                                eventType.setmDetail(liveingRoomEntity);
                                EventBus.getDefault().post(eventType);
                                getActivity().finish();
                            } else {
                                showToast(response.getMsg2());
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binds after the base class has built the view; onDestroyView unbinds to clear the fields
        // again.
        View v=super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
