/*
 * Asks the server whether a newer app build exists and shows the matching dialog. checkUpdate
 * sends the installed version code, parses the XML reply into mUpdate, and then shows the update
 * dialog when haveNew finds a higher server version. When no newer version exists, it shows an
 * "already latest" message only if needShowLates is set. The dialog buttons read mUpdate when
 * pressed.
 */
package cn.cyvovan.wmlive.util.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.UpdateVersionEntity;
import cn.cyvovan.wmlive.http.BaseAPI;

import com.vellevik.core.ActivityManager;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.utils.TDevice;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Fetches the update file, and builds the update dialogs from what it holds (mUpdate).
 */
public class UpdateManager {
    private Context mContext;
    /**
     * When true, a check that finds no newer version still shows a message; when false such a
     * check shows nothing.
     */
    boolean needShowLates = false;

    private UpdateVersionEntity mUpdate;

    private String downloadUrl = "http://live.example/app/android/apk/LiveApp.apk";


    XMLSaxParser xmlSaxParser;


    public UpdateManager(Context context, boolean needShowLates) {
        this.mContext = context;
        this.needShowLates = needShowLates;
    }

    public void checkUpdate()  {
        BaseAPI.updateVersion(mContext, TDevice.getVersionCode(), new StringCallback() {
            // Network errors are ignored, so a failed request shows no dialog.
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    xmlSaxParser = new XMLSaxParser();
                    mUpdate = xmlSaxParser.parse(response);
                } catch (Exception e) {
                    // A reply that fails to parse ends the check silently and leaves mUpdate as it
                    // was.
                    return;
                }
                if (haveNew()) {
                    showUpdateInfo();
                } else if (needShowLates) {
                    showLatestDialog();
                }
            }
        });
    }

    /**
     * 检测软件更新
     */
    public boolean haveNew() {
        // Before any reply has been parsed this answers false.
        if(mUpdate == null){
            return false;
        }
        int curVersionCode =  TDevice.getVersionCode();
        boolean haveNewVersion = false;
        try {
            // Only a strictly higher server code counts: installed 12 against server 13 is new, 13
            // against 13 is not; a NumberFormatException leaves the answer false.
            haveNewVersion =  curVersionCode < mUpdate.getVersioncode();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        return haveNewVersion;
    }



    AlertDialog.Builder dialog;



    private void showUpdateInfo(){
        if(mUpdate == null){
            return;
        }
        // A forced update offers only downloading or closing the app; the close button finishes
        // every tracked activity and then casts mContext to Activity, so this path needs an
        // Activity context.
        if(mUpdate.isupdate()){//版本更新强制更新
            dialog = DialogHelp.getConfirmDialog(mContext,
                    TextUtils.isEmpty(mUpdate.getContent())? "版本更新信息": mUpdate.getContent().replaceAll(";","<br>"), "马上更新", "关闭app",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The download label is built from the version name and code, so name
                            // 1.2 and code 13 give a label ending in "v1.2(13)".
                            UIHelper.openDownLoadService(mContext,mUpdate.getUrl(),"正在下载v"+mUpdate.getVersionname()+"("+mUpdate.getVersioncode()+")");
                        }
                    },new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            ActivityManager.getActivityManager().finishAllActivity();
                            ((Activity)mContext).finish();
                        }
                    });

        }else {
            // The optional case differs only in its second button, which just dismisses; both
            // cases turn each ';' in the content into <br>, so "Fix A;Fix B" shows on two lines,
            // and empty content falls back to a fixed heading.
            dialog = DialogHelp.getConfirmDialog(mContext,
                    TextUtils.isEmpty(mUpdate.getContent())? "版本更新信息": mUpdate.getContent().replaceAll(";","<br>"), "马上更新", "暂不更新",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            UIHelper.openDownLoadService(mContext,mUpdate.getUrl(),"正在下载v"+mUpdate.getVersionname()+"("+mUpdate.getVersioncode()+")");
                        }
                    },new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

        }
        if(dialog != null){
            dialog.setTitle(mUpdate.getTitle());
            dialog.create();

            // Not cancelable, so back presses and outside taps cannot close it; the user must
            // press a button.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * 没有新版本
     */
    private void showLatestDialog() {
        DialogHelp.getMessageDialog(
                mContext, "已经是新版本了").show();
    }




}
