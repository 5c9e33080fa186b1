/*
 * Holds one RTMP server entry: an id, display title, type, and pull and push URLs. The URL getters
 * turn null into "", so callers can pass them on without null checks. The class implements raw
 * Comparable, ordering entries by id ascending, so sorting a list of them orders it by id alone.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import android.support.annotation.NonNull;

import com.vellevik.geetionlib.bean.Entity;

/*
    Rtmp 服务器
 */

public class LcpsRtmpServerEntity extends Entity implements Comparable {
    private int id;
    private String serverTitle;//服务器名称
    private int type;
    private String pullUrl; //拉流地址
    private String pushUrl; //推流地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServerTitle() {
        return serverTitle;
    }

    public void setServerTitle(String serverTitle) {
        this.serverTitle = serverTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPullUrl() {
        // Both null and an empty string come back as "".
        return pullUrl == null || pullUrl.length() == 0 ? "" : pullUrl;
    }

    public void setPullUrl(String pullUrl) {
        this.pullUrl = pullUrl;
    }

    public String getPushUrl() {
        return pushUrl == null || pushUrl.length() == 0 ? "" : pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    @Override
    public int compareTo(@NonNull Object o) {//按 ID 升序排序
        // The argument must be an LcpsRtmpServerEntity, since the cast throws ClassCastException
        // for any other type.
        LcpsRtmpServerEntity compareEntity = (LcpsRtmpServerEntity) o;
        // Only id is compared. For example, id 3 against 5 gives -1, 5 against 3 gives 1, and two
        // entries with id 4 give 0 even if their titles or URLs differ.
        if (this.id > compareEntity.getId()) {//ID大
            return 1;
        } else if (this.id < compareEntity.getId())//id小
            return -1;

        return 0;//相等.
    }
}
