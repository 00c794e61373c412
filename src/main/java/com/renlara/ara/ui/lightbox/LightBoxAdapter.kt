/*
 * Displays a fixed list of LightBoxModel rows, each as an icon and a description whose leading
 * label is set in bold. The list is passed in once and never changed, so the item count stays
 * constant, and each bind builds a fresh styled string for its row.
 */
package com.renlara.ara.ui.lightbox

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlara.ara.databinding.LayoutItemLightboxBinding
import com.renlara.ara.domain.model.LightBoxModel

class LightBoxAdapter(private val listItems: List<LightBoxModel>) :
    RecyclerView.Adapter<LightBoxAdapter.LightBoxAdapterViewHolder>() {

    override fun getItemCount(): Int = listItems.size

    /**
     * Holds only the most recently inflated binding, while each holder keeps and uses its own.
     */
    private lateinit var binding: LayoutItemLightboxBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LightBoxAdapterViewHolder {
        binding =
            LayoutItemLightboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LightBoxAdapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LightBoxAdapterViewHolder, position: Int) {
        val item = listItems[position]
        holder.bind(item)
    }

    inner class LightBoxAdapterViewHolder(val binding: LayoutItemLightboxBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LightBoxModel) {
            // The part up to and including the first ':' is shown in bold
            val textTitle = item.description.substring(0, item.description.indexOf(':') + 1)
            val text = item.description.substring(item.description.indexOf(':') + 1, item.description.length)

            val quoteSpannableStringBuilder = SpannableStringBuilder()
            val quoteBoldStyle = StyleSpan(Typeface.BOLD)
            val start = quoteSpannableStringBuilder.length
            quoteSpannableStringBuilder.append(textTitle)
            quoteSpannableStringBuilder.setSpan(
                quoteBoldStyle,
                start,
                quoteSpannableStringBuilder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            quoteSpannableStringBuilder.append(text)

            binding.tvLayoutItemLightbox.text = quoteSpannableStringBuilder
            binding.ivLayoutItemLightbox.setImageResource(item.iconId)
        }
    }

}
