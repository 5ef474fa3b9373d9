/*
 * Converts dp and sp sizes to pixels, reports screen and system bar sizes, and sets the status bar
 * colour, icon contrast, transparency and full-screen state of an Activity's window. Every
 * conversion reads its DisplayMetrics from the given Context or, when that is null, from
 * getDisplayMetrics. The status bar methods form one chain: setStatusBarColor,
 * setTransparentStatusBar and setMiuIStatusBarDarkMode all end in setLightStatusBar.
 * setFullScreen(false) goes through setTransparentStatusBar, so the last call on a window decides
 * which flags stay.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.fenrovio.assistant.HaloApp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Unit conversion, screen size and status bar helpers.
 * <p>
 * The conversions without a Context use the application's display metrics, or the system
 * metrics while the application is not set up yet.
 */
public class DisplayUtils {

    private DisplayUtils() {
    }

    private static DisplayMetrics getDisplayMetrics() {
        HaloApp app = HaloApp.getInstance();
        // The system metrics are used only when the instance is null; otherwise the application's
        // resources answer, even for calls made from inside an Activity.
        if (app != null) {
            return app.getApp().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel. For example 16 at density 3 gives 48.
     */
    public static int dip2px(float dpValue) {
        return round(dpValue * getDisplayMetrics().density);
    }

    public static int dip2px(Context context, float dpValue) {
        // A null context falls back to the shared metrics instead of throwing, so callers may pass
        // a Context they might not have.
        DisplayMetrics metrics = context == null ? getDisplayMetrics() : context.getResources().getDisplayMetrics();
        return round(dpValue * metrics.density);
    }

    /**
     * dp to px without rounding, for drawing code that takes float sizes (radii, strokes).
     */
    public static float dp2px(Context context, float dpValue) {
        DisplayMetrics metrics = context == null ? getDisplayMetrics() : context.getResources().getDisplayMetrics();
        // For DIP the platform multiplies by density, so 1.5dp at density 2 gives 3.0f with
        // nothing truncated.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    /**
     * sp to px; follows the user's font scale.
     */
    public static float sp2px(Context context, float spValue) {
        DisplayMetrics metrics = context == null ? getDisplayMetrics() : context.getResources().getDisplayMetrics();
        // At density 2 and font scale 1, 14sp gives 28.0f. A larger user font scale raises the
        // result, which dp2px would not do.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, metrics);
    }

    public static float sp2px(Context context, int spValue) {
        // Delegates after the cast, so both overloads always return the same value for the same
        // number.
        return sp2px(context, (float) spValue);
    }

    /**
     * Rounds half away from zero, so -8dp becomes exactly minus the pixels of 8dp.
     */
    private static int round(float px) {
        // The cast truncates toward zero, so the ±0.5 does the rounding: 2.4 becomes 2.9 and then
        // 2, and -2.6 becomes -3.1 and then -3.
        return (int) (px >= 0 ? px + 0.5f : px - 0.5f);
    }

    public static int getScreenWidth() {
        // Reads the same metrics as the conversions, so the size comes from the application's
        // resources and not from any particular window.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so any positive id can be read.
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // 24dp is the platform default status bar height.
        return (int) (24 * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * 0 when the device has no navigation bar resource (hardware keys).
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Only a resource is read, and the window is never checked, so a positive value does not
        // show that a bar is visible right now.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Paints the status bar with a colour resource. lightStatusBar asks for dark icons, which
     * suits light colours.
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes, boolean lightStatusBar) {
        // Window.setStatusBarColor exists only from Lollipop on, so older devices return before
        // any flag is changed.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system bar backgrounds drawn, or the platform
        // does not paint the colour set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setLightStatusBar(activity, lightStatusBar);
    }

    /**
     * Light status bar means dark status bar icons (for light backgrounds); false gives white
     * icons. Below Android 6 the icons cannot change colour, so nothing happens there.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags first, so layout bits that other calls have set (for example by
        // setTransparentStatusBar) survive; only the light status bar bit changes.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * MIUI 6-9 ignore the platform flag and read their own window extra flag for dark status
     * bar icons. This sets MIUI's flag when the ROM has it and always sets the platform flag.
     */
    public static void setMiuIStatusBarDarkMode(Activity activity, boolean darkMode) {
        if (activity == null) return;
        Window window = activity.getWindow();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // getInt on a static field ignores its object argument, so passing the Class works.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With darkMode the flag is set; otherwise 0
            // under the same mask clears it, and other extra flags are left alone.
            setExtraFlags.invoke(window, darkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception ignored) {
            // Not MIUI.
        }
        setLightStatusBar(activity, darkMode);
    }

    /**
     * Lets the content draw behind a transparent status bar, with white icons.
     */
    public static void setTransparentStatusBar(Activity activity) {
        setTransparentStatusBar(activity, false);
    }

    /**
     * Lets the content draw behind a transparent status bar. lightStatusBar asks for dark icons.
     */
    public static void setTransparentStatusBar(Activity activity, boolean lightStatusBar) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the status bar, and LAYOUT_STABLE keeps
        // the reported insets steady as bars show and hide. The bits are OR-ed onto the existing
        // flags.
        int flags = decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(flags);
        // Only a transparent colour lets the content show through. setLightStatusBar then changes
        // just its own bit in the flags written above.
        window.setStatusBarColor(Color.TRANSPARENT);
        setLightStatusBar(activity, lightStatusBar);
    }

    /**
     * Hides the status bar.
     */
    public static void setFullScreen(Activity activity) {
        // lightStatusBar is read only when fullScreen is false, so its value here has no effect.
        setFullScreen(activity, true, false);
    }

    /**
     * fullScreen true hides the status bar; false shows it again, transparent over the content.
     * lightStatusBar asks for dark icons while the bar is shown.
     */
    public static void setFullScreen(Activity activity, boolean fullScreen, boolean lightStatusBar) {
        if (activity == null) return;
        Window window = activity.getWindow();
        if (fullScreen) {
            // Only the window flag changes. Layout bits from an earlier transparent setup stay on
            // the decor view.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Before Lollipop this call returns at once, so clearing the flag is all that happens
            // there.
            setTransparentStatusBar(activity, lightStatusBar);
        }
    }
}
