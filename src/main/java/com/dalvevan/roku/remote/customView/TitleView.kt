/*
 * Inflates view_title into itself, then fills the title text and end icons from the XML
 * attributes; the two images stay public so pages can fade or change them, as SearchObserver does
 * with leftImg.
 */
package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.withStyledAttributes
import com.dalvevan.roku.remote.R

/** A page's title bar: an image at each end and the title (attrs titleText, leftIcon, rightIcon). */
class TitleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val leftImg: ImageView
    val rightImg: ImageView

    init {
        // Inflating must come first, because the findViewById calls below search the children it
        // adds.
        inflate(context, R.layout.view_title, this)
        leftImg = findViewById(R.id.title_left_img)
        rightImg = findViewById(R.id.title_right_img)
        // withStyledAttributes recycles the attribute array after this block; an icon attribute
        // that is not set gives null, so the image keeps whatever the view_title layout set.
        context.withStyledAttributes(attrs, R.styleable.TitleView) {
            findViewById<TextView>(R.id.title_text).text = getText(R.styleable.TitleView_titleText)
            getDrawable(R.styleable.TitleView_leftIcon)?.let(leftImg::setImageDrawable)
            getDrawable(R.styleable.TitleView_rightIcon)?.let(rightImg::setImageDrawable)
        }
    }
}
