/*
 * Shows a channel's header inside a support Toolbar. The constructor inflates the layout, looks up
 * the child views and sizes the top frame from the screen width; callers then fill it through
 * loadToolbarData, loadLiveRoom, setViewerPerson and setAttention. In loadToolbarData, the
 * toolbarType, ticketRate and priceType arguments pick which bars and price labels are visible.
 * One shared listener forwards clicks to the ChannelInterface set with setCallBack and reports the
 * attention flag that setAttention last stored.
 */
package cn.cyvovan.wmlive.newversion201712.main.widgit;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.util.CommonUtility;

import com.vellevik.geetionlib.event.PostEventType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChannelToolbar extends Toolbar {
    /**
     * Receiver of the forwarded clicks. It stays null until setCallBack is called, and while it is
     * null every click is dropped.
     */
    ChannelInterface barCallBack;
    /**
     * Values for the toolbarType argument of loadToolbarData. Any other value leaves the pay
     * content bar and room bar as they were.
     */
    public static final int Visitor = 1;
    public static final int Manager = 2;
    ImageView toolbarIvBg;
    ImageView toolbarIvBack;
    ImageView toolbarIvRoomShare;
    TextView toolbarTvChannelName;
    TextView toolbarTvUpdateLive;
    TextView toolbarTvSendFriend;
    LinearLayout toolbarLlTicketRates1;//门票购买条
    LinearLayout toolbarLlPayContentItem2;//付费内容
    LinearLayout toolbarLlRoom3;//直播间Button
    LinearLayout toolbarLlChoose4;// 下部报名条
    LinearLayout toolbarLlPayPeron;//报名的人
    TextView toolbarTvPrice;//报名优惠价
    TextView toolbarTvPrice2;//单个门票的原价
    TextView toolbarTvPrice3;//单个门票的现价
    ImageView toolbarIvHeadPro;//直播间头像
    TextView toolbarTvLiveRoom;//直播间名称
    ImageView toolbarIvAttenition; // 关注
    TextView toolbarTvCoupon;//优惠券
    TextView toolbarTvPreferential;//门票
    TextView toolbarTvFree;//免费
    TextView toolbarTvPayPersonNumber;//报名的人
    FrameLayout toolbarFlTopUp;//上面高度

    ImageManager imageManager;//图片加载工具

    public ChannelToolbar(Context context) {
        this(context, null);
    }

    public void setCallBack(ChannelInterface callBack) {
        barCallBack = callBack;
    }

    public ChannelToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageManager = new ImageManager(context);
        // Inflating with attachToRoot true makes the layout's views children of this toolbar, so
        // the findViewById calls below find them at once; these lookups must come before the
        // listeners are attached.
        LayoutInflater.from(context).inflate(R.layout.toolbar_channel_title, this, true);
        toolbarFlTopUp = (FrameLayout) findViewById(R.id.toolbarFlTopUp);

        toolbarIvBg = (ImageView) findViewById(R.id.toolbarIvBg);
        toolbarIvBack = (ImageView) findViewById(R.id.toolbarIvBack);
        toolbarIvRoomShare = (ImageView) findViewById(R.id.toolbarIvRoomShare);
        toolbarTvChannelName = (TextView) findViewById(R.id.toolbarTvChannelName);
        toolbarTvUpdateLive = (TextView) findViewById(R.id.toolbarTvUpdateLive);
        toolbarTvSendFriend = (TextView) findViewById(R.id.toolbarTvSendFriend);
        toolbarLlTicketRates1 = (LinearLayout) findViewById(R.id.toolbarLlTicketRates1);
        toolbarLlPayContentItem2 = (LinearLayout) findViewById(R.id.toolbarLlPayContentItem2);
        toolbarLlRoom3 = (LinearLayout) findViewById(R.id.toolbarLlRoom3);
        toolbarLlChoose4 = (LinearLayout) findViewById(R.id.toolbarLlChoose4);
        toolbarLlPayPeron = (LinearLayout) findViewById(R.id.toolbarLlPayPeron);
        toolbarTvPrice = (TextView) findViewById(R.id.toolbarTvPrice);
        toolbarTvPrice2 = (TextView) findViewById(R.id.toolbarTvPrice2);
        // Draws this price struck through, so it reads as crossed out next to the price in
        // toolbarTvPrice.
        toolbarTvPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        toolbarTvPrice3 = (TextView) findViewById(R.id.toolbarTvPrice3);
        toolbarIvHeadPro = (ImageView) findViewById(R.id.toolbarIvHeadPro);
        toolbarTvLiveRoom = (TextView) findViewById(R.id.toolbarTvLiveRoom);
        toolbarIvAttenition = (ImageView) findViewById(R.id.toolbarIvAttenition);
        toolbarTvCoupon = (TextView) findViewById(R.id.toolbarTvCoupon);
        toolbarTvPreferential = (TextView) findViewById(R.id.toolbarTvPreferential);
        toolbarTvFree = (TextView) findViewById(R.id.toolbarTvFree);
        toolbarTvPayPersonNumber = (TextView) findViewById(R.id.toolbarTvPayPersonNumber);

        toolbarIvBack.setOnClickListener(listener);
        toolbarIvRoomShare.setOnClickListener(listener);
        toolbarIvAttenition.setOnClickListener(listener);
        toolbarTvCoupon.setOnClickListener(listener);
        toolbarTvPreferential.setOnClickListener(listener);
        toolbarTvFree.setOnClickListener(listener);
        toolbarLlPayContentItem2.setOnClickListener(listener);

        // The top frame keeps a 640:360 shape relative to the screen width; for a 1080 px wide
        // screen, 1080 / 640.0 * 360 = 607.5, which is cut to 607 px. The cast below needs the
        // frame's parent in the layout to be a LinearLayout, or it throws ClassCastException.
        int height = (int) (CommonUtility.getWindowDefaultDisplayWidth(getContext()) / 640.0 * 360);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbarFlTopUp.getLayoutParams();
        params.height = height;
        toolbarFlTopUp.setLayoutParams(params);
    }

    /**
     * Sets the attention icon with needEventBus false, so loading room data posts no AttenRefresh
     * event.
     */
    public void loadLiveRoom(String headUrl, String name, boolean isAttention) {
        imageManager.loadHeadPhotoImage(headUrl, toolbarIvHeadPro);
        toolbarTvLiveRoom.setText(name);
        setAttention(isAttention,false);
    }

    /**
     * price and price2 must parse as whole numbers or Integer.valueOf throws
     * NumberFormatException; price2 is read only when priceType is 1. Visibility is changed only
     * in the cases below, so views a call does not touch keep what an earlier call gave them.
     */
    public void loadToolbarData(int toolbarType, int roomCount, String imageUrl, String title, String count, String reportCount, int ticketRate, int priceType, String price, String price2, boolean isPayContent) {
        imageManager.loadUrlImage(imageUrl, toolbarIvBg);
        toolbarTvChannelName.setText(title);
        toolbarTvUpdateLive.setText("已更新" + count + "个话题");
        toolbarTvPayPersonNumber.setText("报名人数(" + reportCount + ")");

        switch (toolbarType) {//是否是管理员
            case Visitor: {
                toolbarLlPayContentItem2.setVisibility(View.GONE);
                toolbarLlRoom3.setVisibility(View.VISIBLE);
            }
            break;
            case Manager: {
                toolbarLlPayContentItem2.setVisibility(View.VISIBLE);
            }
            break;
        }
        // Runs after the toolbarType switch, so paid content shows the pay content bar even for a
        // Visitor, for whom the switch has just hidden it.
        if (isPayContent) {
            toolbarLlPayContentItem2.setVisibility(View.VISIBLE);
        }
        // For 1 or 2, the lower choose bar is shown only to a Manager; for anyone else it is not
        // hidden either and keeps its previous visibility. Values outside 0 to 3 change neither
        // bar.
        switch (ticketRate) {//收费方式 0.免费件  2.捐赠  1 门票 3.待定
            case 0:
            case 3: {
                toolbarLlChoose4.setVisibility(View.GONE);
                toolbarLlTicketRates1.setVisibility(View.GONE);
            }
            break;
            case 1:
            case 2: {
                toolbarLlTicketRates1.setVisibility(View.VISIBLE);
                if (toolbarType == Manager) {
                    toolbarLlChoose4.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
        switch (priceType) {
            case 0:
            case 2: {
                // Parsing and then formatting with %d turns the string into plain digits, for
                // example "0500" becomes "500", before priceToString receives it.
                String curPrice = String.format("%d", (int) Integer.valueOf(price));
                toolbarTvPrice.setText("￥" + CommonUtility.priceToString(curPrice));
                toolbarTvPrice2.setVisibility(GONE);
                toolbarTvPrice3.setVisibility(GONE);
            }
            break;
            // With priceType 1, price2 becomes the main price and price goes into the
            // struck-through label; price "100" and price2 "80" show 80 as the main price and 100
            // crossed out.
            case 1:
                toolbarTvPrice.setText("￥" + CommonUtility.priceToString(String.format("%d", (int) Integer.valueOf(price2))));
                toolbarTvPrice2.setText("￥" + CommonUtility.priceToString(String.format("%d", (int) Integer.valueOf(price))));
                toolbarTvPrice2.setVisibility(VISIBLE);
                toolbarTvPrice3.setVisibility(VISIBLE);
                break;
            // A priceType other than 0, 1 or 2 is shown like 0 and 2: only price, with both extra
            // labels hidden.
            default:
                toolbarTvPrice.setText("￥" + CommonUtility.priceToString(String.format("%d", (int) Integer.valueOf(price))));
                toolbarTvPrice2.setVisibility(GONE);
                toolbarTvPrice3.setVisibility(GONE);
                break;
        }
    }

    /**
     * A null or empty list leaves the current avatars in place. Otherwise the old avatars are
     * removed first, so repeated calls do not pile up, and one item_share view is added per URL in
     * list order.
     */
    public void setViewerPerson(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            toolbarLlPayPeron.removeAllViews();
            for (int i = 0; i < urls.size(); i++) {
                View view = View.inflate(getContext(), R.layout.item_share, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo);
                imageManager.loadHeadPhotoImage(urls.get(i), imageView);
                toolbarLlPayPeron.addView(view);
            }
        }
    }

    /**
     * Last state passed to setAttention; the click listener hands it to onAttenition.
     */
    boolean isAttention = false;//是否关注

    //刷新关注图标
    public void setAttention(boolean isAttention,boolean needEventBus) {
        PostEventType<Boolean> type = new PostEventType<>(PostEventType.PostMsgType.AttenRefresh);
        this.isAttention = isAttention;
        if (isAttention) {
            type.setRefresh(true);
            toolbarIvAttenition.setBackgroundResource(R.mipmap.attention_yes);
        } else {
            type.setRefresh(false);
            toolbarIvAttenition.setBackgroundResource(R.mipmap.attention_no);
        }
        if (needEventBus)
        EventBus.getDefault().post(type);
    }

    /**
     * Shared by every wired view and dispatched on the clicked view's id; an id without a case
     * does nothing.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (barCallBack != null) {
                switch (v.getId()) {
                    case R.id.toolbarIvBack: {//返回
                        barCallBack.onBack();
                    }
                    break;
                    case R.id.toolbarIvRoomShare: {// 分享
                        barCallBack.onShare();
                    }
                    break;
                    case R.id.toolbarLlPayContentItem2: {// 收费内容
                        barCallBack.onPayContent();
                    }
                    break;
                    case R.id.toolbarIvAttenition: {// 关注
                        barCallBack.onAttenition(isAttention);
                    }
                    break;
                    case R.id.toolbarTvCoupon: {// 优惠券
                        barCallBack.onCoupon();
                    }
                    break;
                    case R.id.toolbarTvPreferential: {// 优惠价
                        barCallBack.onPreferential();
                    }
                    break;
                    case R.id.toolbarTvFree: {// 免费咯
                        barCallBack.onFree();
                    }
                    break;
                }
            }
        }
    };

    /**
     * Set through setCallBack; the listener calls these methods on the UI thread, where view
     * clicks are delivered.
     */
    public interface ChannelInterface {
        void onBack();

        void onShare();

        void onPayContent();

        void onAttenition(boolean isAttention);

        void onCoupon();

        void onSendFriend();

        void onPreferential();

        void onFree();
    }
}
