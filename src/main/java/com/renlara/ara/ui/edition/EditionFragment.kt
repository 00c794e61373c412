/*
 * Lists editions from EditionViewModel's state in a RecyclerView. onCreateView inflates the
 * binding, onInitializedWithToolbar attaches the divider, adapter and click handler, and onNormal
 * pushes each new list into the adapter. A tap first sets the language from the edition's lang,
 * then passes the edition to the view model. Both setupEditions and onNormal use the lateinit
 * binding, so they must run after onCreateView.
 */
package com.renlara.ara.ui.edition

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentEditionBinding
import com.renlara.ara.manager.EditionLanguageManager
import com.renlara.ara.ui.ToolbarViewModel

import org.kodein.di.instance

class EditionFragment : AraFragment<EditionState, EditionViewModel>() {

    override val viewModelSeed: EditionViewModel by instance()

    private lateinit var binding: FragmentEditionBinding

    /**
     * Lazy, so each fragment instance has one adapter, created empty on first use.
     */
    private val adapter by lazy {
        EditionAdapter(mutableListOf())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitializedWithToolbar(
        viewModel: EditionViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        setupEditions(viewModel)
    }

    private fun setupEditions(viewModel: EditionViewModel) {
        binding.rvEditionList.addItemDecoration(
            DividerItemDecoration(requireContext(), RecyclerView.VERTICAL).apply {

                // If the drawable cannot be loaded, the decoration keeps its default divider.
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.shape_separator_transparent,
                    requireActivity().theme
                )?.let { setDrawable(it) }
            })
        binding.rvEditionList.adapter = adapter
        adapter.itemClickListener = {
            val lang = it.lang
            activity?.let {
                EditionLanguageManager().setupLanguage(it, lang)
            }
            viewModel.onActionEditionClicked(it)
        }
    }

    override fun onNormal(data: EditionState) {
        binding.rvEditionList.visibility =
            if (data.editionList.editions.isEmpty()) View.INVISIBLE else View.VISIBLE
        adapter.updateList(data.editionList.editions)
    }

    override fun onAlternative(data: ExtraData) {

    }

    /**
     * Returns false for every error and does no handling here.
     */
    override fun onError(error: Throwable) = false

    override fun onSingleEvent(data: ExtraData) {

    }
}
