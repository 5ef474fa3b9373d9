/*
 * Draws a circular progress ring, or a pie when the style attribute asks for fill, with optional
 * text in the centre. The constructor reads colours, sizes and the starting progress from XML and
 * builds two paints. onMeasure sets the arc bounds to the largest centred square, and onDraw
 * paints the remaining part in the normal colour and the completed part in the progress colour.
 * rectF is created only in onMeasure, so the view must be measured before it draws. update and
 * setDisabled change state and then ask for a redraw.
 */
package com.gh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.R;

public class CircleProgressBar extends View {

    private Paint mPaint;
    private RectF rectF;

    private int strokeWidth = 5;//绘制的圆圈宽度
    private int normalColor = Color.parseColor("#999999");//背景圆圈颜色
    private int progressColor = Color.parseColor("#2496FF");//进度颜色
    private int textColor = Color.parseColor("#1F89EC");//字体颜色

    private int disableNormalColor = Color.parseColor("#80999999");//禁用状态下 背景圆圈颜色
    private int disableProgressColor = Color.parseColor("#999999");//禁用状态下 进度颜色
    private int disableTextColor = Color.parseColor("#999999");//禁用状态下 字体颜色

    private float textSize = 20f;
    /**
     * Progress is measured in degrees of sweep, 0..360, not in percent: onDraw passes it straight
     * to drawArc and treats 360 as a full circle.
     */
    private int progress = 0;//进度
    private String centerText = "0%";//中间显示文字--默认显示进度的百分比

    /**
     * These are the colours actually painted; setDisabled switches them between the normal set and
     * the disabled set.
     */
    private int currentNormalColor;
    private int currentProgressColor;
    private int currentTextColor;

    private Paint fontPaint = null;
    private Paint.Style progress_style = Paint.Style.STROKE;
    private boolean mIsShowProgressText;

    Paint.FontMetrics fontMetrics = null;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.G);
        textSize = typedArray.getDimension(11, textSize);
        centerText = typedArray.getString(9) == null ? centerText : typedArray.getString(9);
        // The stroke width is read from XML as a dp integer, with 5 as the default, and converted
        // to pixels.
        strokeWidth = DisplayUtils.dip2px(typedArray.getInteger(8, strokeWidth));
        textColor = typedArray.getColor(10, textColor);
        normalColor = typedArray.getColor(3, normalColor);
        progressColor = typedArray.getColor(5, progressColor);

        disableTextColor = typedArray.getColor(2, disableTextColor);
        disableNormalColor = typedArray.getColor(0, disableNormalColor);
        disableProgressColor = typedArray.getColor(1, disableProgressColor);

        progress = typedArray.getInt(4, progress);
        // A style value of 0 gives a stroked ring; any other value fills, which also makes drawArc
        // include the centre so the arcs become pie slices.
        progress_style = typedArray.getInt(6, 0) == 0 ? Paint.Style.STROKE : Paint.Style.FILL;
        mIsShowProgressText = typedArray.getBoolean(7, true);
        currentNormalColor = normalColor;
        currentProgressColor = progressColor;
        currentTextColor = textColor;
        typedArray.recycle();

        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(currentNormalColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(progress_style);
        mPaint.setStrokeWidth(strokeWidth);

        fontPaint = new Paint();
        fontPaint.setTextSize(textSize);
        fontPaint.setAntiAlias(true);
        fontPaint.setColor(currentTextColor);
    }

    private int height, width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        height = MeasureSpec.getSize(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        // The shorter side sets the diameter, centred along the longer side and inset by
        // strokeWidth on every edge; for example, 200x300 with stroke 10 gives (10,60,190,240), a
        // 180px square.
        if (height > width) {
            rectF = new RectF(strokeWidth, height / 2 - width / 2 + strokeWidth, width - strokeWidth, height / 2 + width / 2 - strokeWidth);
        } else if (width > height) {
            rectF = new RectF(width / 2 - height / 2 + strokeWidth, strokeWidth, width / 2 + height / 2 - strokeWidth, height - strokeWidth);
        } else {
            rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(currentNormalColor);
        // The background arc starts where progress ends (270 + progress, with 270 at the 12
        // o'clock position) and sweeps the rest of the circle clockwise; at 360 or more nothing is
        // left to draw.
        if (progress < 360) {
            canvas.drawArc(rectF, 270 + progress, 360 - progress, progress_style == Paint.Style.FILL, mPaint);
        }

        // The progress arc always starts at 12 o'clock and sweeps clockwise through progress
        // degrees.
        mPaint.setColor(currentProgressColor);
        canvas.drawArc(rectF, 270, progress, progress_style == Paint.Style.FILL, mPaint);
        //绘制文字
        if (mIsShowProgressText) {
            fontMetrics = fontPaint.getFontMetrics();
            float textX = fontPaint.measureText(centerText);
            // ascent is negative, so subtracting half of ascent + descent moves the baseline down
            // to centre the glyphs; for example, ascent -18 and descent 5 put it 6.5px below the
            // middle.
            float textY = fontPaint.ascent() + fontPaint.descent();
            canvas.drawText(centerText, width / 2 - textX / 2, height / 2 - textY / 2, fontPaint);
        }

    }

    /**
     * postInvalidate allows calls from off the UI thread; progress uses the degree scale, and
     * centerText is shown exactly as given.
     */
    public void update(int progress, String centerText) {
        this.progress = progress;
        this.centerText = centerText;
        postInvalidate();
    }

    /**
     * Only fontPaint is recoloured here; mPaint picks up the current colours on each onDraw.
     */
    public void setDisabled(boolean setDisabled) {
        currentNormalColor = setDisabled ? disableNormalColor : normalColor;
        currentProgressColor = setDisabled ? disableProgressColor : progressColor;
        currentTextColor = setDisabled ? disableTextColor : textColor;
        fontPaint.setColor(currentTextColor);
        postInvalidate();
    }
}
