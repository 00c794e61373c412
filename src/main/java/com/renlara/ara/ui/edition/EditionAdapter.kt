/*
 * RecyclerView adapter that shows each EditionModel's name and sends clicks and long clicks to
 * optional callbacks set by the caller. The list is owned here, and updateList replaces it whole.
 * Each holder reads the callbacks when it binds, so a callback set later only applies after a
 * rebind.
 */
package com.renlara.ara.ui.edition

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlara.ara.databinding.LayoutItemEditionBinding
import com.renlara.ara.domain.model.EditionModel

class EditionAdapter(private val listItems: MutableList<EditionModel>) :
    RecyclerView.Adapter<EditionAdapter.EditionAdapterViewHolder>() {

    /**
     * Null means the row has no click handler; it is read again on every bind.
     */
    var itemClickListener: ((EditionModel) -> Unit)? = null
    var itemLongClickListener: ((EditionModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditionAdapterViewHolder {
        val binding =
            LayoutItemEditionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EditionAdapterViewHolder(
            binding
        )
    }

    override fun onBindViewHolder(holder: EditionAdapterViewHolder, position: Int) {
        holder.bind(listItems[position])
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    fun updateList(listUpdate: List<EditionModel>) {
        // The old size must be read before clear(): with 3 old and 5 new items, rows 0–3 are
        // reported removed, then rows 0–5 inserted.
        val removed = listItems.size
        listItems.clear()
        notifyItemRangeRemoved(0, removed)
        listItems.addAll(listUpdate)
        notifyItemRangeInserted(0, listUpdate.size)
    }

    inner class EditionAdapterViewHolder(val binding : LayoutItemEditionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: EditionModel) {
            binding.tvLayoutItemEdition.text = item.name
            // The handler is reset to null when no callback is set, so a recycled holder does not
            // keep the handler for a previous item.
            itemClickListener?.let { click ->
                binding.tvLayoutItemEdition.setOnClickListener {
                    click(item)
                }
            } ?: binding.tvLayoutItemEdition.setOnClickListener(null)
            itemLongClickListener?.let { longClick ->
                binding.tvLayoutItemEdition.setOnLongClickListener {
                    longClick(item)
                    // Returning true consumes the long press, so the plain click does not fire
                    // after it.
                    true
                }
            } ?: binding.tvLayoutItemEdition.setOnLongClickListener(null)
        }


    }
}
