/*
 * Binds a ChatItemBean to a chat row showing avatar, name, message, time and a more button.
 * setData loads the avatar as a circle, fills the texts, then decides whether the more button is
 * visible. A tap on that button goes to the ItemClick registered through setClick, if one is set.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vellevik.uikit.imageview.CircleTransform;
import com.vellevik.utils.SPUtils;

/**
 * 下侧已读
 */
public class MessageBottomImageTextHolder extends MessageViewHolderBase<ChatItemBean> {

    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvMessage;
    private TextView tvTime;
    private ImageView ivMore;
    /**
     * Set only by the three-argument constructor; when true the more button is shown on every row
     * whoever wrote the message.
     */
    private boolean isSuperMan = false;
    ItemClick itemClick;

    public MessageBottomImageTextHolder(View v) {
        super(v);
    }

    public MessageBottomImageTextHolder(ViewGroup parent) {
        super(parent, R.layout.wz_view_chat_item_bottomimagetext);
    }

    public MessageBottomImageTextHolder(ViewGroup parent, boolean isSuperMan) {
        super(parent, R.layout.wz_view_chat_item_bottomimagetext);
        this.isSuperMan = isSuperMan;
    }


    /**
     * Can be called before or after binding, because the click listener reads itemClick when the
     * tap happens.
     */
    public void setClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }


    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvTime = (TextView) findViewById(R.id.tvTime);
        ivMore = (ImageView) findViewById(R.id.ivMore);
    }

    @Override
    public void setData(final ChatItemBean data, int position) {
        super.setData(data, position);

        // Uses the application context, caches both the source and the transformed image on disk,
        // and shows the same drawable while loading and on failure.
        Glide.with(ivLogo.getContext().getApplicationContext()).load(data.getLogoUrl()).placeholder(R.drawable.mis_default_error).diskCacheStrategy(DiskCacheStrategy.ALL).
                error(R.drawable.mis_default_error).fitCenter()
                .transform(new CircleTransform(ivLogo.getContext())).into(ivLogo);

        tvName.setText(data.getName());
        tvMessage.setText(data.getMessage());
        tvTime.setText(data.getAddtime());
        // The empty default keeps vz_id non-null, so the equals call below cannot throw even when
        // nothing is stored.
        String vz_id = (String) SPUtils.get(ivLogo.getContext(), "vz_id", "");
        // Hides the button for other users' messages and shows it otherwise, so a recycled row
        // never keeps the previous item's visibility.
        if (!isSuperMan && !vz_id.equals(data.getUserId())) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
        }
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClick != null) {
                    itemClick.onClickMore(data);
                }
            }
        });

    }

    public interface ItemClick {
        void onClickMore(ChatItemBean data);
    }
}
