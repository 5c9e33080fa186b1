/*
 * File-kind enumeration with a lookup from ordinal.
 */
package cn.cyvovan.wmlive.entity;

/**
 * Dscription:文件类型枚举
 */

public enum FileSystemType {
    folder, photo, music, video, text, zip, doc, pdf, xls, ppt, none;

    /**
     * Scans the values in declaration order, so ordinal 2 gives music. Any ordinal outside 0 to
     * 10, such as -1 or 11, falls back to photo, not none.
     */
    public static FileSystemType getFileTypeByOrdinal(int ordinal) {
        FileSystemType type = FileSystemType.photo;
        for (FileSystemType status : FileSystemType.values()) {
            if (status.ordinal() == ordinal) {
                type = status;
                break;
            }
        }
        return type;
    }
}
