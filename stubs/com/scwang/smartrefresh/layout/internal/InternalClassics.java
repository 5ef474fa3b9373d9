// Stand-in for SmartRefreshLayout 1.x's InternalClassics: written from this app's calls; the
// base of the "classic" header/footer: a RelativeLayout with a centred title (o, inside r), an
// arrow (p) and a progress image (q) to the title's left. The one-letter members keep the
// names the app's subclasses use.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public abstract class InternalClassics<T extends InternalClassics> extends RelativeLayout implements RefreshInternal {
    /** Title. */
    protected TextView o;
    /** Arrow image. */
    protected ImageView p;
    /** Progress image, shown while refreshing/loading. */
    protected ImageView q;
    /** Centre column holding the title. */
    protected LinearLayout r;
    /** The arrow drawable shown in p by default. */
    protected ArrowDrawable t;
    /** Progress drawable shown in q (started if Animatable); none by default. */
    protected Drawable u;
    /** Finish duration: ms to keep showing after refreshing/loading ends. */
    protected int y = 500;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;

    public InternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil density = new DensityUtil();
        setMinimumHeight(density.b(60));

        r = new LinearLayout(context);
        r.setId(View.generateViewId());
        r.setOrientation(LinearLayout.VERTICAL);
        r.setGravity(Gravity.CENTER_HORIZONTAL);
        o = new TextView(context);
        o.setTextColor(0xff666666);
        r.addView(o, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lpCentre = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCentre.addRule(CENTER_IN_PARENT);
        addView(r, lpCentre);

        t = new ArrowDrawable();
        t.a(0xff666666);
        p = new ImageView(context);
        p.setImageDrawable(t);
        addView(p, iconParams(density.b(20)));

        q = new ImageView(context);
        q.setVisibility(GONE);
        addView(q, iconParams(density.b(20)));
    }

    private LayoutParams iconParams(int size) {
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(LEFT_OF, r.getId());
        lp.rightMargin = new DensityUtil().b(20);
        return lp;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Primary colour: the background. */
    public T b(int color) {
        setBackgroundColor(color);
        return self();
    }

    /** Accent colour: the title and the arrow. */
    public T c(int color) {
        o.setTextColor(color);
        if (t != null) {
            t.a(color);
        }
        return self();
    }

    /** Finish duration in ms (see onFinish). */
    public T d(int delay) {
        y = delay;
        return self();
    }

    /** Replaces the arrow image; null leaves no arrow. */
    public T setArrowDrawable(Drawable drawable) {
        p.setImageDrawable(drawable);
        return self();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        p.setVisibility(GONE);
        q.setImageDrawable(u);
        q.setVisibility(VISIBLE);
        if (u instanceof Animatable) {
            ((Animatable) u).start();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (u instanceof Animatable) {
            ((Animatable) u).stop();
        }
        q.setVisibility(GONE);
        return y;
    }

    /** colors[0] is the primary colour, colors[1] the accent colour. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            b(colors[0]);
        }
        if (colors.length > 1) {
            c(colors[1]);
        }
    }
}
