/*
 * Shows a live room's description as HTML in a WebView, taking the room entity from the arguments
 * or from updateInfo, while initView hides the certification panel. onCreateView binds the
 * annotated views and onDestroyView unbinds them, so fillData, which writes to the web view, has
 * to run while the view exists.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;

/*
* 直播间描述fragment
* */
public class LiveRoomDescriptionFragment extends BaseFragment {

    @Bind(R.id.wvLiveRoomDecript)
    WebView wvLiveRoomDecript;
    @Bind(R.id.llAttestationBoard)
    LinearLayout llAttestationBoard;
    @Bind(R.id.tvAttestationTime)
    TextView tvAttestationTime;
    @Bind(R.id.tvAttestationRemark)
    TextView tvAttestationRemark;

    LiveingRoomEntity liveingRoomEntity;
    String strDescript;

    @Override
    public int getResourceId() {
        return R.layout.fragment_liveroom_decript;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initBundle(Bundle bundle) {
        // A bundle without this key yields null, and nothing is rendered until updateInfo supplies
        // a room.
        liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
        if (liveingRoomEntity != null) {
            fillData();
        }
    }

    @Override
    public void initView() {
        llAttestationBoard.setVisibility(View.GONE);
    }

    public void fillData() {
        // An empty or null description falls back to a fixed placeholder text, so the web view
        // loads that instead of an empty page.
        strDescript = TextUtils.isEmpty(liveingRoomEntity.getDescript()) ? "直播间简介" : liveingRoomEntity.getDescript();
        // With a null base URL and null history URL, the string is loaded as a standalone
        // text/html document in UTF-8.
        wvLiveRoomDecript.loadDataWithBaseURL(null, "<html>" + strDescript + "<html>", "text/html", "utf-8", null);
    }

    @Override
    public void onClick(int viewId) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }

    public void updateInfo(LiveingRoomEntity liveingRoomEntity) {
        // Replaces the stored entity before rendering, so a later fillData call shows the same
        // room.
        this.liveingRoomEntity = liveingRoomEntity;
        fillData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
