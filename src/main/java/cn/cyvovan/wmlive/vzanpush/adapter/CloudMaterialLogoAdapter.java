/*
 * Adapter that shows cloud logo materials as grid cells with a thumbnail loaded by Glide, a name
 * and a download count, plus a button that downloads the logo image into a local folder. Cell
 * width is a quarter of the screen width minus margins, fixed in the constructor. A successful
 * download updates the shared entity, refreshes the list, posts a
 * POST_MSG_TYPE_CoverType_DownCloudLogo event and reports the download to the server, with a
 * loading dialog shown meanwhile. When an item is already downloaded, a click hands its saved path
 * to an optional listener instead of downloading again.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 素材中心-云端Logo
 */
public class CloudMaterialLogoAdapter extends ListBaseAdapter<CloudMaterialLogoEntity> {

    private boolean hasFootView = true;

    private int itemWidth = 300;
    private int itemHeitht = 300;

    private String cloudPath = "";

    public LoadingDialog mWaitDialog;

    public CloudMaterialLogoAdapter(Context context, boolean hasFootView, String cloudPath) {
        super(context);
        this.hasFootView = hasFootView;
        int w = CommonUtility.getWindowDefaultDisplayWidth(context);
        // Uses the current display width only; e.g. 1080 wide with dip2px giving 120 yields (1080
        // - 120) / 4 = 240 pixels.
        itemWidth = (w - CommonUtility.dip2px(context, 40)) / 4;
        // Adds 40dp for the text under the image; this height is applied only to empty-slot
        // placeholders, since real rows get just their width set.
        itemHeitht = itemWidth + CommonUtility.dip2px(context, 40);
        this.cloudPath = cloudPath;
    }

    /**
     * 使用云端Logo下载回调函数
     */
    private CloudMaterialLogoDownLoadAdapter.UseCloudLogoDownLoadListener mUseCloudLogoDownLoadListener;

    /**
     * The listener may stay null; the click handler checks before calling userLogo.
     */
    public void setmUseCloudLogoDownLoadListener(CloudMaterialLogoDownLoadAdapter.UseCloudLogoDownLoadListener mUseCloudLogoDownLoadListener) {
        this.mUseCloudLogoDownLoadListener = mUseCloudLogoDownLoadListener;
    }

    @Override
    protected boolean hasFooterView() {
        return hasFootView;
    }

    @Override
    protected View getRealView(int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        // Only new rows get the cell width; their height comes from the layout.
        if (rowView == null || rowView.getTag() == null) {
            rowView = mInflater.inflate(R.layout.gridview_item_vzan_push_cloud_logo, parent, false);
            //设置Item宽度
            ViewGroup.LayoutParams viewParams = rowView.getLayoutParams();
            viewParams.width = itemWidth;
            rowView.setLayoutParams(viewParams);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final CloudMaterialLogoEntity logoEntity = getItem(position);

        // Reset the button first, since a recycled row may still be in the gray downloaded state.
        holder.tvDownload.setEnabled(true);
        holder.tvDownload.setBackgroundResource(R.drawable.selector_btn_blue_corners_50);
        holder.tvDownload.setTextColor(Color.WHITE);
        holder.tvDownload.setText("下载");
        //判断是否存在素材
        if (logoEntity.getId() <= 0) {
            View nullView = mInflater.inflate(R.layout.gridview_item_liveroom_channel_null, parent, false);
            ViewGroup.LayoutParams viewParams = rowView.getLayoutParams();
            viewParams.width = itemWidth;
            viewParams.height = itemHeitht;
            nullView.setLayoutParams(viewParams);
            return nullView;
        }
        String thumbPath = logoEntity.getFilePath();
        // The remote file path doubles as the thumbnail URL; a failed load shows the fallback
        // picture.
        Glide.with(mContext).load(thumbPath).error(R.mipmap.ic_picture_loadfailed).into(holder.ivCloudLogoPath);
        holder.tvCloudLogoName.setText(logoEntity.getFileName());
        holder.tvCloudLogoDownloads.setText(String.format("已下载%d次", logoEntity.getDownloads()));

        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Downloaded items pass their local path to the listener if one is set; nothing is
                // downloaded again.
                if (logoEntity.isHasDownload() && logoEntity.getSaveLocalPath() != null) {
                    if (mUseCloudLogoDownLoadListener != null)
                        mUseCloudLogoDownLoadListener.userLogo(logoEntity.getSaveLocalPath());
                } else {
                    String urlPath = logoEntity.getFilePath();
                    showLoading();
                    // The extension is everything after the last dot in the URL; e.g.
                    // .../logo/abc.png gives png and the file is saved as cloudPath/name.png.
                    // Without a dot the index is -1 and the whole URL becomes the suffix.
                    int index = urlPath.lastIndexOf(".");
                    String sufStr = urlPath.substring(index + 1, urlPath.length());
                    final String savePath = cloudPath + File.separator + logoEntity.getFileName() + "." + sufStr;
                    VzanApiNew.CloudMaterial.downLoadCloudMaterial(mContext, urlPath, savePath, new AjaxCallBack<File>() {
                        @Override
                        public boolean isProgress() {
                            return super.isProgress();
                        }

                        @Override
                        public AjaxCallBack<File> progress(boolean progress, int rate) {
                            return super.progress(progress, rate);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onLoading(long count, long current) {
                            super.onLoading(count, current);
                        }

                        @Override
                        public void onSuccess(File file) {
                            super.onSuccess(file);
                            // The local count goes up so the cell updates at once;
                            // UpdateMaterialDownloads tells the server afterwards.
                            logoEntity.setDownloads(logoEntity.getDownloads() + 1);
                            logoEntity.setHasDownload(true);
                            logoEntity.setSaveLocalPath(savePath);
                            notifyDataSetChanged();
                            PostEventType<CloudMaterialLogoEntity> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_CoverType_DownCloudLogo);
                            EventBus.getDefault().post(eventType);
                            VzanApiNew.CloudMaterial.UpdateMaterialDownloads(mContext, logoEntity.getId());
                            disMissLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // Shows the server message and closes the dialog, leaving the entity
                            // unchanged so the button stays on download.
                            ToastUtils.show(mContext, strMsg);
                            disMissLoading();
                        }
                    });
                }
            }
        });

        // Downloaded items get a disabled gray button, overriding the reset above.
        if (logoEntity.isHasDownload() && logoEntity.getSaveLocalPath() != null) {
            holder.tvDownload.setText("已下载");
            holder.tvDownload.setEnabled(false);
            holder.tvDownload.setBackgroundResource(R.drawable.selector_btn_gray_corners_50);
            holder.tvDownload.setTextColor(Color.GRAY);
        }

        return rowView;
    }

    static class ViewHolder {
        @Bind(R.id.ivCloudLogoPath)
        ImageView ivCloudLogoPath;
        @Bind(R.id.tvCloudLogoName)
        TextView tvCloudLogoName;
        @Bind(R.id.tvCloudLogoDownloads)
        TextView tvCloudLogoDownloads;
        @Bind(R.id.tvDownload)
        TextView tvDownload;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Builds the dialog once, with outside touches ignored, and reuses it for later downloads.
     */
    public void showLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.show();
        } else {
            mWaitDialog = new LoadingDialog(mContext).withDuration(700)
                    .isCancelableOnTouchOutside(false)//设置点击屏幕Dialog是否消失
                    .setCustomView(R.layout.dialog_loading, mContext);
            if (mWaitDialog != null) {
                mWaitDialog.show();
            }
        }
    }

    /**
     * Has no effect if no dialog has been built.
     */
    public void disMissLoading() {
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
    }

}
