// Stand-in for the yanxuwen swipe-list library (com.yanxuwen, not served by any registry):
// dp to pixels.
package com.yanxuwen;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
