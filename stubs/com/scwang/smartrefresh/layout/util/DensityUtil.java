// Stand-in for SmartRefreshLayout 1.x's DensityUtil: written from this app's calls; dp to pixel
// conversion with the system display density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    public DensityUtil() {
    }

    /** dp to px. */
    public int b(float dp) {
        return a(dp);
    }

    /** dp to px. */
    public static int a(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
