/*
 * Binds a list of Topic12Entity rows into a RecyclerView, each row showing a banner, host logo,
 * status label, view count, title and host name. getViewHolder wraps header and footer views,
 * while every item row uses CaseContent2ViewHolder. Each bind attaches two click handlers tied to
 * that row's entity: a share button that fills one reused ShareDialog, and a content tap that
 * enters the live room by topic id through EnterLiveUtils.
 */
package cn.cyvovan.wmlive.newversion201712.cases.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.ShareDialog;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder.CaseContent2ViewHolder;
import cn.cyvovan.wmlive.newversion201712.cases.adapter.viewholder.RvHeadFootViewHolder;
import cn.cyvovan.wmlive.newversion201712.entity.Topic12Entity;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;
import cn.cyvovan.wmlive.util.VzanSPUtils;

import com.umeng.socialize.media.UMImage;
import com.vellevik.uikit.refreshview.recyclerview.BaseRecyclerAdapter;
import com.vellevik.uikit.refreshview.recyclerview.RvBaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseContent2Adapter extends BaseRecyclerAdapter<RvBaseViewHolder> {

    Context context;
    List<Topic12Entity> list;
    private ShareDialog shareDialog;
    ImageManager imageManager ;
    EnterLiveUtils enterLiveUtils;

    /**
     * The list reference is stored, not copied, so item count and binding follow the caller's
     * list; the image loader and live-entry helper are built once per adapter.
     */
    public CaseContent2Adapter(List<Topic12Entity> list,Context context) {
        this.list = list;
        this.context = context;
        imageManager = new ImageManager(context);
        enterLiveUtils = new EnterLiveUtils(context);
    }

    @Override
    public RvBaseViewHolder getViewHolder(View view) {
        return new RvHeadFootViewHolder(view);
    }

    @Override
    public RvBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new CaseContent2ViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RvBaseViewHolder holder, final int position, boolean isItem) {
        // Only item holders are bound, and header and footer holders pass through untouched;
        // position indexes list directly.
        if (holder instanceof CaseContent2ViewHolder){
            CaseContent2ViewHolder viewHolder = (CaseContent2ViewHolder) holder;
            final Topic12Entity topic12Entity = list.get(position);

            imageManager.loadUrlImage(topic12Entity.getTopicBanner(),viewHolder.case12IvPhoto);
            imageManager.loadHeadPhotoImage(topic12Entity.getZbLogoImg(),viewHolder.case12IvRoomPhoto);

            // Status codes: -1 upcoming, 0 ended with replay, 1 live, 2 paused. Any other value
            // leaves the label as it was, so a recycled row keeps the previous row's text and
            // colour.
            switch (topic12Entity.getStatus()) {
                case -1:// 未开始
                    viewHolder.case12TvType.setText("直播预告");
                    viewHolder.case12TvType.setBackgroundResource(R.color.color_41C500);

                    break;
                case 0: // 已结束(回放)
                    viewHolder.case12TvType.setText("精彩回放");
                    viewHolder.case12TvType.setBackgroundResource(R.color.text_FFB910);
                    break;
                case 1: // 直播中
                    viewHolder.case12TvType.setText("正在直播");
                    viewHolder.case12TvType.setBackgroundResource(R.color.text_emphasize);
                    break;
                case 2: // 暂停
                    viewHolder.case12TvType.setText("直播暂停");
                    viewHolder.case12TvType.setBackgroundResource(R.color.text_emphasize);
                    break;
                default:
                    break;
            }
            viewHolder.case12TvSee.setText(StringUtil.changeDecimal(topic12Entity.getViewcts()));

            viewHolder.case12TvTitle.setText(topic12Entity.getTitle());
            viewHolder.case12TvRoomName.setText(topic12Entity.getZbName());

            // Listeners are set on every bind, so they capture the entity of the row shown now,
            // not of an earlier row the holder displayed.
            viewHolder.case12tvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog(topic12Entity);
                }
            });

            viewHolder.case12llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the topic id is passed, in the map; the TopicEntity is newly created
                    // and left empty.
                    TopicEntity topicEntity = new TopicEntity();

                    int topicId = topic12Entity.getId();

                    Map<String,String> map = new HashMap<>();
                    map.put("topicId",topicId+"");
                    enterLiveUtils.viewerEnterLive(topicEntity,map);


                }
            });

        }
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    private void shareDialog(Topic12Entity topicEntity){

        // The dialog is created on the first share and then reused, so each call overwrites the
        // previous title, share info and image.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
        }

        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitle("" + topicEntity.getTitle());

        String img = topicEntity.getTopicBanner();
        UMImage umImage;

        // TextUtils.isEmpty treats null and empty alike, so a missing banner falls back to the
        // bundled push drawable.
        if(!TextUtils.isEmpty(img)){
            umImage = new UMImage(context, img);
        } else {
            umImage = new UMImage(context, R.drawable.push);
        }
        String shareHost = VzanSPUtils.getWChatShareHost(context);
        // The link is the stored share host, then live/tvchat-, then the topic id; with id 42 it
        // ends in live/tvchat-42.
        shareDialog.setShareInfo(topicEntity.getTitle(), topicEntity.getZbName(),
                shareHost + "live/tvchat" + "-" + topicEntity.getId(),
                umImage);
        shareDialog.show();
    }
}
