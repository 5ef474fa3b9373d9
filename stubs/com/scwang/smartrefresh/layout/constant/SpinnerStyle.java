// Stand-in for SmartRefreshLayout 1.x's SpinnerStyle: written from this app's calls; an enum
// (the app uses values() and ordinal()) that the classic header/footer keep. The stand-in
// SmartRefreshLayout always moves header and footer with the content, whatever the style.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate,
    FixedBehind
}
