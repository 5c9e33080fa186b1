/*
 * Reads the channel from the nested arguments bundle and maps its promotionType to one of three
 * radio buttons. On the toolbar save, it writes the chosen type back into the same entity, plus
 * the price for a special offer. CreateChannelFragment.saveChannel is then called to send it. The
 * price field is shown only while the special option is checked: initData sets this for the first
 * draw, and the check listener keeps it in step after that.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.activity.CommonActivity;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;

import java.math.BigDecimal;



/**
 * Picks the promotion of a paid channel (ChannelPageActivity's "preferential" entry, with the
 * channel as "channelEntity"): none, a special price (in yuan, kept in fen, below the channel's
 * price) or group booking. "Save" stores the channel through savechannel and posts
 * POST_MSG_TYPE_UpdateChannel, which ChannelPageActivity redraws its toolbar from.
 */
public class ChannelPromotionTypeFragment extends BaseFragment {

    private ZbChannelEntity channelEntity;
    private RadioGroup rgPromotionType;
    private EditText etSpecialPrice;
    private TextView txtRight;

    /**
     * Whether a special price of specialFen may be asked for a channel that costs payfei: above
     * zero and, when the channel has a single price, below it.
     */
    public static boolean isSpecialPriceValid(int specialFen, int paytype, int payfei) {
        if (specialFen <= 0) {
            return false;
        }
        // Example with payfei 1000: paytype 1 allows 999 but not 1000. Any other paytype, or a
        // payfei of 0, accepts every positive fen because there is no single price to stay under.
        return paytype != 1 || payfei <= 0 || specialFen < payfei;
    }

    @Override
    public int getResourceId() {
        return R.layout.channel_promotion_type_fragment;
    }

    @Override
    public void initBundle(Bundle bundle) {
        // Arguments sit nested under "BUNDLE_KEY_ARGS". If they are missing, channelEntity stays
        // null and initData closes the page.
        Bundle args = getArguments() != null ? getArguments().getBundle("BUNDLE_KEY_ARGS") : null;
        if (args != null) {
            channelEntity = (ZbChannelEntity) args.getSerializable("channelEntity");
        }
    }

    @Override
    public void initView() {
        rgPromotionType = findView(R.id.rgPromotionType);
        etSpecialPrice = findView(R.id.etSpecialPrice);
        // The save button is wired only when the host is a CommonActivity; otherwise txtRight
        // stays null.
        if (mContext instanceof CommonActivity) {
            txtRight = ((CommonActivity) mContext).getTxtRight();
            txtRight.setVisibility(View.VISIBLE);
            txtRight.setText(R.string.s12_save);
            txtRight.setTextColor(Color.parseColor("#00a8ff"));
            txtRight.setOnClickListener(this);
        }
        rgPromotionType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                etSpecialPrice.setVisibility(checkedId == R.id.rbPromotionSpecial ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        if (channelEntity == null) {
            ToastUtils.show(mContext, getString(R.string.s12_channel_none));
            getActivity().finish();
            return;
        }
        int checked = R.id.rbPromotionNone;
        if (channelEntity.getPromotionType() == ZbChannelEntity.SpecialOffers) {
            checked = R.id.rbPromotionSpecial;
            if (channelEntity.getSpecialPrice() > 0) {
                // Fen to yuan text: 1990 becomes "19.9" and 2000 becomes "20". toPlainString keeps
                // stripTrailingZeros from producing "2E+1".
                etSpecialPrice.setText(new BigDecimal(channelEntity.getSpecialPrice()).movePointLeft(2).stripTrailingZeros().toPlainString());
            }
        } else if (channelEntity.getPromotionType() == ZbChannelEntity.GroupBooking) {
            checked = R.id.rbPromotionGroup;
        }
        ((RadioButton) findView(checked)).setChecked(true);
        // Set directly as well, because the check listener does not fire when the chosen button
        // was already checked.
        etSpecialPrice.setVisibility(checked == R.id.rbPromotionSpecial ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(int id) {
        // Ignores every other click, and also ignores save when no channel was loaded.
        if (id != R.id.wz_common_tv_right || channelEntity == null) {
            return;
        }
        int checked = rgPromotionType.getCheckedRadioButtonId();
        if (checked == R.id.rbPromotionSpecial) {
            // Converted to fen so it is compared with payfei in the same unit.
            int fen = TopicSelectTypeFragment.yuanToFen(etSpecialPrice.getText().toString());
            if (!isSpecialPriceValid(fen, channelEntity.getPaytype(), channelEntity.getPayfei())) {
                ToastUtils.show(mContext, getString(R.string.s12_special_price_wrong));
                return;
            }
            channelEntity.setPromotionType(ZbChannelEntity.SpecialOffers);
            channelEntity.setSpecialPrice(fen);
        } else if (checked == R.id.rbPromotionGroup) {
            // Group booking and no offer change only promotionType; any specialPrice already on
            // the entity is left as it was.
            channelEntity.setPromotionType(ZbChannelEntity.GroupBooking);
        } else {
            channelEntity.setPromotionType(ZbChannelEntity.NoOffer);
        }
        save();
    }

    private void save() {
        // The entity has already been updated in place; the toolbar view and the update event type
        // go to saveChannel with it.
        CreateChannelFragment.saveChannel(this, channelEntity, txtRight, PostEventType.PostMsgType.POST_MSG_TYPE_UpdateChannel);
    }

    @Override
    public void onResumeOnMe() {
    }

    @Override
    public void onPauseOnMe() {
    }
}
