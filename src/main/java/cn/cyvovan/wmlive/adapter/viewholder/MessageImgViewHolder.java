/*
 * Binds an image message row: the sender name colored by row type, an optional role label, the
 * avatar, and the picture whose URL is the message text. Taps on the picture, long presses on the
 * avatar and taps on the recall icon go to the OnImgClick set with setImgClick. The recall icon is
 * hidden on every bind.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.util.InputHelper;

public class MessageImgViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private ImageView ivLogo;
    private TextView tvMessage;
    private ImageView ivPhoto;
    private TextView tvAncher;
    private ImageView ivRecall;
    private OnImgClick onImgClick;
    private ImageManager imageManager;
    private boolean isShowMore = false;
    private String userId;

    public MessageImgViewHolder(View v) {
        super(v);
    }

    public MessageImgViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.view_chat_item_img, type);
    }

    public MessageImgViewHolder(ViewGroup parent, int type, String userId, boolean isShowMore) {
        super(parent, R.layout.view_chat_item_img, type);
        this.userId = userId;
        this.isShowMore = isShowMore;
        // Only this constructor creates the ImageManager up front; for the other constructors
        // setData creates it on the first bind.
        this.imageManager = new ImageManager(parent.getContext().getApplicationContext());
    }

    public void setImgClick(OnImgClick onImgClick) {
        this.onImgClick = onImgClick;
    }

    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.item_img_logo);
        tvMessage = (TextView) findViewById(R.id.item_img_message);
        ivPhoto = (ImageView) findViewById(R.id.item_img_photo);
        tvAncher = (TextView) findViewById(R.id.item_img_ancher);
        ivRecall = (ImageView) findViewById(R.id.ivRecall);
    }

    @Override
    public void setData(final ChatItemBean data, final int position) {
        super.setData(data, position);

        // The type given at construction picks the name color: 0 and 3 share one color, while 1
        // and 2 each have their own.
        switch (type) {
            case 0:
            case 3: {
                tvMessage.setText("");
                tvMessage.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_666666, data.getName()));
            }
            break;
            case 1: {
                tvMessage.setText("");
                tvMessage.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_emphasize, data.getName()));
            }
            break;
            case 2: {
                tvMessage.setText("");
                tvMessage.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.white_cccccc, data.getName()));
            }
            break;
        }

        // The role label shows only for a non-zero role id and a role name of at least two
        // characters; for example, roleId 2 with a one-character name hides it. getRoleName must
        // be non-null whenever roleId is non-zero.
        if (data.getRoleId() != 0 && data.getRoleName().length() > 1) {
            tvAncher.setText(data.getRoleName());
            tvAncher.setVisibility(View.VISIBLE);
        } else {
            tvAncher.setVisibility(View.GONE);
        }

        if (imageManager == null) {
            imageManager = new ImageManager(ivLogo.getContext().getApplicationContext());
        }
        imageManager.loadHeadPhotoImage(data.getLogoUrl(), ivLogo);

        // For this row the message field holds the image URL, which is loaded through loadUrlImage
        // rather than the avatar loader.
        imageManager.loadUrlImage(data.getMessage(), ivPhoto);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onImgClick != null) {
                    // Passes the position captured at bind time, not a live adapter position.
                    onImgClick.clickPosition(data, position);
                }
            }
        });
        ivRecall.setVisibility(View.GONE);

        ivLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onImgClick != null) {
                    onImgClick.longHeadClick(data);
                    // Returning true consumes the long press only when a handler exists; otherwise
                    // false lets the event continue.
                    return true;
                }
                return false;
            }
        });

        ivRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImgClick.recallMsg(data);
            }
        });

    }

    /**
     * Callbacks from this row; clickPosition receives the bound item together with the position it
     * was bound at.
     */
    public interface OnImgClick {
        void clickPosition(ChatItemBean data, int position);

        void longHeadClick(ChatItemBean data);

        void recallMsg(ChatItemBean data);
    }
}
