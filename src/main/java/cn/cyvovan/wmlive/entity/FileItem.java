/*
 * Serializable record describing one file or folder: id, path, name, FileSystemType, directory
 * flag, modification time, size and two rate dimensions. All logic is in simple accessors, except
 * that the name getter replaces null with an empty string.
 */
package cn.cyvovan.wmlive.entity;

import java.io.Serializable;

/**
 * 文件信息
 */
public class FileItem implements Serializable {

    private String mFileId;
    private String mFilePath;
    private String mFileName;
    /**
     * Enum constants serialize by name, so this field survives serialization as long as the
     * constant still exists.
     */
    private FileSystemType mFileType;
    private boolean isDirectory;
    private String lastModifiTime;
    private long fileSize;
    /**
     * These two ints have package access, unlike the private fields above, and default to 0.
     */
    int mRateWidth;
    int mRateHeight;

    /**
     * Only id, path, name and type are set here; isDirectory starts false, fileSize and the rate
     * values start at 0, and lastModifiTime starts null.
     */
    public FileItem(String mFileId, String mFilePath, String mFileName, FileSystemType mFileType) {
        this.mFileId = mFileId;
        this.mFilePath = mFilePath;
        this.mFileName = mFileName;
        this.mFileType = mFileType;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public FileSystemType getmFileType() {
        return mFileType;
    }

    public void setmFileType(FileSystemType mFileType) {
        this.mFileType = mFileType;
    }

    public String getmFileId() {
        return mFileId;
    }

    public String getLastModifiTime() {
        return lastModifiTime;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLastModifiTime(String lastModifiTime) {
        this.lastModifiTime = lastModifiTime;
    }

    public void setmFileId(String mFileId) {
        this.mFileId = mFileId;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public int getmRateWidth() {
        return mRateWidth;
    }

    public void setmRateWidth(int mRateWidth) {
        this.mRateWidth = mRateWidth;
    }

    public int getmRateHeight() {
        return mRateHeight;
    }

    public void setmRateHeight(int mRateHeight) {
        this.mRateHeight = mRateHeight;
    }

    public String getmFileName() {
        // A null name comes back as an empty string, so callers can use the result without a null
        // check.
        return mFileName == null ? "" : mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }


}
