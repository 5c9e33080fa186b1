/*
 * Describes one overlay drawn over the live preview, and is persisted through afinal FinalDb into
 * the "cover_type" table named by the annotation. It carries a kind tag, layout ratios relative to
 * the preview, style values, and two JSON payloads. mainTitle holds the programme list and
 * scoreEntity holds the score data. getShowIntroducsEntity and getTeamScoreEntity parse those
 * strings anew on each call, so edits to the returned objects are lost unless they are serialized
 * back through setMainTitle, setShowIntroduceEntity or setScoreEntity. The programme dialog uses
 * ids as the database row key and addId to decide whether the preview needs refreshing.
 */
package cn.cyvovan.wmlive.vzanpush.entity;

import com.google.gson.reflect.TypeToken;
import com.vellevik.geetionlib.bean.Entity;

import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "cover_type")
public class CoverTypeEntity extends Entity {

    /**
     * String tags for the kind of overlay; each value equals its own constant name. A tag is
     * stored in the CoverType field through setCoverType.
     */
    public static class CoverType {
        public static String CoverText = "CoverText";
        public static String CoverTime = "CoverTime";
        public static String CoverGIF = "CoverGIF";
        public static String CoverLogo = "CoverLogo";
        public static String CoverShowIndroduces = "CoverShowIndroduces";
        public static String CoverScore = "CoverScore";
        public static String ToggleScreen = "ToggleScreen";
        public static String CoverCustomizeHeaders = "CoverCustomizeHeaders";
    }

    private int type;
    private int id;
    /**
     * The field shares its name with the nested tag class. Inside getCoverType and setCoverType,
     * the bare name refers to this field.
     */
    String CoverType;
    private int resourceType;//资源类型
    private int resourceId;//资源ID
    private String coverPath;//覆盖图路径
    /**
     * The programme dialog treats a positive value as meaning a stored row exists, and builds its
     * update where clause from it.
     */
    private long ids;
    private boolean isChecked;
    private int light; //亮度
    private int color;
    private int textSize;
    private String textEdit;
    private String timeFormat;
    private String mainTitle;//JSON格式的内容，如节目信息列表
    private String subTitle;
    private float scaleWidth;//当前控件的宽度比例
    private float scaleHeitht;//当前控件的高度比例
    private float scaleMarginTop;
    private float scaleMarginLeft;
    private float totlaScale;//控件的总缩放比例
    private int addId; //当前的粒子id

    private int alpha;//透明度
    private int saveWidth;//最后保存的宽
    private int saveHeitht;//最后保存的高
    private int colorX;
    private int colorY;
    private boolean isVertical;//是否是竖屏的
    private boolean isMove;//是否正在移动或 缩放
    private int titleLayoutType;
    private String scoreEntity;//比分实体的JSON

    public CoverTypeEntity() {
    }

    public String getScoreEntity() {
        return scoreEntity;
    }

    /**
     * With no score JSON stored yet, a default-constructed TeamScoreEntity is returned instead of
     * null. Otherwise the JSON is parsed on every call, so each call yields a separate object.
     */
    public TeamScoreEntity getTeamScoreEntity() {
        if (scoreEntity == null) {
            return new TeamScoreEntity();
        }
        return TeamScoreEntity.parseModel(scoreEntity, TeamScoreEntity.class);
    }

    /**
     * A null mainTitle gives an empty list; otherwise the JSON is parsed into a new list on every
     * call. Changing the returned list or its entries does not alter mainTitle until it is
     * serialized back.
     */
    public ArrayList<ProgrammeEntity> getShowIntroducsEntity() {
        if (mainTitle == null) {
            return new ArrayList<>();
        }
        return ProgrammeEntity.parseList2(mainTitle, new TypeToken<ArrayList<ProgrammeEntity>>() {
        });
    }

    /**
     * This writes the same field as setMainTitle, so the two setters are interchangeable.
     */
    public void setShowIntroduceEntity(String showIntroduceEntity) {
        mainTitle = showIntroduceEntity;
    }

    public void setScoreEntity(String scoreEntity) {
        this.scoreEntity = scoreEntity;
    }

    public int getColorX() {
        return colorX;
    }

    public void setColorX(int colorX) {
        this.colorX = colorX;
    }

    public int getColorY() {
        return colorY;
    }

    public void setColorY(int colorY) {
        this.colorY = colorY;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getTextEdit() {
        return textEdit;
    }

    public void setTextEdit(String textEdit) {
        this.textEdit = textEdit;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAddId() {
        return addId;
    }

    public void setAddId(int addId) {
        this.addId = addId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public float getTotlaScale() {
        return totlaScale;
    }

    public void setTotlaScale(float totlaScale) {
        this.totlaScale = totlaScale;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getScaleMarginTop() {
        return scaleMarginTop;
    }

    public void setScaleMarginTop(float scaleMarginTop) {
        this.scaleMarginTop = scaleMarginTop;
    }

    public void setScaleMarginLeft(float scaleMarginLeft) {
        this.scaleMarginLeft = scaleMarginLeft;
    }

    public float getScaleMarginLeft() {
        return scaleMarginLeft;
    }

    public String getCoverType() {
        return CoverType;
    }

    public void setCoverType(String coverType) {
        CoverType = coverType;
    }

    public long getIds() {
        return ids;
    }

    public void setIds(long ids) {
        this.ids = ids;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(float scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public float getScaleHeitht() {
        return scaleHeitht;
    }

    public void setScaleHeitht(float scaleHeitht) {
        this.scaleHeitht = scaleHeitht;
    }

    public int getSaveWidth() {
        return saveWidth;
    }

    public void setSaveWidth(int saveWidth) {
        this.saveWidth = saveWidth;
    }

    public int getSaveHeitht() {
        return saveHeitht;
    }

    public void setSaveHeitht(int saveHeitht) {
        this.saveHeitht = saveHeitht;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public int getTitleLayoutType() {
        return titleLayoutType;
    }

    public void setTitleLayoutType(int titleLayoutType) {
        this.titleLayoutType = titleLayoutType;
    }
}
