package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.entity.ZbChannelFeeByMonthEntity;
import cn.cyvovan.wmlive.newversion.adapter.ChannelFeeByMonthAdapter;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.event.PostEventType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Fee by months for a channel (ChannelSelectFeeFragment's twin for paytype 2): a list of tiers,
 * each a number of months and its price, edited through ChannelFeeByMonthAdapter (which keeps
 * prices in fen). Opened like its twin with "postEventType" carrying the channel; "save" checks
 * the tiers, writes them as the channel's payfeiconfig and posts the event back.
 */
public class ChannelSelectFeeByMonthFragment extends BaseFragment {

    /** The adapter refuses longer durations too. */
    public static final int MAX_MONTHS = 24;

    private PostEventType postEventType;
    private ZbChannelEntity channelEntity;
    private ChannelFeeByMonthAdapter adapter;

    /**
     * Position of the first tier that cannot be saved: months outside 1..24, a price of zero or
     * less, or months already used by an earlier tier. -1 when all tiers are good; 0 for an empty
     * list, which has no tier to charge by.
     */
    public static int findBadTier(List<ZbChannelFeeByMonthEntity> tiers) {
        // 0 is returned for an empty list, so the notice points at tier 1 rather than letting a
        // channel be saved with no tiers.
        if (tiers == null || tiers.isEmpty()) {
            return 0;
        }
        Set<Integer> months = new HashSet<>();
        for (int i = 0; i < tiers.size(); i++) {
            ZbChannelFeeByMonthEntity tier = tiers.get(i);
            // The months check runs last. Because of short-circuiting, a tier is recorded only
            // after its range and price have passed. For example, durations 1, 3, 3 return 2,
            // which the notice shows as tier 3.
            if (tier.getDuration() < 1 || tier.getDuration() > MAX_MONTHS || tier.getPayfei() <= 0
                    || !months.add(tier.getDuration())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The tiers in the JSON form payfeiconfig holds: [{"duration":1,"payfei":3000},...].
     */
    public static String toPayfeiconfig(List<ZbChannelFeeByMonthEntity> tiers) {
        return new Gson().toJson(tiers);
    }

    @Override
    public int getResourceId() {
        return R.layout.channel_select_fee_by_month_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        Bundle args = getArguments() != null ? getArguments().getBundle("BUNDLE_KEY_ARGS") : null;
        if (args != null) {
            // The same event object is posted back on save, carrying the edited channel.
            postEventType = (PostEventType) args.getSerializable("postEventType");
        }
    }

    @Override
    public void initView() {
        ListView lvFeeByMonth = findView(R.id.lvFeeByMonth);
        TextView tvAddTier = findView(R.id.tvAddTier);
        adapter = new ChannelFeeByMonthAdapter(mContext);
        lvFeeByMonth.setAdapter(adapter);
        tvAddTier.setOnClickListener(this);
        if (mContext instanceof CommonActivity) {
            TextView txtRight = ((CommonActivity) mContext).getTxtRight();
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(R.string.s12_save);
            txtRight.setTextColor(Color.parseColor("#00a8ff"));
            // Without the event there is nobody to hand the tiers to.
            if (postEventType != null) {
                txtRight.setOnClickListener(this);
            }
        }
    }

    @Override
    public void initData() {
        if (postEventType != null && postEventType.getmDetail() instanceof ZbChannelEntity) {
            channelEntity = (ZbChannelEntity) postEventType.getmDetail();
        }
        ArrayList<ZbChannelFeeByMonthEntity> tiers = new ArrayList<>();
        // Tiers come from the channel's saved payfeiconfig, when there is one.
        if (channelEntity != null && !TextUtils.isEmpty(channelEntity.getPayfeiconfig())) {
            try {
                ArrayList<ZbChannelFeeByMonthEntity> saved = new Gson().fromJson(channelEntity.getPayfeiconfig(),
                        new TypeToken<ArrayList<ZbChannelFeeByMonthEntity>>() {
                        }.getType());
                if (saved != null) {
                    tiers.addAll(saved);
                }
            } catch (Exception e) {
                // A config that does not parse is started over.
            }
        }
        // An empty or unreadable config starts with one blank tier to fill in.
        if (tiers.isEmpty()) {
            tiers.add(new ZbChannelFeeByMonthEntity());
        }
        adapter.addData(tiers);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tvAddTier) {
            // Each tier needs its own month count from 1 to 24, so a 25th tier could never pass
            // findBadTier.
            if (adapter.getData().size() >= MAX_MONTHS) {
                return;
            }
            adapter.addItem(new ZbChannelFeeByMonthEntity());
        } else if (id == R.id.wz_common_tv_right) {
            if (channelEntity == null) {
                return;
            }
            int bad = findBadTier(adapter.getData());
            if (bad >= 0) {
                // The tier number in the notice counts from 1.
                ToastUtils.show(mContext, getString(R.string.s12_fee_month_wrong, bad + 1));
                return;
            }
            // Saving here always switches the channel to paytype 2, whatever its pay type was
            // before.
            channelEntity.setPaytype(2);
            channelEntity.setPayfeiconfig(toPayfeiconfig(adapter.getData()));
            postEventType.setmDetail(channelEntity);
            EventBus.getDefault().post(postEventType);
            getActivity().finish();
        }
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
