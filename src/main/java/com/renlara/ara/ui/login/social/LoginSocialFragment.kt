/*
 * Runs the login screen that offers social and email sign-in and renders LoginSocialState pushed
 * by the view model. onCreateView inflates the binding, and onInitializedWithToolbar then wires
 * the view model, texts and click handlers. On the first initialization it asks the Identity
 * one-tap client for a saved password. That result returns through onActivityResult under
 * requestCodePassword and is passed to loginFromStorageCredentials, while any other request code
 * goes to socialLoginHandler. The lateinit binding, vm and oneTapClient are read by later
 * callbacks, so those callbacks depend on the setup steps having run first.
 */
package com.renlara.ara.ui.login.social

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import com.renlara.ara.R
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentLoginSocialBinding
import com.renlara.ara.extensions.applyHtmlResources
import com.renlara.ara.extensions.hideKeyboard
import com.renlara.ara.extensions.hideKeyboardOnFocus
import com.renlara.ara.extensions.setCustomError
import com.renlara.ara.login.SocialLoginHandler
import com.renlara.ara.ui.ToolbarViewModel
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.android.gms.common.api.ApiException
import kotlin.random.Random
import org.kodein.di.instance

class LoginSocialFragment : AraFragment<LoginSocialState, LoginSocialViewModel>() {

    /**
     * Supplied by Kodein dependency injection and handed to the base class as this screen's view
     * model.
     */
    override val viewModelSeed: LoginSocialViewModel by instance()

    private val socialLoginHandler: SocialLoginHandler by instance()

    private lateinit var binding: FragmentLoginSocialBinding
    private lateinit var vm: LoginSocialViewModel

    /**
     * Guards the one-tap lookup so it is requested only once per fragment instance, even if
     * onInitializedWithToolbar runs again. The flag is not saved to a Bundle, so a recreated
     * fragment asks again.
     */
    private var isStoredPasswordRequested = false
    private lateinit var oneTapClient: SignInClient
    private lateinit var signInRequest: BeginSignInRequest

    /**
     * A value from 0 to 99999 that is used only to tell instances apart in the log line below.
     */
    private val instanceId = Random.nextInt(0, 100000)
    /**
     * Marks results from the one-tap password request. onActivityResult compares against this
     * value, so any change applies to both sides.
     */
    private val requestCodePassword = 1000

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoginSocialBinding.inflate(inflater, container, false)
        resizeWindow()

        return binding.root
    }

    private fun resizeWindow() {
        // Applies the top, left and right system bar insets as margins on the root view, leaving
        // the bottom margin unchanged. Returning CONSUMED stops the insets from being passed on to
        // child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemBarInsets.top
                leftMargin = systemBarInsets.left
                rightMargin = systemBarInsets.right
            }.also { v.layoutParams = it }
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onInitializedWithToolbar(
        viewModel: LoginSocialViewModel,
        toolbarViewModel: ToolbarViewModel
    ) {
        println("[StoreCredentials] onInitializedWithToolbar ${instanceId}")
        vm = viewModel
        socialLoginHandler.attachFragment(this)
        setupTexts(viewModel)
        setupButtonTexts()
        setupButtons(viewModel)

        // The flag is set after findPassword returns, but the lookup itself finishes
        // asynchronously.
        if (!isStoredPasswordRequested) {
            findPassword(viewModel)
            isStoredPasswordRequested = true
        }
    }

    private fun setupButtons(viewModel: LoginSocialViewModel) {
        // Sends the full field text to the view model after each edit, so the view model always
        // holds the current email.
        binding.etLoginSocialEmail.addTextChangedListener(
            afterTextChanged = { viewModel.onActionEmailWritten(it.toString()) }
        )
        binding.bLoginSocialFacebook.setOnClickListener {
            hideKeyboard(requireActivity())
            viewModel.onActionFacebookClicked()
        }
        binding.bLoginSocialFacebook.hideKeyboardOnFocus(requireActivity())

        binding.bLoginSocialGoogle.setOnClickListener {
            hideKeyboard(requireActivity())
            viewModel.onActionGoogleClicked()
        }
        binding.bLoginSocialGoogle.hideKeyboardOnFocus(requireActivity())

        // Shows the progress overlay before the async email action starts. The callback's boolean
        // selects whether the error dialog is shown, and the overlay is hidden in both cases.
        binding.bLoginSocialEmail.setOnClickListener {
            binding.bgProgress.visibility = View.VISIBLE
            binding.progressBar.visibility = View.VISIBLE
            viewModel.onActionEmailClicked {
                if (it) {
                    // Display generic error dialog
                    AlertDialog.Builder(requireContext()).setTitle(getLocalizedString(R.string.error_dialog_title_general))
                        .setPositiveButton("Yes") { dialog, _ ->
                            dialog.dismiss()
                        }
                        .setMessage(getLocalizedString(R.string.error_dialog_message_general))
                        .show()
                }
                binding.bgProgress.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
        }
        binding.bLoginSocialEmail.hideKeyboardOnFocus(requireActivity())

        binding.ivLoginSocialClose.setOnClickListener {
            viewModel.onActionClose()
        }
    }

    private fun findPassword(viewModel: LoginSocialViewModel) {
        println("[StoreCredentials] Find password")
        oneTapClient = Identity.getSignInClient(requireActivity())
        // Requests only password credentials. With auto-select off, the user must pick an account
        // even when just one is stored.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setAutoSelectEnabled(false)
            .build()
        val task = oneTapClient.beginSignIn(signInRequest)
        // On success, launches the returned pending intent; the chosen credential then arrives in
        // onActivityResult with requestCodePassword. Cancel and failure are only logged, so the
        // screen stays as it is.
        task.addOnSuccessListener {
            println("[StoreCredentials] Find password addOnSuccessListener")
            startIntentSenderForResult(
                it.pendingIntent.intentSender, requestCodePassword,
                null, 0, 0, 0, null
            )
        }.addOnCanceledListener {
            println("[StoreCredentials] Canceled!")
        }.addOnFailureListener {
            println("[StoreCredentials] Find password addOnFailureListener: $it")
        }
    }

    private fun setupTexts(viewModel: LoginSocialViewModel) {
        binding.tvLoginSocialPrivacy.applyHtmlResources()
        // LinkMovementMethod makes links in the HTML text respond to taps; without it they would
        // render but not react.
        binding.tvLoginSocialPrivacy.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onNormal(data: LoginSocialState) {
        binding.tilLoginSocialEmail.setCustomError(data.emailError)
        binding.tvLoginSocialTitle.setText(data.titleText)
        // An empty description hides the view but keeps its space, because INVISIBLE does not
        // collapse the layout the way GONE does.
        if (data.descriptionText.isEmpty()) {
            binding.tvLoginSocialDescription.visibility = View.INVISIBLE
        }
        binding.tvLoginSocialDescription.setText(data.descriptionText)

        if (data.privacyText.isEmpty()) {
            binding.tvLoginSocialPrivacy.visibility = View.INVISIBLE
        } else {
            val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.newspaper.example/privacitat.html"))
            // privacyText must hold at least three entries, each cast to String. The three entries
            // are joined with single spaces, and the middle one becomes the link.
            val firstLine =
                (data.privacyText[0] as String) + " " + (data.privacyText[1] as String) + " " + (data.privacyText[2] as String)
            val spannableText = SpannableString.valueOf(firstLine)
            // The middle part of the text is the clickable privacy link
            val linkStart = (data.privacyText[0] as String).length + 1
            val linkEnd = linkStart + (data.privacyText[1] as String).length
            if (linkStart > linkEnd) return
            // Tapping the span opens the privacy page in whatever app handles ACTION_VIEW. The
            // span is exclusive at both ends, so text inserted at its edges is not linked.
            spannableText.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(openUrlIntent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.linkColor = Color.BLUE
                }
            }, linkStart, linkEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvLoginSocialPrivacy.text = spannableText
            // Set again here because the text was replaced with a new spannable that carries its
            // own clickable span.
            binding.tvLoginSocialPrivacy.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun onAlternative(data: ExtraData) {}

    override fun onSingleEvent(data: ExtraData) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        println("[StoreCredentials] onActivityResult ${requestCode}")
        // getSignInCredentialFromIntent throws ApiException when the intent carries no credential,
        // for example when the user closes the picker. That case is caught and only logged.
        if (requestCode == requestCodePassword) {
            try {
                val credential = oneTapClient.getSignInCredentialFromIntent(data)
                val idToken = credential.googleIdToken
                val username = credential.id
                val password = credential.password
                println("[StoreCredentials] idToken present: ${idToken != null}")
                println("[StoreCredentials] username: ${username}")
                println("[StoreCredentials] password present: ${password != null}")
                vm.loginFromStorageCredentials(username, password!!)
            } catch (apiException: ApiException) {
                println("[StoreCredentials] ERROR!!!!! ${apiException}")
            }
        } else {
            // Results for other request codes are forwarded so the social login flow attached in
            // onInitializedWithToolbar can finish.
            socialLoginHandler.handleResult(requestCode, resultCode, data)
        }
        // The base implementation is called for every request code, after this fragment's own
        // handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun savePassword() {
        println("[StoreCredentials] save password")
        val passwordCredential = SignInPassword("foo@mail.example", "bar")
        val request =
            SavePasswordRequest.builder().setSignInPassword(passwordCredential).build()
        Identity.getCredentialSavingClient(requireActivity())
            .savePassword(request)
            .addOnCanceledListener {
                println("canceled!")
            }
            .addOnCompleteListener {
                println("Complete! $it")
            }
            .addOnFailureListener {
                println("FAIL! $it")
            }
            .addOnSuccessListener {
                println("ENTRA")
                startIntentSenderForResult(
                    it.pendingIntent.intentSender, requestCodePassword,
                    null, 0, 0, 0, null
                )
            }
    }

    override fun onError(error: Throwable): Boolean {
        return false
    }

    /**
     * Labels come from getLocalizedString rather than the layout, and they are applied again on
     * each initialization.
     */
    private fun setupButtonTexts() {
        binding.tilLoginSocialEmail.hint = getLocalizedString(R.string.loginsocial_email)
        binding.textView.text = getLocalizedString(R.string.loginsocial_login_alternative)
        binding.bLoginSocialEmail.text = getLocalizedString(R.string.loginsocial_email_access)
        binding.bLoginSocialFacebook.text = getLocalizedString(R.string.loginsocial_facebook)
        binding.bLoginSocialGoogle.text = getLocalizedString(R.string.loginsocial_google)
    }
}
