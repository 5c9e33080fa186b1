/*
 * Row model for a multi-type list adapter: getItemType returns the int chosen at construction,
 * which the adapter uses to pick a layout, and data carries the optional FileItem shown in that
 * row.
 */
package cn.cyvovan.wmlive.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class MultipleItem implements MultiItemEntity,Serializable {

    /**
     * TEXT, FOLD and FILE are the type codes 0, 1 and 2. The constructors do not check that the
     * code passed in is one of these.
     */
    public static final int TEXT = 0;
    public static final int FOLD = 1;
    public static final int FILE = 2;
    /**
     * Java serialization of this item succeeds only if the FileItem it holds is serializable too.
     */
    private FileItem data;
    private int itemType;

    public void setData(FileItem data) {
        this.data = data;
    }

    /**
     * Leaves data null until setData is called.
     */
    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public MultipleItem(int itemType, FileItem data) {
        this.data = data;
        this.itemType = itemType;
    }

    public FileItem getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
