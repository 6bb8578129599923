package com.dalvevan.roku.remote.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The main screen's bottom tab bar. Its tab views are added by the activity; selecting a tab marks
 * it selected and tells the select handler.
 */
class MainTabBottomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun interface OnSelectHandler {
        fun onSelect(index: Int)
    }

    val tabViews = ArrayList<View>()
    private var onSelectHandler: OnSelectHandler? = null

    fun setOnSelectHandler(handler: OnSelectHandler) {
        onSelectHandler = handler
    }

    fun selectTab(index: Int) {
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
        onSelectHandler?.onSelect(index)
    }
}
