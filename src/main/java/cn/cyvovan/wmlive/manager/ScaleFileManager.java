/*
 * Recursively walks a list of root folders on an RxJava IO thread, keeping readable files whose
 * names end in extensions picked by integer type codes, then delivers the gathered list to a
 * callback on the Android main thread when the walk completes. scaleFile clears both instance
 * lists at the start of every call, then fills the extension list through initType before the walk
 * starts. filterFile reads that list for every file it reaches.
 */
package cn.cyvovan.wmlive.manager;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ScaleFileManager {
    private List<File> fileReturns = new ArrayList<>();
    private List<String> types = new ArrayList<>();


    /**
     * Each int in the varargs is a type code; passing none leaves the extension list empty, so
     * every file is rejected and the callback receives an empty list.
     */
    public void scaleFile(List<File> roots, final callData callback, int... _FILE_) {
        fileReturns.clear();
        initType(_FILE_);
        Observable.from(roots)
                .flatMap(new Func1<File, Observable<File>>() {
                    @Override
                    public Observable<File> call(File dir) {
                        return filterFile(dir, types);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                        // The callback receives the manager's own list instance, which the next
                        // scaleFile call clears.
                        callback.onData(fileReturns);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(File bean) {
                        fileReturns.add(bean);
                    }
                });
    }

    private void initType(int[] _FILE_) {
        types.clear();
        // Codes not listed below, including _folder, add nothing; a repeated code adds its
        // extensions twice, which does not change matching.
        for (int TYPE : _FILE_)
            switch (TYPE) {
                case _text:
                    types.add("txt");
                    break;
                case _photo:
                    types.add("jpg");
                    break;
                case _music:
                    types.add("mp3");
                    break;
                case _video:
                    types.add("mp4");
                    break;
                case _zip:
                    types.add("zip");
                    break;
                case _doc:
                    types.add("doc");
                    types.add("docx");
                    break;
                case _xls:
                    types.add("xls");
                    types.add("xlsx");
                    break;
                case _ppt:
                    types.add("ppt");
                    types.add("pptx");
                    break;
                case _pdf:
                    types.add("pdf");
                    break;
            }
    }


    public static final int _folder = 128;
    /**
     * Type codes for scaleFile, translated to extensions in initType.
     */
    public static final int _text = 4;
    public static final int _photo = 1;
    public static final int _music = 2;
    public static final int _video = 3;
    public static final int _zip = 5;
    public static final int _doc = 6;
    public static final int _xls = 7;
    public static final int _ppt = 8;
    public static final int _pdf = 9;

    /**
     * 过滤文件
     *
     * @param path      文件路径
     * @param fileTypes 过滤文件类型
     * @return Observable<File>
     */
    private Observable<File> filterFile(File path, final List<String> fileTypes) {
        // The external storage root and the data directory are never listed, even when given as
        // roots; they drop to the file branch and are kept only if their names end in a chosen
        // extension.
        if (path.isDirectory() && !(
                (path.getAbsolutePath().equals(Environment.getExternalStorageDirectory().getAbsolutePath()))
                        || (path.getAbsolutePath().equals(Environment.getDataDirectory().getAbsolutePath())))) {
            File[] children = path.listFiles();
            // unreadable directories yield no listing
            if (children == null) {
                return Observable.empty();
            }
            // Each child is filtered recursively and flatMap merges all results into one stream.
            return Observable.from(children).flatMap(new Func1<File, Observable<File>>() {
                @Override
                public Observable<File> call(File file) {
                    return filterFile(file, fileTypes);
                }
            });
        } else {
            return Observable.just(path).filter(new Func1<File, Boolean>() {
                @Override
                public Boolean call(File file) {
                    boolean pass = false;
                    for (String type : fileTypes)
                        if (file.getName().toLowerCase().endsWith(type)) {
                            pass = true;
                            break;
                        }
                    // A name match alone is not enough; the file must still exist and be readable.
                    return file.exists() && file.canRead() && pass;
                }
            });
        }
    }

    /**
     * Receives the full result list once per completed scan, on the main thread.
     */
    public interface callData {
        void onData(List<File> list);
    }

}
