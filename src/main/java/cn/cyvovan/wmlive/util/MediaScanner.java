/*
 * Collects file paths to scan in a pending list and sends them to the media scanner once a
 * connection exists. If there is no connection yet, it connects, and the connected callback
 * flushes everything queued so far. Paths added while a connection is pending go out together.
 */
package cn.cyvovan.wmlive.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands files to the platform's media scanner, so recorded videos show up in the gallery.
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection mConnection;
    /**
     * Cleared after each flush, so a path is sent at most once per call that added it.
     */
    private final List<String> mPending = new ArrayList<>();

    public MediaScanner(Context context) {
        mConnection = new MediaScannerConnection(context.getApplicationContext(), this);
    }

    /**
     * Scans the file, or every file directly inside the folder whose name ends with the suffix
     * (any file when the suffix is empty).
     */
    public synchronized void scanFile(File file, String suffix) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                // Matches case-insensitively, so ".MP4" takes "a.mp4"; subfolders are not entered.
                if (f.isFile() && (suffix == null || f.getName().toLowerCase().endsWith(suffix.toLowerCase()))) {
                    mPending.add(f.getAbsolutePath());
                }
            }
        } else {
            mPending.add(file.getAbsolutePath());
        }
        if (mPending.isEmpty()) {
            return;
        }
        // On the first call this connects, and onMediaScannerConnected sends the queue.
        if (mConnection.isConnected()) {
            flush();
        } else {
            mConnection.connect();
        }
    }

    /**
     * Synchronized with scanFile, so the callback never reads the list while a call is adding to
     * it.
     */
    private synchronized void flush() {
        for (String path : mPending) {
            mConnection.scanFile(path, null);
        }
        mPending.clear();
    }

    @Override
    public void onMediaScannerConnected() {
        flush();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // Only logs; nothing waits on completion.
        Logger.d("MediaScanner", "scanned " + path);
    }

    public void disconnect() {
        if (mConnection.isConnected()) {
            mConnection.disconnect();
        }
    }
}
