/*
 * Shows a bottom sheet that lists a topic's PPT slides in a grid and lets the host open or close
 * PPT mode, pick a slide, or add a picture. Showing the dialog fetches the slide list from the
 * server with the "get" operation, replaces the grid's data and reports the new list through the
 * listener. Dismissing it cancels requests that carry the dialog's tag. setArguments must run
 * before show, because the load reads the topic id and the open/close label depends on the topic's
 * tag. The slide list is held only in the adapter, which the add, delete and get methods read and
 * change directly.
 */
package cn.cyvovan.wmlive.newversion201712.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import cn.cyvovan.wmlive.http.BaseAPI;
import cn.cyvovan.wmlive.newversion.adapter.imagetext.ImageTextPPTManagerAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 图文直播PPT管理类
 */
public class ImageTextPPTManagerDialog extends Dialog implements View.OnClickListener ,View.OnTouchListener{


    /**
     * Must be an Activity, because both the constructor and the add-picture button cast it to
     * Activity.
     */
    private Context mContext;


    private TopicEntity mTopicEntity;

    GridView gvPPT;

    LinearLayout llPPTNull;


    TextView pptOpenFunction,pptAddPic;


    /**
     * GRIDVIEW 适配器
     */
    ImageTextPPTManagerAdapter adapter;



    /**
     * Optional receiver for slide clicks, open/close clicks and list refreshes; every call site
     * checks it for null first.
     */
    ImageTextPPTManagerListener mImageTextPPTManagerListener;

    int value;

    public ImageTextPPTManagerDialog(Context context) {
        this(context, R.style.dialog_mask);
    }

    public ImageTextPPTManagerDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_imagetext_ppt_manager, null);

        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();


        // A tap on the sheet's background closes the dialog; children that handle their own clicks
        // take their taps instead.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        /**
         * PPT
         */
        gvPPT = (GridView)contentView.findViewById(R.id.gvPPT);
        llPPTNull = contentView.findViewById(R.id.llPPTNull);
        adapter = new ImageTextPPTManagerAdapter(mContext);
        gvPPT.setAdapter(adapter);
        // While the adapter has no items, the grid is hidden and llPPTNull is shown in its place.
        gvPPT.setEmptyView(llPPTNull);
        gvPPT.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(mImageTextPPTManagerListener!=null){
                    mImageTextPPTManagerListener.pptClick(adapter.getItem(i));
                }
            }
        });


        pptOpenFunction = (TextView)contentView.findViewById(R.id.pptOpenFunction);
        pptAddPic = (TextView)contentView.findViewById(R.id.pptAddPic);

        pptOpenFunction.setOnClickListener(this);
        pptAddPic.setOnClickListener(this);


        // Anchors the window to the bottom edge, at full width and content height, with the dialog
        // animation style.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_animation);
        window.setContentView(contentView);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    public void setArguments(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;

        // Tag 0 shows the open label; any other value shows the close label, so tag 1, for
        // example, gives the close label.
        if(mTopicEntity.getTag()==0){
            setShowStartPpt(true);
        }else{
            setShowStartPpt(false);
        }

    }


    /**
     * The label text doubles as state: onClick reads it back to decide whether a click means open
     * or close, so the two strings here must match the cases there.
     */
    public void setShowStartPpt(boolean show){
        if(show){
            pptOpenFunction.setText("开启PPT");
        }else{
            pptOpenFunction.setText("关闭PPT");
        }
    }




    public void setImageTextPPTManagerListener(ImageTextPPTManagerListener theImageTextPPTManagerListener) {
        mImageTextPPTManagerListener = theImageTextPPTManagerListener;
    }

    /**
     * 获取数据集合
     */
    public ArrayList<PptEntity> getAttachmentBean() {
        return adapter.getData();
    }

    /**
     * Removes each adapter item whose file path equals the given bean's path, and returns quietly
     * if there is no adapter.
     */
    public void deleteAttachmentBean(PptEntity attachmentBean) {
        if (adapter == null) {
            return;
        }
        ArrayList<PptEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFilePath().equals(attachmentBean.getFilePath())) {
                adapter.removeItem(data.get(i));
            }
        }
    }


    /**
     * Builds a slide from a sort id and a local picture path and appends it through
     * addAttachmentBean, with no server call.
     */
    public void addPhoto(int sortId,String picPath){
        PptEntity pptEntity = new PptEntity();
        pptEntity.setSortId(sortId);
        pptEntity.setFilePath(picPath);
        addAttachmentBean(pptEntity);
    }





    /**
     * 添加bean
     */
    public void addAttachmentBean(PptEntity attachmentBean) {
        if (adapter != null) {
            adapter.addItem(attachmentBean);
        }
    }

    /**
     * 查询PPT
     */
    public void loadPPT() {

        // The tag passed here is the same string that dismiss cancels, which ties this request to
        // the dialog's open period.
        VzanApiNew.ImageTextLive.LiveingPPTOper(mContext, "get", mTopicEntity.getId(), "", 0,"ImageTextPPTManagerDialog", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                // Only an ok result changes the grid: it clears the old items before adding the
                // new ones, so the list is replaced, not appended. Errors and non-ok results leave
                // the grid as it was.
                RetrunListBean2<PptEntity> list = RetrunListBean2.fromJson(response, PptEntity.class);
                if (list.isok()) {

                    adapter.clear();
                    adapter.addData(list.getDataObj());

                    // The listener receives the adapter's list after the replace.
                    if(mImageTextPPTManagerListener!=null){
                        mImageTextPPTManagerListener.refresh(adapter.getData());
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pptOpenFunction:
                // Reads the current label: the open label sends true, the close label sends false,
                // and any other text sends nothing. The label is not changed here; the host must
                // call setShowStartPpt to flip it.
                String text = pptOpenFunction.getText().toString();
                if(mImageTextPPTManagerListener!=null){
                    switch (text){
                        case "开启PPT":
                            mImageTextPPTManagerListener.clickPPTIsShow(true);
                            break;
                        case "关闭PPT":
                            mImageTextPPTManagerListener.clickPPTIsShow(false);
                            break;
                    }
                }
                break;
            case R.id.pptAddPic:
                // Opens the photo album screen from the hosting Activity through UIHelper, passing
                // 1.
                UIHelper.showPhotoAlbumActivity((Activity)mContext,1);
                break;
        }
    }

    @Override
    public void show() {
        // Every show reloads the list, so reopening the dialog refreshes the slides.
        super.show();
        loadPPT();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Asks BaseAPI to cancel requests that carry the tag used in loadPPT.
        BaseAPI.cancelTag("ImageTextPPTManagerDialog");
    }




    /**
     * Callbacks the host implements: a grid item click, an open (true) or close (false) request,
     * and the list after each successful load.
     */
    public interface ImageTextPPTManagerListener {

        void pptClick(PptEntity attachmentBean);

        void clickPPTIsShow(boolean isOpen);

        void refresh(ArrayList<PptEntity> listBean);
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
