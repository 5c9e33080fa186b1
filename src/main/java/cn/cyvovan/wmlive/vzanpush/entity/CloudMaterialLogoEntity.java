/*
 * Plain data holder for one downloadable logo material: its id, name, download count, remote path,
 * add time, size, local save path, and flags for whether it has been downloaded and whether it is
 * selected. getFileName and getFilePath return an empty string in place of null, so list and path
 * code can use them directly. Every other getter returns the raw field, so getAddTime and
 * getSaveLocalPath can yield null until they are set.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

public class CloudMaterialLogoEntity extends Entity {

    private int Id;//素材ID
    private String FileName;//素材名称
    private int downloads;//下载量
    private String FilePath;
    private String AddTime;//添加时间
    private boolean hasDownload;//素材是否已经下载
    private float FileSize;//文件大小
    private String saveLocalPath;//素材的保存路径
    private boolean check;//是否选中

    public CloudMaterialLogoEntity() {
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * A null name becomes "" so callers can display or compare it without a null check.
     */
    public String getFileName() {
        return FileName == null ? "" : FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    /**
     * A null path becomes "", while an empty string set explicitly is returned unchanged.
     */
    public String getFilePath() {
        return FilePath == null ? "" : FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public boolean isHasDownload() {
        return hasDownload;
    }

    public float getFileSize() {
        return FileSize;
    }

    public void setFileSize(float fileSize) {
        FileSize = fileSize;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    /**
     * There is no fallback here, so this stays null for materials whose local path was never
     * recorded.
     */
    public String getSaveLocalPath() {
        return saveLocalPath;
    }

    public void setSaveLocalPath(String saveLocalPath) {
        this.saveLocalPath = saveLocalPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
