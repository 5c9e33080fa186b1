/*
 * Plain data holder for one file record: a numeric id and owner, a name and two path strings,
 * several integer type, state and ordering codes, a password string, a money amount, an add time
 * kept as text and a download count. Each field has only a getter and a setter, with no validation
 * or conversion, so whatever a caller or deserializer stores comes back unchanged.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * ppt红包图文实体
 */

public class PptEntity  extends Entity{
    /**
     * Every numeric field is a primitive int, so a record built without a value for it reads back
     * 0 rather than null, and a caller cannot tell a missing value from a real 0.
     */
    private int Id;
    private int UserId;
    private String FileName;
    private String FilePath;
    private String NetworkFilePath;
    private int FileType;
    private int ActionType;
    /**
     * FileSize is an int, so it holds at most 2147483647 of whatever unit it carries.
     */
    private int FileSize;
    private int State;
    private int ModeType;
    private String FilePwd;
    private int PayfeiMoney;
    private int SortId;
    private int ZbId;
    /**
     * tpid and downloads start lower-case while the other fields start with a capital. Any
     * name-based mapping from JSON keys has to match each field's exact spelling.
     */
    private int tpid;
    /**
     * AddTime is kept as an unparsed string, so date comparison or arithmetic needs the caller to
     * parse it first.
     */
    private String AddTime;
    private int Tag;
    private int downloads;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getNetworkFilePath() {
        return NetworkFilePath;
    }

    public void setNetworkFilePath(String networkFilePath) {
        NetworkFilePath = networkFilePath;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public int getActionType() {
        return ActionType;
    }

    public void setActionType(int actionType) {
        ActionType = actionType;
    }

    public int getFileSize() {
        return FileSize;
    }

    public void setFileSize(int fileSize) {
        FileSize = fileSize;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getModeType() {
        return ModeType;
    }

    public void setModeType(int modeType) {
        ModeType = modeType;
    }

    public String getFilePwd() {
        return FilePwd;
    }

    public void setFilePwd(String filePwd) {
        FilePwd = filePwd;
    }

    public int getPayfeiMoney() {
        return PayfeiMoney;
    }

    public void setPayfeiMoney(int payfeiMoney) {
        PayfeiMoney = payfeiMoney;
    }

    public int getSortId() {
        return SortId;
    }

    public void setSortId(int sortId) {
        SortId = sortId;
    }

    public int getZbId() {
        return ZbId;
    }

    public void setZbId(int zbId) {
        ZbId = zbId;
    }

    public int getTpid() {
        return tpid;
    }

    public void setTpid(int tpid) {
        this.tpid = tpid;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getTag() {
        return Tag;
    }

    public void setTag(int tag) {
        Tag = tag;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }
}
