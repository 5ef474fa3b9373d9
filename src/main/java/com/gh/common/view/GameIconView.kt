/*
 * Shows a game icon with a second decorator image, both Fresco drawee views inflated from a
 * layout. initView reads the styled attributes once into the fields, builds one RoundingParams
 * from them and gives it to both views, so they share corner radius, overlay and border. The
 * displayGameIcon overloads then load URLs into the two views and hide the decorator when it has
 * no URL. The getters return the same inflated views for callers that need them directly.
 */
package com.gh.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.goneIf
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

class GameIconView : ConstraintLayout {

    /**
     * A color of exactly 0 counts as unset, so no border is drawn; the same holds for the overlay
     * color.
     */
    private var mBorderColor: Int = 0
    private var mGameIconOverlayColor: Int = 0
    private var mCornerRadius = 10
    private var mBorderWidth = 1
    /**
     * -1 keeps the drawee's own fade duration; any other value is applied to the main icon only,
     * not the decorator.
     */
    private var mFadeDuration = -1

    /**
     * Without attributes the defaults apply: 10dp radius, no border, overlay or custom fade.
     */
    constructor(context: Context) : super(context, null) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        initView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(attrs)
    }

    /**
     * Each constructor calls this once, and it must run before displayGameIcon or the getters
     * because it inflates the layout that holds both drawee views.
     */
    fun initView(attrs: AttributeSet?) {
        inflate(context, R.layout.layout_game_icon, this)

        // Attribute indices: 0 border color, 1 border width, 2 corner radius, 3 fade duration, 4 overlay color
        val table = context.obtainStyledAttributes(attrs, com.gh.gamecenter.R.styleable.GameIconView)
        // The radius default is 10dp converted to pixels, while the border width default below is
        // a raw 1 pixel with no conversion.
        mCornerRadius = table.getDimensionPixelSize(2, DisplayUtils.dip2px(10f))
        mBorderColor = table.getColor(0, 0)
        mGameIconOverlayColor = table.getColor(4, 0)
        mBorderWidth = table.getDimensionPixelSize(1, 1)
        mFadeDuration = table.getInt(3, -1)
        table.recycle()

        // One params object is shared by both views, so the decorator gets the same corners,
        // overlay and border as the icon.
        val params = RoundingParams.fromCornersRadius(mCornerRadius.toFloat())
        if (mGameIconOverlayColor != 0){
            params.setOverlayColor(mGameIconOverlayColor)
        }
        if (mBorderColor != 0){
            params.setBorder(mBorderColor, mBorderWidth.toFloat())
        }

        findViewById<SimpleDraweeView>(com.gh.gamecenter.R.id.gameIconIv).hierarchy.run {
            roundingParams = params
        }
        findViewById<SimpleDraweeView>(com.gh.gamecenter.R.id.gameIconDecoratorIv).hierarchy.run {
            roundingParams = params
        }

        if (mFadeDuration != -1) {
            findViewById<SimpleDraweeView>(com.gh.gamecenter.R.id.gameIconIv).hierarchy.run {
                setFadeDuration(mFadeDuration)
            }
        }
    }

    /**
     * A non-empty rawIcon wins and is paired with iconSubscript as the decorator; otherwise icon
     * is shown with no decorator. A null URL becomes an empty string before loading.
     */
    fun displayGameIcon(game: GameEntity) {
        if (game.rawIcon.isNullOrEmpty()) {
            displayGameIcon(game.icon ?: "", null)
        } else {
            displayGameIcon(game.rawIcon ?: "", game.iconSubscript)
        }
    }

    fun displayGameIcon(iconUrl: String?, iconDecoratorUrl: String?) {
        ImageUtils.loadImage(findViewById(com.gh.gamecenter.R.id.gameIconIv), iconUrl)
        ImageUtils.loadImage(findViewById(com.gh.gamecenter.R.id.gameIconDecoratorIv), iconDecoratorUrl)
        // Hidden whenever the decorator URL is null or empty.
        findViewById<SimpleDraweeView>(com.gh.gamecenter.R.id.gameIconDecoratorIv).goneIf(iconDecoratorUrl.isNullOrEmpty())
    }

    fun getIconIv(): SimpleDraweeView {
        return findViewById(com.gh.gamecenter.R.id.gameIconIv)
    }

    fun getIconDecoratorIv(): SimpleDraweeView {
        return findViewById(com.gh.gamecenter.R.id.gameIconDecoratorIv)
    }
}
