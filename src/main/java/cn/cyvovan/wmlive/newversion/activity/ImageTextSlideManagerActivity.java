/*
 * A screen that lists a topic's slide images and lets the user move, delete, push, recall and add
 * them. The topic comes from the bundle; initView wires the list adapter and its listener, and
 * initData fetches the attachments and fills both the field list and the adapter. Moves and
 * deletes call the server and reload the list when the reply has isok set. Push and recall are
 * posted on the EventBus, and onEvent handles their outcome. Added images come back through
 * onActivityResult and are compressed and uploaded on a worker thread, with a reload once the
 * whole batch has succeeded.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.UIHelper;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.socket.AttachmentBean;
import cn.cyvovan.wmlive.manager.AlbumCameraManager;
import cn.cyvovan.wmlive.newversion.adapter.imagetext.ImageTextImgSlideManagerAdapter;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.bean.JSONModel;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImageTextSlideManagerActivity extends BaseActivity {

    @Bind(R.id.lvImgSlides)
    ListView lvImgSlides;
    @Bind(R.id.llEmptyHint)
    LinearLayout llEmptyHint;
    @Bind(R.id.btnAddImgSlide)
    Button btnAddImgSlide;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shows attachmentLists; the positions it reports to the listener are used as indexes into
     * attachmentLists, so both must hold the same items in the same order.
     */
    ImageTextImgSlideManagerAdapter adapter;
    AlbumCameraManager cameraManager;
    private TopicEntity topicEntity;
    ArrayList<AttachmentBean> attachmentLists = new ArrayList<>();
    /**
     * Counts successful uploads in the current batch; it is reset to zero when a batch starts and
     * when it reaches the batch size.
     */
    int upSuccessCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this call assigns them through the view binder.
        ButterKnife.bind(this);
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_imagetext_slide_manager;
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void initView() {
        cameraManager = new AlbumCameraManager(this);
        btnBack.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvTitle.setText("课件");

        adapter = new ImageTextImgSlideManagerAdapter(this);
        lvImgSlides.setAdapter(adapter);
        // The list shows llEmptyHint in its place whenever the adapter has no items, which
        // includes the time between clearing and reloading.
        lvImgSlides.setEmptyView(llEmptyHint);

        adapter.setImgSlideOperateListener(new ImageTextImgSlideManagerAdapter.ImgSlideOperateListener() {
            @Override
            public void opereate(ImageTextImgSlideManagerAdapter.ImgSlideOperate operate, int position) {
                switch (operate) {
                    case SLIDE_UP:
                        operateImgSlide(attachmentLists.get(position), "up");
                        break;
                    case SLIDE_DOWN:
                        operateImgSlide(attachmentLists.get(position), "down");
                        break;
                    case SLIDE_DELETE:
                        operateImgSlide(attachmentLists.get(position), "del");
                        break;
                    case SLIDE_PUSH:
                        showWaitDialog();
                        PostEventType ptp = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_ImgText_SlidePush);
                        ptp.setmDetail(attachmentLists.get(position));
                        EventBus.getDefault().post(ptp);
                        break;
                    case SLIDE_RECALL:
                        showWaitDialog();
                        PostEventType ptp2 = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_ImgText_SlideRecall);
                        ptp2.setmDetail(attachmentLists.get(position));
                        EventBus.getDefault().post(ptp2);
                        break;
                }
            }
        });

        btnAddImgSlide.setOnClickListener(this);
    }

    /**
     * Sends the operation for the current topic and this attachment's id. Both the error and
     * response paths close the wait dialog. On isok the whole list is fetched again instead of
     * being changed locally; otherwise the server's Msg is shown as a toast.
     */
    private void operateImgSlide(AttachmentBean bean, String operation) {
        showWaitDialog();
        VzanApiNew.ImageTextLive.getMaterialHandleByType(this, topicEntity.getId(), bean.getId(), operation, "ImageTextSlideManagerActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    hideWaitDialog();
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("isok")) {
                        initData();
                    } else {
                        ToastUtils.show(ImageTextSlideManagerActivity.this, obj.optString("Msg"));
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void initData() {
        // Returns early until the topic has been read from the bundle and the views are bound,
        // since the request needs the topic id and the adapter.
        if (topicEntity == null || btnAddImgSlide == null) return;

        showWaitDialog();
        // Clearing before the request means stale slides are not shown while loading.
        attachmentLists.clear();
        adapter.clear();
        VzanApiNew.ImageTextLive.getMaterialByType(this, topicEntity.getId(), 0, "ImageTextSlideManagerActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                try {
                    hideWaitDialog();
                    JSONObject obj = new JSONObject(response);

                    // Clearing again inside the response means that when two loads overlap, each
                    // reply replaces the list rather than appending to the other's items.
                    adapter.clear();

                    if (obj.optBoolean("isok")) {
                        // Expects the array under dataObj.data. If either key is missing, the null
                        // dereference is caught below and the list stays empty.
                        JSONArray jArray = obj.optJSONObject("dataObj").optJSONArray("data");
                        // Replaces attachmentLists with the parsed list, so the adapter and the
                        // listener's indexes refer to the same items.
                        attachmentLists = JSONModel.parseList2(jArray.toString(), new TypeToken<ArrayList<AttachmentBean>>() {
                        });

                        adapter.addData(attachmentLists);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    protected void initBundle(Bundle bundle) {
        topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void onClick(int v) {
        switch (v) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btnAddImgSlide:
                UIHelper.showPhotoAlbumActivity(this, 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // The album returns the chosen image paths under "select_result"; an empty or absent
            // list is reported as a failure toast instead of starting an upload.
            ArrayList<String> lists = data.getStringArrayListExtra("select_result");
            if (lists != null && lists.size() > 0) {
                showToast("正在压缩上传，请稍后...");
                getImageFileList(lists);
            } else {
                showToast(getString(R.string.photo_get_fail));
            }
        }

        // This check is separate from the one above, so it only handles a crop error result and
        // shows its message, falling back to the generic failure text.
        if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showToast(cropError.getMessage());
            } else {
                showToast(getString(R.string.photo_get_fail));
            }
        }
    }

    /**
     * Each selected image is uploaded separately, and the list is reloaded only when the success
     * count equals the batch size. For example, with three images count is 3: each isok reply adds
     * one, and the third sets the counter to 3, which resets it to 0, closes the dialog and
     * reloads. If one upload fails, the error path shows a toast and closes the dialog, the
     * counter stops at 2 and no reload happens.
     */
    private void getImageFileList(final ArrayList<String> imgs) {
        showWaitDialog("课件上传中...");
        upSuccessCount = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Captured once as final so every upload callback compares against the same batch
                // size.
                final int count = imgs.size();
                for (String url : imgs) {
                    // compress each picture before uploading it
                    String filePath = FilePathUtils.compressImages(url, Environment.getExternalStorageDirectory() + "//vzan/images", 100);
                    File img = new File(filePath);
                    VzanApiNew.ImageTextLive.uploadMaterialByWx(ImageTextSlideManagerActivity.this, topicEntity, 0, img, "ImageTextSlideManagerActivity", new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Dialog and toast work is posted with runOnUiThread so it runs on the
                            // main thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.show(ImageTextSlideManagerActivity.this, "课件上传失败，请稍后重试!");
                                    hideWaitDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(String response, int id) throws Exception {
                            try {
                                JSONObject obj = new JSONObject(response);
                                if (obj.optBoolean("isok")) {
                                    upSuccessCount++;
                                    // refresh the list once every upload of this batch has succeeded
                                    if (upSuccessCount == count) {
                                        upSuccessCount = 0;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideWaitDialog();
                                                initData();
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onEvent(PostEventType messageEvent) {
        super.onEvent(messageEvent);
        switch (messageEvent.getMsgType()) {
            case POST_MSG_TYPE_ImgText_SlideOperateSuccess:
                hideWaitDialog();
                initData();
                break;
            case POST_MSG_TYPE_ImgText_SlideOperateFailed:
                // Reports failure and closes the wait dialog that was opened for the push or
                // recall.
                hideWaitDialog();
                ToastUtils.show(ImageTextSlideManagerActivity.this, "聊天服务已经断开，请重新进入检查网络或重新进入直播主题");
                break;
        }
    }
}
