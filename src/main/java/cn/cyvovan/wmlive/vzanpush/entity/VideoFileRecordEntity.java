/*
 * Describes a local recording by wrapping a File. Name, path, modification time and formatted size
 * are read from the file each time a getter runs, not from stored strings. setFile must be called
 * first, since every derived getter dereferences file.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;
import com.vellevik.utils.FileUtil;

import java.io.File;

/**
 * 说明:本地录像文件信息:1.路径，2.名字，3.大小，4.修改时间
 */
public class VideoFileRecordEntity extends Entity {
    private String fileName;
    private String filePath;
    private String fileCreateTime;
    private String fileSize;
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFileName() {
        if (file.exists()) {
            return file.getName();
        }
        return "";
    }

    public String getFilePath() {
        if (file.exists()) {
            return file.toString();
        }
        return "";
    }

    public String getFileCreateTime() {
        if (file.exists()) {
            return FileUtil.getFileLastModifiedTime(file);
        }
        return "";
    }

    public String getFileSize() {
        if (file.exists()) {
            return FileUtil.formatFileSize(FileUtil.getFileSize(file.toString()));
        }
        // A missing file reports "0KB" rather than "", unlike the other getters.
        return "0KB";
    }
}
