// Stand-in for KJFrameForAndroid's DensityUtils (org.kymjs.aframe, on no registry): dp to pixels
// and the screen width.
package org.kymjs.aframe.utils;

import android.content.Context;

public class DensityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
