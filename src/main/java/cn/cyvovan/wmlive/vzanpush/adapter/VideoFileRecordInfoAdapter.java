/*
 * Shows video file records in a list, one row per VideoFileRecordEntity. getRealView inflates a
 * row or reuses convertView and keeps a ButterKnife-bound ViewHolder in the view's tag. It then
 * fills in the name and a line with the size and creation time.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.vzanpush.entity.VideoFileRecordEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;

public class VideoFileRecordInfoAdapter extends ListBaseAdapter<VideoFileRecordEntity> {

    public VideoFileRecordInfoAdapter(Context context){
        super(context);
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view with no tag is inflated again, because the cast in the else branch needs
        // a ViewHolder tag.
        if (convertView == null || convertView.getTag() == null){
            convertView = mInflater.inflate(R.layout.listview_item_video_record_info,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoFileRecordEntity videoFileRecordEntity = getItem(position);
        holder.tvVideoName.setText(videoFileRecordEntity.getFileName());
        // Size and creation time share one text view, joined by two spaces.
        holder.tvVideoCreateTime.setText(videoFileRecordEntity.getFileSize() + "  " + videoFileRecordEntity.getFileCreateTime());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tvVideoName) TextView tvVideoName;
        @Bind(R.id.tvVideoCreateTime) TextView tvVideoCreateTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
