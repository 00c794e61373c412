/*
 * Runs a phone number step that also shows a picture and a video. After the binding is inflated,
 * onInitializedWithToolbar sets the texts, the phone field listeners and the buttons. Each
 * RegisterPhoneState that reaches onNormal updates the field error and value, reloads the picture
 * or video only when its URL changed, and shows or hides the picture and the play button. Playback
 * starts only when the view model sends the EXTRA_DATA_START_VIDEO single event, not directly from
 * the button.
 */
package com.renlara.ara.ui.register.phone

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import com.bumptech.glide.Glide
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentRegisterPhoneBinding
import com.renlara.ara.extensions.hideKeyboard
import com.renlara.ara.extensions.hideKeyboardOnFocus
import com.renlara.ara.extensions.setCustomError
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class RegisterPhoneFragment : AraFragment<RegisterPhoneState, RegisterPhoneViewModel>() {

    override val viewModelSeed: RegisterPhoneViewModel by instance()

    private lateinit var binding: FragmentRegisterPhoneBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRegisterPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitializedWithToolbar(
        viewModel: RegisterPhoneViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        setupText()
        setupEditText(viewModel)
        setupButtons(viewModel)
    }

    private fun setupButtons(viewModel: RegisterPhoneViewModel) {
        // The play button only notifies the view model; the VideoView starts in onSingleEvent if
        // the view model answers with EXTRA_DATA_START_VIDEO.
        binding.bRegisterPhoneVideoStart.setOnClickListener { viewModel.onActionStartVideo() }
        binding.tvRegisterPhoneMoreLater.setOnClickListener { viewModel.onActionMoreLater() }
        binding.bRegisterPhone.apply {
            setOnClickListener {
                hideKeyboard(requireActivity())
                viewModel.onActionSendPhone()
            }
            hideKeyboardOnFocus(requireActivity())
        }
    }

    private fun setupEditText(viewModel: RegisterPhoneViewModel) {
        binding.etRegisterPhone.addTextChangedListener(afterTextChanged = {
            viewModel.onActionPhoneWritten(it.toString())
        })
        // Only losing focus is reported, giving the view model a separate signal from the
        // per-keystroke text updates.
        binding.etRegisterPhone.setOnFocusChangeListener { _, focus ->
            if (!focus) viewModel.onActionFocusLostPhoneWritten()
        }
    }

    override fun onNormal(data: RegisterPhoneState) {
        binding.tilRegisterPhone.setCustomError(data.phoneError)
        // Writing only when the text differs stops each state update from echoing back through
        // the text watcher and keeps the cursor where the user left it.
        if (binding.etRegisterPhone.text.toString() != data.phone) {
            binding.etRegisterPhone.setText(data.phone)
        }

        // The picture and the video are loaded only when their URL changes, not on every state.
        data::pictureUrl.bindForUpdate { pictureUrl ->
            Glide.with(this).load(pictureUrl).into(binding.ivRegisterPhone)
        }
        // A null videoUrl is passed on as a null Uri to setVideoURI.
        data::videoUrl.bindForUpdate { videoUrl ->
            binding.vvRegisterPhone.setVideoURI(videoUrl?.let { Uri.parse(it) })
        }
        // Visibility is reapplied on every state, unlike the picture and video loads above.
        binding.ivRegisterPhone.visibility = if (data.pictureVisible) View.VISIBLE else View.GONE
        binding.bRegisterPhoneVideoStart.visibility = if (data.playVisible) View.VISIBLE else View.GONE
    }

    private fun setupText() {
        binding.tvRegisterPhoneTitle.text = getLocalizedString(R.string.register_phone_title)
        binding.textView5.text = getLocalizedString(R.string.register_phone_subtitle)
        binding.textView6.text = getLocalizedString(R.string.register_phone_subtitle2)
        binding.textView7.text = getLocalizedString(R.string.register_phone_description)
        binding.bRegisterPhoneVideoStart.text = getLocalizedString(R.string.register_phone_video)
        binding.tilRegisterPhone.hint = getLocalizedString(R.string.register_phone)
        binding.bRegisterPhone.text = getLocalizedString(R.string.register_phone_send)
        binding.tvRegisterPhoneMoreLater.text = getLocalizedString(R.string.register_phone_bottom_title)
    }

    override fun onAlternative(data: ExtraData) {}

    override fun onError(error: Throwable): Boolean = false

    /**
     * Event types other than EXTRA_DATA_START_VIDEO fall through the when and are ignored.
     */
    override fun onSingleEvent(data: ExtraData) {
        when (data.type) {
            // start plays whatever URI the last videoUrl update set on the VideoView.
            RegisterPhoneViewModel.EXTRA_DATA_START_VIDEO -> binding.vvRegisterPhone.start()
        }
    }
}
