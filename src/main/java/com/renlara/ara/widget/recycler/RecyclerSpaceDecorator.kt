/*
 * Spaces RecyclerView items: left, right and bottom on every item, top only on the first row, so
 * gaps between rows come from bottom spacing alone. Rows come from layout position divided by span
 * count, with non-grid layouts counted as one column.
 */
package com.renlara.ara.widget.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerSpaceDecorator(
    private val spaceLeft: Int,
    private val spaceTop: Int,
    private val spaceRight: Int,
    private val spaceBottom: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Uses the same space on all four sides.
     */
    constructor(space: Int) : this(space, space, space, space)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spaceLeft
        outRect.right = spaceRight
        outRect.bottom = spaceBottom

        val layoutManager = parent.layoutManager
        val gridLayoutManager = if (layoutManager is GridLayoutManager) {
            layoutManager
        } else {
            null
        }

        val spanCount = gridLayoutManager?.spanCount ?: 1
        // With spanCount 3, position 4 is row 1, so its top is 0.
        val row = parent.getChildLayoutPosition(view) / spanCount

        if (row == 0) {
            outRect.top = spaceTop
        } else {
            outRect.top = 0
        }

        // In a grid, neighbouring items share the horizontal space
        if (spanCount > 1) {
            // With spaceLeft 10, each item gets 5 on that side.
            outRect.left = spaceLeft / 2
            outRect.right = spaceRight / 2
        }
    }
}
