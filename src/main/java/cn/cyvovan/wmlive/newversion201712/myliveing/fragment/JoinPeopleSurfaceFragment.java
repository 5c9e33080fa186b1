/*
 * Shows a paged list of sign-ups for one channel below a header that holds the join count and, for
 * role ids 1 and 2, an actor display switch. initBundle supplies channelEntity, and every other
 * step reads it. Flipping the switch sends a SwitchActor request to the server. Only an ok reply
 * updates the entity's flag and broadcasts the entity on the default EventBus as a channel update,
 * while a failed request flips the switch back. Pages of 10 come through sendRequestData and
 * parseList, and parseList raises mTotalPage for each full page.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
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

public class JoinPeopleSurfaceFragment extends OkHttpHaveHeaderListFragment<SignUpEntity, Entity> {

    List<SignUpEntity> lsTemp = new ArrayList<>();
    /**
     * Must be non-null before initHeaderView runs, since the header, the toggle request, paging
     * and oprShow all dereference it.
     */
    ZbChannelEntity channelEntity;
    int stateTemp = -1;
    EditLayoutToggleButton eltSignNumber;
    TextView tvSignUpPersonNumber;
    TextView tvDetail;
    SignUpAdapter adapter;
    View viewLine;
    @Override
    public void initBundle(Bundle bundle) {
        if (bundle != null) {
            // Unlike the sibling fragments, this reads the nested bundle from the parameter
            // itself, and that bundle must be present under BUNDLE_KEY_ARGS.
            Bundle bundleData = bundle.getBundle("BUNDLE_KEY_ARGS");
            channelEntity = (ZbChannelEntity) bundleData.getSerializable("channelEntity");

        }
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onClick(int v) {

    }

    @Override
    protected View initHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // With a null root, LayoutInflater ignores attachToRoot and returns the inflated header
        // itself.
        View headview = layoutInflater.inflate(R.layout.fragment_headview_signupsurface, null, true);
        viewLine = headview.findViewById(R.id.viewLine);
       tvDetail = (TextView) headview.findViewById(R.id.tvDetail);
        eltSignNumber = (EditLayoutToggleButton) headview.findViewById(R.id.eltSignNumber);
        tvSignUpPersonNumber = (TextView) headview.findViewById(R.id.tvSignUpPersonNumber);
        // Each toggle goes to the server first, and the entity changes only after an ok reply.
        eltSignNumber.getToggleButton().setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                oprData(on);
            }
        });

        tvSignUpPersonNumber.setText("报名人数:" + channelEntity.getJoinCount() + "人");

        mListView.setDividerHeight(1);
        mListView.setBackgroundResource(R.color.white);
        // Role ids 1 and 2 see the switch, divider and detail text, and the switch starts on when
        // isShowActor is true. Other roles get the join count only.
        if (channelEntity.getRoleId() == 1 || channelEntity.getRoleId() == 2) {
            eltSignNumber.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvDetail.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            if (channelEntity.isShowActor()) {
                eltSignNumber.setOpenSwitchNoTouch(true);
            }
        } else {
            eltSignNumber.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvDetail.setVisibility(View.GONE);
        }

        return headview;
    }
    /**
     * Changes the shared channelEntity in place and broadcasts that same object, so any holder of
     * it sees the new flag.
     */
    private void oprShow(boolean isShow) {
        channelEntity.setShowActor(isShow);
        PostEventType postEventType = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateChannel);
        postEventType.setmDetail(channelEntity);
        EventBus.getDefault().post(postEventType);
    }

    private void oprData(final boolean isOpen) {
        // The request carries the channel id as a string. The final callback ties the result back
        // to the isOpen value captured at toggle time.
        VzanApiNew12.Live.ChannelOper(getContext(), "SwitchActor", channelEntity.getId() + "", "", JoinPeopleSurfaceFragment.class.getSimpleName(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure restores the switch to the opposite of the requested state, so
                // the visible switch matches the unchanged entity.
                eltSignNumber.setOpenSwitchNoTouch(!isOpen);
                ToastManager.show("操作失败");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // A reply that parses but is not ok changes nothing further.
                ReturnBean returnBean = ReturnBean.fromJson(response, String.class);
                if (returnBean.isok()) {
                    oprShow(isOpen);
                }
            }
        });
    }

    @Override
    protected void executeOnLoadHeadSuccess(Entity o) {

    }

    /**
     * Keeps the first-load action below from repeating on later loads or pages.
     */
    boolean isFirse = true;

    @Override
    protected void loadindFinish() {
        if (isFirse) {
            // After the first finished load, a channel with actors hidden still broadcasts one
            // update with false, so listeners get the current entity.
            if (!channelEntity.isShowActor()) {
                oprShow(false);
            }
            isFirse = false;
        }
    }

    @Override
    protected int getPageNumber() {
        // Reports the count that parseList raises, so the total grows only as full pages arrive.
        return mTotalPage;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        // Created lazily and reused, so repeated calls return the same adapter instance.
        if (adapter == null) {
            adapter = new SignUpAdapter(getContext());
        }
        return adapter;
    }

    @Override
    protected Entity parseHeadData(String s) {
        // The header is built entirely from channelEntity, so there is no separate header request
        // or header data to parse.
        return null;
    }

    @Override
    protected void requestHeadData(boolean b) {

    }

    @Override
    protected void sendRequestData() {
        // Asks for page mCurrentPage with page size 10, the same size that parseList treats as a
        // full page.
        VzanApiNew12.Live.ChannelSignUpList(getContext(), channelEntity.getId() + "", mCurrentPage, 10, "", mCallback);
    }

    @Override
    protected ArrayList<SignUpEntity> parseList(String s) throws Exception {
        RetrunListBean2 retrunListBean2 = RetrunListBean2.fromJson(s, SignUpEntity.class);
        ArrayList<SignUpEntity> entities;
        if (retrunListBean2.isok()) {
            // With pages of 10, 10 and 4 rows, mTotalPage rises by one for each of the first two
            // and stays put on the third.
            if (retrunListBean2.getDataObj().size() == 10) {
                mTotalPage++;
            }
            entities = (ArrayList<SignUpEntity>) retrunListBean2.getDataObj();
        } else {
            entities = new ArrayList<>();
            ToastManager.show((String) retrunListBean2.getMsg());
        }

        return entities;
    }
}
