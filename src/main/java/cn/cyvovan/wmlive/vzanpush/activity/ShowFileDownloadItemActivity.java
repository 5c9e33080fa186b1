/*
 * Lets the user pick files of the requested kinds, either from a background scan of common
 * download folders or by browsing storage one directory at a time, and returns the picked items as
 * the activity result. initBundle reads the requested FileSystemType array and the orientation.
 * initView sets up the window, the progress dialog and the keyword search. initData chooses the
 * title and layout, creates the adapter and starts the scan. showFileItem is the one method that
 * rebuilds mMultipleItems, from either the scan results or a directory listing; the adapter
 * callbacks and the back handling call it, and the search filters what it built.
 */
package cn.cyvovan.wmlive.vzanpush.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.cyvovan.wmlive.R;
import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.entity.MultipleItem;
import cn.cyvovan.wmlive.manager.ScaleFileManager;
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

public class ShowFileDownloadItemActivity extends BaseActivity {
    /**
     * Extra keys shared by newIntent and initBundle; both sides must use the same strings.
     */
    private static final String SHOW_FILEITEM_TYPE_KEYS = "showstype";
    private static final String SHOW_SCREEN_TYPE_KEY = "screentype";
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
    /**
     * The requested file kinds. Index 0 also decides the title, the layout manager and the
     * empty-selection toast. The field stays null if the extra is missing or is not an array of
     * this type.
     */
    private FileSystemType[] mShowTypes;
    /**
     * The directory shown in browse mode; it starts at the external storage root.
     */
    private File mCurrentPathFile = null;
    /**
     * Scan results, rebuilt on each onData callback and shown by the scan view of showFileItem.
     */
    private List<MultipleItem> returnItems = new ArrayList<>();
    /**
     * Rows for the current view. This list is passed to the adapter's constructor and to addData
     * when the search is cleared, and showFileItem clears and refills it before notifying the
     * adapter.
     */
    private List<MultipleItem> mMultipleItems = new ArrayList<>();
    /**
     * Scratch list for keyword matches, cleared on every non-empty keystroke.
     */
    private List<MultipleItem> searchItems = new ArrayList<>();
    private boolean isVertical = false;
    ShowFile2Adapter adapter;
    /**
     * Adapter callbacks. callOther switches to browsing the current directory, onClickPath jumps
     * to the given path, and callReturn goes up one level.
     */
    ShowFile2Adapter.CallBackData backData = new ShowFile2Adapter.CallBackData() {
        @Override
        public void callOther() {
            showFileItem(mCurrentPathFile, true);
        }

        @Override
        public void callReturn() {
            // At the external storage root, callReturn shows the scan list again instead of
            // climbing above the root.
            if (Environment.getExternalStorageDirectory().getAbsolutePath().equals(mCurrentPathFile.getAbsolutePath())) {
                showFileItem(mCurrentPathFile, false);
            } else {
                mCurrentPathFile = mCurrentPathFile.getParentFile();
                showFileItem(mCurrentPathFile, true);
            }
        }

        @Override
        public void onClickPath(String path) {
            mCurrentPathFile = new File(path);
            showFileItem(mCurrentPathFile, true);
        }
    };
    /**
     * Column count of the photo grid.
     */
    public static final int SPAN_COUNT = 3;
    ProgressDialog progressBarDialog;
    ScaleFileManager scaleFileManager;
    /**
     * Holds the last filtered, sorted listing that showFileItem built.
     */
    private List<MultipleItem> fileInfos = new ArrayList<>();

    /**
     * Builds the launch intent. The varargs array is stored as a Serializable extra, and
     * isVertical true locks the screen to portrait, false to landscape. For example,
     * newIntent(ctx, true, photo) opens a portrait photo picker.
     */
    public static Intent newIntent(Context context, boolean isVertical, FileSystemType... types) {
        Intent intent = new Intent(context, ShowFileDownloadItemActivity.class);
        intent.putExtra(SHOW_FILEITEM_TYPE_KEYS, types);
        intent.putExtra(SHOW_SCREEN_TYPE_KEY, isVertical);
        return intent;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        Intent intent = getIntent();
        // A missing extra yields null, and a value of another type throws a cast error that is
        // swallowed. In either case mShowTypes stays null, and initData then does nothing.
        try {
            mShowTypes = (FileSystemType[]) intent.getSerializableExtra(SHOW_FILEITEM_TYPE_KEYS);
        } catch (Exception ignore) {

        }
        isVertical = getIntent().getBooleanExtra(SHOW_SCREEN_TYPE_KEY, false);
        // Browsing always starts at the external storage root.
        mCurrentPathFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    public void initView() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        setRequestedOrientation(isVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        progressBarDialog = new ProgressDialog(this);
        progressBarDialog.setMessage("数据加载中");
        // The dialog stays up until the scan calls back in onData.
        progressBarDialog.show();
        tvDelete.setVisibility(View.INVISIBLE);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty trimmed keyword restores the full current list and the path bar. Any
                // other keyword keeps only the rows whose file name contains it, case-sensitively:
                // for example, 'rep' matches 'report.pdf' but not 'Report.pdf'.
                String keyword = s.toString().trim();
                if (keyword.length() == 0 || keyword == null) {
                    tvDelete.setVisibility(View.INVISIBLE);
                    tvPath.setVisibility(View.VISIBLE);
                    adapter.addData(mMultipleItems);
                    ivEmpty.setVisibility(View.GONE);
                    tvEmpty.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                    tvPath.setVisibility(View.INVISIBLE);
                    searchItems.clear();
                    for (MultipleItem f : mMultipleItems) {
                        if (f.getData().getmFileName().contains(keyword)) {
                            searchItems.add(f);
                        }
                    }
                    adapter.addData(searchItems);
                    // The empty-state views appear only when nothing matches.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty keyword, which restores the
                // unfiltered list.
                etKeyword.setText("");
            }
        });
    }

    public void initData() {
        // Without requested types nothing is set up: no adapter is created and no scan starts.
        if (mShowTypes == null) {
            return;
        }
        RecyclerView.LayoutManager manager = null;
        // Only the first requested type picks the title and layout. Photos get a three-column
        // grid; every other type gets a vertical list.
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
        rcItem.addItemDecoration(new MyDecoration(this, 1));
        rcItem.setLayoutManager(manager);
        // The adapter is created before the scan starts, so showFileItem can notify it when
        // results arrive.
        adapter = new ShowFile2Adapter(this, mMultipleItems, false);
        adapter.setCall(backData);
        rcItem.setAdapter(adapter);

        // Candidate folders for the scan, under both external storage and the data directory,
        // ending with the two roots themselves.
        List<File> list = new ArrayList<>();
        list.add(new File(Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/Download/"));
        list.add(new File(Environment.getExternalStorageDirectory() + "/tencent/QQfile_recv/"));
        list.add(new File(Environment.getExternalStorageDirectory() + "/tencent_cloned/QQfile_recv/"));
        list.add(new File(Environment.getExternalStorageDirectory() + "/vzan/download/"));
        list.add(new File(Environment.getExternalStorageDirectory() + "/Download/"));
        list.add(new File(Environment.getExternalStorageDirectory() + "/下载/"));
        list.add(new File(Environment.getDataDirectory() + "/tencent/MicroMsg/Download/"));
        list.add(new File(Environment.getDataDirectory() + "/tencent/QQfile_recv/"));
        list.add(new File(Environment.getDataDirectory() + "/tencent_cloned/QQfile_recv/"));
        list.add(new File(Environment.getDataDirectory() + "/vzan/download/"));
        list.add(new File(Environment.getDataDirectory() + "/Download/"));
        list.add(new File(Environment.getDataDirectory() + "/下载/"));
        list.add(new File(Environment.getExternalStorageDirectory() + "/"));
        list.add(new File(Environment.getDataDirectory() + "/"));
        scaleFileManager = new ScaleFileManager();
        if (mShowTypes != null && mShowTypes.length > 0) {
            // Type codes understood by ScaleFileManager
            int[] types = new int[mShowTypes.length];
            // Maps each requested type, position by position, to the number ScaleFileManager
            // expects. Kinds with no case here, such as none, keep the int array's default.
            for (int i = 0; i < mShowTypes.length; i++) {
                switch (mShowTypes[i]) {
                    case folder:
                        types[i] = 128;
                        break;
                    case photo:
                        types[i] = 1;
                        break;
                    case video:
                        types[i] = 3;
                        break;
                    case music:
                        types[i] = 2;
                        break;
                    case text:
                        types[i] = 4;
                        break;
                    case zip:
                        types[i] = 5;
                        break;
                    case doc:
                        types[i] = 6;
                        break;
                    case pdf:
                        types[i] = 9;
                        break;
                    case xls:
                        types[i] = 7;
                        break;
                    case ppt:
                        types[i] = 8;
                        break;
                    default:
                        break;
                }
            }

            // When the scan reports back, the dialog closes, returnItems is rebuilt with one row
            // per file (view type 2, id taken from the current time), and the scan view is shown.
            scaleFileManager.scaleFile(list, new ScaleFileManager.callData() {
                @Override
                public void onData(List<File> returnFiles) {
                    progressBarDialog.dismiss();
                    returnItems.clear();
                    for (File f : returnFiles) {
                        FileItem itemFile = new FileItem(System.currentTimeMillis() + "", f.getAbsolutePath(), f.getName(), FileSystemType.music);
                        MultipleItem item = new MultipleItem(2, itemFile);
                        returnItems.add(item);
                    }
                    showFileItem(mCurrentPathFile, false);
                }
            }, types);
        }
    }

    /**
     * With isOther false, shows the scan view: the path bar is hidden, the empty views depend on
     * whether returnItems is empty, and an OTHER header row comes before the scan results. With
     * isOther true, shows a directory listing: a RETURN header row, then the visible entries that
     * pass isHave, sorted folders first, as view type 1 for folders and 2 for files.
     */
    private void showFileItem(File file, boolean isOther) {
        mMultipleItems.clear();
        mCurrentPathFile = file;
        // The scan view needs requested types; without them, browsing is shown even when isOther
        // is false.
        if (!isOther && mShowTypes != null && mShowTypes.length > 0) {
            tvPath.setVisibility(View.GONE);
            if (returnItems != null && returnItems.size() == 0) {
                ivEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                ivEmpty.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.GONE);
            }
            FileItem temp = new FileItem(ShowFile2Adapter.OTHER, mCurrentPathFile.getAbsolutePath(), mCurrentPathFile.getName(), null);
            MultipleItem item = new MultipleItem(0, temp);
            mMultipleItems.add(0, item);
            mMultipleItems.addAll(returnItems);
        } else {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            tvPath.setVisibility(View.VISIBLE);
            // fileFilter returns null for a path that is not a readable directory; the listing
            // then holds only the RETURN row.
            File[] files = fileFilter(mCurrentPathFile);

            tvPath.setText(mCurrentPathFile.getAbsolutePath());
            FileItem temp = new FileItem(ShowFile2Adapter.RETURN, mCurrentPathFile.getAbsolutePath(), mCurrentPathFile.getName(), null);
            MultipleItem item = new MultipleItem(0, temp);
            mMultipleItems.add(item);
            if (files != null && files.length != 0) {
                fileInfos = getFileInfosFromFileArray(files, mShowTypes);
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).getData().isDirectory()) {
                        mMultipleItems.add(new MultipleItem(1, fileInfos.get(i).getData()));
                    } else {
                        mMultipleItems.add(new MultipleItem(2, fileInfos.get(i).getData()));
                    }
                }

            } else {
                Logger.d("files", "files::为空啦");
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Sorts folders before files, and names within each group case-insensitively. For example,
     * b.txt, the folder A and a.txt sort to A, a.txt, b.txt.
     */
    public static class FileNameComparator implements Comparator<MultipleItem> {
        protected static final int FIRST = -1;
        protected static final int SECOND = 1;

        public int compare(MultipleItem f1, MultipleItem f2) {
            if (!f1.getData().isDirectory() && !f2.getData().isDirectory()) {
                return f1.getData().getmFileName().compareToIgnoreCase(f2.getData().getmFileName());
            }
            if (f1.getData().isDirectory() == f2.getData().isDirectory()) {
                return f1.getData().getmFileName().compareToIgnoreCase(f2.getData().getmFileName());
            }
            if (f1.getData().isDirectory()) {
                return FIRST;
            }
            return SECOND;
        }
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onBackPressed() {
        // A visible path bar means browse mode, so back returns to the scan view; from the scan
        // view, back closes the activity with the slide-out animation.
        if (tvPath.isShown()) {
            tvPath.setVisibility(View.GONE);
            showFileItem(mCurrentPathFile, false);
        } else {
            finish();
            overridePendingTransition(0, R.anim.out_to_bottom);
        }
    }

    /**
     * Keeps the entries that isHave accepts, wraps each one through getFileInfoFromFile, and sorts
     * the result with FileNameComparator.
     */
    public List<MultipleItem> getFileInfosFromFileArray(File[] lfs, FileSystemType[] types) {
        List<MultipleItem> lfis = new ArrayList<MultipleItem>();
        for (File lf : lfs) {
            boolean ishave = isHave(types, lf);
            if (ishave) {
                lfis.add(getFileInfoFromFile(lf));
            }
        }

        Collections.sort(lfis, new FileNameComparator());
        return lfis;
    }

    /**
     * Builds a row from a file. Folders get type folder and files get the type from their
     * extension, plus modification time, directory flag and size; the id is left empty.
     */
    public MultipleItem getFileInfoFromFile(File f) {
        MultipleItem itemFile = null;
        // 2: file item, 1: directory item
        int type = f.isFile() ? 2 : 1;
        itemFile = new MultipleItem(type);
        FileItem item = new FileItem("", f.getAbsolutePath(), f.getName(), f.isFile() ? getType(f) : FileSystemType.folder);
        item.setLastModifiTime(FileUtil.getFileLastModifiedTime(f));
        item.setDirectory(f.isDirectory());
        item.setFileSize(f.length());
        itemFile.setData(item);
        return itemFile;
    }

    //判断是否需要过滤；
    private boolean isHave(FileSystemType[] types, File file) {
        // Directories always pass so they still appear for navigation. A file passes only if its
        // extension type is one of the requested types, and no file passes when types is null or
        // empty.
        if (file.isDirectory()) {
            return true;
        }
        boolean bFound = false;
        if (types != null && types.length != 0) {
            for (FileSystemType item : types) {
                if (getType(file) == item) {
                    bFound = true;
                    break;
                }
            }
            return bFound;
        } else {
            return false;
        }

    }

    /**
     * 获取文件的类型
     */
    private FileSystemType getType(File f) {

        if (f.isDirectory()) {
            return FileSystemType.folder;
        }
        String name = f.getName();
        // The extension is the text after the last dot, compared case-sensitively: 'a.tar.zip'
        // gives zip, 'PHOTO.JPG' gives none, and a name with no dot is compared whole.
        String extName = name.substring(name.lastIndexOf(".") + 1);
        switch (extName) {
            case "txt":
                return FileSystemType.text;
            case "doc":
            case "docx":
                return FileSystemType.doc;
            case "zip":
                return FileSystemType.zip;
            case "xls":
            case "xlsx":
                return FileSystemType.xls;
            case "ppt":
            case "pptx":
                return FileSystemType.ppt;
            case "pdf":
                return FileSystemType.pdf;
            case "mp4":
                return FileSystemType.video;
            case "mp3":
                return FileSystemType.music;
            case "jpg":
                return FileSystemType.photo;
        }
        return FileSystemType.none;

    }

    /**
     * Lists the non-hidden entries of a directory; File.listFiles returns null when the path is
     * not a directory or cannot be read.
     */
    public static File[] fileFilter(File file) {
        return file.listFiles(new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                return !pathname.isHidden();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_tick})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Same handling as onBackPressed: in browse mode go back to the scan view,
                // otherwise close the activity.
                if (tvPath.isShown()) {
                    tvPath.setVisibility(View.GONE);
                    showFileItem(mCurrentPathFile, false);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                }
                break;
            // Requires requested types. It returns the adapter's item list under the key 'data'
            // with RESULT_OK. An empty list never finishes the activity, and only photo and music
            // requests show a toast for it.
            case R.id.iv_tick:
                if (mShowTypes != null) {
                    if (adapter.getmFileItemList().size() == 0) {
                        switch (mShowTypes[0]) {
                            case photo:
                                ToastManager.show("请选择选项");
                                break;
                            case music:
                                ToastManager.show("请选择选项");
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                    Intent data = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) adapter.getmFileItemList());
                    data.putExtras(bundle);
                    setResult(RESULT_OK, data);
                    finish();
                    overridePendingTransition(0, R.anim.out_to_bottom);
                }
                break;
        }
    }


    /**
     * Fixed settings: the toolbar is not hidden, swipe-back is off, and activity_layout_showfile
     * is the layout whose view IDs the binder looks up.
     */
    public boolean hideToolBar() {
        return false;
    }

    public boolean canSwipeBack() {
        return false;
    }

    public int getResourceId() {
        return R.layout.activity_layout_showfile;
    }

}
