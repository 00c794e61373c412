/*
 * Shows the lightbox screen: a title, a list of five fixed icon-and-text entries, and accept and
 * cancel controls whose clicks go straight to LightBoxViewModel. onCreateView must run first,
 * since it inflates the lateinit binding that every later setup step reads. The screen renders
 * nothing from LightBoxState, and its state callbacks are empty.
 */
package com.renlara.ara.ui.lightbox

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.DividerItemDecoration
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentLightboxBinding
import com.renlara.ara.domain.model.LightBoxModel
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class LightBoxFragment : AraFragment<LightBoxState, LightBoxViewModel>() {

    private lateinit var binding: FragmentLightboxBinding

    override val viewModelSeed: LightBoxViewModel by instance()

    /**
     * Built lazily on first use in setupRecycler, so the localized strings are resolved then, once
     * per fragment instance, while the fragment has a context.
     */
    private val adapter by lazy {
        LightBoxAdapter(
            mutableListOf(
                LightBoxModel(R.drawable.ic_ara, getLocalizedString(R.string.lightbox_main)),
                LightBoxModel(R.drawable.ic_ara_mateix, getLocalizedString(R.string.lightbox_ara_mateix)),
                LightBoxModel(R.drawable.ic_explore, getLocalizedString(R.string.lightbox_descrobreix)),
                LightBoxModel(R.drawable.ic_search, getLocalizedString(R.string.lightbox_cerca)),
                LightBoxModel(R.drawable.ic_profile, getLocalizedString(R.string.lightbox_profile))
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentLightboxBinding.inflate(inflater, container, false)

        resizeWindow()

        return binding.root
    }

    @SuppressLint("WrongConstant")
    private fun resizeWindow() =
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Throws if the root's layout params are not margin params.
            val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
            mlp.topMargin = insets.top
            mlp.leftMargin = insets.left
            mlp.rightMargin = insets.right
            v.layoutParams = mlp
            // Consuming the insets stops them from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }

    override fun onInitializedWithToolbar(viewModel: LightBoxViewModel, toolbarViewModel: ToolbarViewModel) {
        binding.tvLightBoxTitle.text = getLocalizedString(R.string.lightbox_title)
        setupRecycler()
        setupButtons(viewModel)
    }

    private fun setupButtons(viewModel: LightBoxViewModel) {
        binding.bLightBox.text = getLocalizedString(R.string.lightbox_accept)

        // Accept and cancel are wired separately, though the view model handles both the same way.
        binding.ivLightBoxCancel.setOnClickListener { viewModel.onActionCancelClicked() }
        binding.bLightBox.setOnClickListener { viewModel.onActionAcceptClicked() }
    }

    private fun setupRecycler() {
        binding.rvLightBox.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            // If the drawable is not found, the divider keeps its default look.
            ContextCompat.getDrawable(requireContext(), R.drawable.shape_separator_transparent)?.let { setDrawable(it) }
        })
        binding.rvLightBox.adapter = adapter
    }

    override fun onNormal(data: LightBoxState) {
    }

    override fun onSingleEvent(data: ExtraData) {
    }

    override fun onError(error: Throwable): Boolean {
        return false
    }

    override fun onAlternative(data: ExtraData) {
    }
}
