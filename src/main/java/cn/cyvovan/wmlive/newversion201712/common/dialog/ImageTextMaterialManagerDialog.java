/*
 * Bottom-anchored dialog that lists a topic's materials in a grid. Each call to show() fetches the
 * list again from the server for the topic set through setArguments, so setArguments must come
 * first. Tapping an item passes that material to the optional listener. The add button opens the
 * photo album through the hosting activity, and deleteAttachmentBean removes an item from the
 * local list only.
 */
package cn.cyvovan.wmlive.newversion201712.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.PptEntity;
import cn.cyvovan.wmlive.entity.RetrunListBean2;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.newversion.adapter.imagetext.ImageTextPPTManagerAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 图文直播素材管理
 */

public class ImageTextMaterialManagerDialog extends Dialog implements View.OnClickListener, View.OnTouchListener {


    private Context mContext;
    GridView gvMaterail;
    ImageTextPPTManagerAdapter adapter;
    LinearLayout llMaterailNull;
    TextView materialAddPic;
    /**
     * Optional; grid item clicks are ignored while it is null.
     */
    ImageTextMaterialManagerListener mImageTextMaterialManagerListener;
    private TopicEntity mTopicEntity;

    public ImageTextMaterialManagerDialog(Context context) {
        // Uses the dialog_mask style unless a theme is passed explicitly.
        this(context, R.style.dialog_mask);
    }

    public ImageTextMaterialManagerDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_imagetext_material_manager, null);
        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // A tap on the root view that no child consumes dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageTextMaterialManagerDialog.this.dismiss();
            }
        });
        gvMaterail = (GridView) view.findViewById(R.id.gvMaterail);
        llMaterailNull = (LinearLayout) view.findViewById(R.id.llMaterailNull);
        adapter = new ImageTextPPTManagerAdapter(mContext);
        gvMaterail.setAdapter(adapter);
        // The empty layout is shown automatically whenever the adapter holds no items.
        gvMaterail.setEmptyView(llMaterailNull);
        gvMaterail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mImageTextMaterialManagerListener != null) {
                    mImageTextMaterialManagerListener.materialClick(adapter.getItem(position));
                }
            }
        });

        materialAddPic = (TextView) view.findViewById(R.id.materialAddPic);
        materialAddPic.setOnClickListener(this);

        // The window sits at the bottom of the screen, spans its full width and wraps its height,
        // and it opens and closes with the dialog_animation style.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_animation);
        dialogWindow.setContentView(view);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setArguments(TopicEntity pptEntity) {
        mTopicEntity = pptEntity;
    }

    public void setImageTextMaterialManagerListener(ImageTextMaterialManagerListener listener) {
        mImageTextMaterialManagerListener = listener;
    }

    /**
     * Returns whatever list the adapter currently holds, which after a load is the server's latest
     * reply.
     */
    public ArrayList<PptEntity> getPptEntity() {
        return adapter.getData();
    }

    /**
     * Changes only the local grid; no request is sent from here.
     */
    public void deleteAttachmentBean(PptEntity bean) {
        if (adapter != null) {
            adapter.removeItem(bean);
        }
    }

    public void loadMaterials() {
        String dir = "";
        // mTopicEntity must be set before this runs, or getId() throws. The request uses the "get"
        // operation with an empty dir.
        VzanApiNew.ImageTextLive.LiveingMaterialOper(mContext, mTopicEntity.getId(), 1000, 1, "get", dir, 0, "ImageTextMaterialManagerDialog", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastManager.show("获取出错");
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                RetrunListBean2<PptEntity> pptEntityRetrunListBean2 = RetrunListBean2.fromJson(response, PptEntity.class);
                // A successful reply replaces the whole list, since clear runs before addData. A
                // reply with isok false leaves the current items in place, while a failed request
                // only shows a toast.
                if (pptEntityRetrunListBean2.isok()) {
                    adapter.clear();
                    adapter.addData(pptEntityRetrunListBean2.getDataObj());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.materialAddPic:
                //调起添加素材
                UIHelper.showPhotoAlbumActivity((Activity) mContext, 2);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Loading after super.show() means the dialog appears at once and the grid fills when the
        // reply arrives.
        loadMaterials();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    public interface ImageTextMaterialManagerListener {
        void materialClick(PptEntity pptEntity);
    }

}
