/*
 * Lets the user pick files of the requested types. The caller passes a type array and an
 * orientation flag in the intent. initBundle reads them, and initView sets fullscreen and
 * orientation and shows a progress dialog. initData picks a title and layout from the first type,
 * attaches the adapter, and scans a fixed list of download folders; the scan callback dismisses
 * the dialog and shows the results behind an "other" header row. Adapter callbacks switch to
 * browsing mode, which lists one folder at a time with tvPath visible. Back leaves that mode, and
 * the tick icon returns the adapter's item list as the result.
 */
package cn.cyvovan.wmlive.newversion.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.manager.ScaleFileManager;
import cn.cyvovan.wmlive.newversion.adapter.ShowFile2Adapter;
import cn.cyvovan.wmlive.util.Logger;

import com.vellevik.geetionlib.ui.activity.BaseActivity;
import com.vellevik.uikit.refrechrecyclerview.MyDecoration;
import com.vellevik.utils.FileUtil;
import com.vellevik.utils.ToastManager;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShowFileDownloadItemActivity extends BaseActivity{

    /**
     * Intent extra keys shared by newIntent and initBundle; both sides must use the same strings.
     */
    private static final String SHOW_FILEITEM_TYPE_KEYS = "showstype";
    private static final String SHOW_SCREEN_TYPE_KEY = "screentype";
    /**
     * 正在浏览的文件夹路径
     */
    private File mCurrentPathFile = null;

    /**
     * 文件扫描
     */
    ScaleFileManager scaleFileManager;

    /**
     * Holds the scan results as view-type-2 rows and is refilled on each scan callback;
     * showFileItem appends it below the header in scan-list mode.
     */
    private List<MultipleItem> returnItems = new ArrayList<>();

    /**
     * 适配器实体
     */
    private List<MultipleItem>mMultipleItems = new ArrayList<>();
    /**
     * 适配器
     */
    ShowFile2Adapter adapter;
    /**
     * 显示类型
     */
    private FileSystemType[]mShowTypes;
    /**
     * 加载进度框
     */
    ProgressDialog progressBarDialog;

    /**
     * True gives portrait and false gives landscape, applied in initView.
     */
    private boolean isVertical = false;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_tick)
    ImageView ivTick;
    @Bind(R.id.tv_path)
    TextView tvPath;
    @Bind(R.id.rv_file_item)
    RecyclerView rcItem;

    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * The varargs array is stored as one serializable extra. For example, newIntent(ctx, true,
     * photo) opens in portrait with a three-column grid titled 图片选择.
     */
    public static Intent newIntent(Context context,boolean isVertical,FileSystemType... fileSystemTypes) {
        Intent intent = new Intent(context, ShowFileDownloadItemActivity.class);
        intent.putExtra(SHOW_FILEITEM_TYPE_KEYS, fileSystemTypes);
        intent.putExtra(SHOW_SCREEN_TYPE_KEY,isVertical);
        return intent;
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_layout_showfile;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        Intent intent = getIntent();
        try {
            // A failing cast is swallowed, leaving mShowTypes null, and initData then stops early.
            mShowTypes = (FileSystemType[]) intent.getSerializableExtra(SHOW_FILEITEM_TYPE_KEYS);
        } catch (Exception e) {
        }
        isVertical = getIntent().getBooleanExtra(SHOW_SCREEN_TYPE_KEY,false);
        // Browsing starts at the external storage root, and callReturn treats that same path as
        // the top level.
        mCurrentPathFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void onClick(int itemId) {

    }

    @Override
    public void initView() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        // The orientation is chosen from the flag read in initBundle.
        setRequestedOrientation(isVertical?ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        progressBarDialog = new ProgressDialog(this);
        progressBarDialog.setMessage("数据加载中");
        // Stays visible until the scan callback in initData dismisses it.
        progressBarDialog.show();

    }

    @Override
    public void initData() {
        // Without types, initData returns before any layout, adapter or scan is set up.
        if(mShowTypes==null){
            return;
        }
        //根据显示类型设置布局样式
        RecyclerView.LayoutManager layoutManager;

        // Only the first type decides the title and layout. Photo gets a grid of SPAN_COUNT
        // columns, and every other type gets a vertical list.
        switch (mShowTypes[0]){
            case photo:
                tvTitle.setText("图片选择");
                layoutManager = new GridLayoutManager(getApplicationContext(), SPAN_COUNT);
                break;
            case music:
                tvTitle.setText("音乐选择");
                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                break;
            case text:
            case doc:
            case pdf:
            case xls:
            case ppt:
                tvTitle.setText("文件选择");
                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                break;
            default:
                tvTitle.setText("文件选择");
                layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                break;

        }
        // The divider is always vertical, even when the layout is the photo grid.
        rcItem.addItemDecoration(new MyDecoration(this,LinearLayoutManager.VERTICAL));
        rcItem.setLayoutManager(layoutManager);
        adapter = new ShowFile2Adapter(this,mMultipleItems,false);
        adapter.setCall(backData);
        rcItem.setAdapter(adapter);

        // Candidate folders under external storage and the data directory, ending with the two
        // roots themselves.
        List<File>directorys = new ArrayList<>();
        directorys.add(new File(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/"));
        directorys.add(new File(Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv/"));
        directorys.add(new File(Environment.getExternalStorageDirectory() + "/tencent_cloned/QQfile_recv/"));
        directorys.add(new File(Environment.getExternalStorageDirectory()+"/vzan/download/"));
        //英文为Download
        directorys.add(new File(Environment.getExternalStorageDirectory() + "/Download/"));
        //中文为：下载
        directorys.add(new File(Environment.getExternalStorageDirectory() + "/下载/"));

        //data
        directorys.add(new File(Environment.getDataDirectory() + "/tencent/MicroMsg/Download/"));
        directorys.add(new File(Environment.getDataDirectory() + "/tencent/QQfile_recv/"));
        directorys.add(new File(Environment.getDataDirectory() + "/tencent_cloned/QQfile_recv/"));
        directorys.add(new File(Environment.getDataDirectory()+"/vzan/download/"));
        //英文为Download
        directorys.add(new File(Environment.getDataDirectory() + "/Download/"));
        //中文为：下载
        directorys.add(new File(Environment.getDataDirectory() + "/下载/"));

        directorys.add(new File(Environment.getExternalStorageDirectory()+ "/"));
        directorys.add(new File(Environment.getDataDirectory()+ "/"));

        scaleFileManager = new ScaleFileManager();
        if(mShowTypes!=null&&mShowTypes.length>0){
            //扫描器使用的类型编号
            int [] overTypes = new int[mShowTypes.length];
            for(int i = 0;i < mShowTypes.length;i++){
                switch (mShowTypes[i]){
                    case photo:
                        overTypes[i] = 1;
                        break;
                    case music:
                        overTypes[i] = 2;
                        break;
                    case video:
                        overTypes[i] = 3;
                        break;
                    case zip:
                        overTypes[i] = 5;
                        break;
                    case text:
                        overTypes[i] = 4;
                        break;
                    case doc:
                        overTypes[i] = 6;
                        break;
                    case xls:
                        overTypes[i] = 7;
                        break;
                    case ppt:
                        overTypes[i] = 8;
                        break;
                    case folder:
                        overTypes[i] = 128;
                        break;
                    case pdf:
                        overTypes[i] = 9;
                        break;
                }
            }
            //执行文件扫描
            scaleFileManager.scaleFile(directorys, new ScaleFileManager.callData() {
                @Override
                public void onData(List<File> data) {
                    progressBarDialog.dismiss();
                    returnItems.clear();
                    for(File file:data){
                        // Every scanned file becomes a view-type-2 row tagged music, whatever its
                        // extension, with the current time in milliseconds as its id string.
                        FileItem item = new FileItem(System.currentTimeMillis()+"",file.getAbsolutePath(),file.getName(),FileSystemType.music);
                        returnItems.add(new MultipleItem(2,item));
                    }
                    // false selects scan-list mode, so the user first sees the scan results rather
                    // than a folder listing.
                    showFileItem(mCurrentPathFile,false);
                }
            },overTypes);
        }
    }
    /**
     * Adapter callbacks for navigation. callOther enters browsing in the current folder.
     * callReturn goes up one folder, except at the external storage root, where it returns to the
     * scan list. onClickPath opens the given folder.
     */
    ShowFile2Adapter.CallBackData backData = new ShowFile2Adapter.CallBackData() {
        @Override
        public void callOther() {
            showFileItem(mCurrentPathFile,true);
        }
        @Override
        public void callReturn() {
            if(Environment.getExternalStorageDirectory().getAbsolutePath().equals(mCurrentPathFile.getAbsolutePath())){
                showFileItem(mCurrentPathFile,false);
            }else{
                mCurrentPathFile = mCurrentPathFile.getParentFile();
                showFileItem(mCurrentPathFile,true);
            }

        }

        @Override
        public void onClickPath(String path) {
            mCurrentPathFile = new File(path);
            showFileItem(mCurrentPathFile,true);
        }
    };

    /**
     * 展示文件目录文件
     */
    private void showFileItem(File file,boolean isOther){
        // Rebuilds the adapter rows in place and records the folder. Browsing mode runs when
        // isOther is true or no types are set; otherwise the rows are an OTHER header at index 0
        // followed by the scan results.
        mMultipleItems.clear();
        mCurrentPathFile = file;
        if(isOther||mShowTypes==null||mShowTypes.length<=0) {
            showTypeFile(file);
        }else{
            tvPath.setVisibility(View.GONE);
            // The empty hint appears only when the scan found nothing; the header row is still
            // added either way.
            if(returnItems!=null&&returnItems.size()==0){
               ivEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            }else{
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
            }
            FileItem fileItem = new FileItem(ShowFile2Adapter.OTHER, mCurrentPathFile.getAbsolutePath(), mCurrentPathFile.getName(), null);
            MultipleItem multipleItem = new MultipleItem(0,fileItem);
            mMultipleItems.add(0,multipleItem);
            mMultipleItems.addAll(returnItems);
        }
        // The adapter is notified only after the list is fully rebuilt, since the rows were
        // cleared and refilled in place.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A shown path bar means browsing mode, so back returns to the scan list instead of
        // closing the screen; from the scan list it finishes with a slide-out animation.
        if(tvPath.isShown()){
            tvPath.setVisibility(View.GONE);
            showFileItem(mCurrentPathFile,false);
        }else{
            this.finish();
            overridePendingTransition(0, R.anim.out_to_bottom);
        }
    }

    /**
     * The first row is always a RETURN header for the current folder. If the folder has no visible
     * entries, or listFiles returns null because the path is not a readable directory, only that
     * header is shown.
     */
    private void showTypeFile(File file){
        tvPath.setVisibility(View.VISIBLE);
        ivEmpty.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        File[]files = fileFilter(file);
        // mCurrentPathFile equals file here because showFileItem sets it before calling this
        // method.
        tvPath.setText(mCurrentPathFile.getAbsolutePath());
        FileItem fileItem = new FileItem(ShowFile2Adapter.RETURN, mCurrentPathFile.getAbsolutePath(), mCurrentPathFile.getName(), null);
        MultipleItem multipleItem = new MultipleItem(0,fileItem);
        mMultipleItems.add(multipleItem);
        if(files==null||files.length==0){
            Logger.d("files","files::为空啦");
            return;
        }
        // Stored in the field, which is otherwise only read by the loop below.
        fileInfos = getFileInfosFromFileArray(files,mShowTypes);
        for(int i=0;i<fileInfos.size();i++){
            // Each entry becomes view type 1 for a folder or 2 for a file, following the sorted
            // order.
            if(fileInfos.get(i).getData().isDirectory()){
                mMultipleItems.add(new MultipleItem(1,fileInfos.get(i).getData()));
            }else{
                mMultipleItems.add(new MultipleItem(2,fileInfos.get(i).getData()));
            }
        }
    }

    private List<MultipleItem> fileInfos = new ArrayList<>();

    /**
     * Keeps every folder, plus the files whose extension type appears in types, then sorts them
     * with folders first and names compared without case.
     */
    public List<MultipleItem> getFileInfosFromFileArray(File[] files,FileSystemType[]types) {
        List<MultipleItem> fileInfos = new ArrayList<>();
        for (File file : files) {
            if(isHave(types,file)){
                fileInfos.add(getFileInfoFromFile(file));
            }
        }
        Collections.sort(fileInfos, new FileNameComparator());
        return fileInfos;
    }
    /**
     * 通过File来获取MultipleItem对象
     *
     * @param file
     * @return
     */
    public MultipleItem getFileInfoFromFile(File file) {
        // Anything that is not a plain file, including a missing path, gets view type 1.
        MultipleItem fileInfo;
        if(file.isFile()){
            fileInfo = new MultipleItem(2);
        }else{
            fileInfo = new MultipleItem(1);
        }
        // The id is empty; files get their extension type, and everything else is typed folder.
        FileItem fileItem = new FileItem("",file.getAbsolutePath(),file.getName(),file.isFile()?getType(file):FileSystemType.folder);
        fileItem.setLastModifiTime(FileUtil.getFileLastModifiedTime(file));
        fileItem.setDirectory(file.isDirectory());
        fileItem.setFileSize(file.length());
        fileInfo.setData(fileItem);
        return fileInfo;
    }

    /**
     * Folders always pass, so the user can navigate into them. With null or empty types every file
     * is rejected. Because extension matching is case-sensitive, "report.PDF" maps to none and is
     * dropped unless none is requested.
     */
    private boolean isHave(FileSystemType[]types,File file){
        if(file.isDirectory()){
            return true;
        }
        if(types==null||types.length==0){
            return false;
        }
        boolean isHave = false;
        for(FileSystemType type:types){
            if(getType(file) == type){
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    /**
     * Orders folders before files; within the same kind, names are compared without regard to
     * case. FIRST and SECOND are the values returned when exactly one side is a folder.
     */
    public static class FileNameComparator implements Comparator<MultipleItem> {
        protected static final int FIRST = -1;
        protected static final int SECOND = 1;

        @Override
        public int compare(MultipleItem o1, MultipleItem o2) {
            //至少有一个为文件夹
            if (o1.getData().isDirectory() || o2.getData().isDirectory()) {
                //都为文件夹
                if (o1.getData().isDirectory() == o2.getData().isDirectory()) {
                    return o1.getData().getmFileName().compareToIgnoreCase(o2.getData().getmFileName());
                } else {
                    if (o1.getData().isDirectory()) {
                        return FIRST;
                    } else {
                        return SECOND;
                    }
                }
            } else {
                return o1.getData().getmFileName().compareToIgnoreCase(o2.getData().getmFileName());
            }
        }
    }

    /**
     * The suffix is the text after the last dot. With no dot, lastIndexOf gives -1 and
     * substring(0) yields the whole name, so "README" maps to none. Only lowercase jpg counts as
     * photo and only mp3 as music.
     */
    private FileSystemType getType(File file) {
        if(file.isDirectory()){
            return FileSystemType.folder;
        }
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        String suff = fileName.substring(index + 1);
        switch (suff) {
            case "docx":
            case "doc":
                return FileSystemType.doc;
            case "ppt":
            case "pptx":
                return FileSystemType.ppt;
            case "xls":
            case "xlsx":
                return FileSystemType.xls;
            case "pdf":
                return FileSystemType.pdf;
            case "mp3":
                return FileSystemType.music;
            case "jpg":
                return FileSystemType.photo;
            case "mp4":
                return FileSystemType.video;
            case "zip":
                return FileSystemType.zip;
            case "txt":
                return FileSystemType.text;
            default:
                return FileSystemType.none;
        }
    }

    /**
     * 文件过滤
     *
     * @return
     */
    public static File[] fileFilter(File file) {
        // Returns the non-hidden entries of the folder, or null when listFiles fails or the file
        // is not a directory.
        return file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (!pathname.isHidden()) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Column count for the photo grid chosen in initData.
     */
    public static final int SPAN_COUNT = 3;

    /**
     * Back behaves like onBackPressed. Tick does nothing without types. With an empty adapter list
     * it shows a toast only when the first type is photo or music; otherwise it returns the list
     * under "data" with RESULT_OK and closes the screen.
     */
    @OnClick({R.id.iv_back,R.id.iv_tick})
    public void Click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                if(tvPath.isShown()){
                    tvPath.setVisibility(View.GONE);
                    showFileItem(mCurrentPathFile,false);
                }else{
                    this.finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                }
                break;
            case R.id.iv_tick:
                if(mShowTypes!=null){
                    if(adapter.getmFileItemList().size() == 0){
                        switch (mShowTypes[0]){
                            case photo:
                                ToastManager.show("请选择选项");
                                break;
                            case music:
                                ToastManager.show("请选择选项");
                                break;
                        }
                    }else{
                        Intent intent =new Intent();
                        Bundle bundle  =new Bundle();
                        // The cast throws at run time if the adapter's list is not a Serializable
                        // implementation.
                        bundle.putSerializable("data", (Serializable) adapter.getmFileItemList());
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK,intent);
                        this.finish();
                        overridePendingTransition(0, R.anim.out_to_bottom);
                    }
                }
                break;
        }

    }
}
