/*
 * Lists the room's unused coupons, fetched from the server as type 1, and lets the user bind one
 * to a topic or buy more. initView builds the list, wires item clicks and starts the first fetch.
 * Tapping a coupon with status 1 leads through a confirm dialog, a topic lookup and a topic picker
 * to the bind request, whose reply posts update events and refetches the list. The buy button
 * either opens a share dialog with an order link or asks the server for a unit price and opens a
 * purchase dialog. listCoupons is shared with the adapter, so every refill clears it and adds to
 * it in place, then notifies.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.LcpsCouponsUnUseAdapter2;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.config.VzanPlayConfig;
import cn.cyvovan.wmlive.dialog.LcpsCouponsDialog;
import cn.cyvovan.wmlive.dialog.SelectDialog;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.BuyLcpsCouponInfoEntity;
import cn.cyvovan.wmlive.entity.LcpsCouponEntity;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZhifuBean;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.newversion201712.myliveing.dialog.TopicModleSelectDialog;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.media.UMImage;
import com.vellevik.geetionlib.event.AnyEventType;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LcpsCouponsUnUseFragment extends BaseFragment implements View.OnClickListener {

    private ListView lvLcpsCouponsUnUse;
    private LinearLayout llEmptyHint;
    private Button btnBuyCoupons;
    /**
     * Handed to the adapter by reference in initView and never reassigned, so the adapter shows
     * whatever getCouponsBuyType leaves in it once notifyDataSetChanged runs.
     */
    private ArrayList<LcpsCouponEntity> listCoupons;
    private LcpsCouponsUnUseAdapter2 adapter;
    /**
     * Its id scopes every request in this fragment and is given to the adapter as zbid.
     */
    LiveingRoomEntity liveingRoomEntity;
    EnterLiveUtils enterLiveUtils;


    @Override
    public void initBundle(Bundle bundle) {
        // initBundle must run before initView, which reads liveingRoomEntity.getId(); a bundle
        // without "liveingRoomEntity" leaves this null and initView then throws a
        // NullPointerException.
        liveingRoomEntity = (LiveingRoomEntity) bundle.getSerializable("liveingRoomEntity");
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_lcps_unuse;
    }

    @Override
    public void initView() {
        enterLiveUtils = new EnterLiveUtils(getContext());
        lvLcpsCouponsUnUse = (ListView) findView(R.id.lvLcpsCouponsUnUse);
        llEmptyHint = (LinearLayout) findView(R.id.llEmptyHint);
        // The empty hint shows whenever the adapter has no rows, including after an ok reply
        // without "dataObj".
        lvLcpsCouponsUnUse.setEmptyView(llEmptyHint);
        btnBuyCoupons = (Button) findView(R.id.btnBuyCoupons);
        btnBuyCoupons.setOnClickListener(this);
        listCoupons = new ArrayList<>();
        // unBindCallBack is a field initializer, so it already holds its value when initView runs.
        adapter = new LcpsCouponsUnUseAdapter2(mContext, listCoupons, unBindCallBack);
        adapter.setZbid(liveingRoomEntity.getId());
        lvLcpsCouponsUnUse.setAdapter(adapter);
        lvLcpsCouponsUnUse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes listCoupons directly, which works because the adapter is
                // built on this same list.
                final LcpsCouponEntity couponEntity2 = listCoupons.get(i);
                // Only status 1 (offer to bind) and status 2 (open the live introduction) react;
                // any other status ignores the tap.
                if (couponEntity2.getStatus() == 1) {
                    String title = getString(R.string.binding_live_topic_);
                    String confirmText = getString(R.string.sure_to_use);
                    String cancelText = getString(R.string.not_to_use);
                    DialogHelp.getConfirmDialog(getActivity(), title, confirmText, cancelText,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (couponEntity2.getStatus() == 1) {
                                        // The room id goes in as activeid, and the coupon id is
                                        // carried through the topic picker to the bind call.
                                        getEnableLiveTheme(liveingRoomEntity.getId(), couponEntity2.getId());
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            }).show();
                } else if (couponEntity2.getStatus() == 2) {
                    // A coupon with status 2 opens the introduction page for the live it points
                    // to.
                    enterLiveUtils.EnterLiveIntroduce(couponEntity2.getLiveid());
                }

            }
        });
        // The first fetch runs only after the adapter is attached, so the reply can notify it.
        getCouponsBuyType();
    }

    /**
     * Shows the loading indicator and hides it on both error and reply. On a network error, or a
     * reply with isok false, the current list is kept. A body that is not valid JSON is only
     * logged. Also called after a bind, after the adapter's unbind callback and on a successful
     * payment event.
     */
    private void getCouponsBuyType() {
        showLoading();

        VzanAPI.getLcpsCouponsByType(getContext(), 1, liveingRoomEntity.getId(), new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // The value returned here is what onResponse receives, which is why onResponse
                // casts it to String.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                disMissLoading();
                try {
                    JSONObject resultJson = new JSONObject((String) response);
                    boolean isok = resultJson.optBoolean("isok");
                    if (isok) {
                        // The list is cleared before the null check, so an ok reply without
                        // "dataObj" leaves the list empty and the adapter is told so.
                        listCoupons.clear();
                        JSONArray array = resultJson.optJSONArray("dataObj");
                        if (array == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // The TypeToken tells parseList to build a list of LcpsCouponEntity from
                        // the "dataObj" array.
                        ArrayList<LcpsCouponEntity> list = LcpsCouponEntity.parseList(array.toString(), new TypeToken<ArrayList<LcpsCouponEntity>>() {
                        });
                        listCoupons.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取指定主题列表
    private void getEnableLiveTheme(long activeid, final int couponId) {
        // Loads the topics that can take a coupon in room activeid. With at least one topic it
        // shows a picker, and without any it offers to create a topic. The loading indicator is
        // hidden on both outcomes, and network errors are otherwise silent.
        showLoading();

        VzanAPI.getLcpsEnableLiveTopics(getContext(), activeid, -1, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                disMissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                disMissLoading();
                try {
                    JSONObject resultJson = new JSONObject((String) response);
                    boolean isok = resultJson.optBoolean("isok");
                    if (isok) {
                        JSONArray array = resultJson.optJSONArray("dataObj");
                        // With no "dataObj" nothing is shown; the loading indicator was already
                        // hidden above.
                        if (array == null) {
                            return;
                        }
                        final ArrayList<TopicEntity> tempTopics = LcpsCouponEntity.parseList(array.toString(), new TypeToken<ArrayList<TopicEntity>>() {
                        });
                        if (tempTopics.size() != 0) {
                            // ss runs parallel to tempTopics, so the picker's index i maps back to
                            // the same TopicEntity.
                            String[] ss = new String[tempTopics.size()];
                            for (int i = 0; i < tempTopics.size(); i++) {
                                ss[i] = tempTopics.get(i).getTitle();
                            }
                            SelectDialog dialog = new SelectDialog(mContext, new SelectDialog.CallBack() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    TopicEntity entity = tempTopics.get(i);
                                    // The chosen topic is bound with status 0.
                                    getBindCouponForTopic(entity.getId(), couponId, 0);
                                }
                            });
                            dialog.setSelects(ss);
                            dialog.setTitle(getString(R.string.please_choose_topic));
                            dialog.show();
                        } else {
                            // An empty topic list leads to a prompt to create a topic instead of
                            // the picker.
                            DialogHelp.getConfirmDialog(mContext, getString(R.string.new_liveinng_topic), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // The dialog is created once and reused, but setArguments runs
                                    // before every show, so it always gets the current room.
                                    if (topicModleSelectDialog == null) {
                                        topicModleSelectDialog = new TopicModleSelectDialog(mContext);
                                    }
                                    topicModleSelectDialog.setArguments(liveingRoomEntity);
                                    topicModleSelectDialog.show();
                                }
                            }).show();
                        }
                    } else {
                        // When isok is false, the server's "Msg" text is shown as a toast.
                        ToastUtils.show(mContext, resultJson.optString("Msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //绑定淘彩券
    private void getBindCouponForTopic(long topicId, int couponId, int status) {
        // Binds couponId to topicId with the given status. When isok is true it posts a
        // PostEventType for the topic update and an AnyEventType on the default EventBus;
        // otherwise it toasts "Msg". Either way it then refetches this list.
        showLoading();

        VzanAPI.getLcpsBindCouponForTopic(getContext(), topicId, couponId, status, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                disMissLoading();
                // A network failure shows the busy message and does not refetch, so the list stays
                // as it was.
                showToast(getString(R.string.net_busy));
            }

            @Override
            public void onResponse(Object response, int id) {
                disMissLoading();
                try {
                    JSONObject resultJson = new JSONObject((String) response);
                    boolean isok = resultJson.optBoolean("isok");
                    if (isok) {
                        PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
                        EventBus.getDefault().post(type);
                        EventBus.getDefault().post(new AnyEventType(4104));
                    } else {
                        showToast(resultJson.optString("Msg"));
                    }

                    // This runs for both isok outcomes, but not when the body fails to parse,
                    // since the JSONException skips to the catch.
                    getCouponsBuyType();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called by the adapter. It posts only the topic-update PostEventType, not the AnyEventType
     * that a bind posts, and then refetches the list.
     */
    LcpsCouponsUnUseAdapter2.UnUseCallBack unBindCallBack = new LcpsCouponsUnUseAdapter2.UnUseCallBack() {
        @Override
        public void callBackRefresh() {
            PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_UpdateTopicSuccess);
            EventBus.getDefault().post(type);

            getCouponsBuyType();
        }
    };

    /**
     * Created lazily by the empty-topic prompt and kept for reuse.
     */
    TopicModleSelectDialog topicModleSelectDialog;


    @Override
    public void initData() {

    }

    @Override
    public void onClick(int i) {
    }

    @Override
    public void onClick(View view) {
        // btnBuyCoupons is the only view that registers this listener in initView.
        if (view.getId() == R.id.btnBuyCoupons) {
            //分享购买链接，或直接查询价格购买
            if (VzanPlayConfig.isAppConfig) {
                DialogHelp.getConfirmDialog(
                        mContext,
                        getString(R.string.whether_to_share_links_to_WeChat_to_pay_for_the_purchase_ticket),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String shareContent = getString(R.string.buying_a_director_stamps);
                                String shareText = getString(R.string.open_the_link_to_buy_the_ticket) + liveingRoomEntity.getName();
                                if (!"".equals(liveingRoomEntity)) {
                                    shareText = getString(R.string.open_the_link_to_buy_the_ticket) + liveingRoomEntity.getName();
                                }

                                // The order URL is the share host followed by the path and query;
                                // for example, with uid 7 and room id 42 the query ends in
                                // "uid=7&zbid=42".
                                String shareUrl = VzanSPUtils.getWChatShareHost(mContext)
                                        + "live/lcpsorder?uid=" + VzanSPUtils.getUid(mContext) + "&zbid=" + liveingRoomEntity.getId();

                                ShareDialog dialog = new ShareDialog(mContext);
                                dialog.setShareInfo(shareContent, shareText, shareUrl, new UMImage(mContext, R.drawable.icon_coupons_unuse));
                                dialog.show();
                                // The confirm dialog is dismissed only after the share dialog has
                                // been shown.
                                dialogInterface.dismiss();
                            }
                        }
                ).show();
            } else {
                getLcpsprice();
            }
        }
    }

    private void getLcpsprice() {
        // The button is disabled while the price request is pending, which blocks repeat taps.
        // Both onError and onResponse restore its text and enable it.
        btnBuyCoupons.setText(getString(R.string.under_consultation_));
        btnBuyCoupons.setEnabled(false);
        VzanAPI.getLcpsPrice(getContext(), liveingRoomEntity.getId(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(mContext, getString(R.string.consulting_price_failure));
                btnBuyCoupons.setText(getString(R.string.buying_a_director_stamps));
                btnBuyCoupons.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                btnBuyCoupons.setText(getString(R.string.buying_a_director_stamps));
                btnBuyCoupons.setEnabled(true);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean isOk = object.optBoolean("isok");
                    if (isOk) {
                        // On success, "Msg" holds the unit price as integer text: "1500" gives
                        // unitPrice 1500, which goes to the buy entity and, as "1500", to
                        // priceToString for the remark. Text that is not a number throws
                        // NumberFormatException, which the catch below turns into the failure
                        // toast.
                        int unitPrice = Integer.parseInt(object.optString("Msg"));
                        BuyLcpsCouponInfoEntity buyEntity = new BuyLcpsCouponInfoEntity(mContext);
                        buyEntity.setZbid(liveingRoomEntity.getId());
                        buyEntity.setActiontype("PayLCPS");
                        buyEntity.setUnit_price(unitPrice);
                        LcpsCouponsDialog dialog = new LcpsCouponsDialog(getActivity());
                        dialog.setBuyEntity(buyEntity);
                        dialog.setTitle(getString(R.string.buying_a_director_stamps));
                        dialog.setRemind(getString(R.string.buying_a_director_stamps) + " " + CommonUtility.priceToString(unitPrice + "") + getString(R.string.yuan_hour));
                        dialog.setBtnMsgs(getString(R.string.donot_buy), getString(R.string.buy_it_now));
                        dialog.show();
                    } else {
                        ToastUtils.show(mContext, object.optString("Msg"));
                    }

                } catch (Exception e) {
                    ToastUtils.show(mContext, getString(R.string.consulting_price_failure));
                }
            }
        });
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    /**
     * Runs on the main thread (ThreadMode.MAIN), so it can touch the adapter. It refetches only
     * when getTypes() is 2 and getResults() is 1, and ignores every other combination.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZhifuBean bean) {
        switch (bean.getTypes()) {
            case 2:
                switch (bean.getResults()) {
                    case 1:
                        getCouponsBuyType();
                        break;
                }
                break;
        }
    }

}
