package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container around a banner ad slot. */
class LoadingAnimationWrapper(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
