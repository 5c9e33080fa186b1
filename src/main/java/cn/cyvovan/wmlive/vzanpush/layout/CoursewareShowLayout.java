/*
 * Shows a courseware document inside this layout through the Tencent TBS reader view.
 * showCourseware replaces any earlier reader with a new TbsReaderView in frameContent and asks it
 * through preOpen whether the file extension is supported. It then either opens the file or shows
 * the tips text and a toast. closeCourseware tears the reader down and hides the layout, and the
 * click and reader callbacks do nothing.
 */
package cn.cyvovan.wmlive.vzanpush.layout;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.tencent.smtt.sdk.TbsReaderView;

public class CoursewareShowLayout extends LinearLayout implements View.OnClickListener, TbsReaderView.ReaderCallback {

    private Context mContext;
    FrameLayout frameContent;
    TextView tvTips;
    /**
     * The reader currently attached to frameContent, or null after closeCourseware; both public
     * methods use it to find the reader they must stop and remove.
     */
    TbsReaderView tbsReaderView;
    String filePath;

    public CoursewareShowLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public CoursewareShowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated without a parent and added with lp, so the content fills this layout.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_vzanpush_courseware_show, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        tvTips = (TextView) frameLayout.findViewById(R.id.tvTips);

        frameContent = (FrameLayout) frameLayout.findViewById(R.id.frameContent);
        addView(frameLayout, lp);
    }

    public void showCourseware(String filePath, int videoId) {
        setVisibility(VISIBLE);
        this.filePath = filePath;
        // Every call creates a new reader and adds it to frameContent; the earlier one is stopped
        // and removed here.
        if (tbsReaderView != null) {
            tbsReaderView.onStop();
            frameContent.removeView(tbsReaderView);
        }
        tbsReaderView = new TbsReaderView(mContext, this);
        frameContent.addView(tbsReaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putString("filePath", this.filePath);
        // Each video id gets its own temporary directory under external storage, so videoId 42
        // uses TbsReaderTemp42 there.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp" + videoId);
        // preOpen gets the extension without the dot, so /a/b.pdf gives pdf, and a path without a
        // dot gives an empty string.
        boolean isTbsSupport = tbsReaderView.preOpen(getFileType(this.filePath), false);
        if (isTbsSupport) {
            tvTips.setVisibility(GONE);
            tbsReaderView.openFile(bundle);
        } else {
            tvTips.setVisibility(VISIBLE);
            // Tells the user the X5 kernel plugin is still loading and to try again later.
            ToastUtils.show(mContext, "X5内核插件加载中，请稍后添加");
        }
    }

    public void closeCourseware() {
        if (tbsReaderView != null) {
            // Stops the reader and removes it from frameContent before dropping the reference.
            tbsReaderView.onStop();
            frameContent.removeView(tbsReaderView);
            tbsReaderView = null;
        }
        setVisibility(GONE);
    }

    /**
     * Returns the text after the last dot; an empty or null path, or one without a dot, gives an
     * empty string, so a.b.docx gives docx and name. gives an empty string.
     */
    private String getFileType(String path) {
        String fileType = "";
        if (TextUtils.isEmpty(path))
            return fileType;
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex <= -1)
            return fileType;
        fileType = path.substring(dotIndex + 1);
        return fileType;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
