package cn.cyvovan.wmlive.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.FileSystemType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Loads the device's files of the given types from the media store, in the background, into
 * ContentDataControl, and tells the listener when it starts and ends.
 */
public class ContentDataLoadTask extends AsyncTask<Void, Void, Void> {

    public interface OnContentDataLoadListener {
        void onStartLoad();

        void onFinishLoad();
    }

    private final Context mContext;
    private final FileSystemType[] mTypes;
    private OnContentDataLoadListener mOnContentDataLoadListener;

    public ContentDataLoadTask(Context context, FileSystemType[] types) {
        this.mContext = context.getApplicationContext();
        this.mTypes = types;
    }

    public void setmOnContentDataLoadListener(OnContentDataLoadListener listener) {
        this.mOnContentDataLoadListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mOnContentDataLoadListener != null) {
            mOnContentDataLoadListener.onStartLoad();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (mTypes == null) {
            return null;
        }
        for (FileSystemType type : mTypes) {
            ContentDataControl.putFileItemList(type, query(type));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (mOnContentDataLoadListener != null) {
            mOnContentDataLoadListener.onFinishLoad();
        }
    }

    /**
     * Suffixes (lower case) of the files of a type, for the types the media store has no table
     * of.
     */
    static String[] suffixesOf(FileSystemType type) {
        switch (type) {
            case text:
                return new String[]{"txt"};
            case zip:
                return new String[]{"zip"};
            case doc:
                return new String[]{"doc", "docx"};
            case pdf:
                return new String[]{"pdf"};
            case xls:
                return new String[]{"xls", "xlsx"};
            case ppt:
                return new String[]{"ppt", "pptx"};
            default:
                return new String[0];
        }
    }

    private List<FileItem> query(FileSystemType type) {
        Uri uri;
        String selection = null;
        String[] args = null;
        switch (type) {
            case photo:
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                break;
            case music:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
            case video:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            default:
                String[] suffixes = suffixesOf(type);
                if (suffixes.length == 0) {
                    return new ArrayList<>();
                }
                uri = MediaStore.Files.getContentUri("external");
                StringBuilder sb = new StringBuilder();
                args = new String[suffixes.length];
                for (int i = 0; i < suffixes.length; i++) {
                    if (i > 0) {
                        sb.append(" OR ");
                    }
                    sb.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
                    args[i] = "%." + suffixes[i];
                }
                selection = sb.toString();
                break;
        }
        List<FileItem> items = new ArrayList<>();
        ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                            MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED},
                    selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                FileItem item = new FileItem(cursor.getString(0), path, file.getName(), type);
                item.setFileSize(cursor.getLong(2));
                item.setLastModifiTime(format.format(new Date(cursor.getLong(3) * 1000L)));
                items.add(item);
            }
        } catch (Exception e) {
            Logger.e("ContentDataLoadTask", "query " + type + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
