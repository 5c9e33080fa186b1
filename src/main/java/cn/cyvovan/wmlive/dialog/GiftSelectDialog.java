/*
 * Bottom-sheet dialog for picking one gift from a grid, setting how many to send and starting
 * payment through EnterLiveUtils.payForWeiXin. setGiftData fills mGiftList, which the grid adapter
 * shows and which holds each gift's selected flag and count. All count changes go through the
 * count field: item taps and the up and down buttons write text into it, and its TextWatcher
 * copies the parsed number into the selected gift and refreshes the total. setmTopicEntity must be
 * called first; otherwise a valid send does nothing.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.GiftBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.GiftGvAdapterNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.ViewVzanUtils;

import com.vellevik.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftSelectDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    public GiftSelectDialog(Context context) {
        this(context, R.style.BottomViewTheme);
    }

    GiftGvAdapterNew gvAdapter;
    ArrayList<GiftBean> mGiftList;
    EnterLiveUtils enterLiveUtils;
    TopicEntity mTopicEntity;

    RelativeLayout rlGiftBoard;
    LinearLayout llGiftBoard;
    GridView gvGifts;
    private TextView tvGiftUp, tvGiftDown;
    private EditText etGiftCount;
    private TextView tvCalculate, tvSend;

    /**
     * Anchors the window to the bottom of the screen and stretches it to the full display width.
     * This runs when the dialog is first created for showing, after the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        //获取屏幕宽高
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (display.getWidth());    //宽度与屏幕同宽
        getWindow().setAttributes(attributes);
    }

    public GiftSelectDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gift_chose, null);
        mGiftList = new ArrayList<>();
        gvAdapter = new GiftGvAdapterNew(context);
        enterLiveUtils = new EnterLiveUtils(context);

        rlGiftBoard = ((RelativeLayout) view.findViewById(R.id.rlGiftBoard));
        llGiftBoard = ((LinearLayout) view.findViewById(R.id.llGiftBoard));
        gvGifts = ((GridView) view.findViewById(R.id.gvGifts));
        tvGiftUp = (TextView) view.findViewById(R.id.tvGiftUp);
        tvGiftDown = (TextView) view.findViewById(R.id.tvGiftDown);
        etGiftCount = (EditText) view.findViewById(R.id.etGiftCount);
        tvCalculate = (TextView) view.findViewById(R.id.tvCalculate);
        tvSend = (TextView) view.findViewById(R.id.tvSend);


        // llGiftBoard gets the listener but has no case in onClick, so taps on it do nothing.
        rlGiftBoard.setOnClickListener(this);
        llGiftBoard.setOnClickListener(this);
        tvGiftUp.setOnClickListener(this);
        tvGiftDown.setOnClickListener(this);
        tvSend.setOnClickListener(this);

        gvGifts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every selection before marking the tapped gift, so only that gift stays
                // selected.
                for (int i = 0; i < mGiftList.size(); i++) {
                    mGiftList.get(i).setSeclected(false);
                }
                mGiftList.get(position).setSeclected(true);
                gvAdapter.refresh(mGiftList);

                // Showing the gift's stored count also fires the watcher below, which recalculates
                // the total for the newly selected gift.
                etGiftCount.setText(mGiftList.get(position).getCount() + "");
            }
        });

        etGiftCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text throws and is ignored, leaving the selected gift's
                    // count and the total unchanged. "0" is accepted here and is only caught on
                    // send.
                    int count = Integer.parseInt(s.toString().trim());
                    if (mGiftList.size() > 0) {
                        for (GiftBean bean : mGiftList) {
                            if (bean.isSeclected()) {
                                bean.setCount(count);
                                // The total is count times price, formatted by priceToString; for
                                // example, a count of 3 and a price of 5 pass a product of 15.
                                tvCalculate.setText("合计：" + CommonUtility.priceToString(bean.getCount() * bean.getGiftPrice() + "") + "元");
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        setContentView(view);
        setCanceledOnTouchOutside(true);
    }

    public void setmTopicEntity(TopicEntity mTopicEntity) {
        this.mTopicEntity = mTopicEntity;
    }

    /**
     * Appends to the existing list instead of replacing it, then resets every count to 1 and
     * selects the first gift. giftBeen must not be empty, because index 0 is read before any size
     * check.
     */
    public void setGiftData(List<GiftBean> giftBeen) {
        gvGifts.setAdapter(gvAdapter);

        mGiftList.addAll(giftBeen);
        gvAdapter.refresh(mGiftList);
        for (int i = 0; i < mGiftList.size(); i++) {
            mGiftList.get(i).setCount(1);
        }
        mGiftList.get(0).setSeclected(true);
        // Makes the grid two rows tall when there are more than four gifts, otherwise one; for
        // example, six gifts give two rows.
        ViewVzanUtils.setGridViewHeightBasedOnChildren(gvGifts, mGiftList.size() > 4 ? 2 : 1);
        gvAdapter.notifyDataSetChanged();

        // Shows the starting total for each selected gift; after a first call this is 1 times the
        // first gift's price.
        if (mGiftList.size() > 0) {
            for (GiftBean bean : mGiftList) {
                if (bean.isSeclected()) {
                    tvCalculate.setText("合计：" + CommonUtility.priceToString(bean.getCount() * bean.getGiftPrice() + "") + "元");
                }
            }
        }
    }

    /**
     * Returns the live list, so changes the caller makes affect the dialog.
     */
    public ArrayList<GiftBean> getGiftData() {
        return mGiftList;
    }

    private void payForWeiXin(GiftBean giftBean) {
        // Without a topic entity no request is made and the dialog stays open.
        if (mTopicEntity == null || enterLiveUtils == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("actiontype", "TopicGift");
        params.put("client", CommonUtility.getHostIP());//ip
        params.put("tpid", "" + mTopicEntity.getId());
        // The sender id is read from shared preferences under vz_id.
        params.put("FuserId", (String) SPUtils.get(mContext, "vz_id", ""));//发送用户vzid
        params.put("TuserId", "" + mTopicEntity.getUserId());//接收用户id
        params.put("body", "直播话题送礼-" + giftBean.getGiftName());
        params.put("giftid", "" + giftBean.getId());
        params.put("giftcount", "" + giftBean.getCount());

        // Dismisses right after handing off the parameters; the payment result is not handled
        // here.
        enterLiveUtils.payForWeiXin(params);
        dismiss();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlGiftBoard:
                dismiss();
                break;
            case R.id.tvGiftDown:
                try {
                    int count = Integer.parseInt(etGiftCount.getText().toString().trim());
                    // Decrementing 1 gives 0, which is raised back to 1, so from a positive count
                    // the minus button stops at 1; for example, 3 becomes 2.
                    count = --count;
                    count = count == 0 ? 1 : count;
                    // Writing the new text triggers the watcher, which stores the count in the
                    // selected gift and updates the total.
                    etGiftCount.setText(count + "");
                } catch (Exception e) {
                }
                break;
            case R.id.tvGiftUp:
                try {
                    int count = Integer.parseInt(etGiftCount.getText().toString().trim());
                    count = ++count;
                    etGiftCount.setText(count + "");
                } catch (Exception e) {
                }
                break;
            case R.id.tvSend:
                // Each selected gift is checked: a count below 1 only shows a toast; otherwise
                // payment starts and the dialog closes.
                if (mGiftList.size() > 0) {
                    for (GiftBean bean : mGiftList) {
                        if (bean.isSeclected()) {
                            if (bean.getCount() < 1) {
                                ToastUtils.show(mContext, "请输入礼物数量～");
                            } else {
                                payForWeiXin(bean);
                            }
                        }
                    }
                }
                break;
        }
    }

}
