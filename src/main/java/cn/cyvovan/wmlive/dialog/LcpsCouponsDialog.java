/*
 * Asks for a duration to buy or renew a coupon described by a BuyLcpsCouponInfoEntity. Commit
 * parses the duration, writes body, total fee and openlong onto the entity, then sends the
 * entity's fields as a string map to EnterLiveUtils.payForWeiXin. setBuyEntity must be called
 * before commit, and the title, reminder text and button labels are set from outside.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.BuyLcpsCouponInfoEntity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LcpsCouponsDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private EditText et_openlong;
    private TextView tv_remind;
    private Button btn_cancel;
    private Button btn_commit;
    private Context mContext;
    /**
     * Stored by reference, so the body, fee and openlong written on commit also appear on the
     * caller's object.
     */
    private BuyLcpsCouponInfoEntity mBuyEntity;
    EnterLiveUtils mEnterLiveUtils;

    public LcpsCouponsDialog(Context context) {
        this(context, R.style.dialog_common);
    }

    public LcpsCouponsDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View contentVew = LayoutInflater.from(context).inflate(R.layout.dialog_lcps_coupons, null);
        tv_title = (TextView) contentVew.findViewById(R.id.tv_title);
        tv_remind = (TextView) contentVew.findViewById(R.id.tv_remind);
        et_openlong = (EditText) contentVew.findViewById(R.id.et_openlong);
        btn_cancel = (Button) contentVew.findViewById(R.id.btn_cancel);
        btn_commit = (Button) contentVew.findViewById(R.id.btn_commit);
        btn_cancel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        mEnterLiveUtils = new EnterLiveUtils(mContext);
        setContentView(contentVew);
    }

    @Override
    public void setTitle(CharSequence title) {
        tv_title.setText(title);
    }

    public void setRemind(CharSequence seq) {
        tv_remind.setText(seq);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_commit:
                // Trimming lets input with surrounding spaces still parse.
                String openlong = et_openlong.getText().toString().trim();
                try {
                    // Empty or non-numeric input throws NumberFormatException and shows the toast.
                    // Zero and negative numbers parse and are passed on unchanged.
                    int length = Integer.parseInt(openlong);
                    // Only these two action types lead to payment; any other action type leaves
                    // the dialog unchanged.
                    if ("PayLCPS".equals(mBuyEntity.getActiontype())) {
                        mBuyEntity.setBody("购买导播券");
                        // The fee is unit price times duration; for example unit price 10 and
                        // duration 3 give 30.
                        mBuyEntity.setTotal_fee(mBuyEntity.getUnit_price()*length);
                        mBuyEntity.setOpenlong(length);
                        doPayAction();
                    } else if ("RenewLCPS".equals(mBuyEntity.getActiontype())) {
                        mBuyEntity.setBody("续费导播券");
                        mBuyEntity.setTotal_fee(mBuyEntity.getUnit_price()*length);
                        mBuyEntity.setOpenlong(length);
                        doPayAction();
                    }
                } catch (NumberFormatException e) {
                    ToastUtils.show(mContext, "请输入正确的时长");
                }
                break;
        }
    }

    public void setBuyEntity(BuyLcpsCouponInfoEntity entity) {
        mBuyEntity = entity;
    }

    public void setBtnMsgs(String cancelMsg, String commitMsg) {
        btn_cancel.setText(cancelMsg);
        btn_commit.setText(commitMsg);
    }

    private void doPayAction() {
        // Disabling and relabelling the commit button stops a second tap from starting another
        // order. Nothing in this class re-enables it.
        btn_commit.setText("订单生成中");
        btn_commit.setEnabled(false);
        // Fallback only; the constructor already creates this helper.
        if (mEnterLiveUtils == null)
            mEnterLiveUtils = new EnterLiveUtils(mContext);
        // Numeric entity fields become strings by concatenation with "".
        Map<String, String> payEntity = new HashMap();
        payEntity.put("body", mBuyEntity.getBody());
        payEntity.put("client", mBuyEntity.getClient());
        payEntity.put("actiontype", mBuyEntity.getActiontype());
        payEntity.put("openlong", "" + mBuyEntity.getOpenlong());
        payEntity.put("zbid", "" + mBuyEntity.getZbid());
        payEntity.put("FuserId", mBuyEntity.getFuserId());
        payEntity.put("dbid", "" + mBuyEntity.getDbid());
        mEnterLiveUtils.payForWeiXin(payEntity);
    }
}
