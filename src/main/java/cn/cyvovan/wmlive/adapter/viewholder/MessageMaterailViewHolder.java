/*
 * Binds a chat message whose content is a media URL into one list row. It styles the sender name
 * by the holder's fixed type, shows a role badge, loads the avatar, and then picks an audio, video
 * or photo sub-layout by substring-matching the message text. Audio and video rows open a
 * MediaPlayDialog on tap and pass long presses to OnImgClick.recallMsg. Photo rows load the
 * message URL with Glide and pass taps to OnImgClick.clickPosition. setData reads the adapter and
 * the ImageManager, and only the three-argument constructor sets them.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.MediaPlayDialog;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.ChatItemVoiceBean;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.InputHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MessageMaterailViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    ImageView ivPhoto;//头像
    TextView tvAncher;//主播
    TextView tvName;//聊天用户名
    LinearLayout llContent;//内容区域
    TextView tvContent;
    /**
     * Holds the dialog opened most recently; showMedia assigns a new instance on every tap.
     */
    MediaPlayDialog mediaPlayDialog;
    private OnImgClick onImgClick;
    private ImageManager imageManager;
    /**
     * Queried in setData for the voice bean that matches the message ids; only the three-argument
     * constructor sets it.
     */
    private InteractionChatAdapter chat222Adapter;
    private ChatItemVoiceBean voiceBean;

    /**
     * Leaves chat222Adapter and imageManager null, while setData calls methods on both, so bound
     * rows need the other constructor.
     */
    public MessageMaterailViewHolder(View view) {
        super(view);
    }

    public MessageMaterailViewHolder(ViewGroup parent, InteractionChatAdapter adapter,int type) {
        super(parent, R.layout.view_chat_item_materail,type);
        this.chat222Adapter = adapter;
        // Each holder builds its own ImageManager from the application context and uses it only
        // for the avatar.
        imageManager = new ImageManager(parent.getContext().getApplicationContext());
    }

    /**
     * While this is null, photo taps do nothing and audio/video long presses return false, so the
     * press is reported as not consumed.
     */
    public void setImgClick(OnImgClick imgClick) {
        this.onImgClick = imgClick;
    }

    @Override
    public void onInitializeView() {
        // The base runs first, then this looks up the views of view_chat_item_materail; setData
        // dereferences every one of them.
        super.onInitializeView();
        ivPhoto = (ImageView) findViewById(R.id.item_materail_logo);
        tvAncher = (TextView) findViewById(R.id.item_materail_ancher);
        tvName = (TextView) findViewById(R.id.item_materail_name);
        llContent = (LinearLayout) findViewById(R.id.item_materail_content);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void setData(final ChatItemBean object,final int position) {
        super.setData(object,position);
        voiceBean = (ChatItemVoiceBean) chat222Adapter.getVoiceBeanByIds(object.getIds());

        // type is fixed at construction: 0 and 3 share the grey name colour, 1 uses text_emphasize
        // and 2 uses white_cccccc. Any other value leaves tvName holding whatever a recycled row
        // last put there. The name is cleared before append because append adds to the existing
        // text.
        switch (type){
            case 0://常规
            case 3://私聊对象
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),14, R.color.text_666666,object.getName()));
                break;
            case 1://主播
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),14,R.color.text_emphasize,object.getName()));
                break;
            case 2://语音
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(),14,R.color.white_cccccc,object.getName()));
                break;
        }
        // The badge needs a non-zero role id and a role name of at least two characters, so "VIP"
        // shows it and "V" hides it. A zero role id short-circuits before getRoleName is read.
        if(object.getRoleId()!=0&&object.getRoleName().length()>1){
            tvAncher.setText(object.getRoleName());
            tvAncher.setVisibility(View.VISIBLE);
        }else{
            tvAncher.setVisibility(View.GONE);
        }
        imageManager.loadHeadPhotoImage(object.getLogoUrl(),ivPhoto);
        // Checked in order mp3, mp4, jpg/jpeg, so a URL containing both "mp3" and "mp4" is treated
        // as audio. A message matching none leaves llContent empty.
        llContent.removeAllViews();
        // This matches anywhere in the message string, not only at the end, so any URL that
        // carries "mp3" in its path or name picks the audio layout.
        if(object.getMessage().contains("mp3")){
            llContent.removeAllViews();
            final LayoutInflater inflater=LayoutInflater.from(llContent.getContext().getApplicationContext());
            // Inflating with a null root drops the root's XML layout params, so addView supplies
            // default ones for the row.
            View ansView = inflater.inflate(R.layout.view_chat_item_materail_music,null);
            LinearLayout llConten =  ansView.findViewById(R.id.llContent);
            TextView tvMusicName = ansView.findViewById(R.id.tvMusicName);
            llConten.setBackgroundResource(R.mipmap.music_normal);
            // The label shows the parent id as text through string concatenation, not a file name.
            tvMusicName.setText(""+object.getParentId());
            llContent.addView(ansView);
            ansView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!object.getMessage().contains("mp3")){
                        return;
                    }
                    // The message text is used as the media URL and the parent id as the dialog
                    // title.
                    showMedia(llContent.getContext(),object.getMessage(),object.getParentId()+"");
                }
            });
            ansView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press counts as handled only when a callback is registered, and then
                    // it asks for the message to be recalled.
                    if (onImgClick != null){
                        onImgClick.recallMsg(object);
                        return true;
                    }else{
                        return false;
                    }
                }
            });
        }else if(object.getMessage().contains("mp4")){
            llContent.removeAllViews();
            final LayoutInflater inflater=LayoutInflater.from(llContent.getContext().getApplicationContext());
            View ansView = inflater.inflate(R.layout.view_chat_item_materail_music,null);
            TextView tvMusicName = ansView.findViewById(R.id.tvMusicName);
            LinearLayout llConten =  ansView.findViewById(R.id.llContent);
            // Video reuses the music layout with a different background, and it shifts the label
            // right by 40dp, converted to pixels through CommonUtility.dip2px.
            llConten.setBackgroundResource(R.mipmap.music_animal);
            tvMusicName.setText(""+object.getParentId());
            // The cast assumes tvMusicName sits directly in a LinearLayout in that layout. The
            // margin is changed on the existing params object and then set back so the view lays
            // out again.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvMusicName.getLayoutParams();
            lp.setMarginStart(CommonUtility.dip2px(llContent.getContext(),40));
            tvMusicName.setLayoutParams(lp);
            llContent.addView(ansView);
            ansView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(object.getMessage().contains("mp4")){
                        showMedia(llContent.getContext(),object.getMessage(),object.getParentId()+"");
                    }
                }
            });
            ansView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onImgClick != null){
                        onImgClick.recallMsg(object);
                        return true;
                    }else{
                        return false;
                    }
                }
            });

        }else if(object.getMessage().contains("jpg")||object.getMessage().contains("jpeg")){
            llContent.removeAllViews();
            final LayoutInflater inflater=LayoutInflater.from(llContent.getContext().getApplicationContext());
            View ansView = inflater.inflate(R.layout.view_chat_item_materail_photo,null);
            ImageView ivHead =  ansView.findViewById(R.id.item_img_photo);
            ImageView ivRecall =  ansView.findViewById(R.id.ivRecall);
            // The photo layout's recall icon stays hidden for every row in this holder.
            ivRecall.setVisibility(View.GONE);
            llContent.addView(ansView);
            // The whole message string is the image URL. ALL caches both the source and the
            // transformed image, and the placeholder and error drawables cover loading and
            // failure.
            Glide.with(ivHead.getContext().getApplicationContext())
                    .load(object.getMessage())
                    .placeholder(R.mipmap.ic_picture_loading)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.ic_picture_loadfailed)
                    .into(ivHead);
           // The tap reports the bean and the position captured when this row was bound.
           ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImgClick != null){
                        onImgClick.clickPosition(object,position);
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh MediaPlayDialog on every call and shows it at once, passing true and an empty
     * string as the last two constructor arguments.
     */
    private void showMedia(Context context, String url, String name){
        mediaPlayDialog = new MediaPlayDialog(context, url, name, true,"");
        mediaPlayDialog.show();
    }

    /**
     * This holder calls clickPosition for photo taps and recallMsg for audio/video long presses;
     * it does not call longHeadClick.
     */
    public interface OnImgClick{
        void clickPosition(ChatItemBean bean, int position);
        void longHeadClick(ChatItemBean bean);
        void recallMsg(ChatItemBean bean);

    }

}
