/*
 * Edits a topic's advertising settings: scrolling text, cooperation text, up to five poster images
 * with links placed above or below the video, and a guide page image with an optional countdown
 * position. initView reads the TopicEntity from the arguments, builds the poster container and the
 * guide view in code, and wires toggles that insert those views into llContent or remove them.
 * initData then fills the views from the entity. A picked image is compressed and uploaded, and
 * the returned URL goes either to a poster row or to the guide image, depending on select. The
 * complete button validates the input, writes it back into the entity, posts the entity on
 * EventBus and closes the activity.
 */
package cn.cyvovan.wmlive.newversion.fragment.myliving;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.base.BaseFragment;
import cn.cyvovan.wmlive.entity.ReturnBean2;
import cn.cyvovan.wmlive.entity.TopicAttrEntity;
import cn.cyvovan.wmlive.entity.TopicEntity;
import cn.cyvovan.wmlive.entity.UploadFileEntity;
import cn.cyvovan.wmlive.newversion.http.VzanApiNew;
import cn.cyvovan.wmlive.util.CommonUtility;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.ImageCompressUtil;
import cn.cyvovan.wmlive.util.ToastUtils;

import com.bumptech.glide.Glide;
import com.vellevik.core.util.CommonUtil;
import com.vellevik.geetionlib.event.PostEventType;
import com.vellevik.geetionlib.ui.dialog.DialogHelp;
import com.vellevik.uikit.togglebutton.ToggleButtonView;
import com.vellevik.utils.ImagePathByUriUtil;
import com.vellevik.utils.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑广告界面
 */
public class TopicEditAdvertiseFragment extends BaseFragment {

    @Bind(R.id.etScrollingText)
    EditText etScrollingText;
    @Bind(R.id.etLiveCooper)
    EditText etLiveCooper;
    @Bind(R.id.tvComplete)
    TextView tvComplete;
    @Bind(R.id.llvideo_content)
    LinearLayout llContent;
    @Bind(R.id.llvideo_above)
    LinearLayout llVideoAbove;
    @Bind(R.id.llvideo_bottom)
    LinearLayout llVideoBottom;
    @Bind(R.id.llvideo_guidepage)
    LinearLayout llGuidePage;
    @Bind(R.id.ivvideo_above_point)
    ImageView ivAbove;
    @Bind(R.id.ivvideo_bottom_point)
    ImageView ivBottom;
    @Bind(R.id.ivvideo_guidepage_point)
    ImageView ivGuidePage;
    @Bind(R.id.tbvideo_above)
    ToggleButtonView tbAbove;
    @Bind(R.id.tbvideo_bottom)
    ToggleButtonView tbBottom;
    @Bind(R.id.tbvideo_guide)
    ToggleButtonView tbGuide;
    @Bind(R.id.llcontent_bottom)
    LinearLayout llContentBottom;

    /**
     * The topic being edited. It is read from the arguments in initView and changed in place by
     * the complete handler and by uploads.
     */
    TopicEntity topicEntity;
    /**
     * Extra topic settings held as JSON in the topic's attribute string. They are parsed in
     * initView and written back as JSON on save.
     */
    TopicAttrEntity topicAttrEntity;
    /**
     * Inflated poster rows. photoList, urlList, views and ivList are parallel lists, and the same
     * index refers to the same row in all four.
     */
    List<View> views = new ArrayList<>();
    List<ImageView> ivList = new ArrayList<>();
    /**
     * Uploaded image URL of each poster row. An empty entry means the row has no image yet, and
     * saving rejects it.
     */
    List<String> photoList = new ArrayList<>();
    /**
     * Link text of each poster row, kept in step with the row's EditText by its text watcher.
     */
    List<String> urlList = new ArrayList<>();
    /**
     * Uploaded URL of the guide page image. Empty means no guide image, and saving with the guide
     * toggle on is then refused.
     */
    String StrAdGuidePhoto = "";
    /**
     * llAdvContent holds the poster rows and is moved in or out of llContent by the placement
     * toggles. llGuideAdv is the inflated guide section.
     */
    LinearLayout llAdvContent, llGuideAdv;
    FrameLayout flTop;
    TextView tvDelete;
    ImageView ivCount,ivPhoto;
    View viewLine1,viewLine2;
    LinearLayout layout1,layout2;
    EditText etInputCount;
    ToggleButtonView tbCountDown;
    /**
     * Request code for the gallery pick. onActivityResult handles only results carrying this code.
     */
    private static final int FLAG_CHOOSE_IMG = 17;
    /**
     * A select value that marks the guide image as the upload target. It lies outside the row
     * indices 0 to 4 that the add button allows.
     */
    private static final  int GUIDE_PHOTO = 666;
    /**
     * Upload target for the next picked image: a row index into ivList and photoList, or
     * GUIDE_PHOTO. It stays -1 until a pick starts.
     */
    private int select = -1;
    String picturePath = "";

    /**
     * Left empty; the arguments are read in initView instead.
     */
    @Override
    public void initBundle(Bundle arg) {

    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_topic_edit_advertise;
    }

    /**
     * Must run before initData. It creates llAdvContent, llGuideAdv and the toggle listeners that
     * initData's toggleOn calls trigger.
     */
    @Override
    public void initView() {
        if(getArguments() != null){
            // The entity is stored in a nested bundle under "BUNDLE_KEY_ARGS", not directly in the
            // arguments.
            Bundle bundle = getArguments().getBundle("BUNDLE_KEY_ARGS");
            topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
            // An empty attribute string gives a default TopicAttrEntity; anything else is parsed
            // as JSON.
            if (TextUtils.isEmpty(topicEntity.getTopicAttr().toString())) {
                topicAttrEntity = new TopicAttrEntity();
            } else {
                topicAttrEntity = TopicAttrEntity.parseModel(topicEntity.getTopicAttr().toString(), TopicAttrEntity.class);
            }
        }
        if(topicEntity != null){
            etScrollingText.setText(topicEntity.getScrollingText());
            etLiveCooper.setText(topicEntity.getLiveCooper());
            // The complete button is wired only when an entity was supplied.
            tvComplete.setOnClickListener(this);
        }
        llAdvContent = new LinearLayout(getContext());
        // The ABOVEADV id lets the toggles find out, through llContent.findViewById, whether the
        // poster container is currently attached.
        llAdvContent.setId(R.id.ABOVEADV);
        llAdvContent.setOrientation(LinearLayout.VERTICAL);
        View view = new View(getContext());
        // A divider 1 px high across the full width. It stays at the top of llAdvContent until the
        // first row is added.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(getResources().getColor(R.color.text_tag));
        llAdvContent.addView(view);
        TextView textView = new TextView(getContext());
        textView.setText(getString(R.string.add_advertisement_photo)); // 添加广告图片
        textView.setTextColor(getResources().getColor(R.color.text_emphasize));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        textView.setBackgroundResource(R.color.white);
        textView.setPadding(0, CommonUtil.dip2px(getContext(), 10), 0, CommonUtil.dip2px(getContext(), 10));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Limits the rows to five. views.size() counts the rows, so the sixth click only
                // shows a toast.
                if(views.size() >= 5){
                    ToastManager.show(getString(R.string.more_five_photo));  // 广告链接最多只能添加5个~！
                } else {
                    // A new row starts with an empty image and link, and saving is blocked until
                    // an image is uploaded for it.
                    addPhoto("","");
                }
            }
        });
        llAdvContent.addView(textView);
        // 导出提示页
        llGuideAdv = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_ada_guide, null);
        // GUIDEADV plays the same role for the guide section as ABOVEADV does for the poster
        // container.
        llGuideAdv.setId(R.id.GUIDEADV);
        flTop = (FrameLayout) llGuideAdv.findViewById(R.id.ada_guide_fltop);
        ivCount = (ImageView) llGuideAdv.findViewById(R.id.ada_guide_ivphoto);
        ivPhoto = (ImageView) llGuideAdv.findViewById(R.id.ada_guide_photo);
        ivPhoto.setOnClickListener(this);
        // Shows the error placeholder in the guide image until a guide photo is loaded.
        Glide.with(mContext).load("").centerCrop().error(R.mipmap.ic_picture_loading).into(ivPhoto);
        tvDelete = (TextView)llGuideAdv.findViewById(R.id.ada_guide_delete);
        viewLine1 = (View)llGuideAdv.findViewById(R.id.ada_guide_line1);
        layout1 = (LinearLayout)llGuideAdv.findViewById(R.id.ada_guide_lllocation);
        viewLine2 = (View)llGuideAdv.findViewById(R.id.ada_guide_line2);
        layout2 = (LinearLayout)llGuideAdv.findViewById(R.id.ada_guide_llinput);
        etInputCount = (EditText)llGuideAdv.findViewById(R.id.ada_guide_etinput);
        etInputCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               // Limits the typed percentage to 0..100 before placing the countdown icon: 150
               // becomes 100, and 0 or below becomes 0. Empty text leaves the icon where it is.
               String s = editable.toString();
                if(!TextUtils.isEmpty(s)){
                    int i = Integer.valueOf(s);
                    if (i <= 0){
                        i = 0;
                        setPhotoLocation(i);
                    } else if(i >= 100){
                        i = 100;
                        setPhotoLocation(i);
                    } else {
                        setPhotoLocation(i);
                    }
                }
            }
        });
        tbCountDown = (ToggleButtonView)llGuideAdv.findViewById(R.id.ada_guide_tbshow);

        // These clicks go to onClick(int) through the base fragment's listener.
        tvDelete.setOnClickListener(this);
        ivAbove.setOnClickListener(this);
        ivBottom.setOnClickListener(this);
        ivGuidePage.setOnClickListener(this);

        tbAbove.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Turning on "above" switches "below" off and places the container at index 1 of
                // llContent. A view can have only one parent, so an attached container is removed
                // before it is added again.
                if(on){
                    tbBottom.setToggleOffNoTouch();
                    if (llContent.findViewById(R.id.ABOVEADV) != null) {
                        llContent.removeView(llAdvContent);
                        llContent.addView(llAdvContent, 1);
                    } else {
                        llContent.addView(llAdvContent, 1);
                    }
                } else {
                    if (llContent.findViewById(R.id.ABOVEADV) != null) {
                        llContent.removeView(llAdvContent);
                    }
                }
            }
        });
        tbBottom.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    tbAbove.setToggleOffNoTouch();
                    if (llContent.findViewById(R.id.ABOVEADV) != null) {
                        llContent.removeView(llAdvContent);
                        // "Below" uses index 2 instead of 1. The rest matches the "above" toggle.
                        llContent.addView(llAdvContent, 2);
                    } else {
                        llContent.addView(llAdvContent, 2);
                    }
                } else {
                    if (llContent.findViewById(R.id.ABOVEADV) != null) {
                        llContent.removeView(llAdvContent);
                    }
                }
            }
        });
        tbGuide.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // With the poster container attached, every later child of llContent shifts down
                // by one. The guide section therefore goes in at 4 instead of 3, which keeps its
                // place relative to the fixed children.
                if (on) {
                    if (llContent.findViewById(R.id.ABOVEADV) != null) {
                        llContent.addView(llGuideAdv, 4);
                    } else {
                        llContent.addView(llGuideAdv, 3);
                    }
                } else {
                    if (llContent.findViewById(R.id.GUIDEADV) != null) {
                        llContent.removeView(llGuideAdv);
                    }
                }
            }
        });
        tbCountDown.setOnToggleChanged(new ToggleButtonView.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The countdown switch shows or hides the countdown icon together with its
                // position rows and divider lines.
                if(on) {
                    ivCount.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.VISIBLE);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.VISIBLE);
                } else {
                    ivCount.setVisibility(View.GONE);
                    viewLine1.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.GONE);
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                }
            }
        });
        // Voice live, lecture and group chat modes hide the bottom content and both poster
        // placement options.
        if (topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING || topicEntity.getModelType() == TopicEntity.MODE_LECTURE || topicEntity.getModelType() == TopicEntity.MODE_GROUNDCHAT) {
            llContentBottom.setVisibility(View.GONE);
            llVideoAbove.setVisibility(View.GONE);
            llVideoBottom.setVisibility(View.GONE);
        }
        // The below-video placement is offered only for the "EntTVChat" template.
        if(!("EntTVChat").equals(topicEntity.getTplName())){
            llVideoBottom.setVisibility(View.GONE);
        }
        // Topic types 1 and 2 hide the guide page option.
        if(topicEntity.getTypes() == 1 || topicEntity.getTypes() == 2){
            llGuidePage.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a percentage into the countdown icon's top margin within flTop's free height. For
     * example, with flTop at 400 px and the icon at 40 px, topHeight is 360, and 50 gives a margin
     * of 180 px. Before layout both heights are 0 and the margin is 0, so initData delays its call
     * by 500 ms.
     */
    private void setPhotoLocation(int i){
        double topHeight = flTop.getHeight() - ivCount.getHeight();
        double maxHeight = topHeight/100 * i;
        if (maxHeight <= 0){
            maxHeight = 0;
        }
        if(maxHeight >= topHeight){
            maxHeight = topHeight;
        }
        // Replaces the icon's layout params outright, keeping it centred horizontally and moving
        // it only by its top margin.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.setMargins(0,(int) maxHeight,0,0);
        ivCount.setLayoutParams(lp);
    }

    /**
     * Adds one poster row. It first adds to photoList and urlList, then to ivList and views, so
     * the four lists stay aligned. The row's listeners look up their index when an event fires,
     * not when the row is created, so the index stays correct after earlier rows are deleted.
     */
    private void addPhoto(String photo,String urlString){
        photoList.add(photo);
        urlList.add(urlString);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_ada_video, null);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.ada_video_photo);
        TextView tvDelete = (TextView) view.findViewById(R.id.ada_video_delete);
        EditText etInput = (EditText) view.findViewById(R.id.ada_video_etinput);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtility.hasPermission(mContext)) {
                    // Records the row's current index, so the upload result from onActivityResult
                    // lands in this row.
                    select = ivList.indexOf(ivPhoto);
                    Intent photo = new Intent(Intent.ACTION_PICK, null);
                    photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(photo, FLAG_CHOOSE_IMG);
                } else {
                    // Without permission no picker opens; the permission request is made and the
                    // user has to tap again.
                    Toast.makeText(mContext, "无权限", Toast.LENGTH_SHORT).show();
                    CommonUtility.requestCameraPermission(mContext);
                }
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Finds the row's current index and replaces its link. The size guard skips the
                // update if urlList has no entry at that index.
                int index = ivList.indexOf(ivPhoto);
                String url = editable.toString();
                if (urlList.size() > index) {
                    urlList.remove(index);
                    urlList.add(index, url);
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the row from photoList and urlList at the index found in views, then
                // from views and ivList. Both indexOf calls must run before views.remove, or they
                // would return -1.
                llAdvContent.removeView(view);
                photoList.remove(views.indexOf(view));
                urlList.remove(views.indexOf(view));
                views.remove(view);
                ivList.remove(ivPhoto);
            }
        });
        ivList.add(ivPhoto);
        // Inserting at views.size() stacks the rows in order ahead of the divider and the add
        // button, which stay last.
        llAdvContent.addView(view, views.size());
        views.add(view);
        Glide.with(mContext).load(photo).centerCrop().error(R.mipmap.ic_picture_loading).into(ivPhoto);
        // setText fires the watcher above. ivList already holds this row at this point, so the
        // watcher stores the same link again at the row's index.
        etInput.setText(urlString);
    }


    /**
     * Runs after initView. The toggleOn calls below fire the listeners set there, which attach the
     * poster and guide views before rows are added or images loaded.
     */
    @Override
    public void initData() {
        if (!(topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING)) {
            if (!TextUtils.isEmpty(topicEntity.getPosters())) {
                // isOpenAd true means the posters go above the video and false means below; the
                // complete handler saves it the same way.
                if(topicAttrEntity.isIsOpenAd()){
                    tbBottom.toggleOff();
                    tbAbove.toggleOn();
                } else {
                    tbAbove.toggleOff();
                    tbBottom.toggleOn();
                }
                // Comma-separated images are paired by position with newline-separated links, and
                // a missing link becomes empty. For example, "a,b,c" with "x\ny" gives the rows
                // (a,x), (b,y) and (c,"").
                if (topicEntity.getPosters().contains(",")) {
                    String[] photos = topicEntity.getPosters().split(",");
                    String[] linkurls = topicEntity.getPostersLinkUrl().split("\n");
                    for(int i = 0;i < photos.length; i++){
                        addPhoto(i >= photos.length ? "":photos[i], i >= linkurls.length ? "":linkurls[i]);
                    }
                } else {
                    // A single image keeps the whole link text as its link.
                    addPhoto(topicEntity.getPosters(), topicEntity.getPostersLinkUrl());
                }
            }
        }
        if(!TextUtils.isEmpty(topicEntity.getAdGuide())){
            tbGuide.toggleOn();
            Glide.with(mContext).load(topicEntity.getAdGuide()).centerCrop().error(R.mipmap.ic_picture_loading).into(ivPhoto);
            StrAdGuidePhoto = topicEntity.getAdGuide();
            if(topicAttrEntity.isIsShowGuideCountDown()){
                tbCountDown.toggleOn();
                // Setting the text already fires the watcher that positions the icon. The delayed
                // call repeats it after layout, when the heights are known.
                etInputCount.setText(""+topicAttrEntity.getGuideCountDownPosition());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPhotoLocation(topicAttrEntity.getGuideCountDownPosition());
                    }
                },500);
            } else {
                tbCountDown.toggleOff();
            }
        }else {
            tbGuide.toggleOff();
        }
    }

    @Override
    public void onPauseOnMe() {

    }

    @Override
    public void onResumeOnMe() {

    }

    /**
     * The complete branch checks the inputs and returns early with a toast on the first failure,
     * leaving the activity open. In voice live mode only the guide settings are saved; other modes
     * also save posters, scrolling text and cooperation text.
     */
    @Override
    public void onClick(int viewId) {
        switch (viewId) {
            case R.id.tvComplete:
                if(topicEntity.getModelType() == TopicEntity.MODE_VOICELIVEING){
                    String inNum = etInputCount.getText().toString();
                    int progressStart = 0;
                    if(tbGuide.isToggleOn()){
                        // With the guide switched on, an uploaded guide image is required.
                        if(TextUtils.isEmpty(StrAdGuidePhoto)) {
                            ToastManager.show(getString(R.string.please_input_guide_photo));//请输入导出页广告图！
                            return;
                        }
                        topicEntity.setAdGuide(StrAdGuidePhoto);
                        if(tbCountDown.isToggleOn()){
                            if(!CommonUtil.isNumeric(inNum)){
                                ToastManager.show(getString(R.string.please_input_ready_number));//请输入倒计时数字
                                return;
                            }
                            topicAttrEntity.setIsShowGuideCountDown(true);
                            // Stores the typed position, or 0 when the text is empty. Turning the
                            // countdown off resets the position to 0.
                            topicAttrEntity.setGuideCountDownPosition(!TextUtils.isEmpty(inNum) ? Integer.valueOf(inNum) : progressStart);
                        } else {
                            topicAttrEntity.setIsShowGuideCountDown(false);
                            topicAttrEntity.setGuideCountDownPosition(0);
                        }
                    } else {
                        topicEntity.setAdGuide("");
                        topicAttrEntity.setIsShowGuideCountDown(false);
                        topicAttrEntity.setGuideCountDownPosition(0);
                    }
                } else {
                    //处理广告图片
                    StringBuilder builder = new StringBuilder();
                    StringBuilder builder2 = new StringBuilder();
                    if (photoList.size() > 0) {
                        for (int i = 0; i < photoList.size(); i++) {
                            // Any row without an uploaded image aborts the save.
                            if(TextUtils.isEmpty(photoList.get(i))){
                                ToastManager.show(getString(R.string.photo_not_empty));  // 广告图片不得为空
                                return;
                            }
                            builder.append(photoList.get(i));
                            if (i < photoList.size() - 1) builder.append(",");
                        }
                        for (int i = 0; i < urlList.size(); i++) {
                            if(!TextUtils.isEmpty(urlList.get(i)) && !urlList.get(i).startsWith("http://")){
                                ToastManager.show(getString(R.string.url_should_http));  //广告链接为http://xxxx格式
                                return;
                            }
                            builder2.append(urlList.get(i));
                            if (i < urlList.size() - 1) builder2.append("\n");
                        }
                    }
                    // Either placement needs at least one row. The chosen placement is stored in
                    // isOpenAd, and with both placements off the posters and links are cleared.
                    if(tbAbove.isToggleOn() || tbBottom.isToggleOn()){
                        if (photoList.size() == 0) {
                            ToastManager.show(getString(R.string.please_add_adv_or_close_video_adv));  //请添加广告或者关闭视频广告
                            return;
                        } else if (tbAbove.isToggleOn()) {
                            topicEntity.setPosters(builder.toString());
                            topicEntity.setPostersLinkUrl(builder2.toString());
                            topicAttrEntity.setIsOpenAd(true);
                        } else if (tbBottom.isToggleOn()) {
                            topicEntity.setPosters(builder.toString());
                            topicEntity.setPostersLinkUrl(builder2.toString());
                            topicAttrEntity.setIsOpenAd(false);
                        }
                    } else {
                        topicEntity.setPosters("");
                        topicEntity.setPostersLinkUrl("");
                        topicAttrEntity.setIsOpenAd(false);
                    }
                    String inNum = etInputCount.getText().toString();
                    int progressStart = 0;
                    if(tbGuide.isToggleOn()){
                        if(TextUtils.isEmpty(StrAdGuidePhoto)) {
                            ToastManager.show(getString(R.string.please_input_guide_photo));  //请输入导出页广告图！
                            return;
                        }
                        topicEntity.setAdGuide(StrAdGuidePhoto);
                        if(tbCountDown.isToggleOn()){
                            if(!CommonUtil.isNumeric(inNum)){
                                ToastManager.show(getString(R.string.please_input_ready_number));  //请输入倒计时数字
                                return;
                            }
                            topicAttrEntity.setIsShowGuideCountDown(true);
                            topicAttrEntity.setGuideCountDownPosition(!TextUtils.isEmpty(inNum) ? Integer.valueOf(inNum) : progressStart);
                        } else {
                            topicAttrEntity.setIsShowGuideCountDown(false);
                            topicAttrEntity.setGuideCountDownPosition(0);
                        }
                    } else {
                        topicEntity.setAdGuide("");
                        topicAttrEntity.setIsShowGuideCountDown(false);
                        topicAttrEntity.setGuideCountDownPosition(0);
                    }
                    topicEntity.setScrollingText(etScrollingText.getText().toString());
                    topicEntity.setLiveCooper(etLiveCooper.getText().toString());
                }
                // Writes the attributes back as JSON, then posts the edited entity as an
                // EidtTopicAdvertise event and finishes the activity.
                topicEntity.setTopicAttr(topicAttrEntity.toJsonString());
                PostEventType type = new PostEventType(PostEventType.PostMsgType.POST_MSG_TYPE_EidtTopicAdvertise);
                type.setmDetail(topicEntity);
                EventBus.getDefault().post(type);
                getActivity().finish();
                break;
            // The three help icons each open a message dialog with their own explanation string,
            // closed by its button.
            case R.id.ivvideo_above_point:
                DialogHelp.getMessageDialog(getContext(), getString(R.string.ada_settinng_remark1), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                break;
            case R.id.ivvideo_bottom_point:
                DialogHelp.getMessageDialog(getContext(), getString(R.string.ada_settinng_remark2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                break;
            case R.id.ivvideo_guidepage_point:
                DialogHelp.getMessageDialog(getContext(), getString(R.string.ada_settinng_remark3), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                break;
            case R.id.ada_guide_photo:
                // Marks the guide image as the upload target before opening the gallery.
                select = GUIDE_PHOTO;
                Intent photo = new Intent(Intent.ACTION_PICK, null);
                photo.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photo, FLAG_CHOOSE_IMG);
                break;
            case R.id.ada_guide_delete:
                // Clearing the guide image shows the placeholder again and empties
                // StrAdGuidePhoto, so saving with the guide on asks for a new image.
                Glide.with(mContext).load("").centerCrop().error(R.mipmap.ic_picture_loading).into(ivPhoto);
                StrAdGuidePhoto = "";
                break;
        }
    }

    /**
     * Handles only successful gallery picks. The image path is resolved from the Uri, the image is
     * compressed with the limits 300 and 300, saved as a jpg named by the current time in the app
     * image folder, and then uploaded. With no image folder or a failed save, nothing further
     * happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //处理相册选择后的数据
        if (resultCode == Activity.RESULT_OK && requestCode == FLAG_CHOOSE_IMG) {
            try {
                Uri uri = data.getData();
                if (uri == null) {
                    showToast(getString(R.string.photo_get_fail));// 图片获取失败
                    return;
                }
                picturePath = ImagePathByUriUtil.getImageAbsolutePath((Activity) mContext, uri);

                Bitmap bMap = ImageCompressUtil.compressImageFromFile(picturePath, 300, 300);
                File filePath = FilePathUtils.getImgPath(mContext);
                if (filePath != null) {
                    File file = new File(filePath, System.currentTimeMillis() + ".jpg");
                    boolean save = ImageCompressUtil.compressBmpToFile(bMap, file);
                    if (file != null && file.getPath() != null) {
                        if (save) {
                            try {
                                picturePath = file.toString();
                                Uri uriGallery = Uri.fromFile(file);

                                getImageFileList(uriGallery);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while resolving, compressing or saving ends in this toast.
                ToastUtils.show(mContext, "选择图片格式有误, 或未授权app获取图片");
            }
        }
    }

    /**
     * Uploads the saved image and sends the returned URL to the target chosen by select. The
     * loading indicator is shown before the call and hidden on both error and response.
     */
    private void getImageFileList(Uri uri) {
        String imgpath = ImagePathByUriUtil.getImageAbsolutePath(getActivity(), uri);
        File imgFile = new File(imgpath);
        showLoading();
        VzanApiNew.PersonalCenter.uploadImgByType(getContext(), 8, imgFile, 0, "ImageTextLiveing2Activity", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                disMissLoading();
                showToast(getString(R.string.upload_fail__));// 上传失败！
            }

            @Override
            public void onResponse(String response, int i) throws Exception {
                try {
                    disMissLoading();
                    ReturnBean2<UploadFileEntity> returnBean2 = ReturnBean2.fromJson(response, UploadFileEntity.class);
                    if (returnBean2.isok()) {
                        // Poster uploads also write the single URL into the entity's posters. In
                        // non-voice modes the complete handler overwrites the posters later.
                        if (topicEntity != null && select != GUIDE_PHOTO) {
                            topicEntity.setPosters(returnBean2.getDataObj().getUrl());
                        }
                        if(select == GUIDE_PHOTO){
                            StrAdGuidePhoto = returnBean2.getDataObj().getUrl();
                            Glide.with(mContext).load(returnBean2.getDataObj().getUrl()).centerCrop().error(R.mipmap.ic_picture_loading).into(ivPhoto);
                        } else {
                            // Replaces the row's URL at index select and shows the image in that
                            // row's ImageView.
                            photoList.remove(select);
                            photoList.add(select, returnBean2.getDataObj().getUrl());
                            Glide.with(mContext).load(returnBean2.getDataObj().getUrl()).centerCrop().error(R.mipmap.ic_picture_loading).into(ivList.get(select));
                        }
                        showToast(getString(R.string.upload_success__));// 上传成功！
                    } else
                        showToast(getString(R.string.upload_fail__));// 上传失败！
                } catch (Exception e) {
                    // Parsing errors, including a response with no data object, end here with a
                    // generic failure toast.
                    showToast("上传失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound to the fields only after the base class has inflated the layout, so
        // initView must run after this point.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base teardown.
        ButterKnife.unbind(this);
    }
}
