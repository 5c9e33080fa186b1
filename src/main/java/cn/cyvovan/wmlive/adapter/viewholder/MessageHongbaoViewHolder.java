/*
 * Binds a red-packet chat row. The sender avatar is loaded through a lazily created ImageManager,
 * tv2 shows the sender name with a fixed suffix, and tv1 shows the item's long time value. A tap
 * on the packet area is forwarded to the OnHBClick set with setHbClick.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.manager.ImageManager;

public class MessageHongbaoViewHolder extends MessageViewHolderChatBase<ChatItemBean> {
    private ImageView ivLogo;
    private RelativeLayout rlHongBao;
    private TextView tv1;
    private TextView tv2;
    private ImageManager imageManager;
    private OnHBClick hbClick;

    public MessageHongbaoViewHolder(View v) {
        super(v);
    }

    public MessageHongbaoViewHolder(ViewGroup parent, int type) {
        super(parent, R.layout.view_chat_item_hongbao, type);
    }


    public void setHbClick(OnHBClick hbClick) {
        this.hbClick = hbClick;
    }

    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.item_hongbao_logo);
        rlHongBao = (RelativeLayout) findViewById(R.id.item_hongbao_rl);
        tv1 = (TextView) findViewById(R.id.item_hongbao_tv1);
        tv2 = (TextView) findViewById(R.id.item_hongbao_tv2);
    }

    @Override
    public void setData(final ChatItemBean data, int position) {
        super.setData(data, position);

        // Created on the first bind rather than in the constructor and reused for later binds of
        // this holder; it uses the application context.
        if (imageManager == null) {
            imageManager = new ImageManager(ivLogo.getContext().getApplicationContext());
        }
        imageManager.loadHeadPhotoImage(data.getLogoUrl(), ivLogo);


        tv2.setText(data.getName() + "的红包");
        // Prefixing an empty string converts the number from getLongTime to text before setText.
        tv1.setText("" + data.getLongTime());

        rlHongBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets rows be bound before any handler is set; taps are then
                // ignored.
                if (hbClick != null) {
                    hbClick.clickHB(data);
                }
            }
        });
    }


    public interface OnHBClick {
        void clickHB(ChatItemBean data);
    }
}
