// Stand-in for SmartRefreshLayout 1.x's R (hand-written): written from this app's calls; the
// styleables the app's classic header (u) and footer (i) read by literal index. The attrs are
// declared in stubs/res/values/attrs.xml (in this order, so the ids ascend) and get their ids in
// com.steam.app.R.
package com.scwang.smartrefresh.layout;

import com.steam.app.R.attr;

public final class R {
    private R() {
    }

    public static final class styleable {
        private styleable() {
        }

        /** Classic header. */
        public static final int[] u = {
                attr.srlPrimaryColor,          // 0  primary (background) colour
                attr.srlClassicsSpinnerStyle,  // 1  SpinnerStyle ordinal
                attr.srlDrawableArrow,         // 2  arrow drawable
                attr.srlDrawableArrowSize,     // 3  arrow size
                attr.srlDrawableMarginRight,   // 4  icon margin right of the title
                attr.srlUnused5,               // 5  (not read)
                attr.srlDrawableProgressSize,  // 6  progress size
                attr.srlDrawableSize,          // 7  arrow and progress size
                attr.srlUnused8,               // 8  (not read)
                attr.srlFinishDuration,        // 9  finish duration, ms
                attr.srlAccentColor,           // 10 accent (text/arrow) colour
                attr.srlUnused11,              // 11 (not read)
                attr.srlTextSizeTitle,         // 12 title text size
                attr.srlTitleMarginTop,        // 13 title column top margin
        };

        /** Classic footer. */
        public static final int[] i = {
                attr.srlPrimaryColor,          // 0  primary (background) colour
                attr.srlClassicsSpinnerStyle,  // 1  SpinnerStyle ordinal
                attr.srlDrawableArrow,         // 2  arrow drawable
                attr.srlDrawableArrowSize,     // 3  arrow size
                attr.srlDrawableMarginRight,   // 4  icon margin right of the title
                attr.srlUnused5,               // 5  (not read)
                attr.srlDrawableProgressSize,  // 6  progress size
                attr.srlDrawableSize,          // 7  arrow and progress size
                attr.srlFinishDuration,        // 8  finish duration, ms
                attr.srlAccentColor,           // 9  accent (text/arrow) colour
                attr.srlTextSizeTitle,         // 10 title text size
        };
    }
}
