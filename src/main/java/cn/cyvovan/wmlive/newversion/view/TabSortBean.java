/*
 * Holds the state of one tab shown by TabSortLayout: its label, whether it is selected, whether it
 * can be sorted, and its current sort direction. The direction uses the typeUp, typeDown and
 * noChoose constants, and TabSortLayout changes it when a sortable tab that is already selected is
 * tapped again.
 */
package cn.cyvovan.wmlive.newversion.view;

public class TabSortBean {
    private String name;// tab名字
    private boolean isChoose;// tab是否被选择
    private boolean isSort;// 是否支持排序。如果为true的话则里面的数据也会被回调(在用户点击的时候)
    /**
     * Only TabSortLayout.selectTabSort changes this value; selecting another tab leaves it as it
     * is.
     */
    private int type; // 0为升序，1为降序 -1为默认的不排序
    public static final int typeUp=0;
    public static final int typeDown=1;
    public static final int noChoose=-1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean isSort) {
        this.isSort = isSort;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * isChoose sets which tab TabSortLayout.doing highlights at first and uses as its starting
     * current tab.
     */
    public TabSortBean(String name, boolean isChoose, boolean isSort, int type) {
        this.name = name;
        this.isChoose = isChoose;
        this.isSort = isSort;
        this.type = type;
    }
}
