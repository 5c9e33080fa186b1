/*
 * Shows live comments in a recycler list, one row per entry. Each holder looks up its views once
 * in onInitializeView, and setData then sets the row up according to the entry's msgtype. Normal
 * and danmu messages get a green "name:" label and white parsed text. System messages and code
 * 1999 use the entry's own text color. Image messages hide the text and load the content into an
 * image view with Glide.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.MessageType;
import cn.cyvovan.wmlive.util.InputHelper;
import cn.cyvovan.wmlive.util.gif.GifTextView;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsLiveCommentsEntity;

import com.bumptech.glide.Glide;
import com.vellevik.uikit.refrechrecyclerview.adapter.BaseViewHolder;
import com.vellevik.uikit.refrechrecyclerview.adapter.RecyclerAdapter;

public class LcpsLiveCommentsAdapter extends RecyclerAdapter<LcpsLiveCommentsEntity> {

    public LcpsLiveCommentsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder<LcpsLiveCommentsEntity> onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder and item_livecomments layout.
        return new LiveCommentsHolder(parent,R.layout.item_livecomments);
    }


    @Override
    public void addDataFilter(LcpsLiveCommentsEntity lcpsLiveCommentsEntity) {

    }


    public class LiveCommentsHolder extends BaseViewHolder<LcpsLiveCommentsEntity> {
        Context mContext;
        ImageView ivMajia;
        TextView tvName;
        TextView tvComment;
        ImageView ivComment;

        public LiveCommentsHolder(View itemView) {
            super(itemView);
        }

        public LiveCommentsHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onInitializeView() {
            super.onInitializeView();
            // The context comes from the inflated row, so setData can only bind after this has
            // run.
            mContext = itemView.getContext();
            ivMajia = (ImageView) findViewById(R.id.ivMajia);
            tvName = (TextView) findViewById(R.id.tvName);
            tvComment = (GifTextView) findViewById(R.id.tvComment);
            ivComment = (ImageView) findViewById(R.id.ivComment);
        }

        @Override
        public void setData(LcpsLiveCommentsEntity lcpsLiveCommentsEntity, int position) {
            super.setData(lcpsLiveCommentsEntity, position);
            // If onInitializeView has not set the context, the row is left exactly as it was.
            if (mContext==null){
                return;
            }
            int msgType = lcpsLiveCommentsEntity.getMsgtype();
            // Holders are reused, so visibility is reset on every bind. Without this, a row that
            // last showed an image would keep its text hidden.
            ivComment.setVisibility(View.GONE);
            tvComment.setVisibility(View.VISIBLE);
            // ivMajia is shown only when duration is exactly -1 and is hidden for every other
            // value.
            ivMajia.setVisibility(lcpsLiveCommentsEntity.getDuration()==-1?View.VISIBLE:View.GONE);
            // For a msgtype outside these cases, only the visibility above changes. The name and
            // comment keep whatever text the holder last showed.
            switch (msgType){
                case MessageType.MSG_NORMAL_1:
                case MessageType.MSG_DANMU_23:
                   tvName.setText(lcpsLiveCommentsEntity.getNickName()+":");
                   // The content passes through InputHelper.Analytictext with size 14 and the
                   // white color resource before it reaches the GifTextView.
                   tvComment.setText(InputHelper.Analytictext(mContext,lcpsLiveCommentsEntity.getContent() , 14, R.color.white));
                   tvName.setTextColor(Color.GREEN);
                   tvComment.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case MessageType.MSG_SYSTEM_0:
                case 1999:
                    tvName.setText(lcpsLiveCommentsEntity.getNickName());
                    tvComment.setText(lcpsLiveCommentsEntity.getContent());
                    // The entry's own text color is applied to both name and comment, unlike the
                    // fixed green and white above.
                    tvName.setTextColor(lcpsLiveCommentsEntity.getTextColor());
                    tvComment.setTextColor(lcpsLiveCommentsEntity.getTextColor());
                    break;
                case MessageType.MSG_IMG_2://图片消息
                    tvComment.setVisibility(View.GONE);
                    ivComment.setVisibility(View.VISIBLE);
                    tvName.setText(lcpsLiveCommentsEntity.getNickName()+":");
                    tvName.setTextColor(Color.GREEN);
                    // For image messages the content field is used as Glide's load source.
                    Glide.with(mContext).load(lcpsLiveCommentsEntity.getContent()).into(ivComment);
                    break;

            }
        }

    }
}
