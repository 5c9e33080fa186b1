/*
 * Binds each LcpsCouponEntity to a row for coupons already in use, showing clarity, the bound
 * title, usable minutes and the validity span from start to end time. Its only action is renew.
 * The button asks VzanAPI.getLcpsPrice for a price using the id set through setZbid. It then opens
 * an LcpsCouponsDialog carrying a RenewLCPS purchase entity for that coupon. There is no status
 * styling and no unbind here, so every row looks the same apart from its text.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.LcpsCouponsDialog;
import cn.cyvovan.wmlive.entity.BuyLcpsCouponInfoEntity;
import cn.cyvovan.wmlive.entity.LcpsCouponEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LcpsCouponsUsedAdapter2 extends BaseAdapter {

    private List<LcpsCouponEntity> mLcpsCoupons;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Remains 0 until setZbid runs; the renew request reads it at click time, so setZbid must be
     * called before the list is shown.
     */
    private long mZbid;

    public LcpsCouponsUsedAdapter2(Context context, List<LcpsCouponEntity> lcpsCoupons) {

        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        mLcpsCoupons = lcpsCoupons;
    }

    @Override
    public int getCount() {
        return mLcpsCoupons.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final LcpsCouponEntity lcpsCoupon = mLcpsCoupons.get(position);

        UsedViewHolder viewHolder = null;
        // A view without a holder tag is inflated again instead of cast, so only views tagged with
        // a UsedViewHolder are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_item_lcps_coupon_used2, null);
            viewHolder = new UsedViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UsedViewHolder) convertView.getTag();
        }
        viewHolder.tvCouponName.setText(mContext.getString(R.string.coupon) + " " + lcpsCoupon.getClarity());
        viewHolder.tvUserTo.setText(mContext.getString(R.string.this_coupon_use_to_play_) + lcpsCoupon.getTitle());
        // Openlong is scaled by 60, so an openlong of 3 appears as 180 in the use_minutes text.
        viewHolder.tvUserTime.setText(String.format(mContext.getString(R.string.use_minutes),(lcpsCoupon.getOpenlong() * 60) + ""));
        // Start and end times are joined with a newline and a tab, so the validity range spans two
        // lines.
        viewHolder.tvBugTime.setText(mContext.getString(R.string.validity) + " " + lcpsCoupon.getStarttime() + "\n\t " + mContext.getString(R.string.to) + "  " + lcpsCoupon.getEndtime());

        // Reset on every bind so a recycled row renews the coupon at its current position, not one
        // it showed before.
        viewHolder.tvDelayResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getLcpsprice(lcpsCoupon);
            }
        });

        return convertView;
    }

    static class UsedViewHolder {
        /**
         * Looks up each view of the row layout once so getView can reuse them from the tag instead
         * of searching again.
         */
        public UsedViewHolder(View view) {
            rlBg = (RelativeLayout) view.findViewById(R.id.rlJuanBg);
            tvCouponName = (TextView) view.findViewById(R.id.tvCouponName);
            tvAlreadBind = (TextView) view.findViewById(R.id.tvAlreadyBind);
            tvUserTo = (TextView) view.findViewById(R.id.tvUserTo);
            tvUserTime = (TextView) view.findViewById(R.id.tvUserTime);
            tvBugTime = (TextView) view.findViewById(R.id.tvBuyTime);
            tvUnBind = (TextView) view.findViewById(R.id.tvUnBind);
            tvDelayResume = (TextView) view.findViewById(R.id.tvDelayResume);
        }

        RelativeLayout rlBg;
        TextView tvCouponName;
        TextView tvAlreadBind;
        TextView tvUserTo;
        TextView tvUserTime;
        TextView tvBugTime;
        TextView tvUnBind;
        TextView tvDelayResume;
    }

    public void setZbid(long zbid) {

        this.mZbid = zbid;
    }

    /**
     * 获取价格
     */
    private void getLcpsprice(final LcpsCouponEntity coupon) {
        // Any failure (network error, isok false or absent, unparsable JSON or a non-integer Msg)
        // shows the same failure toast and opens no dialog.
        VzanAPI.getLcpsPrice(mContext, mZbid, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(mContext, "咨询价格失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jo = new JSONObject(response);

                    if (jo.optBoolean("isok")) {
                        // Msg holds the price as text, e.g. "150" becomes 150; the same integer
                        // goes into the entity, while the remind line shows
                        // CommonUtility.priceToString of it.
                        int price = Integer.parseInt(jo.optString("Msg"));

                        // Packs the studio id, the coupon id as dbid, the unit price and action
                        // type RenewLCPS, then hands them to the dialog through setBuyEntity.
                        BuyLcpsCouponInfoEntity entity = new BuyLcpsCouponInfoEntity(mContext);
                        entity.setZbid(mZbid);
                        entity.setDbid(coupon.getId());
                        entity.setUnit_price(price);
                        entity.setActiontype("RenewLCPS");

                        LcpsCouponsDialog dialog =  new LcpsCouponsDialog(mContext);
                        dialog.setTitle("续费导播券");
                        dialog.setRemind("续费导播券 " + CommonUtility.priceToString("" + price) + "元/小时");
                        dialog.setBuyEntity(entity);
                        dialog.setBtnMsgs("暂不续费","立即续费");
                        dialog.show();

                    } else {

                        ToastUtils.show(mContext, "咨询价格失败");
                    }
                } catch (Exception e) {
                    ToastUtils.show(mContext, "咨询价格失败");
                }
            }
        });
    }
}
