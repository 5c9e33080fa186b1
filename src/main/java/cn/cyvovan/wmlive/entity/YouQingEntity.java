/*
 * Holds one user row on the library Entity base: an int user id, a nickname, a head-image URL
 * string and an int recommend count. It has one getter and setter per field, and the count is 0
 * until set.
 */
package cn.cyvovan.wmlive.entity;

import com.vellevik.geetionlib.bean.Entity;

public class YouQingEntity extends Entity {

    private int UserId;
    private String NickName;
    private String HeadImgUrl;
    private int RecommendCount;


    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public int getRecommendCount() {
        return RecommendCount;
    }

    public void setRecommendCount(int recommendCount) {
        RecommendCount = recommendCount;
    }
}
