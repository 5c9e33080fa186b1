package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;

import java.io.File;

/**
 * 素材中心-已下载的Logo: the logos saved on this device, each with a delete button. The cell is
 * the cloud logo grid's (CloudMaterialLogoAdapter), showing the saved file instead of the
 * remote one; the button hands the saved path to the listener, which asks and deletes.
 */
public class CloudMaterialLogoDownLoadAdapter extends ListBaseAdapter<CloudMaterialLogoEntity> {

    private boolean hasFootView = true;
    private int itemWidth;

    /**
     * Told the saved path of the logo whose button was pressed: a delete here, a use where the
     * cloud grid passes a downloaded logo.
     */
    public interface UseCloudLogoDownLoadListener {
        void userLogo(String saveLogoPath);
    }

    private UseCloudLogoDownLoadListener mUseCloudLogoDownLoadListener;

    public CloudMaterialLogoDownLoadAdapter(Context context, boolean hasFootView) {
        super(context);
        this.hasFootView = hasFootView;
        int w = CommonUtility.getWindowDefaultDisplayWidth(context);
        // Four columns after 40dp of margins, as in the cloud grid.
        itemWidth = (w - CommonUtility.dip2px(context, 40)) / 4;
    }

    /**
     * May be left unset; the button then does nothing.
     */
    public void setmUseCloudLogoDownLoadListener(UseCloudLogoDownLoadListener listener) {
        this.mUseCloudLogoDownLoadListener = listener;
    }

    @Override
    protected boolean hasFooterView() {
        return hasFootView;
    }

    @Override
    protected View getRealView(int position, View rowView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only if it carries this holder; any other view is inflated
        // afresh.
        if (rowView == null || !(rowView.getTag() instanceof ViewHolder)) {
            rowView = mInflater.inflate(R.layout.gridview_item_vzan_push_cloud_logo, parent, false);
            ViewGroup.LayoutParams params = rowView.getLayoutParams();
            // The width is set only when itemWidth is positive; on a screen no wider than the 40dp
            // margins, the layout's own width stays.
            if (params != null && itemWidth > 0) {
                params.width = itemWidth;
                rowView.setLayoutParams(params);
            }
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final CloudMaterialLogoEntity logoEntity = getItem(position);
        final String savePath = logoEntity.getSaveLocalPath();
        if (savePath != null) {
            Glide.with(mContext).load(new File(savePath)).error(R.mipmap.ic_picture_loadfailed).into(holder.ivLogo);
        } else {
            holder.ivLogo.setImageResource(R.mipmap.ic_picture_loadfailed);
        }
        holder.tvName.setText(logoEntity.getFileName());
        // %d needs an integer type from getDownloads(); any other type makes format throw.
        holder.tvDownloads.setText(String.format("已下载%d次", logoEntity.getDownloads()));
        // The cell layout is the cloud grid's, so the button's text, colour and background are set
        // on every bind to turn it into a delete button.
        holder.tvDelete.setText(R.string.cloud_logo_download_delete);
        holder.tvDelete.setTextColor(Color.WHITE);
        holder.tvDelete.setBackgroundResource(R.drawable.selector_btn_blue_corners_50);
        // A logo without a saved path gets a disabled button, and its click is ignored as well.
        holder.tvDelete.setEnabled(savePath != null);
        // A new listener on every bind captures this row's path; a recycled view's old listener
        // would hand over another logo's file.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUseCloudLogoDownLoadListener != null && savePath != null) {
                    mUseCloudLogoDownLoadListener.userLogo(savePath);
                }
            }
        });
        return rowView;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvName;
        TextView tvDownloads;
        TextView tvDelete;

        ViewHolder(View rootView) {
            ivLogo = (ImageView) rootView.findViewById(R.id.ivCloudLogoPath);
            tvName = (TextView) rootView.findViewById(R.id.tvCloudLogoName);
            tvDownloads = (TextView) rootView.findViewById(R.id.tvCloudLogoDownloads);
            // The cloud grid's download button id, used here as the delete button.
            tvDelete = (TextView) rootView.findViewById(R.id.tvDownload);
        }
    }
}
