/*
 * Binds a chat row for a message shown "on the wall", with a reply board beneath the main text.
 * setData loads the avatar, sets name and message styling by the fixed type, and shows the role
 * badge. It then fills the reply board with either the adapter's voice view, when relayMessageType
 * is 3, or an inflated text reply. The voice bean's callbacks send play and finish back to
 * InteractionChatAdapter. Long presses on the board and the ask area go to OnWallClick.onMore only
 * when isShowMore was passed as true. setData needs the five-argument constructor, because only
 * that one sets the adapter and the ImageManager it calls.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatItemVoiceBean;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.util.InputHelper;

import com.vellevik.core.util.CommonUtil;
import com.vellevik.utils.StringUtils;

public class MessageOnWallViewHolder extends MessageViewHolderChatBase<ChatItemBean> {
    private ImageView ivLogo;//头像
    private TextView tvAsk;//提问标记
    private TextView tvMessage;//聊天内容框
    private TextView tvName;//聊天用户名
    private TextView tvAncher;//主播标记
    private LinearLayout llReplyBoard;   //回复主体
    private LinearLayout llASK;   //ASK

    /**
     * Fixed per holder by the five-argument constructor; it decides whether the board and ask area
     * get long-press listeners and is also passed into the voice view.
     */
    private boolean isShowMore = false; //默认不显示
    private String userId;
    /**
     * Looked up unconditionally in setData for the voice bean and for play/remove calls; only the
     * five-argument constructor sets it.
     */
    private InteractionChatAdapter chat222Adapter;
    private ChatItemVoiceBean voiceBean;
    ImageManager imageManager;

    public MessageOnWallViewHolder(View view) {
        super(view);
    }

    /**
     * This constructor and the three-argument one leave chat222Adapter and imageManager null,
     * while setData dereferences both.
     */
    public MessageOnWallViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.wz_view_chat_item_onwall,type);

    }

    public MessageOnWallViewHolder(ViewGroup parent, int type,String userId) {
        super(parent, R.layout.wz_view_chat_item_onwall,type);
        this.userId = userId;

    }
    public MessageOnWallViewHolder(ViewGroup parent, int type,String userId,InteractionChatAdapter chat222Adapter,boolean isShowMore) {
        super(parent, R.layout.wz_view_chat_item_onwall,type);
        this.userId = userId;
        this.chat222Adapter = chat222Adapter;
        this.isShowMore = isShowMore;
        imageManager = new ImageManager(parent.getContext().getApplicationContext());
    }


    /**
     * Until setWallClick is called, long presses on the board and ask area return false, and
     * avatar long presses notify no one.
     */
    private OnWallClick wallClick;

    public void setWallClick(OnWallClick wallClick) {
        this.wallClick = wallClick;
    }

    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.wz_chatnormal_item_normal_logo);
        tvAsk = (TextView) findViewById(R.id.wz_chatnormal_item_ask);
        tvMessage = (TextView) findViewById(R.id.wz_chatnormal_item_message);
        tvName = (TextView) findViewById(R.id.wz_chatnormal_item_name);
        tvAncher = (TextView) findViewById(R.id.wz_chatnormal_item_anchor);
        llASK = (LinearLayout) findViewById(R.id.wz_chatnormal_ask);
        llReplyBoard = (LinearLayout) findViewById(R.id.wz_chatnormal_item_normal_reply_board);
    }

    @Override
    public void setData(final ChatItemBean object, final int position) {
        super.setData(object,position);



        imageManager.loadHeadPhotoImage(object.getLogoUrl(),ivLogo);

        // A non-empty parentId shows the reply board. For types 1 and 2 this is the only
        // visibility rule, while types 0 and 3 can hide it again below.
        if(!StringUtils.isEmpty(object.getParentId())){
            llReplyBoard.setVisibility(View.VISIBLE);
        }else{
            llReplyBoard.setVisibility(View.GONE);
        }
        // Name and message views are cleared before append because a recycled row would otherwise
        // keep the previous text.
        switch (type){
            case 0://常规
            case 3://私聊对象
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),14, R.color.text_666666,object.getName()));
                tvMessage.setText("");
                tvAsk.setVisibility(View.VISIBLE);
                tvAsk.setVisibility(View.GONE);
                // With no parentId, types 0 and 3 leave tvMessage empty and hide the reply board,
                // so only the name, avatar and badge remain.
                if(!StringUtils.isEmpty(object.getParentId())){
                    // The prefix is appended on its own so the styled text keeps the size and
                    // colour from Analytictext.
                    tvMessage.append("回复提问:");
                    tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14,R.color.text_666666));
                }else{
                    llReplyBoard.setVisibility(View.GONE);
                }
                break;
            case 1://主播
                // Anchor rows get a transparent message background, the emphasize name colour and
                // white text.
                tvAsk.setVisibility(View.GONE);
                tvMessage.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),14,R.color.text_emphasize,object.getName()));
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14, R.color.white));

                break;
            case 2://语音
                // Voice rows use the voice bubble drawable behind white message text.
                tvAsk.setVisibility(View.GONE);
                tvMessage.setBackground(itemView.getContext().getResources().getDrawable(R.mipmap.vioce_message_bg));
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),14,R.color.white_cccccc,object.getName()));
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14,R.color.white));

                break;
        }
        // The badge needs a non-zero role id and a role name of at least two characters; a zero id
        // skips reading the name.
        if(object.getRoleId()!=0&&object.getRoleName().length()>1){
            tvAncher.setVisibility(View.VISIBLE);
            tvAncher.setText(object.getRoleName());
        }else{
            tvAncher.setVisibility(View.GONE);
        }

        // When isShowMore is false, no listeners are attached to the board or ask area here.
        if(isShowMore){
            llReplyBoard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (wallClick != null){
                        // Both long presses report the same position and bean as bound, and they
                        // are consumed only when a callback is set.
                        wallClick.onMore(position,object);
                    }else {
                        return false;
                    }
                    return true;
                }
            });
            llASK.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (wallClick != null){
                        wallClick.onMore(position,object);
                    }else {
                        return false;
                    }
                    return true;
                }
            });
        }
        // The bean is fetched again on every bind by the message ids, replacing the one from the
        // previous row.
        voiceBean = (ChatItemVoiceBean) chat222Adapter.getVoiceBeanByIds(object.getIds());





        // A voice reply empties the board first. If the adapter has no bean for these ids, the
        // board stays empty.
        if(object.getRelayMessageType()==3){//回复语音
            llReplyBoard.removeAllViews();
            if(voiceBean!=null){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // All four margins are 6dp, converted to pixels with CommonUtil.dip2px against the
                // item's context.
                layoutParams.setMargins(CommonUtil.dip2px(itemView.getContext(),6),CommonUtil.dip2px(itemView.getContext(),6),CommonUtil.dip2px(itemView.getContext(),6),CommonUtil.dip2px(itemView.getContext(),6));
                // The voice bean builds its own content view, with true and isShowMore as
                // arguments, and the holder only places it in the board.
                llReplyBoard.addView(voiceBean.getVoiceContentView(true,isShowMore),layoutParams);
                voiceBean.initVideoView();
                // start asks the adapter to play this bean and finish asks it to remove the bean.
                // pause and recallMsg are empty, so those events change nothing here.
                voiceBean.setCbState(new ChatItemVoiceBean.CbState() {
                    @Override
                    public void start() {
                        chat222Adapter.playInteractionVoice(voiceBean,true);
                    }

                    @Override
                    public void finish() {
                        chat222Adapter.removeVoice(voiceBean);
                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void recallMsg() {

                    }
                });
            }
        }else{
            // Any other reply type replaces the board content with a freshly inflated text reply
            // view.
            llReplyBoard.removeAllViews();
            View replyView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.view_onwall_reply_item,null);
            TextView tvReply = replyView.findViewById(R.id.wz_onwall_reply_item_ll_tv);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            llReplyBoard.addView(replyView,layoutParams);
            // A null or empty reply message shows as blank text.
            tvReply.setText(StringUtils.isEmpty(object.getReplyMessage())?"":object.getReplyMessage());
        }
        // The avatar long press calls longClickHead when a callback is set. It always returns
        // false, so the press is reported as not consumed.
        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (wallClick != null){
                    wallClick.longClickHead(position,object);
                }
                return false;
            }
        });

    }

    /**
     * onMore comes from long presses on the board or ask area when isShowMore is set;
     * longClickHead comes from the avatar.
     */
    public interface OnWallClick{
        void onMore(int position, ChatItemBean bean);
        void longClickHead(int position,ChatItemBean bean);

    }
}
