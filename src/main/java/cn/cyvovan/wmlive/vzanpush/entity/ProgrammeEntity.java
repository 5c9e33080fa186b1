package cn.cyvovan.wmlive.vzanpush.entity;

import com.vellevik.geetionlib.bean.Entity;

/**
 * A programme of the programme-list overlay, kept as JSON in CoverTypeEntity.mainTitle;
 * addMenu marks the "add programme" row.
 */
public class ProgrammeEntity extends Entity {

    private String title;
    private String performer;
    private String performerGroup;
    private boolean checked;
    private boolean addMenu;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPerformer() {
        return performer;
    }

    public void setPerformer(String performer) {
        this.performer = performer;
    }

    public String getPerformerGroup() {
        return performerGroup;
    }

    public void setPerformerGroup(String performerGroup) {
        this.performerGroup = performerGroup;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAddMenu() {
        return addMenu;
    }

    public void setAddMenu(boolean addMenu) {
        this.addMenu = addMenu;
    }
}
