/*
 * Collects a product feedback form and posts it with VzanApiNew.PersonalCenter.AddFeedBack: a type
 * chosen from a row of tag buttons, a message, a contact entry and optional photos. Photos come
 * from a bottom sheet (camera or album through AlbumCameraManager) and pass through
 * onActivityResult into a square UCrop crop. Each crop is then compressed and uploaded, and the
 * value the server returns is added to UploadPhotoAdapter. The tag buttons are laid out only after
 * a 300 ms delay, so that llType has a measured width. listNote holds those buttons, and their
 * order sets the submitted type number.
 */
package cn.cyvovan.wmlive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.adapter.UploadPhotoAdapter;
import cn.cyvovan.wmlive.entity.ReturnBean;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.manager.AlbumCameraManager;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ViewVzanUtils;
import cn.cyvovan.wmlive.weight.NoteButton;

import com.vellevik.core.util.StringUtil;
import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.bottomview.BottomView;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.ToastManager;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProductFeedbackActivity extends BaseActivity {
    @Bind(R.id.btnBack)
    ImageButton iBtnBack;
    @Bind(R.id.tvSubmit)
    TextView tvSubmit;
    @Bind(R.id.etInput)
    EditText etInput;
    @Bind(R.id.etInputQQ)
    EditText etInputQQ;
    @Bind(R.id.llType)
    LinearLayout llType;
    @Bind(R.id.gvUploadPhoto)
    GridView gvUpload;
    /**
     * A new sheet is created on each selectPict call; onClick dismisses whichever sheet is
     * current.
     */
    BottomView mBottomView;
    AlbumCameraManager albumCameraManager;
    UploadPhotoAdapter adapter;

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_productfeedback;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {

        // The order of these four labels sets the type sent on submit: the first is 1 and the
        // fourth is 4.
        lis.add("购买咨询");
        lis.add("产品使用");
        lis.add("BUG");
        lis.add("建议");
    }


    @Override
    public void initData() {
        albumCameraManager = new AlbumCameraManager(this);
        adapter = new UploadPhotoAdapter();
        gvUpload.setAdapter(adapter);
        gvUpload.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the "-1" cell opens the photo picker; taps on uploaded photos do nothing
                // here.
                if (adapter.getItem(position).equals("-1")) {
                    selectPict();
                }
            }
        });
        adapter.add("-1");
        ViewVzanUtils.setGridViewHeightBasedOnChildren(gvUpload, 1);

        // Delayed because loadView reads getMeasuredWidth, which is 0 until llType has been
        // measured.
        llType.postDelayed(new Runnable() {
            @Override
            public void run() {
                listNote = loadView(lis, llType);
            }
        }, 300);
    }

    /**
     * Wraps the labels into rows of horizontal LinearLayouts. temp tracks the width left in the
     * current row, and each button costs its text width plus its horizontal padding plus a 3dp
     * gap. A button that would leave no room starts a new row, and temp is reset to the full
     * width. Example: with 280 px free and 86 px per button, temp goes 194, 108, 22, then -64, so
     * the fourth button opens row two.
     */
    List<NoteButton> loadView(List<String> list, LinearLayout container) {
        container.removeAllViews();
        int temp = container.getMeasuredWidth() - container.getPaddingLeft() - container.getPaddingRight(); // 去除Padding的剩余宽-
        int containerWidth = temp;
        List<NoteButton> btns = new ArrayList<>();
        int size = list.size();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        linearLayout.setLayoutParams(param);
        container.addView(linearLayout);
        for (int i = 0; i < size; i++) {
            Paint textPaint = new Paint();
            String text = list.get(i);
            NoteButton btn = getNoteBtn(text);
            btns.add(btn);
            textPaint.setTextSize(btn.getTextSize());
            // A fresh Paint set to the button's text size measures the label at the size the
            // button uses.
            temp -= (int) (textPaint.measureText(text) + btn.getPaddingLeft() + btn.getPaddingRight() + CommonUtility.dip2px(this, 3));
            // 剩余宽度>0
            if (temp > 0) {
                linearLayout.addView(btn);
            } else {
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lyParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(lyParam);
                lyParam.bottomMargin = CommonUtility.dip2px(this, 3);
                container.addView(linearLayout);
                linearLayout.addView(btn);
                temp = containerWidth;
            }
        }
        // The list is in label order, whichever row each button landed in, so index i matches
        // lis.get(i).
        return btns;
    }

    List<String> lis = new ArrayList<>();
    List<NoteButton> listNote = new ArrayList<>();

    /**
     * Each button's listener captures its own label; tapping an unselected button calls
     * selectPostion with that label.
     */
    private NoteButton getNoteBtn(final String text) {
        NoteButton btn = new NoteButton(this);
        btn.setTextColor(0xffaaaaaa);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = CommonUtility.dip2px(this, 3);
        btn.setLayoutParams(lp);
        btn.setPadding(CommonUtility.dip2px(this, 10), CommonUtility.dip2px(this, 4),
                CommonUtility.dip2px(this, 10), CommonUtility.dip2px(this, 4));
        btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        btn.setText(text);
        btn.setSingleLine(true);
        btn.setBackgroundResource(R.drawable.selector_btn_blue_circle);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!((NoteButton) v).isSelected()) {
                    selectPostion(text);
                }
            }
        });
        return btn;
    }

    /**
     * Clears the selection on every button whose text differs from the given label, so labels must
     * be distinct for only one to stay selected.
     */
    private void selectPostion(String text) {
        for (NoteButton button : listNote) {
            if (!button.getText().equals(text)) {
                button.setSelectfalse();
            }
        }

    }

    /**
     * Handles the taps routed from the sheet built in selectPict; camera, album and cancel each
     * dismiss the sheet.
     */
    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.bottom_tv_2:
                albumCameraManager.openCamera();
                mBottomView.dismissBottomView();
                break;
            case R.id.bottom_tv_3:
                albumCameraManager.getAlbum();
                mBottomView.dismissBottomView();
                break;
            case R.id.bottom_tv_cancel:
                mBottomView.dismissBottomView();
                break;
        }
    }

    @OnClick({R.id.btnBack, R.id.tvSubmit})
    void onBClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
                break;
            case R.id.tvSubmit:
                // type becomes the 1-based index of the first selected button in listNote; for
                // example, the third label selected gives 3. It stays -1 when none is selected.
                int type = -1;
                for (int i = 0; i < listNote.size(); i++) {
                    if (listNote.get(i).isSelected()) {
                        type = i + 1;
                        break;
                    }
                }

                if (type == -1) {
                    ToastManager.show("请选择反馈类型");
                    return;
                }
                String context = etInput.getText().toString();
                if (TextUtils.isEmpty(context)) {
                    ToastManager.show("请输入反馈意见");
                    return;
                }
                String linkWay = etInputQQ.getText().toString();
                if (TextUtils.isEmpty(linkWay)) {
                    ToastManager.show("请输入联系方式");
                    return;
                }

                // the last adapter item is the "-1" add-photo placeholder
                StringBuilder images = new StringBuilder();
                // Example: with data ["a", "b", "-1"] the loop visits indices 0 and 1 and builds
                // "a,b"; with only the placeholder the string stays empty.
                if (adapter.getData().size() > 1) {
                    for (int i = 0; i < adapter.getData().size() - 1; i++) {
                        images.append(adapter.getData().get(i));
                        if (i != adapter.getData().size() - 2) {
                            images.append(",");
                        }
                    }
                }
                // Disabled while the request runs so the form is not sent twice; every failure
                // path below restores the button and its label.
                tvSubmit.setEnabled(false);
                tvSubmit.setText("提交中...");

                VzanApiNew.PersonalCenter.AddFeedBack(this, "" + type, context, linkWay, images.toString(), "ProductFeedbackActivity", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastManager.show("提交错误");
                        tvSubmit.setEnabled(true);
                        tvSubmit.setText("提交");
                    }

                    @Override
                    public void onResponse(String response, int id) throws Exception {
                        // An empty body restores the button without showing any message.
                        if (StringUtil.isEmpty(response)) {
                            tvSubmit.setEnabled(true);
                            tvSubmit.setText("提交");

                        } else {
                            // On success the screen closes with the server's message as a toast;
                            // otherwise the button is re-enabled and the same message is shown.
                            ReturnBean2<String> bean = ReturnBean2.fromJson(response, String.class);
                            if (bean.isok()) {
                                ToastManager.show(bean.getMsg().toString());
                                finish();
                                overridePendingTransition(0, R.anim.slide_out_right);
                            } else {
                                tvSubmit.setEnabled(true);
                                tvSubmit.setText("提交");
                                ToastManager.show(bean.getMsg().toString());
                            }

                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a new sheet each time, hides its first entry and that entry's divider, and routes the
     * remaining three entries to this activity's click handling.
     */
    private void selectPict() {
        mBottomView = new BottomView(this, R.style.BottomViewTheme, R.layout.layout_bottom_view);
        mBottomView.setAnimation(R.style.BottomToTopAnim);
        TextView tv1 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_1);
        TextView tv2 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_2);
        TextView tv3 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_3);
        TextView tv4 = (TextView) mBottomView.getView().findViewById(R.id.bottom_tv_cancel);
        View v = mBottomView.getView().findViewById(R.id.divider1);
        tv1.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        tv2.setText(R.string.photograph);
        tv3.setText(R.string.being_from_album);
        tv2.setOnClickListener(ProductFeedbackActivity.this);
        tv3.setOnClickListener(ProductFeedbackActivity.this);
        tv4.setOnClickListener(ProductFeedbackActivity.this);
        mBottomView.showBottomView(true);
    }

    /**
     * Every crop goes to the same cache file name, so each new crop overwrites the last one before
     * it is uploaded.
     */
    private void startCropActivity(@NonNull Uri uri) {
        // 进入图片编辑界面
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(getResources().getColor(R.color.blue));
        options.setStatusBarColor(getResources().getColor(R.color.blue));
        options.setActiveWidgetColor(getResources().getColor(R.color.blue));
        // The crop is written to a file in the app cache and is fixed to a 1:1 square.
        UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "feedback_crop.jpg")))
                .withAspectRatio(1, 1).withOptions(options)
                .start(ProductFeedbackActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick or crop, are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // This result carries no data to read; the image URI comes from
                // albumCameraManager.
                case 18:
                    startCropActivity(albumCameraManager.getImageUri());
                    break;
                // Here the URI comes from the returned Intent; a null URI shows a failure toast,
                // while a null Intent is skipped with no message.
                case 17:
                    if (data != null) {
                        Uri selectedUri = data.getData();
                        if (selectedUri != null) {
                            startCropActivity(selectedUri);
                        } else {
                            showToast(getString(R.string.photo_get_fail));
                        }
                    }
                    break;
                // UCrop's output URI goes on to compression and upload.
                case UCrop.REQUEST_CROP:
                    if (data != null) {
                        getImageFileList(UCrop.getOutput(data));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a wait dialog, resolves the URI to a file path, compresses the image into the
     * vzan/images folder on external storage and uploads the result. The dialog is hidden on both
     * error and response.
     */
    private void getImageFileList(Uri picturePath) {
        showWaitDialog(getString(R.string.upload_photo__));
        String inputPath = ImagePathByUriUtil.getImageAbsolutePath(this, picturePath);
        String outputPath = FilePathUtils.compressImages(inputPath, Environment.getExternalStorageDirectory() + "//vzan/images", 100);
        VzanApiNew.PersonalCenter.uploadImgByType(this, 1, new File(outputPath), 0, "ProductFeedbackActivity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideWaitDialog();
                showToast(getString(R.string.upload_fail__));
            }

            @Override
            public void onResponse(String response, int id) throws Exception {
                hideWaitDialog();
                ReturnBean<?> bean = ReturnBean.fromJson(response, String.class);
                // Only a non-empty response that parses to an ok bean adds its data value to the
                // grid; any other response just closes the dialog.
                if (!TextUtils.isEmpty(response) && bean != null && bean.isok()) {
                    adapter.add(bean.getDataObj().toString());
                }
            }
        });
    }

    /**
     * context must be an Activity, because it is cast in order to play the slide-in transition.
     */
    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, ProductFeedbackActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
