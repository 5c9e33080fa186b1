/*
 * File helpers that each stand alone with no shared state: appending a line of UTF-8 text,
 * measuring single files and whole directory trees, formatting byte counts in powers of 1024,
 * formatting a modification time, and cutting a path down to its bare file name.
 */
package com.vellevik.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    /**
     * 把一行文字追加到文件末尾（UTF-8），目录和文件不存在时先创建
     */
    public static void createAndWrite2Text(String text, String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A bare file name has no parent, so nothing is created and the file is opened relative to
        // the working directory; a parent that cannot be created raises IOException before any
        // write.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        // Append mode keeps existing content, and each call adds the text followed by "\n".
        Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
        try {
            writer.write(text);
            writer.write("\n");
        } finally {
            // Closing in finally releases the file handle even when a write throws.
            writer.close();
        }
    }

    /**
     * 文件大小的显示，如 "0B"、"1.50KB"、"12.30MB"、"1.00GB"
     */
    public static String formatFileSize(long fileS) {
        // Each branch divides by a power of 1024, so 1536 bytes gives "1.50KB"; below 1024 the raw
        // count is printed with no decimals, and negative values also fall into that branch.
        DecimalFormat df = new DecimalFormat("#0.00");
        if (fileS < 1024) {
            return fileS + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "GB";
    }

    /**
     * 目录下所有文件的总大小（递归）；null 或不存在为 0，传入文件时为该文件大小
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles returns null when the directory cannot be read, which counts as size 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Each entry recurses, so files add their length and subdirectories add their own
                // totals.
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * 文件大小（字节），不存在为 0
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        return file.exists() ? file.length() : 0;
    }

    /**
     * 文件最后修改时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getFileLastModifiedTime(File file) {
        // File.lastModified returns 0 for a missing file, which formats as the epoch in the local
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(file.lastModified()));
    }

    /**
     * 路径中的文件名，去掉扩展名：/a/b/video.mp4 -> video
     */
    public static String getFileNameNoFormat(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            return "";
        }
        // With no separator, lastIndexOf gives -1, so +1 keeps the whole string.
        String name = filePath.substring(filePath.lastIndexOf(File.separatorChar) + 1);
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves names that start with a dot, such as ".nomedia", whole; "a.tar.gz"
        // becomes "a.tar".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
