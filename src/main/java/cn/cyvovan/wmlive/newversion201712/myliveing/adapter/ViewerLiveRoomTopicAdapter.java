/*
 * Fills a ListView row for each TopicEntity. getRealView either inflates the row layout or reuses
 * the recycled row, keeping a ButterKnife-bound LiveRoomViewHolder in the row's tag. It then
 * writes the banner, status label, view count, title and time from the entity at that position.
 * The more icon's listener is replaced on every bind, so a tap opens the introduction of the topic
 * the row currently shows. mInflater and getData come from ListBaseAdapter.
 */
package cn.cyvovan.wmlive.newversion201712.myliveing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.manager.ImageManager;
import cn.cyvovan.wmlive.util.EnterLiveUtils;
import cn.cyvovan.wmlive.util.StringUtil;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class ViewerLiveRoomTopicAdapter extends ListBaseAdapter<TopicEntity> {

    ImageManager imageManager;
    EnterLiveUtils enterLiveUtils;

    public ViewerLiveRoomTopicAdapter(Context context) {
        super(context);
        imageManager=new ImageManager(context);
        enterLiveUtils=new EnterLiveUtils(context);

    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        LiveRoomViewHolder holder;
        // A recycled row without a holder tag is inflated afresh rather than cast, so the cast in
        // the else branch only sees rows this adapter tagged.
        if (convertView==null||convertView.getTag()==null){
            convertView = mInflater.inflate(R.layout.view12_viewerlivetopic_itembig, parent,
                    false);
            holder = new LiveRoomViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (LiveRoomViewHolder) convertView.getTag();
        }
        final TopicEntity topicEntity = getData().get(position);

        imageManager.loadUrlImage(topicEntity.getTopicBanner(),holder.livetopicIvBg);
        // Status picks the label and colour: 0 replay, 1 live, -1 preview, 2 paused. There is no
        // default branch, so for any other status a reused row keeps the label and colour of the
        // topic it showed before.
        switch (topicEntity.getStatus()){
            case 0:
                holder.livetopicTvType.setText("精彩回放");
                holder.livetopicTvType.setBackgroundResource(R.color.text_FFB910);
                break;
            case 1:
                holder.livetopicTvType.setText("正在直播");
                holder.livetopicTvType.setBackgroundResource(R.color.text_emphasize);
                break;
            case -1:
                holder.livetopicTvType.setText("直播预告");
                holder.livetopicTvType.setBackgroundResource(R.color.color_41C500);
                break;
            case 2:
                holder.livetopicTvType.setText("直播暂停");
                holder.livetopicTvType.setBackgroundResource(R.color.text_emphasize);
                break;

        }

        // The money field is hidden for every row.
        holder.livetopicTvMoney.setVisibility(View.GONE);

        holder.livetopicTvSee.setText(StringUtil.changeDecimal(topicEntity.getViewcts()));

        holder.livetopicTvName.setText(topicEntity.getTitle());

        holder.livetopicTvTime.setText(topicEntity.getAddtime());

        // The anonymous listener captures this call's topicEntity, and its id is cast to int
        // before it is handed to EnterLiveIntroduce.
        holder.livetopicivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               enterLiveUtils.EnterLiveIntroduce((int) topicEntity.getId());
            }
        });
        return convertView;
    }

    class LiveRoomViewHolder {

        @Bind(R.id.livetopicIvBg)
        ImageView livetopicIvBg;
        @Bind(R.id.livetopicTvType)
        TextView livetopicTvType;
        @Bind(R.id.livetopicTvMoney)
        TextView livetopicTvMoney;
        @Bind(R.id.livetopicTvSee)
        TextView livetopicTvSee;
        @Bind(R.id.livetopicTvName)
        TextView livetopicTvName;
        @Bind(R.id.livetopicivMore)
        ImageView livetopicivMore;
        @Bind(R.id.livetopicTvTime)
        TextView livetopicTvTime;

        LiveRoomViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
