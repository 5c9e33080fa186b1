/*
 * Pairs an image path with a checked flag for one entry in a video source image picker.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

/*
    视频画面源选择
 */

public class LcpsSourceImgSelectEntity {

    String imgPaht;
    boolean checked;//是否选中

    public String getImgPaht() {
        return imgPaht;
    }

    public void setImgPaht(String imgPaht) {
        this.imgPaht = imgPaht;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
