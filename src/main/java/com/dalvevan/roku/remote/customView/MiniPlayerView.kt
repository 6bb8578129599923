package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container of the Cast page's mini player. */
class MiniPlayerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
