/*
 * Offers three source choices in a masked dialog: a network stream, a small video or a topic
 * video. Choosing network stream opens the add-stream dialog passed in through setArguments. The
 * other two choices only show a loading dialog, which is created on first use and then reused, and
 * which disMissLoading hides. A tap on the root view outside the three rows closes this dialog.
 */
package cn.cyvovan.wmlive.vzanpush.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.dialog.LoadingDialog;
import cn.cyvovan.wmlive.entity.LiveingRoomEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.ZbChannelEntity;
import cn.cyvovan.wmlive.vzanpush.entity.LcpsSourceTypeEntity;

import java.util.ArrayList;

/**
 * 选择网络视频或者录制好的小视频对话框
 */

public class VzanPushLcpsSourcNetStreamTypeDialog extends Dialog implements View.OnClickListener {

    ArrayList<LiveingRoomEntity> mLiveRoomList = new ArrayList<>();
    ArrayList<ZbChannelEntity> mChannleList = new ArrayList<>();

    private Context mContext;

    RelativeLayout rlSourceNetStream;
    RelativeLayout rlSourceSmallVideo;
    RelativeLayout rlSourceTopicVideo;

    public LoadingDialog mWaitDialog;
    public VzanPushLcpsSourceAddNetStreamDialog mAddNetStreamDialog;

    //连麦对应的专题
    TopicEntity mTopicEntity;
    LcpsSourceTypeEntity mLcpsSourceTypeEntity;


    public VzanPushLcpsSourcNetStreamTypeDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public VzanPushLcpsSourcNetStreamTypeDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_vzanpush_lcps_source_net_stream_type, null);
        // Closes on taps that reach the root; the three rows have their own listeners, so taps on
        // them are handled there and do not reach it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rlSourceNetStream = (RelativeLayout) view.findViewById(R.id.rlSourceNetStream);
        rlSourceNetStream.setOnClickListener(this);
        rlSourceSmallVideo = (RelativeLayout) view.findViewById(R.id.rlSourceSmallVideo);
        rlSourceSmallVideo.setOnClickListener(this);
        rlSourceTopicVideo = (RelativeLayout) view.findViewById(R.id.rlSourceTopicVideo);
        rlSourceTopicVideo.setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Stored as given; if the add-stream dialog is null, the network-stream choice does nothing.
     */
    public void setArguments(TopicEntity mTopicEntity, LcpsSourceTypeEntity mLcpsSourceTypeEntity, VzanPushLcpsSourceAddNetStreamDialog mVzanPushLcpsSourceAddNetStreamDialog) {
        this.mTopicEntity = mTopicEntity;
        this.mLcpsSourceTypeEntity = mLcpsSourceTypeEntity;
        this.mAddNetStreamDialog = mVzanPushLcpsSourceAddNetStreamDialog;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped row; any other id is ignored.
        switch (v.getId()) {
            case R.id.rlSourceNetStream: {
                // Opens on top; this dialog stays open underneath.
                if (mAddNetStreamDialog != null) {
                    mAddNetStreamDialog.show();
                }
                break;
            }
            case R.id.rlSourceSmallVideo: {
                // Small video and topic video both only show the loading dialog here.
                showLoading();
                break;
            }
            case R.id.rlSourceTopicVideo: {
                showLoading();
                break;
            }
        }
    }

    //显示加载框
    public void showLoading() {
        // Reuses the dialog from an earlier call instead of building a new one.
        if (mWaitDialog != null) {
            mWaitDialog.show();
            return;
        }
        // Built lazily on the first call, with duration 700 and no closing on an outside touch.
        mWaitDialog = new LoadingDialog(mContext).withDuration(700).isCancelableOnTouchOutside(false)
                .setCustomView(R.layout.dialog_loading, mContext);
        if (mWaitDialog != null) {
            mWaitDialog.show();
        }
    }

    /**
     * Only forwards to Dialog.
     */
    @Override
    public void setOnShowListener(@Nullable DialogInterface.OnShowListener listener) {
        super.setOnShowListener(listener);
    }

    /**
     * Does nothing if showLoading was never called.
     */
    public void disMissLoading() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }
}
