/*
 * Binds each LcpsCouponEntity to a row showing its clarity, usable minutes and purchase time, and
 * styles the row by status: status 1 is shown as free, any other value as bound to a title with an
 * unbind button. The renew button asks VzanAPI.getLcpsPrice for a price using the id set through
 * setZbid, then opens an LcpsCouponsDialog preloaded with a RenewLCPS purchase entity. The unbind
 * button asks for confirmation first, then calls VzanApiNew.StudioDirector.UnBindOdylcps with the
 * coupon id. On success it tells the owner through UnUseCallBack to reload. The list is held by
 * reference, so the caller owns its contents.
 */
package cn.cyvovan.wmlive.adapter;

import android.content.Context;
import android.content.DialogInterface;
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
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class LcpsCouponsUnUseAdapter2 extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView read the caller's list directly and its changes
     * show after notifyDataSetChanged.
     */
    private List<LcpsCouponEntity> mLcpsCoupons;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * May be null; unbind then still calls the server but shows no toast and triggers no refresh.
     */
    private UnUseCallBack callBack;
    /**
     * Stays 0 until setZbid is called, and getLcpsprice sends whatever value it holds at click
     * time, so setZbid must run before the renew button is used.
     */
    private long mZbid;

    public LcpsCouponsUnUseAdapter2(Context context, List<LcpsCouponEntity> lcpsCoupons, UnUseCallBack callBack) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        mLcpsCoupons = lcpsCoupons;
        this.callBack = callBack;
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

        UnUseViewHolder viewHolder = null;
        // Views without a holder tag are inflated fresh rather than cast, so only views this
        // adapter tagged are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.listview_item_lcps_coupon_unuse2, null);
            viewHolder = new UnUseViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UnUseViewHolder) convertView.getTag();
        }
        viewHolder.tvCouponName.setText(mContext.getString(R.string.coupon) + " " + lcpsCoupon.getClarity());
        // getOpenlong is multiplied by 60 before formatting, e.g. an openlong of 2 shows as 120 in
        // the use_minutes text.
        viewHolder.tvUserTime.setText(String.format(mContext.getString(R.string.use_minutes), "" + (lcpsCoupon.getOpenlong() * 60)));
        viewHolder.tvBugTime.setText(String.format(mContext.getString(R.string.bug_time_), "" + lcpsCoupon.getAddtime()));

        // Only status 1 counts as usable; every other value, including 0, gets the bound styling.
        if (lcpsCoupon.getStatus() == 1) // 能用
            canUse(viewHolder, lcpsCoupon);
        else // 已绑
            alreadBind(viewHolder, lcpsCoupon);

        // Listeners are set on every bind, not only on inflation, so a recycled row always acts on
        // the coupon captured in lcpsCoupon for this position.
        viewHolder.tvDelayResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getLcpsprice(lcpsCoupon);
            }
        });

        viewHolder.tvUnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogHelp.getConfirmDialog(mContext, 
                		mContext.getString(R.string.sure_unbind), 
                		new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    	// Sends the coupon id with an empty second argument; onError is empty, so
                    	// a failed request leaves the row as it was with no message.
                    	VzanApiNew.StudioDirector.UnBindOdylcps(mContext, lcpsCoupon.getId(), "", new StringCallback() {
    						
    						@Override
    						public void onResponse(String response, int id) throws Exception {

                                ReturnBean bean = ReturnBean.fromJson(response, String.class);

                                // The success toast and the refresh both sit inside the callBack
                                // null check, so neither happens without a callback.
                                if (bean.isok()) {

                                    if (callBack != null){
                                    	ToastManager.show(mContext.getString(R.string.unbind_success));
                                        callBack.callBackRefresh();
                                    }

                                }
    						}
    						
    						@Override
    						public void onError(Call arg0, Exception arg1, int arg2) {
    						}
    					});
                        
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).show();
            }

        });

        return convertView;
    }

    /**
     * Shows the bound title and makes the bound badge and unbind button visible; canUse has to
     * reset the same views because rows are recycled between coupons.
     */
    private void alreadBind(UnUseViewHolder unUseViewHolder, LcpsCouponEntity lcpsCoupon) {

        unUseViewHolder.tvUserTo.setText(mContext.getString(R.string.this_coupon_use_to_play_) + lcpsCoupon.getTitle());

        unUseViewHolder.rlBg.setBackgroundResource(R.drawable.bg_bebdcd_radius_5);
        unUseViewHolder.tvAlreadBind.setVisibility(View.VISIBLE);
        unUseViewHolder.tvUnBind.setVisibility(View.VISIBLE);

    }

    /**
     * INVISIBLE keeps the space of the badge and unbind button, so free and bound rows keep the
     * same layout size.
     */
    private void canUse(UnUseViewHolder unUseViewHolder, LcpsCouponEntity lcpsCoupon) {

        unUseViewHolder.tvUserTo.setText(mContext.getString(R.string.this_coupon_no_bind));

        unUseViewHolder.rlBg.setBackgroundResource(R.drawable.bg_blue_radius_3);
        unUseViewHolder.tvAlreadBind.setVisibility(View.INVISIBLE);
        unUseViewHolder.tvUnBind.setVisibility(View.INVISIBLE);

    }

    static class UnUseViewHolder {
        public UnUseViewHolder(View view) {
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
     * Implemented by the owner to reload the list after a successful unbind; the adapter itself
     * never removes the row.
     */
    public interface UnUseCallBack {
        void callBackRefresh();
    }

    /**
     * 获取价格
     */
    private void getLcpsprice(final LcpsCouponEntity coupon) {
        // Every failure path (network error, isok false or missing, bad JSON, or a Msg that is not
        // an integer) ends in the same failure toast and opens no dialog.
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
                        // Msg carries the price as text; Integer.parseInt throws on anything
                        // non-numeric, such as an empty Msg, and the catch below turns that into
                        // the failure toast.
                        int price = Integer.parseInt(jo.optString("Msg"));

                        // The purchase entity ties the studio id mZbid, the coupon id as dbid and
                        // the unit price together under action type RenewLCPS, and is handed to
                        // the dialog through setBuyEntity.
                        BuyLcpsCouponInfoEntity entity = new BuyLcpsCouponInfoEntity(mContext);
                        entity.setZbid(mZbid);
                        entity.setDbid(coupon.getId());
                        entity.setUnit_price(price);
                        entity.setActiontype("RenewLCPS");

                        LcpsCouponsDialog dialog =  new LcpsCouponsDialog(mContext);
                        dialog.setTitle("续费导播券");
                        // The remind line shows CommonUtility.priceToString of the price, while
                        // the entity above keeps the unformatted integer.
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
