package cn.cyvovan.wmlive.newversion201712.common.fragment.liveing;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;

/**
 * Introduction tab of the live page: the topic's remark, which the server keeps as HTML (a menu
 * entry of state 1 puts its own content there). LiveingActivity passes the topic as "topic".
 */
public class ViewLiveingTopoicRemarkFragment extends BaseFragment {

    private TopicEntity topicEntity;
    private WebView wvRemark;
    private TextView tvRemarkEmpty;

    @Override
    public int getResourceId() {
        return R.layout.view_liveing_topoic_remark_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (bundle != null) {
            topicEntity = (TopicEntity) bundle.getSerializable("topic");
        }
    }

    @Override
    public void initView() {
        wvRemark = findView(R.id.wvRemark);
        tvRemarkEmpty = findView(R.id.tvRemarkEmpty);
    }

    @Override
    public void initData() {
        // A missing topic counts as an empty remark.
        String remark = topicEntity != null ? topicEntity.getRemark() : null;
        if (TextUtils.isEmpty(remark)) {
            wvRemark.setVisibility(View.GONE);
            tvRemarkEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Images in the remark are scaled to the width of the tab.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/>"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + remark + "</body></html>";
        // A null base URL gives the page no origin, so relative links and images in the remark do
        // not resolve.
        wvRemark.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        // Destroyed in onDestroy rather than onDestroyView. The field is nulled so the destroyed
        // WebView is not used again.
        if (wvRemark != null) {
            wvRemark.destroy();
            wvRemark = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
