/*
 * Shows the onboarding screen, whose image and texts follow the state's LoginRegisterType, and
 * forwards clicks on the access button and the underlined continue text to the view model.
 * onCreateView inflates the binding and installs a window insets listener. Once the view model and
 * toolbar view model are ready, onInitializedWithToolbar wires the clicks. Each normal state that
 * reaches onNormal then redraws the content through updateTextContent and setTexts. Errors are not
 * handled here, because onError returns false.
 */
package com.renlara.ara.ui.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentOnboardingBinding
import com.renlara.ara.domain.model.LoginRegisterType
import com.renlara.ara.extensions.underline
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class OnBoardingFragment :
    AraFragment<OnBoardingState, OnBoardingViewModel>() {
    override val viewModelSeed: OnBoardingViewModel by instance()

    private lateinit var binding: FragmentOnboardingBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentOnboardingBinding.inflate(inflater, container, false)

        // Must run after binding is assigned, since resizeWindow reads binding.root.
        resizeWindow()

        return binding.root
    }

    /**
     * The listener runs on each insets dispatch and sets the root's left, bottom and right margins
     * to the system bar insets, leaving the top margin unchanged. Returning CONSUMED stops the
     * insets from reaching child views.
     */
    private fun resizeWindow() = with(binding) {
        ViewCompat.setOnApplyWindowInsetsListener(root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // aplico los margenes de las barras del sistema (izquierda, abajo y derecha)
            view.updateLayoutParams<MarginLayoutParams> {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onInitializedWithToolbar(
        viewModel: OnBoardingViewModel,
        toolbarViewModel: ToolbarViewModel,
    ) {
        setupTexts(viewModel)
        setupButtons(viewModel)
    }

    private fun setupButtons(viewModel: OnBoardingViewModel) {
        binding.bOnBoarding.setOnClickListener {
            viewModel.onActionAccessClicked()
        }
    }

    private fun setupTexts(viewModel: OnBoardingViewModel) {
        binding.tvOnBoardingContinue.underline()
        binding.tvOnBoardingContinue.setOnClickListener {
            viewModel.onActionContinueClicked()
        }
        binding.bOnBoarding.setOnClickListener {
            viewModel.onActionAccessClicked()
        }
    }

    /**
     * Returns false for every error, leaving any handling to the caller.
     */
    override fun onError(error: Throwable): Boolean {
        return false
    }

    /**
     * Each normal state redraws the image and texts from data.type; no other state field is read
     * here.
     */
    override fun onNormal(data: OnBoardingState) {
        updateTextContent(data)
    }

    override fun onAlternative(data: ExtraData) {
    }

    override fun onSingleEvent(data: ExtraData) {

    }

    /**
     * The when has one branch for each of LOGIN, SIGNUP and SUBSCRIPTION, and each picks its own
     * background drawable and four string resources. LOGIN passes an empty description, so the
     * description view is still made visible but shows no text.
     */
    private fun updateTextContent(data: OnBoardingState) {
        when (data.type) {
            LoginRegisterType.LOGIN -> {
                binding.ivOnBoardingBackground.setImageResource(R.drawable.img_on_boarding_1)
                setTexts(
                    getLocalizedString(R.string.onboarding_login_title),
                    "",
                    getLocalizedString(R.string.onboarding_login_create),
                    getLocalizedString(R.string.onboarding_login_no_account),
                )
            }

            LoginRegisterType.SIGNUP -> {
                binding.ivOnBoardingBackground.setImageResource(R.drawable.img_on_boarding_2)

                setTexts(
                    getLocalizedString(R.string.onboarding_signup_title),
                    getLocalizedString(R.string.onboarding_signup_description),
                    getLocalizedString(R.string.onboarding_signup_create),
                    getLocalizedString(R.string.onboarding_signup_no_account),
                )
            }

            LoginRegisterType.SUBSCRIPTION -> {
                binding.ivOnBoardingBackground.setImageResource(R.drawable.img_on_boarding_3)

                setTexts(
                    getLocalizedString(R.string.onboarding_subscription_title),
                    getLocalizedString(R.string.onboarding_subscription_description),
                    getLocalizedString(R.string.onboarding_subscription_create),
                    getLocalizedString(R.string.onboarding_subscription_no_account),
                )
            }
        }
    }

    /**
     * Every call makes all four text views and ivOnBoarding visible, even when a text is empty, so
     * a branch cannot hide a view through this method.
     */
    private fun setTexts(
        title: String,
        description: String,
        button: String,
        continueText: String,
    ) {
        binding.tvOnBoardingTitle.text = title
        binding.tvOnBoardingTitle.visibility = View.VISIBLE
        binding.tvOnBoardingDescription.text = description
        binding.tvOnBoardingDescription.visibility = View.VISIBLE
        binding.bOnBoarding.text = button
        binding.bOnBoarding.visibility = View.VISIBLE
        binding.tvOnBoardingContinue.text = continueText
        binding.tvOnBoardingContinue.visibility = View.VISIBLE
        binding.ivOnBoarding.visibility = View.VISIBLE
    }
}
