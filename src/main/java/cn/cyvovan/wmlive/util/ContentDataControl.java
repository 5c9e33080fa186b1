package cn.cyvovan.wmlive.util;

import cn.cyvovan.wmlive.entity.FileItem;
import cn.cyvovan.wmlive.entity.FileSystemType;
import cn.cyvovan.wmlive.entity.MultipleItem;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The files found on the device by ContentDataLoadTask, kept per file type for the file
 * pickers. Each load replaces the lists of the types it loaded.
 */
public class ContentDataControl {

    private static final Map<FileSystemType, List<FileItem>> sFileItems = new EnumMap<>(FileSystemType.class);

    /**
     * Replaces the stored files of one type.
     */
    public static synchronized void putFileItemList(FileSystemType type, List<FileItem> items) {
        sFileItems.put(type, new ArrayList<>(items == null ? new ArrayList<FileItem>() : items));
    }

    /**
     * The stored files of one type (a copy; empty when none was loaded).
     */
    public static synchronized List<FileItem> getFileItemListByType(FileSystemType type) {
        List<FileItem> items = sFileItems.get(type);
        return items == null ? new ArrayList<FileItem>() : new ArrayList<>(items);
    }

    /**
     * The stored files of all the given types, in the order of the types.
     */
    public static synchronized List<FileItem> getFileItemListByType(FileSystemType[] types) {
        List<FileItem> result = new ArrayList<>();
        if (types == null) {
            return result;
        }
        for (FileSystemType type : types) {
            List<FileItem> items = sFileItems.get(type);
            if (items != null) {
                result.addAll(items);
            }
        }
        return result;
    }

    /**
     * The stored files of the given types as list rows of the file kind (MultipleItem.FILE).
     */
    public static synchronized List<MultipleItem> getMultipleItemListByTypes(FileSystemType[] types) {
        List<MultipleItem> rows = new ArrayList<>();
        for (FileItem item : getFileItemListByType(types)) {
            rows.add(new MultipleItem(MultipleItem.FILE, item));
        }
        return rows;
    }

    public static synchronized void clear() {
        sFileItems.clear();
    }
}
