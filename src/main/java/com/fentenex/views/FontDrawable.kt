/*
 * Paints one string in the icon font from FontCache at 16sp, centred both ways in the drawable's
 * bounds. Color, alpha and color filter all go to the same Paint, so each change applies to every
 * later draw.
 */
package com.fentenex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue

/**
 * Draws one glyph of the icon font (font_awesome.otf), 16sp square, centred in its bounds.
 */
class FontDrawable(context: Context, private val text: String) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = FontCache.get(context, "font_awesome.otf")
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, context.resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    fun setTextColor(color: Int) {
        paint.color = color
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Ascent is negative, so for example ascent -15 and descent 5 place the baseline 5 below
        // the centre, which centres the glyph box vertically.
        val baseline = bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint)
    }

    /**
     * Both sizes are the text size in pixels, truncated; for example, 16sp at a scale of 2.0 gives
     * 32.
     */
    override fun getIntrinsicWidth() = paint.textSize.toInt()

    override fun getIntrinsicHeight() = paint.textSize.toInt()

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
