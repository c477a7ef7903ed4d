// Stand-in for Matisse (com.zhihu.matisse, not served by any registry): the media picker's entry
// point and its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    public static SelectionCreator from(Activity activity) {
        return new SelectionCreator(activity);
    }

    /**
     * The Uris the user picked, in order.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
