/*
 * Adapter that lays out background-sound materials as grid cells, each showing name, download
 * count and size, with one button that downloads the sound into a local folder or, once
 * downloaded, deletes that copy after a confirmation. Cell size is computed once in the
 * constructor from the screen's longer side. getRealView reuses rows through the tag-held
 * ViewHolder and resets the button each time before restyling it. Download success and deletion
 * both update the shared entity, refresh the list and post a POST_MSG_TYPE_DownBgSounds event; a
 * download also shows a loading dialog that its callbacks dismiss.
 */
package cn.cyvovan.wmlive.vzanpush.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.ToastUtils;
import cn.cyvovan.wmlive.vzanpush.entity.CloudMaterialLogoEntity;

import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.event.PostEventType;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 素材中心-背景音效
 */
public class CloudMaterialBgSoundsAdapter extends ListBaseAdapter<CloudMaterialLogoEntity> {

    /**
     * Returned by hasFooterView, so the base adapter knows whether to add its footer row.
     */
    private boolean hasFootView = true;

    /**
     * Cell width in pixels; the 300 default is replaced in the constructor.
     */
    private int itemWidth = 300;

    private int itemHeitht = 300;

    /**
     * Folder into which downloads are saved as cloudPath/fileName.
     */
    private String cloudPath = "";
    /**
     * Chooses the vertical row layout, which keeps its own size, over the fixed square cell.
     */
    boolean mIsVertical;

    /**
     * Created on the first showLoading call and reused after that.
     */
    public LoadingDialog mWaitDialog;

    public CloudMaterialBgSoundsAdapter(Context context, boolean hasFootView, String cloudPath, boolean isVertical) {
        super(context);
        this.hasFootView = hasFootView;
        this.mIsVertical = isVertical;
        int w = CommonUtility.getWindowDefaultDisplayWidth(context);
        int h = CommonUtility.getWindowDefaultDisplayHeight(context);
        // Take the longer screen side, so cells are sized as if the device were landscape,
        // whatever its orientation at construction.
        w = w < h ? h : w;
        // Four cells per row after a 40dp margin; e.g. with a longer side of 1920 and dip2px
        // giving 120, each cell is (1920 - 120) / 4 = 450 pixels square.
        itemWidth = (w - CommonUtility.dip2px(context, 40)) / 4;
        itemHeitht = itemWidth;
        this.cloudPath = cloudPath;
    }

    @Override
    protected boolean hasFooterView() {
        return hasFootView;
    }

    @Override
    protected View getRealView(final int position, View rowView, ViewGroup parent) {

        ViewHolder holder;

        // A row without a tag has no holder to reuse, so a fresh one is inflated.
        if (rowView == null || rowView.getTag() == null) {
            if (mIsVertical) {
                rowView = mInflater.inflate(R.layout.gridview_item_vzan_push_cloud_bgsounds_vertical, parent, false);
            } else {
                // Only the horizontal layout is forced to the square cell size.
                rowView = mInflater.inflate(R.layout.gridview_item_vzan_push_cloud_bgsounds, parent, false);
                //设置Item宽高
                ViewGroup.LayoutParams viewParams = rowView.getLayoutParams();
                viewParams.width = itemWidth;
                viewParams.height = itemHeitht;
                rowView.setLayoutParams(viewParams);
            }
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        final CloudMaterialLogoEntity logoEntity = getItem(position);

        // Reset the button to the download style first, because a recycled row may still carry the
        // delete style from another item.
        holder.tvDownload.setEnabled(true);
        holder.tvDownload.setBackgroundResource(R.drawable.selector_btn_blue_corners_50);
        holder.tvDownload.setTextColor(Color.WHITE);
        holder.tvDownload.setText("下    载");
        //判断是否存在素材
        if (logoEntity.getId() <= 0) {
            View nullView = mInflater.inflate(R.layout.gridview_item_liveroom_channel_null, parent, false);
            ViewGroup.LayoutParams viewParams = rowView.getLayoutParams();
            viewParams.width = itemWidth;
            viewParams.height = itemHeitht;
            nullView.setLayoutParams(viewParams);
            return nullView;
        }
        holder.tvSoundsName.setText(logoEntity.getFileName());
        holder.tvSoundsDownloads.setText(String.format("%d次下载", logoEntity.getDownloads()));
        String size = translateSize(logoEntity.getFileSize());
        holder.tvSoundsSize.setText(size);

        holder.tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved copy counts only when the flag is set and a path is stored; deletion
                // below sets the path to an empty string, so the cleared flag is what turns the
                // button back to download.
                if (logoEntity.isHasDownload() && logoEntity.getSaveLocalPath() != null) {
                    VzanConfirmDialog.getConfirmDialog(mContext, "是否删除已下载的背景音效？", "确定", "取消", new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            try {
                                // Any exception in this block is caught and dropped without a
                                // message.
                                new File(logoEntity.getSaveLocalPath()).delete();
                                logoEntity.setSaveLocalPath("");
                                logoEntity.setHasDownload(false);
                                notifyDataSetChanged();
                                PostEventType<CloudMaterialLogoEntity> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_DownBgSounds);
                                EventBus.getDefault().post(eventType);
                            } catch (Exception e) {

                            }
                        }
                    }, null).show();
                } else {
                    String urlPath = logoEntity.getFilePath();
                    showLoading();
                    // Saved under the bare file name from the entity, with no extension added.
                    final String savePath = cloudPath + File.separator + logoEntity.getFileName();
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
                            // The count is raised locally so the cell shows it at once, and the
                            // server is told separately through UpdateMaterialDownloads.
                            logoEntity.setDownloads(logoEntity.getDownloads() + 1);
                            logoEntity.setHasDownload(true);
                            logoEntity.setSaveLocalPath(savePath);
                            notifyDataSetChanged();
                            PostEventType<CloudMaterialLogoEntity> eventType = new PostEventType<>(PostEventType.PostMsgType.POST_MSG_TYPE_DownBgSounds);
                            EventBus.getDefault().post(eventType);
                            VzanApiNew.CloudMaterial.UpdateMaterialDownloads(mContext, logoEntity.getId());
                            disMissLoading();
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                            // The server's message is shown as a toast, and the dialog is closed
                            // here because onSuccess does not run on failure.
                            ToastUtils.show(mContext, strMsg);
                            disMissLoading();
                        }
                    });
                }
            }
        });

        // Applied after the reset above, so only downloaded items switch to the red delete button.
        if (logoEntity.isHasDownload() && logoEntity.getSaveLocalPath() != null) {
            holder.tvDownload.setText("删    除");
            holder.tvDownload.setBackgroundResource(R.drawable.bg_red_corners_50);
        }

        return rowView;
    }

    /**
     * Treats size as bytes: divides by 1024 for KB, and again for M when above 1024 KB, with two
     * decimals; e.g. 3145728 gives 3072 KB, then "3.00M", while exactly 1048576 stays "1024.00KB"
     * because the test is strictly greater.
     */
    private String translateSize(float size) {
        float fileSize = size / 1024f;
        if (fileSize > 1024) {
            float newfileSize = fileSize / 1024f;
            return String.format("%.2fM", newfileSize);
        }
        return String.format("%.2fKB", fileSize);
    }

    /**
     * Holds the row's four TextViews, filled by ButterKnife from the annotated ids.
     */
    static class ViewHolder {

        @Bind(R.id.tvSoundsName)
                TextView tvSoundsName;
        @Bind(R.id.tvSoundsDownloads)
                TextView tvSoundsDownloads;
        @Bind(R.id.tvSoundsSize)
                TextView tvSoundsSize;
        @Bind(R.id.tvDownload)
                TextView tvDownload;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    public void showLoading() {
        // Reuses the dialog once it exists; otherwise builds it with outside touches ignored and
        // shows it.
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
     * Does nothing if showLoading has never created the dialog.
     */
    public void disMissLoading() {
        if (mWaitDialog != null)
            mWaitDialog.dismiss();
    }

}
