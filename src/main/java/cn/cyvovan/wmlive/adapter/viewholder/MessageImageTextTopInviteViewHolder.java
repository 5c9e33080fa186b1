/*
 * Binds the pinned board of an image-text topic. It has three parts: an invite button that opens a
 * web page, a list of sharer entries built from comma-separated fields of the ChatItemBean, and a
 * tips panel whose wording depends on isShowFlag. The InteractionChatAdapter passed to the
 * five-argument constructor supplies the context for inflating, image loading and starting
 * screens. It is dereferenced at once in that constructor. The TopicEntity supplies the ids in the
 * invite link and is dereferenced when the invite text is tapped.
 */
package cn.cyvovan.wmlive.adapter.viewholder;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.ChatItemBean;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.InteractionChatAdapter;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.bumptech.glide.Glide;
import com.vellevik.uikit.imageview.CircleTransform;

/**
 * 用于图文主题，导播，主持人置顶立即邀请榜单操作布局显示和数据处理
 */

public class MessageImageTextTopInviteViewHolder extends MessageViewHolderChatBase<ChatItemBean> {

    LinearLayout llChatTopBoard, llImgTextTopInvetes, llImgTextTips;
    TextView tvInvete, tvImgTextTipsTitle, tvImgTextTipsDescrip;
    ImageView ivImgTextTipsDelete;

    /**
     * Fixed at construction; true selects the lecturer tips strings and false the student ones.
     */
    private boolean isShowFlag = false;
    private InteractionChatAdapter chat222Adapter;
    LayoutInflater mInflater;
    TopicEntity mTopicEntity;


    public MessageImageTextTopInviteViewHolder(View v) {
        super(v);
    }

    public MessageImageTextTopInviteViewHolder(ViewGroup parent, int type,
                                               InteractionChatAdapter itemBottomImgTextAdapter,
                                               boolean isShowFlag, TopicEntity topicEntity) {
        super(parent, R.layout.wz_view_chat_item_top_invite, type);
        this.chat222Adapter = itemBottomImgTextAdapter;
        // The inflater is built from the adapter's context, so every sharer entry is inflated with
        // that context.
        mInflater = LayoutInflater.from(chat222Adapter.mContext);
        this.isShowFlag = isShowFlag;
        this.mTopicEntity = topicEntity;
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        llChatTopBoard = (LinearLayout) findViewById(R.id.llChatTopBoard);
        tvInvete = (TextView) findViewById(R.id.tvInvete);
        llImgTextTopInvetes = (LinearLayout) findViewById(R.id.llImgTextTopInvetes);
        llImgTextTips = (LinearLayout) findViewById(R.id.llImgTextTips);
        tvImgTextTipsTitle = (TextView) findViewById(R.id.tvImgTextTipsTitle);
        ivImgTextTipsDelete = (ImageView) findViewById(R.id.ivImgTextTipsDelete);
        tvImgTextTipsDescrip = (TextView) findViewById(R.id.tvImgTextTipsDescrip);
    }


    @Override
    public void setData(final ChatItemBean data, int position) {
        super.setData(data, position);

        tvInvete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String baseUrl = VzanSPUtils.getWChatShareHost(chat222Adapter.mContext);
                // Example: with zbId 5 and id 9 the share host gets
                // /live/NewInviteCard-5?type=topic&fromzid=5&topicId=9 appended.
                String newUrl = baseUrl + "/live/NewInviteCard-" + mTopicEntity.getZbId() + "?type=topic&fromzid=" + mTopicEntity.getZbId() + "&topicId=" + mTopicEntity.getId();

                UIHelper.showWebViewActivity(chat222Adapter.mContext, newUrl, "邀请榜");
            }
        });

        // The sharer list is rebuilt only when the item has a logo list.
        if (data.getLogoUrl() != null) {
            // Clearing first stops entries from the previous bind from stacking up with the new
            // ones.
            llImgTextTopInvetes.removeAllViews();
            llImgTextTopInvetes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    TopicEntity entity = new TopicEntity();
                    // Only the id is copied into a fresh TopicEntity, which the list screen
                    // receives under the key topicEntity.
                    entity.setId(data.getId());
                    bundle.putSerializable("topicEntity", entity);
                    UIHelper.showCommonActivity(chat222Adapter.mContext, UIHelper.CommonFragmentPage.ImageTextShareListFragment, bundle);
                }
            });

            // The three fields are parallel comma-separated lists, and entry i pairs the i-th
            // logo, name and role name. For example, logos "a,b", names "x,y" and roles "3,1" give
            // two entries. getName and getRoleName must be non-null here or split throws.
            String[] logoUrl = data.getLogoUrl().split(",");
            String[] names = data.getName().split(",");
            String[] roleNames = data.getRoleName().split(",");

            // Loop length comes from logoUrl; missing names or roleNames entries show as empty
            // text.
            for (int i = 0; i < logoUrl.length; i++) {
                // Inflated without a parent, so the root's XML layout params are not applied, and
                // addView gives the entry the container's default params.
                LinearLayout llItemShareHeadList = (LinearLayout) mInflater.inflate(R.layout.item_imgtext_sharehead_list, null);

                ImageView ivShareHead = (ImageView) llItemShareHeadList.findViewById(R.id.ivShareHead);
                ImageView ivShareRanking = (ImageView) llItemShareHeadList.findViewById(R.id.ivShareRanking);
                TextView tvShareName = (TextView) llItemShareHeadList.findViewById(R.id.tvShareName);
                TextView tvShareCount = (TextView) llItemShareHeadList.findViewById(R.id.tvShareCount);

                // Only the first three entries get a ranking badge; later ones keep the layout's
                // background.
                if (i == 0) {
                    ivShareRanking.setBackgroundResource(R.mipmap.ranking_1);
                }
                if (i == 1) {
                    ivShareRanking.setBackgroundResource(R.mipmap.ranking_2);
                }
                if (i == 2) {
                    ivShareRanking.setBackgroundResource(R.mipmap.ranking_3);
                }

                //加载用户头像
                Glide.with(chat222Adapter.mContext)
                        .load(logoUrl[i])
                        .centerCrop()
                        .transform(new CircleTransform(chat222Adapter.mContext))
                        .error(R.mipmap.ic_picture_topicbanner_loadfailed)
                        .into(ivShareHead);
                tvShareName.setText(i < names.length ? names[i] : "");
                tvShareCount.setText(i < roleNames.length ? roleNames[i] : "");
                llImgTextTopInvetes.addView(llItemShareHeadList);
            }
        }

        // Tapping the tips title hides the whole tips panel; nothing in this class makes it
        // visible again.
        tvImgTextTipsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llImgTextTips.setVisibility(View.GONE);
            }
        });

        // The description strings are parsed as HTML, so any markup in them is rendered rather
        // than shown as text.
        if (isShowFlag) {
            tvImgTextTipsTitle.setText(R.string.imgtext_lecturer_note);
            tvImgTextTipsDescrip.setText(Html.fromHtml(chat222Adapter.mContext.getString(R.string
                    .imgtext_lecturer_note_des)));
        } else {
            tvImgTextTipsTitle.setText(R.string.imgtext_student_note);
            tvImgTextTipsDescrip.setText(Html.fromHtml(chat222Adapter.mContext.getString(R.string
                    .imgtext_student_note_des)));
        }


    }
}
