/*
 * Dispatches on the form of the Uri: document Uris are split by provider authority and their
 * document id mapped either to a storage path or to a content query, other content Uris are
 * queried directly, and file Uris yield their path. Every content lookup goes through
 * getDataColumn, which reads the DATA column of the first row and always closes the cursor.
 */
package com.vellevik.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 从相册/文件选择器返回的 Uri 得到图片文件的绝对路径（file://、content:// 媒体库、
 * 以及 4.4 起的 DocumentsProvider 三类）。得不到路径时返回 null。
 */
public class ImagePathByUriUtil {

    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        // Document Uris also use the content scheme, so they must be recognised before the generic
        // content branch.
        if (DocumentsContract.isDocumentUri(context, imageUri)) {
            String docId = DocumentsContract.getDocumentId(imageUri);
            if (isExternalStorageDocument(imageUri)) {
                // The document id has the form "volume:relative/path"; "primary:DCIM/a.jpg"
                // becomes the external storage directory plus "/DCIM/a.jpg", while ids for other
                // volumes fall through to the final null.
                String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                // An id that starts with "raw:" already carries the file path, so only the prefix
                // is stripped.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                // Any other id must be numeric; Long.parseLong throws NumberFormatException for
                // anything else, and that case returns null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(imageUri)) {
                // An id such as "image:42" selects the images table and the row whose _ID is 42.
                String[] split = docId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // An unknown type or an id with no part after the colon gives null.
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                // The id is passed as a selection argument for the "?" placeholder rather than
                // concatenated into the selection.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            // 谷歌相册的 Uri 里直接带了路径
            if (isGooglePhotosUri(imageUri)) {
                // For this provider the last path segment is used as the path itself, without a
                // query.
                return imageUri.getLastPathSegment();
            }
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            // Only the DATA column is projected; a null cursor means the provider returned
            // nothing.
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex returns -1 when the provider has no such column, which maps to
                // null.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // 提供者不支持 _data 列等
            return null;
        } finally {
            // The finally block also runs on the return paths above, so the cursor is closed in
            // every case.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        // Calling equals on the constant makes a Uri with no authority give false.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
