/*
 * Describes one song request or voice message. It is carried as the voice of a ContentBean and
 * filled by Gson from JSON keys that match each field name exactly. It records the recording and
 * its upload and conversion progress, the song details, and links to a comment, an article and the
 * user. No method computes anything; every accessor reads or writes one field.
 */
package cn.cyvovan.wmlive.entity.socket;

public class VoicesBean {

    private int Id;//Id
    private String ServerId;//微信第三方ServerId
    private String MessageText;//语音消息
    /**
     * The length stays a bare int; no unit conversion happens here.
     */
    private int VoiceTime;//语音时长	Int
    private String DownLoadFile;//下载文件
    private String TransFilePath;//转化后文件路径
    /**
     * Nothing here checks that a value is one of the listed state codes, and a missing key reads
     * as 0.
     */
    private int VoiceState;//上传状态 0 未上传 10已上传
    private int ConvertState;//转换文件状态	0 未下载未转换 10 已下载未转换 20 已转换
    private int ArticleId;//所属文章ID
    private int UserId;//UserId
    private int FId;//上表数据ID
    /**
     * Dates stay raw strings, and nothing here parses them.
     */
    private String CreateDate;//添加时间
    private String SharePic;//分享图片
    /**
     * The underscore-prefixed song fields and the capitalized ones below bind to different JSON
     * keys, for example "_singer" and "Singer". A payload may fill one set, the other or both.
     * Nothing here copies one set into the other, so callers must choose which to read.
     */
    private String _singer;//所属歌手名称
    private String _album;//专辑名称	String
    private String _songName;//歌曲名称String
    private String _songPic;//歌曲图片	String
    private String Singer;//所属歌手名称
    private String Album;//专辑名称	String
    private String SongName;//歌曲名称String
    private String SongPic;//歌曲图片	String
    private int CommentId;//评论ID
    private int MatchRate;//匹配率
    /**
     * The three listed kinds are not enforced. A missing key gives 0, which matches none of them.
     */
    private int VoiceType;//语音消息_语音类型 1 用户点歌 2 评论点歌 3 播放文件
    /**
     * Plain strings with no check. NickName is capitalized here, unlike nickName in ContentBean
     * and nickname in UserInfoBean.
     */
    private String OpenId;
    private String NickName;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getServerId() {
        return ServerId;
    }

    public void setServerId(String serverId) {
        ServerId = serverId;
    }

    public String getMessageText() {
        return MessageText;
    }

    public void setMessageText(String messageText) {
        MessageText = messageText;
    }

    public int getVoiceTime() {
        return VoiceTime;
    }

    public void setVoiceTime(int voiceTime) {
        VoiceTime = voiceTime;
    }

    public String getDownLoadFile() {
        return DownLoadFile;
    }

    public void setDownLoadFile(String downLoadFile) {
        DownLoadFile = downLoadFile;
    }

    public String getTransFilePath() {
        return TransFilePath;
    }

    public void setTransFilePath(String transFilePath) {
        TransFilePath = transFilePath;
    }

    public int getVoiceState() {
        return VoiceState;
    }

    public void setVoiceState(int voiceState) {
        VoiceState = voiceState;
    }

    public int getConvertState() {
        return ConvertState;
    }

    public void setConvertState(int convertState) {
        ConvertState = convertState;
    }

    public int getArticleId() {
        return ArticleId;
    }

    public void setArticleId(int articleId) {
        ArticleId = articleId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getFId() {
        return FId;
    }

    public void setFId(int FId) {
        this.FId = FId;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getSharePic() {
        return SharePic;
    }

    public void setSharePic(String sharePic) {
        SharePic = sharePic;
    }

    /**
     * The accessor names keep the underscore, so get_singer and getSinger are separate methods
     * returning different fields.
     */
    public String get_singer() {
        return _singer;
    }

    public void set_singer(String _singer) {
        this._singer = _singer;
    }

    public String get_album() {
        return _album;
    }

    public void set_album(String _album) {
        this._album = _album;
    }

    public String get_songName() {
        return _songName;
    }

    public void set_songName(String _songName) {
        this._songName = _songName;
    }

    public String get_songPic() {
        return _songPic;
    }

    public void set_songPic(String _songPic) {
        this._songPic = _songPic;
    }

    public String getSinger() {
        return Singer;
    }

    public void setSinger(String singer) {
        Singer = singer;
    }

    public String getAlbum() {
        return Album;
    }

    public void setAlbum(String album) {
        Album = album;
    }

    public String getSongName() {
        return SongName;
    }

    public void setSongName(String songName) {
        SongName = songName;
    }

    public String getSongPic() {
        return SongPic;
    }

    public void setSongPic(String songPic) {
        SongPic = songPic;
    }

    public int getCommentId() {
        return CommentId;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public int getMatchRate() {
        return MatchRate;
    }

    public void setMatchRate(int matchRate) {
        MatchRate = matchRate;
    }

    public int getVoiceType() {
        return VoiceType;
    }

    public void setVoiceType(int voiceType) {
        VoiceType = voiceType;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
