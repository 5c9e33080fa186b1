/*
 * Shows the sign-up list for one topic, under a header with a switch that turns sign-up on or off.
 * Moving the switch sends the new setting to the server through oprData and at the same moment
 * hides or restores the list through oprShow. If the server call fails, oprShow is called with the
 * opposite value to undo the change. While the list is hidden, oprShow keeps the adapter's items
 * in lsTemp and its state in stateTemp. loadindFinish hides the list once, after the first load,
 * when sign-up starts closed.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion201712.entity.SignUpEntity;
import cn.cyvovan.wmlive.newversion201712.http.VzanApiNew12;
import cn.cyvovan.wmlive.newversion201712.myliveing.adapter.SignUpAdapter;
import cn.cyvovan.wmlive.weight.EditLayoutToggleButton;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.fragment.OkHttpHaveHeaderListFragment;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *
 *  @Description
 *  报名界面
 *
 */

public class SignUpSurfaceFragment extends OkHttpHaveHeaderListFragment<SignUpEntity, Entity> {
    TopicEntity topicEntity;


    View viewLine;
    TextView tvDetail;
    EditLayoutToggleButton eltSignNumber;
    TextView tvSignUpPersonNumber;

    int SignCount;
    boolean OpenSign;
    SignUpAdapter adapter;
    /**
     * Items held back while the list is hidden: oprShow(false) fills it and oprShow(true) empties
     * it. Hide and show are meant to alternate, because two hides in a row overwrite stateTemp
     * with the hidden state.
     */
    List<SignUpEntity> lsTemp = new ArrayList<>();
    int stateTemp = -1;
    /**
     * Limits loadindFinish to acting on the first load only.
     */
    boolean isFirse=true;
    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            // Values are read from the nested bundle under BUNDLE_KEY_ARGS, not from the top
            // level.
            Bundle args = bundle.getBundle("BUNDLE_KEY_ARGS");
            topicEntity = (TopicEntity) args.getSerializable("topicEntity");
            SignCount = args.getInt("SignCount");
            OpenSign = args.getBoolean("OpenSign");
        }
    }

    @Override
    protected View initHeaderView() {
        View head = LayoutInflater.from(getContext()).inflate(R.layout.fragment_headview_signupsurface, null, true);
        viewLine = head.findViewById(R.id.viewLine);
        tvDetail = (TextView) head.findViewById(R.id.tvDetail);
        eltSignNumber = (EditLayoutToggleButton) head.findViewById(R.id.eltSignNumber);
        tvSignUpPersonNumber = (TextView) head.findViewById(R.id.tvSignUpPersonNumber);
        eltSignNumber.getToggleButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                oprData(on);
                oprShow(on);
            }
        });
        // The count comes from the arguments and is written only here; it is not refreshed as the
        // list loads.
        tvSignUpPersonNumber.setText("报名人数:" + SignCount + "人");

        mListView.setDividerHeight(1);
        mListView.setBackgroundResource(R.color.white);

        //仅角色1和2可设置报名开关
        if (topicEntity.getRoleId() == 1 || topicEntity.getRoleId() == 2) {
            eltSignNumber.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            // When sign-up is already open, the switch starts in the on position.
            if (OpenSign) {
                eltSignNumber.setOpenSwitchNoTouch(true);
            }

        } else {
            eltSignNumber.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);
        }

        return head;
    }

    private void oprShow(boolean on) {
        // Showing restores the saved state before adding the saved items back, then empties the
        // stash so the next hide starts fresh.
        if (on) {
            mListView.setVisibility(View.VISIBLE);
            adapter.setState(stateTemp);
            adapter.addData(lsTemp);
            lsTemp.clear();

        } else {
            // Hiding copies the items and state aside first, because clear() empties the adapter
            // and setState(6) replaces its state.
            lsTemp.addAll(adapter.getData());
            stateTemp=adapter.getState();
            adapter.clear();
            adapter.setState(6);
        }
    }


    private void oprData(boolean on) {
        // The switch value is sent as "1" or "0" with the topic id; the paging and text arguments
        // go as zeros and empty strings here.
        VzanApiNew12.Live.SignUpOper(getContext(), "oper", on?"1":"0", "" + topicEntity.getId(), 0, 0, "", "", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The view was already changed when the switch moved, so a failure calls oprShow
                // with the opposite value to put it back.
                if (on) {
                    oprShow(false);
                } else {
                    oprShow(true);
                }
                ToastManager.show("网络异常，操作失败");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                ReturnBean<String> returnBean = ReturnBean.fromJson(response, String.class);
                if (returnBean.isok()) {
                    // On success the change is posted on the default EventBus for its subscribers.
                    PostEventType type= new PostEventType(PostEventType.PostMsgType.POST_SIGNUP_SIGNCHANGE_SUCCESS);
                    EventBus.getDefault().post(type);
                } else {
                    if (on) {
                        oprShow(false);
                    } else {
                        oprShow(true);
                    }
                    ToastManager.show((String)returnBean.getMsg());
                }
            }
        });
    }

    @Override
    protected void requestHeadData(boolean isPull) {

    }

    @Override
    protected Entity parseHeadData(String responseString) {
        return null;
    }

    @Override
    protected void executeOnLoadHeadSuccess(Entity data) {

    }

    @Override
    protected int getPageNumber() {
        return mTotalPage;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // The adapter is created once and then reused, so oprShow works on the same instance the
        // base class received.
        if (adapter == null) {
            adapter = new SignUpAdapter(getContext());
        }
        return adapter;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected void loadindFinish() {
        // If sign-up was closed, the items fetched by the first load are moved into the stash
        // right away.
        if(isFirse) {
            if (!OpenSign) {
                oprShow(false);
            }
            isFirse = false;
        }
    }

    @Override
    protected void sendRequestData() {
        // Requests page mCurrentPage with 10 items per page; parseList relies on the same 10 to
        // decide whether another page exists.
        VzanApiNew12.Live.SignUpOper(getContext(), "get", "", "" + topicEntity.getId(), mCurrentPage, 10, "", "SignUpSurfaceFragment", mCallback);
    }

    @Override
    protected ArrayList<SignUpEntity> parseList(String response) throws Exception {
        RetrunListBean2<SignUpEntity> retrunListBean = RetrunListBean2.fromJson(response, SignUpEntity.class);
        if (retrunListBean.isok()) {
            // A full page of 10 lets the next page be requested; a page of 4 ends paging.
            if (retrunListBean.getDataObj().size() == 10) mTotalPage++;
            return (ArrayList<SignUpEntity>) retrunListBean.getDataObj();
        }
        // A failed reply shows the server's message and gives an empty page.
        ToastManager.show((String) retrunListBean.getMsg());
        return new ArrayList<>();
    }


    @Override
    public void onClick(int position) {
    }

    @Override
    public void onPauseOnMe() {
    }

    @Override
    public void onResumeOnMe() {
    }
}
