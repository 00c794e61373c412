/*
 * Base fragment for message screens that inflates the generic message layout into a binding that
 * subclasses fill in. It always returns false from onError and leaves the single-event and
 * alternative callbacks empty, so subclasses override only what they need.
 */
package com.renlara.ara.ui.generic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.base.AraViewModel
import com.renlara.ara.databinding.FragmentGenericMessageBinding

abstract class GenericMessageFragment<S : BaseState, VM : AraViewModel<S>> : AraFragment<S, VM>() {

    /**
     * Assigned in onCreateView, so reading it before the view is created throws.
     */
    protected lateinit var binding: FragmentGenericMessageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGenericMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onError(error: Throwable) = false

    override fun onSingleEvent(data: ExtraData) {
    }

    override fun onAlternative(data: ExtraData) {
    }
}
