package com.renlara.ara.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlara.ara.databinding.LayoutItemMenuBinding
import com.renlara.ara.domain.model.MenuModel

/**
 * Adaptador para el menu items del menu principal
 */
class MainMenuAdapter(private val listItems: MutableList<MenuModel>) :
    RecyclerView.Adapter<MainMenuAdapter.MainMenuAdapterViewHolder>() {

    /**
     * Holds only the most recently inflated binding; each view holder keeps its own binding, and
     * that is the one bind() writes to.
     */
    private lateinit var binding: LayoutItemMenuBinding

    /**
     * Evento que se dispara cuando se hace clic en un elemnto del menu
     */
    var itemClickListener: ((item: MenuModel) -> Unit)? = null

    /**
     * Evento que se dispara cuando se hace el clic largo en un elemnto del menu
     */
    var itemLongClickListener: ((item: MenuModel) -> Unit)? = null

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MainMenuAdapterViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        binding = LayoutItemMenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return MainMenuAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MainMenuAdapterViewHolder, position: Int) {
        val item = listItems[position]
        holder.bind(item)
    }

    /**
     * Replaces the whole contents with listUpdate: the old items are reported as removed and the
     * new ones as inserted from position 0.
     */
    fun updateList(listUpdate: List<MenuModel>) {
        val removed = this.listItems.size
        this.listItems.clear()
        this.notifyItemRangeRemoved(0, removed)
        this.listItems.addAll(listUpdate)
        this.notifyItemRangeInserted(0, listUpdate.size)
    }

    /**
     * ViewHolder para un elemento del menu
     */
    inner class MainMenuAdapterViewHolder(val binding: LayoutItemMenuBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MenuModel) {
            item.also {
                // The arrow shows only for entries without sub entries (null or empty); a spacer
                // hides it below.
                binding.ivLayoutItemMenuNext.visibility =
                    if (it.subEntries.isNullOrEmpty()) View.VISIBLE else View.GONE
                // Every branch sets both texts because view holders are recycled and would
                // otherwise keep the previous item's text.
                if (it.extraSpacer) {
                    binding.ivLayoutItemMenuNext.visibility = View.GONE
                    binding.tvLayoutItemMenu.text = ""
                    binding.tvLayoutSectionMenu.visibility = View.GONE
                    binding.tvLayoutBackgroundMenu.visibility = View.GONE
                } else if (it.parentModel == null) {
                    binding.tvLayoutBackgroundMenu.visibility = View.VISIBLE
                    binding.tvLayoutSectionMenu.visibility = View.VISIBLE
                    binding.tvLayoutSectionMenu.text = it.title
                    binding.tvLayoutItemMenu.text = ""
                } else {
                    binding.tvLayoutBackgroundMenu.visibility = View.GONE
                    binding.tvLayoutSectionMenu.text = ""
                    binding.tvLayoutItemMenu.text = it.title
                }

                // Flags are applied on every bind, in both directions, so a recycled row never
                // keeps another item's dividers or padding.
                binding.bottomDivider.visibility =
                    if (it.bottomDivider) View.VISIBLE else View.GONE
                binding.bottomPadding.visibility =
                    if (it.bottomPadding) View.VISIBLE else View.GONE
                binding.topDivider.visibility = if (it.topDivider) View.VISIBLE else View.GONE
                setOnClick(it)
            }
        }

        /**
         * The listeners are read when the row is bound, so changing them later only affects rows
         * bound afterwards.
         */
        private fun setOnClick(item: MenuModel) {
            itemClickListener?.let { clickItemListener -> // Si el listener es diferente de null, le añadimos el clic
                binding.rootView.setOnClickListener {
                    clickItemListener(item)
                }
            } ?: run { // Si el listener es null, le eliminamos el clic
                // Clearing it stops a recycled row from firing a listener that captured a previous
                // item.
                binding.rootView.setOnClickListener(null)
            }

            itemLongClickListener?.let { longClickItemListener -> // Si el listener es diferente de null, le añadimos el clic largo
                binding.rootView.setOnLongClickListener {
                    longClickItemListener(item)
                    // Returning true consumes the long press.
                    true
                }
            } ?: run { // Si el listener es null, le eliminamos el clic
                binding.rootView.setOnLongClickListener(null)
            }
        }
    }
}
