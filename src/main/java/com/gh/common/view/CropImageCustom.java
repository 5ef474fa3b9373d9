/*
 * Stacks two children in a FrameLayout: a matrix-scaled image view and an overlay drawn above it.
 * All three share mFrame, the crop rectangle in view pixels, which updateFrame recomputes from the
 * view size and ratio. The overlay dims everything outside it, and the image view clamps its pan
 * and zoom against it. savePicture maps it back through the inverted image matrix to cut the
 * bitmap. Every frame change is followed by fitToFrame, which resets the image's zoom and
 * position.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.gh.common.util.DisplayUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image cropper: the image can be moved and pinch-zoomed under a fixed frame of the given width to
 * height ratio, and savePicture writes the part of the image inside the frame as a JPEG. The image
 * always covers the whole frame. Set the bitmap on getCropImageZoomView().
 */
public class CropImageCustom extends FrameLayout {

    private static final float FRAME_MARGIN_DP = 16f;
    private static final float MAX_SCALE_FACTOR = 4f;
    private static final int JPEG_QUALITY = 90;

    private final CropImageZoomView mZoomView;
    private final FrameOverlay mOverlay;
    private float mCropRatio = 1f;
    private final RectF mFrame = new RectF();

    public CropImageCustom(Context context) {
        this(context, null);
    }

    public CropImageCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mZoomView = new CropImageZoomView(context);
        addView(mZoomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOverlay = new FrameOverlay(context);
        // The overlay is added last so it draws above the image. It handles no touches, so they
        // reach the image view below.
        addView(mOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getCropImageZoomView() {
        return mZoomView;
    }

    /** Width to height of the crop frame, for example 0.6666667 for a 2:3 portrait frame. */
    public void setCropRatio(float ratio) {
        // A zero or negative ratio falls back to 1, a square frame. Changing the ratio refits the
        // image and drops any pan and zoom.
        mCropRatio = ratio > 0 ? ratio : 1f;
        updateFrame(getWidth(), getHeight());
        mZoomView.fitToFrame();
        mOverlay.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap set before the first layout finds an empty frame and is not fitted until this
        // point.
        updateFrame(w, h);
        mZoomView.fitToFrame();
    }

    /** The largest frame of the ratio that fits inside the view with a margin, centred. */
    private void updateFrame(int width, int height) {
        // Example: a 1080 × 1920 view, a 48 px margin and a 2:3 ratio leave 984 × 1824. 984 /
        // 0.6667 gives a height of 1476, which fits, so the frame is 984 × 1476 at left 48, top
        // 222. A frame too tall for the space is sized from the height instead.
        float margin = DisplayUtils.dip2px(FRAME_MARGIN_DP);
        float availableWidth = width - margin * 2;
        float availableHeight = height - margin * 2;
        // A view no larger than twice the margin gets an empty frame, which stops drawing, fitting
        // and saving.
        if (availableWidth <= 0 || availableHeight <= 0) {
            mFrame.setEmpty();
            return;
        }
        float frameWidth = availableWidth;
        float frameHeight = frameWidth / mCropRatio;
        if (frameHeight > availableHeight) {
            frameHeight = availableHeight;
            frameWidth = frameHeight * mCropRatio;
        }
        float left = (width - frameWidth) / 2f;
        float top = (height - frameHeight) / 2f;
        mFrame.set(left, top, left + frameWidth, top + frameHeight);
    }

    /**
     * Writes the part of the image inside the frame to path as a JPEG, at the image's own
     * resolution. Nothing is written when there is no bitmap. Safe to call off the main thread.
     */
    public void savePicture(String path) {
        Bitmap bitmap = mZoomView.getBitmap();
        if (bitmap == null || mFrame.isEmpty()) return;
        Matrix inverse = new Matrix();
        // The image matrix maps bitmap pixels to view pixels, so its inverse takes the frame back
        // into bitmap pixels. For example, scale 2 and x translation -100 turn frame left 48 into
        // 74. A matrix that can't be inverted writes nothing.
        if (!mZoomView.getImageMatrix().invert(inverse)) return;
        RectF source = new RectF(mFrame);
        inverse.mapRect(source);
        Rect crop = new Rect();
        source.round(crop);
        // Rounding can reach past the bitmap's edge, so the rectangle is clipped to it; with no
        // overlap nothing is written.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) return;
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        try (FileOutputStream out = new FileOutputStream(path)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Bitmap.createBitmap can return the source itself when the crop covers all of it.
            // That bitmap is still on screen, so only a separate copy is recycled.
            if (cropped != bitmap) {
                cropped.recycle();
            }
        }
    }

    /** Dims everything outside the frame and outlines the frame. */
    private class FrameOverlay extends View {
        private final Paint mDimPaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        FrameOverlay(Context context) {
            super(context);
            mDimPaint.setColor(0x99000000);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(DisplayUtils.dip2px(1f));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mFrame.isEmpty()) return;
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addRect(mFrame, Path.Direction.CW);
            // With EVEN_ODD the area inside both rectangles stays unfilled, so only the part
            // outside the frame is dimmed.
            canvas.drawPath(mPath, mDimPaint);
            canvas.drawRect(mFrame, mBorderPaint);
        }
    }

    /** The image under the frame; drags move it and pinches zoom it, always covering the frame. */
    private class CropImageZoomView extends AppCompatImageView {
        private final Matrix mMatrix = new Matrix();
        private final ScaleGestureDetector mScaleDetector;
        private final GestureDetector mGestureDetector;
        /**
         * Set by fitToFrame. Pinches keep the scale between this value and MAX_SCALE_FACTOR times
         * it.
         */
        private float mMinScale = 1f;

        CropImageZoomView(Context context) {
            super(context);
            // The MATRIX scale type is what makes setImageMatrix position the drawable.
            setScaleType(ScaleType.MATRIX);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float current = currentScale();
                    float factor = detector.getScaleFactor();
                    float target = Math.max(mMinScale, Math.min(mMinScale * MAX_SCALE_FACTOR, current * factor));
                    // The factor is recomputed so the scale lands exactly on the clamped target.
                    // For example, with min 0.5, current 1.9 and factor 1.1, the product 2.09
                    // clamps to 2.0, so the factor applied is 2.0 / 1.9.
                    factor = target / current;
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    // Zooming out about a focus point can pull an image edge inside the frame;
                    // this shift puts it back.
                    keepFrameCovered();
                    return true;
                }
            });
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Scroll distances are the old position minus the new one, hence the negation
                    // to follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    keepFrameCovered();
                    return true;
                }
            });
        }

        Bitmap getBitmap() {
            Drawable drawable = getDrawable();
            // Only a BitmapDrawable yields a bitmap; with any other drawable savePicture writes
            // nothing.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        }

        @Override
        public void setImageBitmap(Bitmap bm) {
            super.setImageBitmap(bm);
            fitToFrame();
        }

        /**
         * The matrix is only ever scaled uniformly and translated, so its X scale is the zoom.
         */
        private float currentScale() {
            float[] values = new float[9];
            mMatrix.getValues(values);
            return values[Matrix.MSCALE_X];
        }

        /** Scales the image so it just covers the frame, centred on it. */
        void fitToFrame() {
            Drawable drawable = getDrawable();
            if (drawable == null || mFrame.isEmpty()) return;
            int dw = drawable.getIntrinsicWidth();
            int dh = drawable.getIntrinsicHeight();
            if (dw <= 0 || dh <= 0) return;
            // The larger ratio makes the image cover the frame both ways. For example, a 2000 ×
            // 1000 bitmap in a 984 × 1476 frame takes max(0.492, 1.476) = 1.476, giving 2952 ×
            // 1476, which overflows sideways.
            mMinScale = Math.max(mFrame.width() / dw, mFrame.height() / dh);
            mMatrix.reset();
            mMatrix.postScale(mMinScale, mMinScale);
            mMatrix.postTranslate(mFrame.centerX() - dw * mMinScale / 2f, mFrame.centerY() - dh * mMinScale / 2f);
            setImageMatrix(mMatrix);
        }

        /**
         * The scale never drops below mMinScale, so the image is at least as large as the frame
         * and only one edge per axis can be inside it. The image moves just enough to bring that
         * edge back onto the frame edge.
         */
        private void keepFrameCovered() {
            Drawable drawable = getDrawable();
            if (drawable == null) return;
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(bounds);
            float dx = 0;
            float dy = 0;
            if (bounds.left > mFrame.left) dx = mFrame.left - bounds.left;
            else if (bounds.right < mFrame.right) dx = mFrame.right - bounds.right;
            if (bounds.top > mFrame.top) dy = mFrame.top - bounds.top;
            else if (bounds.bottom < mFrame.bottom) dy = mFrame.bottom - bounds.bottom;
            mMatrix.postTranslate(dx, dy);
            setImageMatrix(mMatrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (getDrawable() == null) return false;
            mScaleDetector.onTouchEvent(event);
            // Panning is skipped while a pinch is in progress, so two-finger movement only zooms.
            if (!mScaleDetector.isInProgress()) {
                mGestureDetector.onTouchEvent(event);
            }
            return true;
        }
    }
}
