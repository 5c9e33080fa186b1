/*
 * Describes a user as the server sends it. It appears as UserInfo and ReplyUser on MessageBean and
 * as UserInfo on ContentBean. Gson fills it by exact field names, and it holds no logic.
 */
package cn.cyvovan.wmlive.entity.socket;

public class UserInfoBean {

    private int userId;

    /**
     * These ints default to 0 when their keys are absent.
     */
    private int zbId,LuckDraw,RelayTopicId;

    /**
     * The key here is "nickname" in lower case, while ContentBean uses "nickName", so the same
     * name arrives under two spellings. State is a string here but an int in ContentBean.
     */
    private String nickname, headimgurl, State, tpaddtime;

    /**
     * RoleId and RoleName are filled separately, and nothing here keeps them matched.
     */
    private int TopicId, RoleId;

    private String RoleName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getTopicId() {
        return TopicId;
    }

    public void setTopicId(int topicId) {
        TopicId = topicId;
    }

    public int getRoleId() {
        return RoleId;
    }

    public void setRoleId(int roleId) {
        RoleId = roleId;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public int getZbId() {
        return zbId;
    }

    public void setZbId(int zbId) {
        this.zbId = zbId;
    }

    public int getLuckDraw() {
        return LuckDraw;
    }

    public void setLuckDraw(int luckDraw) {
        LuckDraw = luckDraw;
    }

    public int getRelayTopicId() {
        return RelayTopicId;
    }

    public void setRelayTopicId(int relayTopicId) {
        RelayTopicId = relayTopicId;
    }

    public String getTpaddtime() {
        return tpaddtime;
    }

    public void setTpaddtime(String tpaddtime) {
        this.tpaddtime = tpaddtime;
    }
}
