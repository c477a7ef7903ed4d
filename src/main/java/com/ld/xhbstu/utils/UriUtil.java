/*
 * Resolves a Uri by its kind: document Uris by their provider's authority, other content Uris by
 * querying the media data column, and file Uris by their path. Every branch that queries goes
 * through getDataColumn, which reads the first row or returns null.
 */
package com.ld.xhbstu.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns the Uri of a picked picture into the path of its file.
 */
public class UriUtil {

    /**
     * @return the absolute path, or null if the Uri names no file
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A document id is split on colons; split[1] is the second piece, so "primary:DCIM/a.jpg"
        // gives "DCIM/a.jpg".
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The volume name before the colon is not used: "primary:DCIM/a.jpg" becomes the
                // external storage directory plus "/DCIM/a.jpg".
                return android.os.Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // substring(4) drops the four characters of "raw:".
                if (docId.startsWith("raw:")) {
                    // the document id is the file's path
                    return docId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    // the document id is not a plain number
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // A media document id pairs a type with a row id, as in "image:15"; the row id is
                // matched against _ID in the images table.
                return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Any other content Uri is asked for its data column directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.Images.Media.DATA;
        // Try-with-resources closes the cursor; a null cursor or one with no rows ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (IllegalArgumentException e) {
            // the provider has no data column
        }
        return null;
    }
}
