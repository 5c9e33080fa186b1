/*
 * Binds a chat row that invites viewers to sign in. It loads the sender's avatar with rounded
 * corners, colours the sender name by the row type fixed at construction, and shows or hides a
 * role label. Taps on the sign-in area are forwarded to an OnSignInClick listener.
 * setOnSignInClick must be called before a row can be tapped, because both click handlers call the
 * listener directly. The recall icon is hidden when the view is initialised and again on every
 * bind, so its handler cannot be reached while the icon stays hidden.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.util.GlideRoundTransform;
import cn.cyvovan.wmlive.util.InputHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MessageSignInViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    private ImageView ivLogo;
    private TextView tvName;
    private TextView tvAncher;
    private ImageView ivRecall;
    private LinearLayout llSignIn;

    public InteractionChatAdapter adapter;
    private boolean isShowFlag = false;
    private String userId;

    public MessageSignInViewHolder(View itemView) {
        super(itemView);
    }

    public MessageSignInViewHolder(final ViewGroup parent,int type) {
        super(parent, R.layout.wz_view_chat_item_signin,type);
    }

    public MessageSignInViewHolder(final ViewGroup parent,int type,String userId,InteractionChatAdapter adapter,boolean isShowFlag) {
        super(parent, R.layout.wz_view_chat_item_signin,type);
        this.adapter = adapter;
        this.userId = userId;
        this.isShowFlag = isShowFlag;
    }

    /**
     * Null until setOnSignInClick is called; the click handlers set in setData dereference it
     * without a check.
     */
    private OnSignInClick signinClick;

    public void setOnSignInClick(OnSignInClick signType) {
        signinClick = signType;
    }

    @Override
    public void onInitializeView() {
        ivLogo = (ImageView) findViewById(R.id.wz_chatnormal_item_normal_logo);
        tvName = (TextView) findViewById(R.id.wz_chatnormal_item_name);
        tvAncher = (TextView) findViewById(R.id.wz_chatnormal_item_anchor);
        ivRecall = (ImageView) findViewById(R.id.ivRecall);
        llSignIn = (LinearLayout) findViewById(R.id.llSignIn);
        // Hidden from the start so that a newly inflated row never offers recall.
        ivRecall.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setData(final ChatItemBean data,final int position) {
        super.setData(data,position);
        // The request is made with the application context, so Glide ties it to the application
        // lifecycle rather than the screen's. The same drawable serves as both placeholder and
        // error image.
        Glide.with(ivLogo.getContext().getApplicationContext()).load(data.getLogoUrl())
                .placeholder(R.drawable.mis_default_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.mis_default_error).fitCenter()
                .transform(new GlideRoundTransform(ivLogo.getContext(), 8))
                .into(ivLogo);

        // type is fixed per holder instance. A value outside 0–3 matches no case, so tvName keeps
        // whatever text it showed from a previous bind.
        switch (type) {
            // Each case clears the text before appending, so a recycled holder does not pile names
            // onto the old text.
            case 0://0:普通用户
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_666666, data.getName()));
                break;
            case 1://1:主播
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_emphasize, data.getName()));
                break;
            case 2://2:公告
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.white_cccccc, data.getName()));
                break;
            case 3://3:客服
                tvName.setText("");
                tvName.append(InputHelper.changeTextSizeAndColor(itemView.getResources(), 14, R.color.text_666666, data.getName()));
                break;
        }
        //殊角色标签设置
        if(data == null || data.getRoleId() == 0){
            // Role id 0 means no special role. INVISIBLE keeps the label's space, so the layout
            // does not shift between rows.
            tvAncher.setVisibility(View.INVISIBLE);
        }else {
            tvAncher.setText(data.getRoleName());
            tvAncher.setVisibility(View.VISIBLE);
        }
        // Reset on each bind because holders are recycled and a reused row may have had the icon
        // changed.
        ivRecall.setVisibility(View.INVISIBLE);

        //点击签到按钮
        llSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean captured at this bind, not one looked up at click time.
                signinClick.signInClick(data);
            }
        });
        //撤回"点击签到"消息
        ivRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value given to this bind; it is not re-read when the click
                // happens.
                signinClick.recallMsg(position,data);
            }
        });

    }

    public interface OnSignInClick{
        /**
         * 签到
         */
        void signInClick(ChatItemBean bean);
        /**
         * 删除消息、撤回消息
         */
        void recallMsg(int position,ChatItemBean bean);
    }
}
