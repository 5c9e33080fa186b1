/*
 * Binds a voice-message row: the avatar is loaded through ImageManager, the name is coloured by
 * row type, a role label is shown or hidden, and a voice content view is taken from the
 * InteractionChatAdapter by the message's ids. Playback callbacks from the voice bean go back to
 * the adapter, which plays the voice on start and removes it on finish. Recall requests and a long
 * press on the avatar go to the onVoiceClick listener. setData relies on the adapter and the
 * ImageManager, and only the five-argument constructor assigns them.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.text.TextUtils;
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

public class MessageVoiceViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private ImageView ivLogo;
    private TextView tvAncher;
    private TextView tvName;
    private LinearLayout llPlay;
    private LinearLayout llVoiceBoard;
    /**
     * The voice bean attached to this row; it is replaced on every setData.
     */
    private ChatItemVoiceBean voiceBean;
    ImageManager imageManager;
    /**
     * Passed as the second argument to getVoiceContentView, which decides how the voice content is
     * built.
     */
    private boolean isShowMore = false; //标识是主播收到的消息(显示更多)
    private String userId;
    private InteractionChatAdapter chat222Adapter;
    /**
     * May be null. The long-press handlers then return false, which leaves the event unconsumed.
     */
    private MessageVoiceViewHolder.onVoiceClick voiceClick;

    public MessageVoiceViewHolder(View itemView) {
        super(itemView);

    }

    public interface onVoiceClick {
        /**
         * 长按头像
         *
         * @param position
         * @param bean
         */
        void longClickHead(int position, ChatItemBean bean);

        /**
         * 删除消息、撤回消息
         *
         * @param position
         * @param bean
         */
        void recallMsg(int position, ChatItemBean bean);
    }

    public MessageVoiceViewHolder(ViewGroup parent, int type ) {
        super(parent, R.layout.wz_view_chat_item_voice, type);

    }

    public MessageVoiceViewHolder(ViewGroup parent, int type, String userId, InteractionChatAdapter adapter, boolean isShowMore) {
        super(parent, R.layout.wz_view_chat_item_voice, type);

        this.userId = userId;
        this.chat222Adapter = adapter;
        this.isShowMore = isShowMore;
        // Built with the application context, so image loading does not hold a reference to the
        // screen.
        this.imageManager = new ImageManager(parent.getContext().getApplicationContext());
    }

    public void setClick(MessageVoiceViewHolder.onVoiceClick click) {
        voiceClick = click;
    }

    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.wz_chat_item_voice_logo);
        tvAncher = (TextView) findViewById(R.id.wz_chat_item_voice_anchor);
        tvName = (TextView) findViewById(R.id.wz_chat_item_voice_name);
        llPlay = (LinearLayout) findViewById(R.id.wz_chat_item_voice_llplay);
        llVoiceBoard = (LinearLayout) findViewById(R.id.llVoiceBoard);
    }

    @Override
    public void setData(final ChatItemBean data, final int position) {
        super.setData(data,position);
        imageManager.loadUrlImage(data.getLogoUrl(), ivLogo);
        // Types 0 and 3 share the grey name colour, 1 uses the emphasis colour and 2 a light grey.
        // Any other value leaves the previous name in place.
        switch (type) {
            case 0:
            case 3:
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_666666,data.getName()));
                break;
            case 1:
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_emphasize, data.getName()));
                break;
            case 2:
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.white_cccccc, data.getName()));
                break;
        }

        if (!TextUtils.isEmpty(userId) && userId.equals(data.getUserId())) {
            tvAncher.setVisibility(View.VISIBLE);
        } else {
            tvAncher.setVisibility(View.GONE);
        }

        // Runs after the user-id check, so this check alone decides the label's final state. For
        // example, role id 5 shows the label and role id 0 hides it. GONE collapses the label's
        // space.
        if (data.getRoleId() != 0) {
            tvAncher.setVisibility(View.VISIBLE);
        } else {
            tvAncher.setVisibility(View.GONE);
        }

        // The adapter owns the voice beans; this looks one up by the message ids and casts it to
        // ChatItemVoiceBean.
        voiceBean = (ChatItemVoiceBean) chat222Adapter.getVoiceBeanByIds(data.getIds());
        // The play area is emptied first so that a recycled row does not stack the content views
        // of several messages.
        llPlay.removeAllViews();
        // The height is 41dp converted to pixels; on a screen with density 2.0, for example, that
        // gives 82 px.
        LinearLayout.LayoutParams tmpLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(itemView.getContext(), 41));
        llPlay.addView(voiceBean.getVoiceContentView(false, isShowMore), tmpLayoutParams);
        // Called after the content view has been placed in llPlay.
        voiceBean.initVideoView();
        // start and finish hand playback state back to the adapter. recallMsg reports the position
        // and bean captured at this bind.
        voiceBean.setCbState(new ChatItemVoiceBean.CbState() {
            @Override
            public void start() {
                chat222Adapter.playInteractionVoice(voiceBean, true);
            }

            @Override
            public void finish() {
                chat222Adapter.removeVoice(voiceBean);
            }

            @Override
            public void recallMsg() {
                voiceClick.recallMsg(position, data);
            }

            @Override
            public void pause() {

            }
        });
        // A long press on the play area also requests recall. Returning true consumes the press,
        // so no click is delivered after it.
        llPlay.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (voiceClick != null) {
                    voiceClick.recallMsg(position, data);
                    return true;
                }
                return false;
            }
        });

        // A long press on the avatar reports the bound position and bean through longClickHead.
        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (voiceClick != null) {
                    voiceClick.longClickHead(position, data);
                    return true;
                }
                return false;
            }
        });
    }


}
