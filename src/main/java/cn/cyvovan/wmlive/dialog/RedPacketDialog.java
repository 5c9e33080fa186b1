/*
 * Shows a red packet in two panels. The guess panel holds the sender's photo, name and either an
 * open button or a details link. The detail panel holds the amount received, a summary line and a
 * recipient list. The one-argument constructor inflates the layout, starts on the guess panel and
 * registers with EventBus, which onStop undoes. The caller stores ids with setId and fills the
 * guess panel with hasRedPacket or noRedPacket. Pressing open spins the button and asks the server
 * to grab the packet, then requestRedPacket loads the packet info and enterDataPage switches to
 * the detail panel.
 */
package cn.cyvovan.wmlive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.RedPacketAdapter;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.MyBagEntity;
import cn.cyvovan.wmlive.entity.RedBagEntity;
import cn.cyvovan.wmlive.entity.RedPacketPersonEntity;
import cn.cyvovan.wmlive.http.VzanAPI;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.util.ViewVzanUtils;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.vellevik.uikit.animation.Rotate3dAnimation;
import com.vellevik.uikit.imageview.CircleTransform;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/*redpacket*/
public class RedPacketDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for setType; only REDPACKET_DETAIL shows the detail panel, and each of the other four
     * shows the guess panel.
     */
    public static final int REDPACKET_GUESS  = 1;
    public static final int REDPACKET_DETAIL = 2;
    public static final int REDPACKET_HAVE   = 3;
    public static final int REDPACKET_OVER   = 4;//没有机会获取
    public static final int REDPACKET_FINISH   = 5;//红包已经领完了
    public ImageButton iBtnGuessClose;//猜红包--按钮关闭
    public ImageButton iBtnDetailClose;//详细--按钮关闭
    public ImageView civGradHeadPhoto;//猜红包--头像
    public ImageView ivDetailHeadPhoto;//详细--头像
    public TextView tvGradName;//猜红包--昵称
    public TextView tvGradTag;//猜红包--红包标语
    public TextView tvGradRemind;//猜红包--提示【已经拆过几个红包】
    public Button btnGradOpen;//猜红包--按钮--拆开
    public TextView tvGradSee;//猜红包--详细
    public TextView tvDetailName;//详细--昵称
    public TextView tvDetailNameplus;//详细--昵称2 【XXX的红包/空】
    public TextView tvDetailTag;//详细--红包标语
    public TextView tvDetailMoeny;//详细--金额
    public TextView tvDetailMoenyYuan;//详细--金额  --元
    public TextView tvDetailNumber;//详细--提示【几个红包总金额】
    /**
     * setType, hasRedPacket, noRedPacket and enterDataPage each leave exactly one of these two
     * panels visible.
     */
    public RelativeLayout rlGuess;//猜红包--的布局
    public RelativeLayout rlDetail;//详细--的布局
    public ListView lvDetailPeople;//详细--列表
    private RedPacketAdapter adapter;   //红包列表的Adapter
    /**
     * Starts empty so the list has an adapter before any data arrives; enterDataPage later
     * replaces the adapter contents.
     */
    private List<RedPacketPersonEntity> lists;
    private Context mContext;
    /**
     * zbid, tpid and rid are stored by setId and read when the open button calls GetRedPacket.
     */
    private String zbid;
    private String tpid;
    private String rid;       //【必须】红包ID
    private int showType = 1;   //显示红包类型，默认为猜红包页面

    /**
     * Builds no views; the view methods below rely on the fields set up by the one-argument
     * constructor.
     */
    public RedPacketDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 只是显示UI界面，不做请求
     *
     * @param context
     */
    public RedPacketDialog(Context context) {
        // Views are inflated and found before initData and setType run, since both use the fields
        // that initRedPacket fills.
        this(context, R.style.dialog_common);
        mContext = context;
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_redpacket, null);
        initRedPacket(dialogView);
        super.setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        initData();
        setType(REDPACKET_GUESS);
        EventBus.getDefault().register(this);
    }

    private void initRedPacket(View dialogView) {
        rlGuess = (RelativeLayout) dialogView.findViewById(R.id.repacket_guess_rl);
        rlDetail = (RelativeLayout) dialogView.findViewById(R.id.repacket_detail_rl);

        iBtnGuessClose = (ImageButton) dialogView.findViewById(R.id.repacket_guess_ibtnclose);
        civGradHeadPhoto = (ImageView) dialogView.findViewById(R.id.repacket_guess_photo);
        tvGradName = (TextView) dialogView.findViewById(R.id.repacket_guess_name);
        tvGradTag = (TextView) dialogView.findViewById(R.id.repacket_guess_tag);
        tvGradRemind = (TextView) dialogView.findViewById(R.id.repacket_guess_remind);
        btnGradOpen = (Button) dialogView.findViewById(R.id.repacket_guess_btnopen);
        tvGradSee = (TextView) dialogView.findViewById(R.id.repacket_guess_see);

        iBtnDetailClose = (ImageButton) dialogView.findViewById(R.id.repacket_detail_ibtnclose);
        ivDetailHeadPhoto = (ImageView) dialogView.findViewById(R.id.repacket_detail_photo);
        tvDetailName = (TextView) dialogView.findViewById(R.id.repacket_detail_name);
        tvDetailNameplus = (TextView) dialogView.findViewById(R.id.repacket_detail_name2);
        tvDetailTag = (TextView) dialogView.findViewById(R.id.repacket_detail_tag);
        tvDetailMoeny = (TextView) dialogView.findViewById(R.id.repacket_detail_menoy);
        tvDetailMoenyYuan = (TextView) dialogView.findViewById(R.id.repacket_detail_yuan);
        tvDetailNumber = (TextView) dialogView.findViewById(R.id.repacket_detail_number);
        lvDetailPeople = (ListView) dialogView.findViewById(R.id.repacket_detail_lv);

        iBtnGuessClose.setOnClickListener(this);
        iBtnDetailClose.setOnClickListener(this);
        btnGradOpen.setOnClickListener(this);
        tvGradSee.setOnClickListener(this);
    }

    /**
     * Attaches the adapter with an empty list so the detail list exists before any server data;
     * enterDataPage later clears and refills it.
     */
    private void initData() {
        lists = new ArrayList<>();
        adapter = new RedPacketAdapter(getContext());
        lvDetailPeople.setAdapter(adapter);
        adapter.addData(lists);
        ViewVzanUtils.setListViewHeightBasedOnChildren(lvDetailPeople, 4);//固定高度，显示4条记录
    }

    /**
     * 设置展示类型
     *
     * @param type
     */
    public void setType(int type) {
        // Stores the type and swaps panel visibility; a value outside the five constants only
        // updates showType and leaves the panels as they were.
        showType = type;
        switch (type) {
            case REDPACKET_GUESS:
                rlGuess.setVisibility(View.VISIBLE);
                rlDetail.setVisibility(View.GONE);
                break;
            case REDPACKET_DETAIL:
                rlGuess.setVisibility(View.GONE);
                rlDetail.setVisibility(View.VISIBLE);
                break;
            case REDPACKET_HAVE:
                rlGuess.setVisibility(View.VISIBLE);
                rlDetail.setVisibility(View.GONE);
                break;
            case REDPACKET_OVER://没有机会打开红包了，红包不一定打开
                rlGuess.setVisibility(View.VISIBLE);
                rlDetail.setVisibility(View.GONE);
                break;
            case REDPACKET_FINISH://没有机会打开红包了，红包不一定打开
                    rlGuess.setVisibility(View.VISIBLE);
                    rlDetail.setVisibility(View.GONE);
                break;
        }
    }

    /**
     *
     * @param zbid
     * @param tpid
     * @param rid     【必须】红包ID
     */
    public void setId(String zbid, String tpid, String rid) {
        this.zbid = zbid;
        this.tpid = tpid;
        this.rid = rid;
    }

    /**
     * 显示有红包时候的界面UI内容
     * 微信倾情赠送
     * 已拆N个，M个红包金额
     *
     * @param headImgUrl
     * @param name
     * @param remind
     */
    public void hasRedPacket(String headImgUrl, String name, String remind) {
        rlGuess.setVisibility(View.VISIBLE);
        rlDetail.setVisibility(View.GONE);
        // Shows the open button and hides the details link with INVISIBLE, which keeps its space
        // so the layout does not shift.
        btnGradOpen.setVisibility(View.VISIBLE);
        tvGradSee.setVisibility(View.INVISIBLE);

        Glide.with(getContext())
                .load(headImgUrl)
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter().transform(new CircleTransform(getContext()))
                .into(civGradHeadPhoto);
        tvGradName.setText(name);
        tvGradRemind.setText(remind);
    }

    /**
     * 显示其他情况UI内容
     * 微信倾情赠送
     * 已拆N个，M个红包金额
     *
     * @param headImgUrl
     * @param name
     * @param remind
     */
    public void noRedPacket(String headImgUrl, String name, String remind) {
        rlGuess.setVisibility(View.VISIBLE);
        rlDetail.setVisibility(View.GONE);
        //「存在：不存在」「链接：详细」「显示：隐藏」
        tvGradTag.setVisibility(View.GONE);
        btnGradOpen.setVisibility(View.INVISIBLE);
        tvGradSee.setVisibility(View.VISIBLE);

        Glide.with(getContext())
                .load(headImgUrl)
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter().transform(new CircleTransform(getContext()))
                .into(civGradHeadPhoto);
        tvGradName.setText(name);
        tvGradRemind.setText(remind);
    }

    /**
     * 进入详情页面
     *
     * @param headImgUrl
     * @param tag
     * @param name
     * @param money
     * @param number
     * @param list
     */
    public void enterDataPage(String headImgUrl, String tag, String name, String money, String number, List<RedPacketPersonEntity> list) {
        // Switches to the detail panel first so it is showing while its views fill; the head image
        // loads asynchronously through Glide with the same placeholder and circle crop as the
        // guess panel.
        setType(REDPACKET_DETAIL);
        Glide.with(getContext())
                .load(headImgUrl)
                .placeholder(R.drawable.mis_default_error)
                .error(R.drawable.mis_default_error)
                .fitCenter().transform(new CircleTransform(getContext()))
                .into(ivDetailHeadPhoto);
        tvDetailName.setText(name);
        tvDetailTag.setText(tag);
        // An empty money string, as when the response has no mybag, hides both the amount and its
        // yuan label.
        if (TextUtils.isEmpty(money)) {
            tvDetailMoeny.setVisibility(View.GONE);
            tvDetailMoenyYuan.setVisibility(View.GONE);
        } else {
            tvDetailMoeny.setVisibility(View.VISIBLE);
            tvDetailMoenyYuan.setVisibility(View.VISIBLE);
            tvDetailMoeny.setText(money);
        }
        tvDetailNumber.setText(number);
        // Clearing before adding makes each call replace the recipient list instead of appending;
        // the list height is then recomputed for the new rows.
        adapter.clear();
        adapter.addData(list);
        ViewVzanUtils.setListViewHeightBasedOnChildren(lvDetailPeople, 4);
    }


    /**
     * 请求服务器数据，显示对应UI界面
     */
    private void requestRedPacket(String zbid, String tpid, String rid) {
        // Fetches the packet details. A transport error, or an isok that is false or missing,
        // closes the dialog with a toast. An empty body only shows the toast, and malformed JSON
        // is just printed.
        VzanAPI.GetRedPacketInfo(getContext(), zbid, tpid, rid, "RedPacketDialog", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismiss();
                ToastUtils.show(getContext(), "红包获取错误~");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("isok")&& jsonObject.getBoolean("isok")) {
                            RedBagEntity redBagEntity = RedBagEntity.parseModel(jsonObject.getString("redbag"), RedBagEntity.class);
                            MyBagEntity myBagEntity = MyBagEntity.parseModel(jsonObject.getString("mybag"), MyBagEntity.class);
                            List<RedPacketPersonEntity> redPacketPeople = RedPacketPersonEntity.parseList(jsonObject.getString("users"), new TypeToken<ArrayList<RedPacketPersonEntity>>() {
                            });
                            // 开占位符####处理数据
                            DecimalFormat df = new DecimalFormat("0.00");
                            // Builds the summary from whole counts and an amount divided by 100
                            // with two decimals; e.g. target_user_count 10, total_amount 2550 and
                            // current_user_count 3 give 10个红包共25.50元，剩7个红包.
                            String number = String.format("%d个红包共%s元，剩%d个红包", redBagEntity.getTarget_user_count(), df.format((redBagEntity.getTotal_amount() / 100.0)), (redBagEntity.getTarget_user_count() - redBagEntity.getCurrent_user_count()));
                            // Stays empty when mybag parses to null, which hides the amount; e.g.
                            // packet_money 88 becomes 0.88.
                            String money = "";
                            if (myBagEntity != null) {
                                money += df.format((myBagEntity.getPacket_money() / 100.0));
                            }
                            enterDataPage(redBagEntity.getHeadimgurl(), redBagEntity.getContent(), redBagEntity.getNickname(), money, number, redPacketPeople);
                        } else {
                            dismiss();
                            ToastUtils.show(getContext(), "红包获取错误~");
                        }
                    } else {
                        ToastUtils.show(getContext(), "红包获取错误~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.repacket_guess_ibtnclose:
                dismiss();
                break;
            case R.id.repacket_guess_btnopen:
                // 打开红包动画，然后做读取
                rotateOnYCoordinate();//打开
                // The spin starts before the request and keeps going while it is pending; the
                // guess panel holding the button is hidden once enterDataPage runs.
                VzanAPI.GetRedPacket(getContext(), zbid, tpid, rid, VzanSPUtils.getVZid(mContext), "RedPacketDialog", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismiss();
                        ToastUtils.show(getContext(), "红包获取错误~");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getBoolean and getString throw JSONException when a key is missing;
                            // the catch only prints it, so the dialog stays as it is with the
                            // button still spinning.
                            boolean isOk = jsonObject.getBoolean("isok");
                            String msg = jsonObject.getString("Msg");
                            String code = jsonObject.getString("code");
                            if (isOk) {
                                // Code redbag200 keeps the dialog open and loads the details; any
                                // other code with isok true closes it, still loads the details and
                                // shows Msg as a toast.
                                if (code.equals("redbag200")){//进入详细界面
                                    // Passes rid, the stored VZid and an empty string as
                                    // requestRedPacket's zbid, tpid and rid arguments; the details
                                    // link uses the same call.
                                    requestRedPacket(rid, VzanSPUtils.getVZid(mContext), "");
                                }else {
                                    dismiss();
                                    requestRedPacket(rid, VzanSPUtils.getVZid(mContext), "");
                                    ToastUtils.show(getContext(), msg);
                                }
                            } else{
                                dismiss();
                                ToastUtils.show(getContext(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.repacket_guess_see:
                // The details link skips the grab request and loads the packet info directly.
                requestRedPacket(rid, VzanSPUtils.getVZid(mContext), "");
                break;
            case R.id.repacket_detail_ibtnclose:
                dismiss();
                break;
        }
    }

    /**
     * 利用Y轴为中心点旋转
     */
    private void rotateOnYCoordinate() {
        // 计算中心点
        final float centerX = btnGradOpen.getWidth() / 2.0f;
        final float centerY = btnGradOpen.getHeight() / 2.0f;
        // 构建3D旋转动画对象，旋转角度为0到360度，使按钮绕自身中心旋转
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 360.0f, centerX, centerY, 0f,
                Rotate3dAnimation.ROTATE_Y_AXIS, true);

        // 设置动画持续时长
        rotation.setDuration(1000);
        // 设置动画的重复次数
        rotation.setRepeatCount(Integer.MAX_VALUE);
        // 开启动画
        btnGradOpen.startAnimation(rotation);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in the one-argument constructor.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatItemBean item) {
    }
}
