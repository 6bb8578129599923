package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The touch pad area of the remote body.
 */
class TouchPadView(context: Context, attrs: AttributeSet?) : View(context, attrs)
