/*
 * Backs a chat list for a live interaction room: it maps each ChatItemBean's message type to a
 * view holder and forwards the holders' taps and long presses to one ChatPlayCallBack. Items
 * passed to addDataFilter fill two shared stores: mapVoice, a per-message playback object keyed by
 * the message's ids string, and onWallMessage, the list of on-wall messages. Holders then fetch
 * their playback object through getVoiceBeanByIds and start or stop it through
 * playInteractionVoice and stopPlayVoice. Image taps rebuild the gallery list from the current
 * data on every tap, so the index and the list always come from the same pass over getData.
 */
package cn.cyvovan.wmlive.newversion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.adapter.viewholder.MessageHongbaoViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageImageTextTopInviteViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageImageTextTopViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageImgViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageMaterailViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageNormalViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageOnWallViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageRewardViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageSignInViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageSmallBagViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageSystemViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageUnKnowTypeViewHolder;
import cn.cyvovan.wmlive.adapter.viewholder.MessageVoiceViewHolder;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatItemTopBean;
import cn.cyvovan.wmlive.entity.ChatItemVoiceBean;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.entity.TopicEntity;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;
import com.vellevik.uikit.refrechrecyclerview.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InteractionChatAdapter extends RecyclerAdapter<ChatItemBean> {
    /**
     * Playback objects keyed by ids. The values are ChatItemVoiceBean for voice and on-wall audio,
     * or ChatItemTopBean for type 101. Entries are only ever put here, never removed in this
     * class, so a removed message keeps its entry.
     */
    ArrayMap<String, Entity> mapVoice = new ArrayMap<>();
    /**
     * Playback objects currently tracked as playing. After playInteractionVoice it holds at most
     * the one bean just passed in.
     */
    List<ChatItemVoiceBean> palyVoices = new ArrayList<>();
    /**
     * May be null; every forward to it in this class checks for null first, so gestures are
     * dropped silently until setCbPlay is called.
     */
    ChatPlayCallBack cbPlay;
    /**
     * Every on-wall item passed to addDataFilter is appended here. setRemoveData does not prune
     * it, so isAreadlyReply still sees removed messages.
     */
    List<ChatItemBean> onWallMessage = new ArrayList<>();
    private String userId;
    /**
     * Passed unchanged to every view holder created below.
     */
    private int scene_type = 0;
    public static final int WHITE = 0;
    public static final int TRANSPARE = 1;
    public static final int VOICELIVEING = 2;
    public static final int WHITE_IMAGETEXT = 3;
    /**
     * Time in milliseconds of the last red-packet tap. It starts at 0, so the first tap always
     * passes the one-second check.
     */
    long currentTime = 0;

    public void setChatUserId(String userId) {
        this.userId = userId;
    }

    TopicEntity topicEntity;

    public void setTopicEntity(TopicEntity topicEntity) {
        this.topicEntity = topicEntity;
    }

    /**
     * Full setup; the Context-only constructor below leaves userId and topicEntity null and
     * scene_type at 0.
     */
    public InteractionChatAdapter(Context context, TopicEntity topicEntity, String userId, int scene_type) {
        super(context);
        this.userId = userId;
        this.scene_type = scene_type;
        this.currentTime = 0;
        this.topicEntity = topicEntity;
    }

    public InteractionChatAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder<ChatItemBean> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // isRole is fixed when the holder is created, so a later setTopicEntity does not change
        // holders that already exist.
        boolean isRole = false;
        if (topicEntity != null && topicEntity.getRoleId() != 0) isRole = true;
        switch (viewType) {
            // The view type is the message's msgType (see getItemViewType), so each case here is a
            // message type.
            case MessageType.MSG_NORMAL_1://文字透明
                // 文本消息
                MessageNormalViewHolder messageNormalViewHolder = new MessageNormalViewHolder(parent, scene_type, userId, this, isRole);
                messageNormalViewHolder.setReplyClick(new MessageNormalViewHolder.OnReplyClick() {
                    @Override
                    public void longClickPosition(ChatItemBean entity) {
                        if (cbPlay != null)
                            cbPlay.longClick(entity);
                    }

                    @Override
                    public void longClickHead(int position, ChatItemBean entity) {
                        if (cbPlay != null)
                            cbPlay.longHeadClick(entity);
                    }

                    @Override
                    public void recallMsg(int position, ChatItemBean entity) {
                        if (cbPlay != null)
                            cbPlay.recallMsg(entity);
                    }
                });
                return messageNormalViewHolder;
            case MessageType.MSG_IMG_22://素材图片信息
                MessageMaterailViewHolder messageMaterailViewHolder = new MessageMaterailViewHolder(parent, this, scene_type);
                messageMaterailViewHolder.setImgClick(new MessageMaterailViewHolder.OnImgClick() {
                    @Override
                    public void clickPosition(ChatItemBean message, int position) {
                        // The index is the tapped image's position within the getImg list; both
                        // walk getData with the same filter, so they line up.
                        UIHelper.showImageGalleryActivity(mStatusView.getContext(),
                                getImg(), getPositionImgByPath(message.getMessage(), position));
                    }

                    @Override
                    public void longHeadClick(ChatItemBean bean) {
                        if (cbPlay != null)
                            cbPlay.longHeadClick(bean);
                    }

                    @Override
                    public void recallMsg(ChatItemBean bean) {
                        if (cbPlay != null)
                            cbPlay.recallMsg(bean);
                    }


                });
                return messageMaterailViewHolder;
            case MessageType.MSG_IMG_2://图片消息

                MessageImgViewHolder messageImgViewHolder = new MessageImgViewHolder(parent, scene_type, userId, isRole);
                messageImgViewHolder.setImgClick(new MessageImgViewHolder.OnImgClick() {
                    @Override
                    public void clickPosition(ChatItemBean message, int position) {
                        UIHelper.showImageGalleryActivity(mStatusView.getContext(),
                                getImg(), getPositionImgByPath(message.getMessage(), position));
                    }

                    @Override
                    public void longHeadClick(ChatItemBean bean) {
                        if (cbPlay != null)
                            cbPlay.longHeadClick(bean);
                    }

                    @Override
                    public void recallMsg(ChatItemBean bean) {
                        if (cbPlay != null)
                            cbPlay.recallMsg(bean);
                    }
                });
                return messageImgViewHolder;
            case MessageType.MSG_VOICE_3://录音消息

                MessageVoiceViewHolder messageVoiceViewHolder = new MessageVoiceViewHolder(parent, scene_type, userId, this, isRole);
                messageVoiceViewHolder.setClick(new MessageVoiceViewHolder.onVoiceClick() {
                    @Override
                    public void longClickHead(int position, ChatItemBean chara) {
                        if (cbPlay != null)
                            cbPlay.longHeadClick(chara);
                    }

                    @Override
                    public void recallMsg(int position, ChatItemBean chara) {
                        // Stops this message's cached playback before forwarding the recall. The
                        // cast expects mapVoice to hold a ChatItemVoiceBean under this ids, which
                        // addDataFilter stores for every voice item.
                        ChatItemVoiceBean chatItemVoiceBean = (ChatItemVoiceBean) getVoiceBeanByIds(chara.getIds());
                        chatItemVoiceBean.setStop();
                        if (cbPlay != null)
                            cbPlay.recallMsg(chara);
                    }
                });
                return messageVoiceViewHolder;
            case MessageType.MSG_REWARD_6://弹幕打赏
                return new MessageRewardViewHolder(parent, scene_type);
            case MessageType.MSG_HONGBAOMESSAGE_13:

                return new MessageSmallBagViewHolder(parent, scene_type);
            case MessageType.MSG_HONGBAO_15://小红包
                MessageHongbaoViewHolder messageHongbaoViewHolder = new MessageHongbaoViewHolder(parent, scene_type);
                messageHongbaoViewHolder.setHbClick(new MessageHongbaoViewHolder.OnHBClick() {

                    @Override
                    public void clickHB(ChatItemBean bean) {
                        // 1 秒内的重复点击不处理
                        long times = Calendar.getInstance().getTimeInMillis();
                        if (times - currentTime < 1000) {
                            currentTime = times;
                            return;
                        }
                        currentTime = times;
                        // The bean itself is the event posted on the default EventBus.
                        EventBus.getDefault().post(bean);
                    }
                });
                return messageHongbaoViewHolder;
            case MessageType.MSG_ONWALL_5://上墙消息
                MessageOnWallViewHolder messageOnWallViewHolder = new MessageOnWallViewHolder(parent, scene_type, userId, this, isRole);
                messageOnWallViewHolder.setWallClick(new MessageOnWallViewHolder.OnWallClick() {
                    @Override
                    public void longClickHead(int position, ChatItemBean entity) {
                        if (cbPlay != null)
                            cbPlay.longHeadClick(entity);
                    }

                    @Override
                    public void onMore(int position, ChatItemBean entity) {
                        if (cbPlay != null)
                            cbPlay.recallMsg(entity);
                    }
                });
                return messageOnWallViewHolder;
            // These two types leave the switch and fall through to the system holder after it.
            case MessageType.MSG_SYSTEM_0:
            case MessageType.MSG_END_7:
                break;
            case MessageType.MSG_SIGNIN_36://签到请求
                final MessageSignInViewHolder messageSignInViewHolder = new MessageSignInViewHolder(parent, scene_type, userId, this, isRole);
                messageSignInViewHolder.setOnSignInClick(new MessageSignInViewHolder.OnSignInClick() {
                    @Override
                    public void signInClick(ChatItemBean bean) {
                        if (cbPlay != null)
                            cbPlay.signin(bean);
                    }

                    @Override
                    public void recallMsg(int position, ChatItemBean bean) {
                        if (cbPlay != null)
                            cbPlay.recallMsg(bean);
                    }
                });
                return messageSignInViewHolder;
            // Types 101 and 102 are written as bare numbers rather than MessageType constants.
            case 101://图文分享
                MessageImageTextTopViewHolder messageImageTextTopViewHolder = new MessageImageTextTopViewHolder(parent, scene_type, this);
                messageImageTextTopViewHolder.setOperateListener(new MessageImageTextTopViewHolder.OperateListener() {
                    @Override
                    public void operateActivon(int type) {
                        if (cbPlay != null)
                            cbPlay.operateTopic(type);
                    }
                });
                return messageImageTextTopViewHolder;
            case 102://邀约发布
                return new MessageImageTextTopInviteViewHolder(parent, scene_type, this, isRole, topicEntity);
            default:
                return new MessageUnKnowTypeViewHolder(parent, scene_type);
        }
        // 系统消息
        return new MessageSystemViewHolder(parent, scene_type);
    }

    /**
     * Removes only the first item whose ids equals paramsIds; an empty or null argument does
     * nothing. mapVoice and onWallMessage keep their entries.
     */
    public void setRemoveData(String paramsIds) {
        if (TextUtils.isEmpty(paramsIds)) return;
        List<ChatItemBean> data = getData();
        for (ChatItemBean vo : data) {
            if (vo.getIds() != null) {
                if (vo.getIds().equals(paramsIds)) {
                    remove(vo);
                    // Leaving the for-each right after remove stops the loop from going on over a
                    // list that may have just changed.
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls back to the base class view type.
        ChatItemBean vo = getPositionData(position);
        return vo != null ? vo.getMsgType() : super.getItemViewType(position);
    }

    /**
     * Caches a playback object per message; the duration fields are seconds scaled to
     * milliseconds, e.g. a longTime of "12" gives 12000. Each duration string must be a decimal
     * integer, or Integer.valueOf throws.
     */
    @Override
    public void addDataFilter(ChatItemBean chatItemBean) {
        if (chatItemBean.getMsgType() == MessageType.MSG_VOICE_3) {
            //缓存语音播放对象；
            mapVoice.put(chatItemBean.getIds(), new ChatItemVoiceBean(mContext, chatItemBean.getId(), chatItemBean.getIds(), chatItemBean.getMessage(), 0, Integer.valueOf(chatItemBean.getLongTime()) * 1000, false));
        } else if (chatItemBean.getMsgType() == MessageType.MSG_ONWALL_5) {
            onWallMessage.add(chatItemBean);
            //上墙消息
            if (chatItemBean.getReplyMessage() != null && (chatItemBean.getReplyMessage().contains("mp3") || chatItemBean.getReplyMessage().contains("amr"))) {
                //根据| 来区分地址和时长；
                if (chatItemBean.getReplyMessage().contains("|")) {
                    // The reply text holds the audio path, a pipe, then seconds: "a.mp3|15" gives
                    // path "a.mp3" and 15000 ms. Both parts come from splitting on the first pipe.
                    String url = chatItemBean.getReplyMessage().split("\\|")[0];
                    String longTime = chatItemBean.getReplyMessage().split("\\|")[1];
                    mapVoice.put(chatItemBean.getIds(), new ChatItemVoiceBean(mContext, chatItemBean.getId(), chatItemBean.getIds(), url, 0, Integer.valueOf(longTime) * 1000, false));
                } else if (chatItemBean.getMessageHb() != null && chatItemBean.getMessageHb().contains("\\|")) {
                    String mSuccess = chatItemBean.getMessageHb().split("\\|")[0];
                    String longTime = chatItemBean.getMessageHb().split("\\|")[1];
                    mapVoice.put(chatItemBean.getIds(), new ChatItemVoiceBean(mContext, chatItemBean.getId(), chatItemBean.getIds(), mSuccess, 0, Integer.valueOf(longTime) * 1000, false));
                } else {
                    // With no pipe, the whole reply text is the path and the duration comes from
                    // getLongTime.
                    mapVoice.put(chatItemBean.getIds(), new ChatItemVoiceBean(mContext, chatItemBean.getId(), chatItemBean.getIds(), chatItemBean.getReplyMessage(), 0, Integer.valueOf(chatItemBean.getLongTime()) * 1000, false));
                }

            } else if (chatItemBean.getMessageHb() != null && (chatItemBean.getMessageHb().contains("mp3") || chatItemBean.getMessageHb().contains("amr"))) {
                if (chatItemBean.getMessageHb().contains("\\|")) {
                    String mSuccess = chatItemBean.getMessageHb().split("\\|")[0];
                    String longTime = chatItemBean.getMessageHb().split("\\|")[1];
                    mapVoice.put(chatItemBean.getIds(), new ChatItemVoiceBean(mContext, chatItemBean.getId(), chatItemBean.getIds(), mSuccess, 0, Integer.valueOf(longTime) * 1000, false));
                } else if (chatItemBean.getMessageHb().contains("|")) {
                    String mSuccess = chatItemBean.getMessageHb().split("\\|")[0];
                    String longTime = chatItemBean.getMessageHb().split("\\|")[1];
                    mapVoice.put(chatItemBean.getIds(), new ChatItemVoiceBean(mContext, chatItemBean.getId(), chatItemBean.getIds(), mSuccess, 0, Integer.valueOf(longTime) * 1000, false));
                }
            }
        } else if (chatItemBean.getMsgType() == 101) {//图文分享
            // Type 101 stores a ChatItemTopBean built from the whole item in the same map, so
            // getVoiceBeanByIds can return either bean type.
            mapVoice.put(chatItemBean.getIds(), new ChatItemTopBean(mContext, chatItemBean));
        } else if (chatItemBean.getMsgType() == MessageType.MSG_IMG_22) {//文件消息
            if (!chatItemBean.getMessage().contains("mp3")) {
                chatItemBean.getMessage().contains("mp4");
            }
        }

    }

    /**
     * Counts matching image items from -1 up to the first item at index pos or later whose message
     * equals path, giving a 0-based gallery index. Example: [image A, text, image B] with path B
     * and pos 2 gives -1→0 at index 0, 0 at index 1, 1 at index 2, and stops there, so it returns
     * 1. If no item matches, it returns the image count minus one.
     */
    private int getPositionImgByPath(String path, int pos) {
        int len = -1;
        List<ChatItemBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            ChatItemBean charaMsg = datas.get(i);
            // && binds tighter than ||: every MSG_IMG_2 item counts, but a MSG_IMG_22 item counts
            // only if its message contains "jpg" or "jpeg".
            if (charaMsg.getMsgType() == MessageType.MSG_IMG_2 || charaMsg.getMsgType() == MessageType.MSG_IMG_22 && (charaMsg.getMessage().contains("jpg") || charaMsg.getMessage().contains("jpeg"))) {
                len++;
            }

            if (path.equals(charaMsg.getMessage()) && i >= pos) {
                break;
            }
        }
        return len;
    }

    /**
     * Collects image messages in list order with the same filter as getPositionImgByPath, so an
     * index from one points into the other.
     */
    private ArrayList<String> getImg() {
        List<String> temps = new ArrayList<>();
        List<ChatItemBean> datas = getData();
        for (int i = 0; i < datas.size(); i++) {
            ChatItemBean charaMsg = datas.get(i);
            if (charaMsg.getMsgType() == MessageType.MSG_IMG_2 || charaMsg.getMsgType() == MessageType.MSG_IMG_22 && (charaMsg.getMessage().contains("jpg") || charaMsg.getMessage().contains("jpeg"))) {
                temps.add(charaMsg.getMessage());
            }
        }
        // The cast holds because temps is created as an ArrayList.
        return (ArrayList<String>) temps;
    }

    /**
     * Returns the cached playback object for ids, or null if none was stored. Both instanceof
     * branches return the same object as the last line.
     */
    public Entity getVoiceBeanByIds(String ids) {
        Entity cb;
        if (mapVoice != null) {
            cb = mapVoice.get(ids);
        } else {
            cb = null;
        }
        if (cb instanceof ChatItemTopBean) {
            return (ChatItemTopBean) cb;
        } else if (cb instanceof ChatItemVoiceBean) {
            return (ChatItemVoiceBean) cb;
        }
        return cb;
    }

    /**
     * Drops cb from the playing list without stopping it.
     */
    public void removeVoice(ChatItemVoiceBean cb) {
        if (palyVoices != null && palyVoices.size() > 0 && palyVoices.contains(cb)) {
            palyVoices.remove(cb);
        }
    }

    /**
     * Only one tracked voice plays at a time. Every tracked bean is stopped and removed before cb
     * is added, and a null cb leaves the list empty.
     */
    public void playInteractionVoice(ChatItemVoiceBean cb, boolean isReceiver) {
        if (palyVoices != null && palyVoices.size() > 0) {
            // The loop walks a copy because it removes from palyVoices while iterating.
            for (ChatItemVoiceBean cbOld : new ArrayList<>(palyVoices)) {
                if (cbOld != null) {
                    cbOld.setStop();
                    palyVoices.remove(cbOld);
                }
            }
        }
        if (cb != null) {
            palyVoices.add(cb);
        }
        // callPlay(true) reaches the callback only when isReceiver is set, even if cb is null.
        if (isReceiver && cbPlay != null) {
            cbPlay.callPlay(true);
        }
    }

    /**
     * Same stop-and-remove loop as playInteractionVoice, without adding a new bean.
     */
    public void stopPlayVoice() {
        if (palyVoices != null && palyVoices.size() > 0) {
            for (ChatItemVoiceBean cbOld : new ArrayList<>(palyVoices)) {
                if (cbOld != null) {
                    cbOld.setStop();
                    palyVoices.remove(cbOld);
                }
            }
        }
    }

    /**
     * True if any on-wall message has this parentId. Each stored item's getParentId must be
     * non-null because equals is called on it.
     */
    public boolean isAreadlyReply(String parentId) {
        if (onWallMessage != null && onWallMessage.size() > 0) {
            for (ChatItemBean vo : onWallMessage) {
                if (vo.getParentId().equals(parentId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setCbPlay(ChatPlayCallBack cbPlay) {
        this.cbPlay = cbPlay;
    }

    /**
     * In this class callPlay is called only with true, and replyItem is never called.
     */
    public interface ChatPlayCallBack {
        void callPlay(boolean isPlay);

        void replyItem(ChatItemBean chatItemBean);

        void longClick(ChatItemBean chatItemBean);

        void recallMsg(ChatItemBean chatItemBean);

        void longHeadClick(ChatItemBean chatItemBean);

        void signin(ChatItemBean chatItemBean);

        void operateTopic(int type);

    }
}
