// Stand-in for SmartRefreshLayout 1.x's ArrowDrawable: written from this app's calls; draws a
// downward arrow in one colour (a(int) sets it). Headers/footers rotate the view to point it.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xffaaaaaa);
    }

    /** Sets the arrow colour. */
    public void a(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float w = bounds.width();
        float h = bounds.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        paint.setStrokeWidth(Math.max(1f, Math.min(w, h) / 10f));
        float cx = bounds.left + w / 2f;
        float top = bounds.top + h * 0.1f;
        float bottom = bounds.bottom - h * 0.1f;
        float head = Math.min(w, h) * 0.3f;
        path.reset();
        path.moveTo(cx, top);
        path.lineTo(cx, bottom);
        path.moveTo(cx - head, bottom - head);
        path.lineTo(cx, bottom);
        path.lineTo(cx + head, bottom - head);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
