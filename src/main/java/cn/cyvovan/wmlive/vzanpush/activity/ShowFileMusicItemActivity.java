/*
 * A picker screen that lists files from external storage and returns the ones the user selects as
 * a result intent. It has two display modes, both feeding the shared list mMultipleItems. The
 * type-filtered mode takes items from ContentDataControl after ContentDataLoadTask finishes. The
 * directory mode browses the folder in mCurrentPathFile, with folders sorted first. showFileItem
 * rebuilds that list, and the header row, path bar and back handling switch between the modes. A
 * background task then adds video resolution to .mp4 names, and a keyword box filters the current
 * list by name.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.util.ContentDataControl;
import cn.cyvovan.wmlive.util.ContentDataLoadTask;
import cn.cyvovan.wmlive.util.FilePathUtils;
import cn.cyvovan.wmlive.util.Logger;
import cn.cyvovan.wmlive.vzanpush.adapter.ShowFile2Adapter;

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

/**
 * Function:展示文件
 */
public class ShowFileMusicItemActivity extends BaseActivity {

    /*** 需要显示的文件类型 */
    private final static String SHOW_FILEITEM_TYPE_KEYS = "showstype";
    /**
     * Intent extra keys written by newIntent and read back in initBundle; both sides must use the
     * same constants.
     */
    private final static String SHOW_SCREEN_TYPE_KEY = "screentype";
    private final static String SHOW_MORE_CHOOSE = "moretype";

    /**
     * Column count of the grid used only when the first requested type is photo.
     */
    public final static int SPAN_COUNT = 3;

    /**
     * Only the first element picks the title and layout. The whole array filters files and drives
     * the type-filtered list. Null when the intent carried no usable array.
     */
    private FileSystemType[] mShowTypes;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_tick)
    ImageView ivTick;
    @Bind(R.id.etKeyword)
    EditText etKeyword;
    @Bind(R.id.tvDelete)
    TextView tvDelete;
    @Bind(R.id.tv_path)
    TextView tvPath;
    @Bind(R.id.rv_file_item)
    RecyclerView rcItem;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;


    ProgressDialog progressBarDialog;
    ShowFile2Adapter adapter;
    ContentDataLoadTask mContentDataLoadTask;

    /**
     * Directory shown in browse mode; showFileItem, callReturn and onClickPath move it. It starts
     * at the external storage root.
     */
    private File mCurrentPathFile = null; //记录当前的文件目录
    /**
     * Backing list handed to the adapter. showFileItem clears and refills it in place, then
     * notifies the adapter, and the search filter and rate task read it.
     */
    private List<MultipleItem> mMultipleItems = new ArrayList<>();   //列表显示数据集合

    /**
     * Reused result buffer for the keyword filter; cleared on every keystroke before refilling.
     */
    private List<MultipleItem> searchItems = new ArrayList<>();
    private boolean isVertical = false;
    /**
     * The true initializer is replaced in initBundle, where a missing extra yields false.
     */
    private boolean isMoreChoose = true;

    /**
     * @param isVerticalScreen 是否为竖屏
     * @param isMultiChoose    是否多选
     */
    public static Intent newIntent(Context context, boolean isVerticalScreen, boolean isMultiChoose, FileSystemType... types) {
        // The varargs types travel as one serialized array. Calling with no types sends an empty
        // array, which showFileItem treats as show-everything.
        Intent intent = new Intent(context, ShowFileMusicItemActivity.class);
        intent.putExtra(SHOW_FILEITEM_TYPE_KEYS, types);
        intent.putExtra(SHOW_SCREEN_TYPE_KEY, isVerticalScreen);
        intent.putExtra(SHOW_MORE_CHOOSE, isMultiChoose);
        return intent;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        Intent intent = getIntent();
        try {
            // A missing extra or a wrong type leaves mShowTypes null, which later stops
            // onFinishLoad early and disables the tick button.
            mShowTypes = (FileSystemType[]) intent.getSerializableExtra(SHOW_FILEITEM_TYPE_KEYS);
        } catch (Exception exception) {

        }

        isVertical = getIntent().getBooleanExtra(SHOW_SCREEN_TYPE_KEY, false);
        isMoreChoose = getIntent().getBooleanExtra(SHOW_MORE_CHOOSE, false);

        // Browse mode always begins at the storage root, which callReturn also uses as its upper
        // limit.
        mCurrentPathFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());  //设置初始路径

    }

    @Override
    public int getResourceId() {
        return R.layout.activity_layout_showfile;
    }

    @Override
    public void onClick(int id) {

    }

    @Override
    public boolean hideToolBar() {
        return false;
    }

    @Override
    public void initView() {
        FilePathUtils.notifyFileSystemChanged(this, Environment.getExternalStorageDirectory().getPath());
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;//设置全屏状态
        getWindow().setAttributes(attrs);
        // Orientation comes from the caller's flag: portrait when true, landscape otherwise.
        setRequestedOrientation(isVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        progressBarDialog = new ProgressDialog(this);
        progressBarDialog.setMessage("数据加载中");
        tvDelete.setVisibility(View.INVISIBLE);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching uses the trimmed text, so "mp3 " searches for "mp3". An input of only
                // spaces counts as empty and restores the full list.
                String str = s.toString().trim();
                if (str.length() == 0 || str == null) {
                    tvDelete.setVisibility(View.INVISIBLE);
                    tvPath.setVisibility(View.VISIBLE);
                    // Clearing the search hands the unfiltered list back to the adapter and hides
                    // the empty-state views.
                    adapter.addData(mMultipleItems);
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvPath.setVisibility(View.INVISIBLE);
                    searchItems.clear();
                    // String.contains is case-sensitive, so "Song" does not match "song.mp3". Only
                    // the current list is searched, not subfolders.
                    for (MultipleItem item : mMultipleItems) {
                        if (item.getData().getmFileName().contains(str)) {
                            searchItems.add(item);
                        }
                    }

                    adapter.addData(searchItems);
                    // Empty-state views appear only when nothing matched a non-empty keyword.
                    if (searchItems != null && searchItems.size() == 0) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        ivEmpty.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clearing the text re-enters onTextChanged with an empty string, which restores the full
        // list.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etKeyword.setText("");
            }
        });
    }

    @Override
    public boolean canSwipeBack() {
        return false;
    }

    @Override
    public void initData() {
        startLoadData();
    }

    private void startLoadData() {
        // Loading starts only with read permission; otherwise the request here leads back through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mContentDataLoadTask = new ContentDataLoadTask(this, mShowTypes);
            mContentDataLoadTask.setmOnContentDataLoadListener(onContentDataLoadListener);
            mContentDataLoadTask.execute();
        } else {
            // Request code 1. The result is handled in onRequestPermissionsResult, which calls
            // this method again.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, matching the single permission requested. A denial
        // leaves the list unloaded with no message.
        if (grantResults != null && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLoadData();
            }
        }
    }

    ContentDataLoadTask.OnContentDataLoadListener
            onContentDataLoadListener = new ContentDataLoadTask.OnContentDataLoadListener() {
        @Override
        public void onStartLoad() {
            progressBarDialog.show();
        }

        @Override
        public void onFinishLoad() {
            // The dialog is dismissed before the early returns below, so a missing type array
            // never leaves it spinning.
            if (progressBarDialog != null && progressBarDialog.isShowing()) {
                progressBarDialog.dismiss();
            }
            // Without types there is no way to choose a title or layout, so the list is never set
            // up.
            if (mShowTypes == null) {
                return;
            }
            // A null bound view means the views are gone; nothing is touched in that case.
            if (tvTitle == null) {
                return;
            }
            if (mShowTypes != null) {
                ContentDataControl.getFileItemListByType(mShowTypes).size();
            }

            LinearLayoutManager manager = null;
            // Only the first requested type decides the screen. For example, photo gives the title
            // 图片选择 and a three-column grid. Music, document types and everything else get a
            // one-column vertical list.
            switch (mShowTypes[0]) {
                case photo:
                    tvTitle.setText("图片选择");
                    manager = new GridLayoutManager(getApplicationContext(), SPAN_COUNT);

                    break;
                case music:
                    tvTitle.setText("音乐选择");
                    manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);

                    break;
                case text:
                case doc:
                case pdf:
                case xls:
                case ppt:
                    tvTitle.setText("文件选择");
                    manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    break;
                default:
                    tvTitle.setText("文件选择");
                    manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    break;
            }
            // A new decoration is added on every load, so a second onFinishLoad call would stack
            // dividers.
            rcItem.addItemDecoration(new MyDecoration(ShowFileMusicItemActivity.this, LinearLayout.VERTICAL));
            rcItem.setLayoutManager(manager);
            // The adapter is created here, and only here, over mMultipleItems. showFileItem calls
            // notifyDataSetChanged on it, so the adapter must exist before any refresh.
            adapter = new ShowFile2Adapter(ShowFileMusicItemActivity.this, mMultipleItems, isMoreChoose);
            adapter.setCall(backData);
            rcItem.setAdapter(adapter);
            // The first view is the type-filtered mode, unless the type array is empty, in which
            // case showFileItem falls into browse mode.
            showFileItem(mShowTypes, mCurrentPathFile, false);
        }
    };


    ShowFile2Adapter.CallBackData backData = new ShowFile2Adapter.CallBackData() {
        @Override
        public void callOther() {
            // The header row in type mode switches to browsing the current directory with all
            // types shown.
            showFileItem(mShowTypes, mCurrentPathFile, true);
        }

        @Override
        public void callReturn() {
            //当前目录和sd卡根目录相等，直接回到以mShowTypes规定的路径
            if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(mCurrentPathFile.getAbsolutePath())) {
                // At the storage root there is no parent to climb to, so going back returns to the
                // type-filtered view instead.
                showFileItem(mShowTypes, mCurrentPathFile, false);
            } else {
                // Moves one level up, for example from /sdcard/Music to /sdcard, then lists that
                // folder.
                mCurrentPathFile = mCurrentPathFile.getParentFile();
                showFileItem(mShowTypes, mCurrentPathFile, true);
            }
        }

        @Override
        public void onClickPath(String path) {
            // Tapping a folder row enters it in browse mode.
            mCurrentPathFile = new File(path);
            showFileItem(mShowTypes, mCurrentPathFile, true);
        }
    };

    /***
     * 显示所有文件
     */
    private void showFileItem(FileSystemType[] types, File file, boolean isShowAll) {
        // While the rate task is scanning the list, further rebuilds are ignored so the list is
        // not changed under it.
        if (isExecuteRate) {
            return;
        }
        mMultipleItems.clear();
        mCurrentPathFile = file;
        // Browse mode runs when asked for, or when no types were given. The other branch shows the
        // preloaded type-filtered items.
        if (isShowAll || types == null || types.length <= 0) { //初始化时如果不设置的类型，就是显示所有类型文件
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            tvPath.setVisibility(View.VISIBLE);
            //所有文件
            //获取当前目录下所有文件信息集合
            File[] files = fileFilter(mCurrentPathFile);
            //设置当前文件目录
            tvPath.setText(mCurrentPathFile.getAbsolutePath());
            // Row 0 is a RETURN header pointing at the current folder. Item type 0 is the header,
            // 1 a folder, 2 a file.
            FileItem returnItem = new FileItem(ShowFile2Adapter.RETURN, mCurrentPathFile.getAbsolutePath(), mCurrentPathFile.getName(), null);
            MultipleItem returnMultipleItem = new MultipleItem(0, returnItem);
            mMultipleItems.add(returnMultipleItem);
            if (files == null || files.length == 0) {
                Logger.d("files", "files::为空啦");
            }else {
                // With types set, only matching files and all folders survive, sorted folders
                // first. Without types, isHave drops every file, so only folders remain.
                fileInfos = getFileInfosFromFileArray(files, types);
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).getData().isDirectory()) {
                        mMultipleItems.add(new MultipleItem(1, fileInfos.get(i).getData()));
                    } else {
                        mMultipleItems.add(new MultipleItem(2, fileInfos.get(i).getData()));
                    }
                }
            }
        } else {
            //指定类型
            //过滤出 指定类型的信息
            tvPath.setVisibility(View.GONE);
            // Returns the items gathered by ContentDataLoadTask for these types. The OTHER header
            // is inserted at index 0 of this same list object.
            List<MultipleItem> multipleItems = ContentDataControl.getMultipleItemListByTypes(types);
            if (multipleItems != null && multipleItems.size() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
            }
            // The OTHER header row leads into browse mode through callOther.
            FileItem fileInfo = new FileItem(ShowFile2Adapter.OTHER, mCurrentPathFile.getAbsolutePath(), mCurrentPathFile.getName(), null);
            MultipleItem item = new MultipleItem(0, fileInfo);
            multipleItems.add(0, item);
            mMultipleItems.addAll(multipleItems);
        }

        //移除路径已不存在的条目
        List<MultipleItem> datas = new ArrayList<>();
        // Rows whose path no longer exists on disk are dropped. They are collected first and
        // removed after the loop, because removing while iterating would throw
        // ConcurrentModificationException. Header rows point at the current folder, so they stay
        // while it exists.
        for (MultipleItem data : mMultipleItems) {
            String mFilePath = data.getData().getmFilePath();

            File file1 = new File(mFilePath);
            if (file1.isDirectory()) {
                continue;
            }
            if (file1.isFile()) {
                continue;
            }
            datas.add(data);
        }
        for (MultipleItem item : datas) {
            mMultipleItems.remove(item);
        }

        // The flag is set before the task starts and cleared by the task, blocking showFileItem in
        // between.
        isExecuteRate = true;
        new getVideoRate().execute("");


        // This refresh happens before the rate task finishes; the task refreshes again in
        // onPostExecute with the resolutions added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // A visible path bar means browse mode, so back returns to the type-filtered view before
        // it ever leaves the screen.
        if (tvPath.isShown()) {
            tvPath.setVisibility(View.GONE);
            showFileItem(mShowTypes, mCurrentPathFile, false);
        } else {
            finish();
            overridePendingTransition(0, R.anim.out_to_bottom);
        }

    }

    /**
     * Holds the last filtered and sorted directory listing built in browse mode.
     */
    private List<MultipleItem> fileInfos = new ArrayList<>();

    @OnClick({R.id.iv_back, R.id.iv_tick})
    public void Click(final View view){
        switch (view.getId()){
            case R.id.iv_back:
                // The toolbar back button mirrors onBackPressed: leave browse mode first, close
                // the screen second.
                if (tvPath.isShown()) {
                    tvPath.setVisibility(View.GONE);
                    showFileItem(mShowTypes, mCurrentPathFile, false);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                }
                break;
            case R.id.iv_tick:
                if (mShowTypes == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // With nothing selected, only photo and music show a prompt. Every other type just
                // ignores the tap.
                if (adapter.getmFileItemList().size() == 0) {
                    switch (mShowTypes[0]) {
                        case photo:
                            ToastManager.show("请选择选项");
                            break;
                        case video:
                            break;
                        case music:
                            ToastManager.show("请选择选项");
                            break;
                        case text:
                            break;
                        case doc:
                            break;
                        case pdf:
                            break;
                        case xls:
                            break;
                        case ppt:
                        case none:
                            break;
                        default:
                            break;
                    }
                    return;
                }
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                // The selection is returned under the key "data"; the cast needs the adapter's
                // list to be a Serializable implementation.
                bundle.putSerializable("data", (Serializable) adapter.getmFileItemList());
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
        }
    }

    /**
     * Set by showFileItem and cleared at the end of doInBackground; while true, showFileItem
     * returns at once.
     */
    boolean isExecuteRate = false;

    /**
     * Appends each video's pixel size to its displayed name off the main thread, then refreshes
     * the list.
     */
    public class getVideoRate extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            for (MultipleItem item : mMultipleItems) {
                //子类型
                FileItem fileItem = item.getData();
                //文件路径
                String mFilePath = fileItem.getmFilePath();

                // The appended marker 分辨率: means the name already carries a resolution, so later
                // runs skip it instead of appending twice.
                if (mFilePath.endsWith(".mp4") && !fileItem.getmFileName().contains("分辨率:")) {
                    try {
                        // Any failure to read a file's metadata is swallowed, so one bad file does
                        // not stop the rest of the loop.
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        mmr.setDataSource(fileItem.getmFilePath());
                        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        // For a 1920 by 1080 video, "a.mp4" becomes "a.mp4     分辨率:1920x1080", and
                        // the width and height fields get 1920 and 1080.
                        fileItem.setmFileName(fileItem.getmFileName() + "     分辨率:" + width + "x" + height);
                        fileItem.setmRateHeight(Integer.parseInt(height));
                        fileItem.setmRateWidth(Integer.parseInt(width));
                    } catch (Exception e) {
                    }
                }
            }
            // Cleared on the background thread once every item is visited, before onPostExecute
            // runs.
            isExecuteRate = false;
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The adapter is nulled in onDestroy, so a task that finishes after the screen closes
            // skips the refresh.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    protected void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    /**
     * 遍历获取具体文件的信息
     *
     * @param files     文件数组
     * @param showTypes 显示的文件类型
     * @return 返回具体文件信息集合
     */
    public List<MultipleItem> getFileInfosFromFileArray(File[] files, FileSystemType[] showTypes) {
        // Each file in the array is tested against the types. Folders always pass, and files pass
        // only when their suffix type is listed.
        List<MultipleItem> fileInfos = new ArrayList<>();
        for (File file : files) {
            if (isHave(showTypes, file)) {
                fileInfos.add(getFileInfoFromFile(file));
            }
        }
        // Sorted so folders come first, then by name ignoring case.
        Collections.sort(fileInfos, new FileNameComparator());  //排序
        return fileInfos;
    }

    public MultipleItem getFileInfoFromFile(File file) {
        MultipleItem itemType;
        // The item type matches the rows built elsewhere: 2 for a file, 1 for anything else,
        // including folders.
        if (file.isFile()) {
            itemType = new MultipleItem(2);
        } else {
            itemType = new MultipleItem(1);
        }
        // Non-files get the folder type without a suffix lookup.
        FileItem fileInfo = new FileItem("", file.getAbsolutePath(), file.getName(), file.isFile() ? getType(file) : FileSystemType.folder);
        fileInfo.setLastModifiTime(FileUtil.getFileLastModifiedTime(file));
        fileInfo.setDirectory(file.isDirectory());
        fileInfo.setFileSize(file.length());
        itemType.setData(fileInfo);

        return itemType;
    }

    private boolean isHave(FileSystemType[] showTypes, File file) {
        // Folders are always kept so the user can navigate into them, whatever types were asked
        // for.
        if (file.isDirectory()) { //如果是文件夹直接添加进去
            return true;
            //如果是文件，则先获取该文件的类型，再根据showTypes信息添加
        }
        // With no types, every plain file is rejected.
        if (showTypes == null || showTypes.length == 0) {
            return false;
        }
        for (FileSystemType fileSystemType : showTypes) {
            if (getType(file) == fileSystemType) {
                return true;
            }
        }
        return false;
    }

    private FileSystemType getType(@NonNull File file) { //判断文件类型，根据文件名后缀
        //文件夹
        if (file.isDirectory()) {
            return FileSystemType.folder;
        }
        //文件
        String fileName = file.getName();
        // The text after the last dot is the suffix, for example "song.mp3" gives "mp3". A name
        // without a dot has lastIndexOf at -1, so the whole name is used, and "README" falls to
        // none.
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        // The match is case-sensitive, so "photo.JPG" maps to none, not photo.
        switch (suffix) {
            case "jpg":
                return FileSystemType.photo;
            case "mp3":
                return FileSystemType.music;
            case "mp4":
                return FileSystemType.video;
            case "txt":
                return FileSystemType.text;
            case "zip":
                return FileSystemType.zip;
            case "doc":
            case "docx":
                return FileSystemType.doc;
            case "pdf":
                return FileSystemType.pdf;
            case "xls":
            case "xlsx":
                return FileSystemType.xls;
            case "ppt":
            case "pptx":
                return FileSystemType.ppt;
            default:
                return FileSystemType.none;
        }
    }

    /**
     * Lists a folder without its hidden entries. File.listFiles returns null when the path is not
     * a readable directory, and showFileItem treats that as an empty folder.
     */
    public static File[] fileFilter(File file) {
        return file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isHidden();
            }
        });
    }

    /**
     * Orders rows so folders come before files, with names compared ignoring case inside each
     * group.
     */
    public static class FileNameComparator implements Comparator<MultipleItem> {
        protected static final int FIRST = -1;
        protected static final int SECOND = 1;

        @Override
        public int compare(MultipleItem lhs, MultipleItem rhs) {
            // For a folder "b" and a file "A.mp3", the folder comes first with -1 even though "A"
            // sorts before "b".
            if (lhs.getData().isDirectory() || rhs.getData().isDirectory()) {
                if (lhs.getData().isDirectory() == rhs.getData().isDirectory()) {
                    return lhs.getData().getmFileName().compareToIgnoreCase(rhs.getData().getmFileName());
                } else if (lhs.getData().isDirectory()) {
                    return FIRST;
                } else {
                    return SECOND;
                }
            } else {
                return lhs.getData().getmFileName().compareToIgnoreCase(rhs.getData().getmFileName());
            }
        }
    }
}
