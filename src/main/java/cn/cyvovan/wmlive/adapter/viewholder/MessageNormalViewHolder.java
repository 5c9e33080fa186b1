/*
 * Binds a plain text chat message into a list row. The avatar is loaded through ImageManager. The
 * name colour and the bubble styling follow the holder's fixed type, and then the message text is
 * redrawn according to whether the sender's id equals the stored vz_id. A long press on the avatar
 * goes to OnReplyClick.longClickHead. The recall icon is hidden but still wired to
 * OnReplyClick.recallMsg. setData needs the five-argument constructor, because only that one
 * creates the ImageManager.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.util.InputHelper;

import com.vellevik.utils.SPUtils;

public class MessageNormalViewHolder extends MessageViewHolderChatBase<ChatItemBean> {
    private ImageView ivLogo;//头像
    private TextView tvAsk;//提问标记
    private TextView tvMessage;//聊天内容框
    private TextView tvName;//聊天用户名
    private TextView tvAncher;//主播标记
    private LinearLayout llContent;//内容区域
    private ImageView ivRecall;
    private boolean isShowFlag = false; //默认不显示
    public InteractionChatAdapter adapter;
    private String userId;
    ImageManager imageManager;

    public MessageNormalViewHolder(View view) {
        super(view);
    }

    /**
     * Leaves imageManager null, and setData loads the avatar through it first, so bound rows need
     * the five-argument constructor.
     */
    public MessageNormalViewHolder(ViewGroup parent, int type) {
        super( parent,R.layout.wz_view_chat_item_normal,type);

    }
    /**
     * The adapter, user id and flag are stored, but setData reads none of them; it uses only the
     * ImageManager built here.
     */
    public MessageNormalViewHolder(ViewGroup parent, int type,String userId,InteractionChatAdapter adapter,boolean isShowFlag) {
        super( parent,R.layout.wz_view_chat_item_normal,type);
        this.adapter = adapter;
        this.userId = userId;
        this.isShowFlag = isShowFlag;
        imageManager = new ImageManager(parent.getContext().getApplicationContext());
    }


    /**
     * Until setReplyClick is called, avatar long presses return false and recall taps do nothing.
     */
    private OnReplyClick replyClick;

    public void setReplyClick(OnReplyClick replyClick) {
        this.replyClick = replyClick;
    }

    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.wz_chatnormal_item_normal_logo);
        tvAsk = (TextView) findViewById(R.id.wz_chatnormal_item_ask);
        tvMessage = (TextView) findViewById(R.id.wz_chatnormal_item_message);
        tvName = (TextView) findViewById(R.id.wz_chatnormal_item_name);
        tvAncher = (TextView) findViewById(R.id.wz_chatnormal_item_anchor);
        llContent = (LinearLayout) findViewById(R.id.wz_chatnormal_item_ll_content);
        ivRecall = (ImageView)findViewById(R.id.ivRecall);
    }

    @Override
    public void setData(final ChatItemBean object, final int position) {
        super.setData(object,position);
        imageManager.loadHeadPhotoImage(object.getLogoUrl(),ivLogo);

        // commentType 0 shows the ask marker, but cases 0, 1 and 2 below hide it again. So the
        // marker survives only for type 3 or for a type outside 0–3.
        if(object.getCommentType()==0){
            tvAsk.setVisibility(View.VISIBLE);
        }else{
            tvAsk.setVisibility(View.GONE);
        }

        // Each case clears before appending because append adds to what a recycled row left. Sizes
        // here are 12 for the name and 14 for the message.
        switch (type){
            case 0://常规
                tvAsk.setVisibility(View.GONE);
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),12, R.color.text_666666,object.getName()));
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14,R.color.text_666666));

                break;
            case 1://主播
                tvAsk.setVisibility(View.GONE);
                // Anchor rows get a transparent message background and the text_emphasize name
                // colour.
                tvMessage.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),12,R.color.text_emphasize,object.getName()));
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14, R.color.white));
                break;
            case 2://语音
                tvAsk.setVisibility(View.GONE);
                // Voice rows use the voice bubble drawable and zero padding on tvMessage, on top
                // of the light-grey name.
                tvMessage.setBackground(itemView.getContext().getResources().getDrawable(R.mipmap.vioce_message_bg));
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),12,R.color.white_cccccc,object.getName()));
                tvMessage.setText("");
                tvMessage.setPadding(0,0,0,0);
                tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14,R.color.black));
                break;
            case 3://私聊对象
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),12, R.color.text_666666,object.getName()));
                tvMessage.setText("");
                tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14,R.color.text_666666));
                break;
        }
        // This clears and rewrites tvMessage in both branches, so the text colour picked in the
        // switch never shows. Messages whose userId equals the stored vz_id get the blue bubble
        // and white text, and all others get bg_chat_what and grey text. getUserId must be
        // non-null, since equals is called on it.
        if (object.getUserId().equals(SPUtils.get(itemView.getContext(),"vz_id",""))){
            llContent.setBackgroundResource(R.drawable.bg_chat_what_blue);
            tvMessage.setText("");
            tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14, R.color.white));
        }else{
            llContent.setBackgroundResource(R.drawable.bg_chat_what);
            tvMessage.setText("");
            tvMessage.append(InputHelper.Analytictext(itemView.getContext(),object.getMessage(),14,R.color.text_666666));
        }

        // The badge needs a non-zero role id and a role name longer than one character: "AB" shows
        // it, while "A" or roleId 0 hides it.
        if(object.getRoleId()!=0&&object.getRoleName().length()>1){
            tvAncher.setText(object.getRoleName());
            tvAncher.setVisibility(View.VISIBLE);
        }else{
            tvAncher.setVisibility(View.GONE);
        }
        // The recall icon is hidden on every bind, so its click listener below fires only if the
        // view is later made visible.
        ivRecall.setVisibility(View.GONE);
        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The avatar long press is consumed only when a callback is registered, and then
                // it reports the bound position and bean.
                if (replyClick != null){
                    replyClick.longClickHead(position,object);
                    return true;
                }
                return  false;
            }
        });
        ivRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyClick != null){
                    replyClick.recallMsg(position,object);
                }
            }
        });

    }



    /**
     * This holder calls longClickHead and recallMsg; it does not call longClickPosition.
     */
    public interface OnReplyClick{
        void longClickPosition(ChatItemBean bean);
        void longClickHead(int position,ChatItemBean bean);
        void recallMsg(int position, ChatItemBean bean);

    }
}
