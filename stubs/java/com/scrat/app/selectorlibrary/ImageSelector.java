// Stand-in for the scrat image selector (com.scrat.app.selectorlibrary, not served by any
// registry): opens the system's picture picker and gives back the files picked, at most max.
package com.scrat.app.selectorlibrary;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class ImageSelector {

    private static Activity lastActivity;
    private static int lastMax;

    public static void show(Activity activity, int requestCode, int maxCount) {
        lastActivity = activity;
        lastMax = maxCount;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file paths of the pictures picked, in order; none when the picker was left (no data).
     */
    public static List<String> getImagePaths(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (lastMax > 0 && paths.size() == lastMax) {
                break;
            }
            String path = "file".equals(uri.getScheme()) ? uri.getPath() : dataColumn(uri);
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static String dataColumn(Uri uri) {
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = lastActivity.getContentResolver().query(uri, column, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
