/*
 * Renders each newspaper as a grid cell with its cover loaded by Glide, its date formatted as
 * day/month/year and its title. Taps on the cover and on the delete icon are forwarded to the view
 * model. The adapter owns the backing list, and updateList replaces that list wholesale.
 */
package com.renlara.ara.ui.newspaper.viewer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlara.ara.databinding.LayoutItemNewspaperBinding
import com.renlara.ara.domain.CalendarExtensions.parseTimestamp
import com.renlara.ara.domain.model.NewspaperModel
import com.bumptech.glide.Glide

class NewspaperViewerAdapter(
    private val listItems: MutableList<NewspaperModel>,
    private val viewModel: NewspaperViewerViewModel
) : RecyclerView.Adapter<NewspaperViewerAdapter.NewspaperAdapterViewHolder>() {

    /**
     * Reassigned on every onCreateViewHolder call, so it only refers to the most recently inflated
     * row; bind reads the holder's own binding property, which shadows this field inside the inner
     * class.
     */
    private lateinit var binding: LayoutItemNewspaperBinding

    inner class NewspaperAdapterViewHolder(val binding: LayoutItemNewspaperBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: NewspaperModel) {
            Glide.with(binding.root.context).load(item.cover).into(binding.ivLayoutItemNewspaper)
            binding.tvLayoutItemNewspaperTitle.text = item.date.parseTimestamp("dd/MM/yyyy")
            binding.tvLayoutItemNewspaperSubtitle.text = item.title
            // Listeners are set again on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            binding.ivLayoutItemNewspaper.setOnClickListener {
                viewModel.onActionNewspaperSelected(item)
            }

            binding.ivLayoutItemNewspaperDelete.setOnClickListener {
                viewModel.onActionNewspaperDeleted(item)
            }
        }
    }

    override fun getItemCount(): Int = listItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewspaperAdapterViewHolder {
        binding = LayoutItemNewspaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NewspaperAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: NewspaperAdapterViewHolder, position: Int) {
        holder.bind(listItems[position])
    }


    fun updateList(listUpdate: List<NewspaperModel>) {
        listItems.clear()
        listItems.addAll(listUpdate)
        // The whole list is replaced, so previously shown items must be invalidated too
        notifyDataSetChanged()
    }
}
