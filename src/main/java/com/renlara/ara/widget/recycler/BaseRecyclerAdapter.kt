/*
 * Supplies a generic RecyclerView adapter over a list owned by the subclass, with whole-list
 * replacement, single-item update and insertion, and optional click and long-click callbacks.
 * onCreateViewHolder first tries the multi-holder factory and otherwise inflates layoutItemId into
 * the inner holder. Each bind then calls the subclass's View.bind extension and attaches or clears
 * the listeners. The listener fields are read at bind time, so setting them affects holders bound
 * after that.
 */
package com.renlara.ara.widget.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<I> : RecyclerView.Adapter<BaseViewHolder<I>>() {
    /**
     * A null listener is cleared on the view during bind, so a recycled view keeps no stale
     * callback.
     */
    private var itemClickListener: ((I) -> Unit)? = null
    private var itemLongClickListener: ((I) -> Unit)? = null
    private var enableMultiViewHolder: ((viewGroup: ViewGroup, viewType: Int) -> EmaAdapterViewHolder)? =
        null

    abstract fun getListItems(): MutableList<I>

    override fun getItemCount(): Int = getListItems().size

    override fun onBindViewHolder(holder: BaseViewHolder<I>, position: Int) {
        holder.bind(getListItems()[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<I> {
        //If a enable multiple viewHolders is set.
        getEnableMultiViewHolder()?.invoke(parent, viewType)?.apply {
            return this
        }

        val layoutInflater = LayoutInflater.from(parent.context)

        // Throws when layoutItemId is null and no factory returned a holder.
        layoutInflater.inflate(
            layoutItemId ?: throw RuntimeException("Please provide the id for layoutItemId"),
            parent,
            false
        )
            .apply {
                return EmaAdapterViewHolder(this, viewType)
            }

    }

    /**
     * Subclasses may override this to return a factory; a non-null holder from it replaces the
     * default inflation.
     */
    protected open fun getEnableMultiViewHolder() = enableMultiViewHolder

    protected abstract val layoutItemId: Int?

    protected abstract fun View.bind(item: I, viewType: Int)

    fun updateList(listUpdate: List<I>) = getListItems().run {
        clear()
        addAll(listUpdate)
        notifyDataSetChanged()
    }

    fun updateItem(item: I) {
        // indexOf uses equals, so only the first equal item is replaced, and an item that is not
        // found (index -1) is ignored.
        getListItems().indexOf(item).takeIf { index -> index > -1 }?.run {
            getListItems()[this] = item
            notifyItemChanged(this)
        }

    }

    fun addItem(item: I, position: Int = getListItems().size) {
        getListItems().add(position, item)
    }

    fun setOnItemClickListener(itemClickListener: ((item: I) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemLongClickListener(itemLongClickListener: ((item: I) -> Unit)?) {
        this.itemLongClickListener = itemLongClickListener
    }

    protected inner class EmaAdapterViewHolder(view: View, private val viewType: Int) :
        BaseViewHolder<I>(view) {

        override fun bind(item: I) {
            itemView.bind(item, viewType)
            itemClickListener?.apply {
                itemView.setOnClickListener { this(item) }
            } ?: itemView.setOnClickListener(null)

            itemLongClickListener?.apply {
                itemView.setOnLongClickListener {
                    this(item)
                    // Returning true marks the long click as consumed, so no click follows it.
                    true
                }
            } ?: itemView.setOnLongClickListener(null)


        }
    }
}
