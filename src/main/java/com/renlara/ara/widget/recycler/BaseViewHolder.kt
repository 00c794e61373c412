/*
 * Base holder type whose bind receives the item for its position.
 */
package com.renlara.ara.widget.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<I>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: I)
}
