/*
 * Lists uploaded image slides, one row per AttachmentBean, with a thumbnail, a sent marker and
 * buttons for up, down, send or recall, and delete. All buttons share one clickListener. It reads
 * the row position from the button's tag, checks the move limits or asks for confirmation, and
 * then reports an ImgSlideOperate and the position to the registered ImgSlideOperateListener. The
 * adapter itself never reorders, sends or removes items; it only reports the operation.
 */
package cn.cyvovan.wmlive.newversion.adapter.imagetext;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.socket.AttachmentBean;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.vellevik.geetionlib.adapter.ListBaseAdapter;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;

import java.util.ArrayList;
import java.util.List;

public class ImageTextImgSlideManagerAdapter extends ListBaseAdapter<AttachmentBean> {

    /**
     * SLIDE_PUSH is reported when the send/recall button is pressed on a row that is not yet sent;
     * SLIDE_RECALL is reported for a sent row, after confirmation.
     */
    public enum ImgSlideOperate{
        SLIDE_UP,
        SLIDE_DOWN,
        SLIDE_RECALL,
        SLIDE_PUSH,
        SLIDE_DELETE
    }

    public interface ImgSlideOperateListener{
        void opereate(ImgSlideOperate slideOperate, int position);
    }

    /**
     * Null until setImgSlideOperateListener is called; while it is null, clickListener returns at
     * once, so no toast or dialog appears either.
     */
    ImgSlideOperateListener mImgSlideOperateListener;

    public ImageTextImgSlideManagerAdapter(Context context){
        super(context);
    }

    public void setImgSlideOperateListener(ImgSlideOperateListener imgSlideOperateListener){
        mImgSlideOperateListener = imgSlideOperateListener;
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        // Reuses the holder stored in a recycled row's tag, otherwise inflates a new row and
        // attaches a holder to it.
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.listview_item_imgtext_slide_manager, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        AttachmentBean imgSlide = getItem(position);
        // Alpha 100 of 255 makes the button strip's background partly transparent; it is set again
        // on every bind.
        holder.llBtns.getBackground().setAlpha(100);
        // isSend 1 means sent: the state label shows and the button reads recall (撤回). Any other
        // value hides the label and the button reads send (发送).
        if(imgSlide.getIsSend() == 1){
            holder.tvSlideState.setVisibility(View.VISIBLE);
            holder.tvSlideRecall.setText("撤回");
        }else{
            holder.tvSlideState.setVisibility(View.GONE);
            holder.tvSlideRecall.setText("发送");
        }
        holder.ivImgSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showImageGalleryActivity(mContext,getImg(),position);
            }
        });
        // Rows are recycled, so each button's tag is reset to the current position on every bind;
        // clickListener relies on that tag to find the row.
        holder.tvSlideRecall.setTag(position);
        holder.tvSlideRecall.setOnClickListener(clickListener);
        holder.tvImgSlideUp.setTag(position);
        holder.tvImgSlideUp.setOnClickListener(clickListener);
        holder.tvImgSlideDown.setTag(position);
        holder.tvImgSlideDown.setOnClickListener(clickListener);
        holder.ivImgSlideDelete.setTag(position);
        holder.ivImgSlideDelete.setOnClickListener(clickListener);
        Glide.with(mContext).load(imgSlide.getPathUrl())
                .error(R.mipmap.ic_picture_topicbanner_loadfailed)
                .centerCrop().into(holder.ivImgSlide);
        return convertView;
    }

    /**
     * Builds the thumbnail URLs in data order at tap time, so the gallery's start index matches
     * the tapped row.
     */
    private ArrayList<String> getImg() {
        List<String> list = new ArrayList<>();
        for (AttachmentBean attachmentBean : getData()) {
            list.add(attachmentBean.getPathUrl());
        }
        return (ArrayList) list;
    }

    /**
     * A single listener for all rows; it tells the buttons apart by view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mImgSlideOperateListener == null){
                return;
            }
            // The tag holds the boxed Integer set during binding; the cast unboxes it.
            final int position = (int) v.getTag();
            switch (v.getId()){
                case R.id.tvSlideRecall:
                    // isSend is read again at click time, so the choice follows the item's current
                    // state, not the label drawn at bind time.
                    if(getItem(position).getIsSend() == 1){
                        DialogHelp.getConfirmDialog(mContext, "是否确定撤回该课件？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mImgSlideOperateListener.opereate(ImgSlideOperate.SLIDE_RECALL,position);
                            }
                        }).show();
                    }else{
                        mImgSlideOperateListener.opereate(ImgSlideOperate.SLIDE_PUSH,position);
                    }
                    break;
                case R.id.tvImgSlideUp:
                    // Move checks come before reporting: a single item cannot move, and the first
                    // item cannot go up; for example, with 3 items, up on position 0 shows a
                    // toast, while up on position 2 reports SLIDE_UP with 2.
                    if(getDataSize() == 1){
                        ToastUtils.show(mContext,"只有一个课件不能移动");
                        return;
                    }
                    if(position == 0){
                        ToastUtils.show(mContext,"该课件已是第一位");
                        return;
                    }
                    mImgSlideOperateListener.opereate(ImgSlideOperate.SLIDE_UP,position);
                    break;
                case R.id.tvImgSlideDown:
                    if(getDataSize() == 1){
                        ToastUtils.show(mContext,"只有一个课件不能移动");
                        return;
                    }
                    // The last item cannot move down; with 3 items, down on position 2 shows a
                    // toast.
                    if(position == getDataSize() - 1){
                        ToastUtils.show(mContext,"该课件已是最后一个");
                        return;
                    }
                    mImgSlideOperateListener.opereate(ImgSlideOperate.SLIDE_DOWN,position);
                    break;
                case R.id.ivImgSlideDelete:
                    // A sent slide is not deleted here: the dialog's confirm button only closes
                    // it, and the listener hears nothing.
                    if(getItem(position).getIsSend() == 1){
                        DialogHelp.getConfirmDialog(mContext, "此课件已使用，请撤回后再删除！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                    }else{
                        DialogHelp.getConfirmDialog(mContext, "是否确定删除该课件？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mImgSlideOperateListener.opereate(ImgSlideOperate.SLIDE_DELETE,position);
                            }
                        }).show();
                    }
                    break;
            }
        }
    };

    static class ViewHolder {
        @Bind(R.id.ivImgSlide)
        ImageView ivImgSlide;
        @Bind(R.id.tvSlideState)
        TextView tvSlideState;
        @Bind(R.id.ivImgSlideDelete)
        ImageView ivImgSlideDelete;
        @Bind(R.id.llBtns)
        LinearLayout llBtns;
        @Bind(R.id.tvImgSlideUp)
        TextView tvImgSlideUp;
        @Bind(R.id.tvImgSlideDown)
        TextView tvImgSlideDown;
        @Bind(R.id.tvSlideRecall)
        TextView tvSlideRecall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
