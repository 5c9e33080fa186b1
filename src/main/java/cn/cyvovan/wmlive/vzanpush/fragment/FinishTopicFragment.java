/*
 * Shows the summary screen for a finished topic. onCreateView binds the three TextViews through
 * ButterKnife. initView reads a TopicEntity from the nested argument bundle and fills in praise,
 * view count and income. It also turns the host activity's right-hand text into a 完成 button that
 * closes the activity, and onDestroyView unbinds the views.
 */
package cn.cyvovan.wmlive.vzanpush.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.geetionlib.ui.fragment.BaseFragment;

/**
 * 结束专栏
 */
public class FinishTopicFragment extends BaseFragment {
    TopicEntity topicEntity;
    @Bind(R.id.tvPraise)
    TextView tvPraise;
    @Bind(R.id.tvViews)
    TextView tvViews;
    @Bind(R.id.tvIncome)
    TextView tvIncome;

    @Override
    public void initView() {
        // Arguments are nested under BUNDLE_KEY_ARGS; with no arguments topicEntity stays null and
        // the three text views keep their layout text.
        if (getArguments() != null) {
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
        }
        if (topicEntity != null) {
            tvPraise.setText(String.format("%d", topicEntity.getPraise()));
            tvViews.setText(String.format("%d", topicEntity.getViewcts()));
            // Income comes from getSort, formatted as a decimal string, passed through
            // CommonUtility.priceToString and suffixed with ¥; a sort of 1250 is passed as "1250".
            tvIncome.setText(String.format("%s¥", CommonUtility.priceToString(String.format("%d", topicEntity.getSort()))));
        }
        // mContext is cast to CommonActivity, so any other host activity makes this cast throw.
        TextView txtRight = ((CommonActivity) mContext).getTxtRight();
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setText("完成");
        txtRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CommonActivity) mContext).finish();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs after super.onCreateView, so the inflated layout exists before the @Bind
        // fields are looked up in it.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view hierarchy is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_vzan_push_finish_topic;
    }

    @Override
    public void onResumeOnMe() {

    }

    @Override
    public void onClick(int i) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPauseOnMe() {

    }
}
