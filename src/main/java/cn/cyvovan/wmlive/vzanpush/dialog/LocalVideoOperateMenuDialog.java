/*
 * A full-screen menu for one local video file with two actions: rename and delete. setFilePath
 * must be called before the user taps; with no path both actions do nothing. Rename opens a
 * one-field edit screen seeded with the file name without its extension, passed as a PostEventType
 * in a Bundle. Delete asks for confirmation, removes the file, shows a toast and posts a success
 * event on the default EventBus. Each action closes this menu at once.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.dialog.VzanConfirmDialog;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.utils.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoOperateMenuDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private String mFilePath;
    TextView tvChangeName;
    TextView tvDelete;
    /**
     * This field is the listener attached to both items; the class's own onClick only reads the
     * view id.
     */
    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mFilePath==null)return;
            switch (view.getId()) {
                case R.id.tvChangeName:
                    //更改名称
                    Bundle bundle=new Bundle();
                    // The event type travels in the bundle under "postEventType", with the current
                    // name as its record and a label as its remark.
                    PostEventType post=new PostEventType<>(PostEventType.PostMsgType.POST_MSG_MODIFY_VIDEO_INFO);
                    post.setRemark("视频名称");
                    post.setRecord(FileUtil.getFileNameNoFormat(mFilePath));
                    bundle.putSerializable("postEventType",post);
                    UIHelper.showCommonActivity(mContext,UIHelper.CommonFragmentPage.EditOneInputboxFragment,bundle);
                    dismiss();
                    break;
                case R.id.tvDelete:
                    //删除视频
                    VzanConfirmDialog.VzanDialogClickListener ok=new VzanConfirmDialog.VzanDialogClickListener() {
                        @Override
                        public void onClick() {
                            // The delete result is not checked, so the toast and success event are
                            // sent even when the file was already gone.
                            File file=new File(mFilePath);
                            if(file.exists()){
                                file.delete();
                            }
                            ToastUtils.show(mContext,"视频删除成功！");
                            PostEventType post=new PostEventType<>(PostEventType.PostMsgType.POST_MSG_MODIFY_VIDEO_INFO_SUCESS);
                            EventBus.getDefault().post(post);
                        }
                    };
                    VzanConfirmDialog.getConfirmDialog(mContext,"是否确定删除该视频？","确定","取消",ok,null).show();
                    // The confirm dialog is its own window, so it stays open after this menu is
                    // dismissed.
                    dismiss();
                    break;
            }
        }
    };

    public LocalVideoOperateMenuDialog(Context context) {
        this(context, R.style.courseware_dialog);
    }

    public LocalVideoOperateMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext=context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_recordvideo_operate_menu, null);
        // Taps on the root, outside the two items, close the menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvChangeName=view.findViewById(R.id.tvChangeName);
        tvDelete =view.findViewById(R.id.tvDelete);
        tvChangeName.setOnClickListener(clickListener);
        tvDelete.setOnClickListener(clickListener);
        Window window = getWindow();
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setFilePath(String filePath){
        mFilePath=filePath;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
