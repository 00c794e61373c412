/*
 * Splash screen fragment that records the system night-mode flag in a shared companion field and
 * keeps its view model for error handling. Initialization closes the host activity when the
 * arguments contain a "messaging" key. Deep links become a SplashState: email-validation links
 * carry their token, and any other link is wrapped as URL info.
 */
package com.renlara.ara.ui.splash

import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentSplashBinding
import com.renlara.ara.domain.model.UrlInfoModel
import com.renlara.ara.ui.ToolbarViewModel
import org.kodein.di.instance

class SplashFragment : AraFragment<SplashState, SplashViewModel>(){

    companion object{
        /**
         * Shared by all instances; it stays false until an initialization runs, then holds the
         * latest reading.
         */
        var darkMode: Boolean = false
    }

    private fun isDarkModeEnabled(): Boolean {
        // Masking uiMode keeps only the night bits, and only NIGHT_YES counts, so both NO and
        // UNDEFINED give false.
        val currentNightMode = requireContext().resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }

    override val viewModelSeed: SplashViewModel by instance()

    private lateinit var binding: FragmentSplashBinding

    /**
     * Set only during initialization, so an error accept that arrives earlier is dropped by the
     * safe call.
     */
    private var vm: SplashViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onInitializedWithToolbar(viewModel: SplashViewModel, toolbarViewModel: ToolbarViewModel) {
        darkMode = isDarkModeEnabled()
        // Finishing the activity does not stop this method, so vm is still assigned afterwards.
        if(arguments?.containsKey("messaging") == true){
            requireActivity().finish()
        }
        vm = viewModel
    }

    override fun onNormal(data: SplashState) {

    }

    override fun onAlternative(data: ExtraData) {

    }

    override fun onSingleEvent(data: ExtraData) {

    }

    override fun onError(error: Throwable): Boolean {
        showErrorDialog(
            resourceManager.getStringErrorDialogMessageGeneral(),
            resourceManager.getStringErrorDialogTitleGeneral(),
            acceptClickListener = { vm?.onActionErrorAccepted() }
        )
        return true
    }

    override fun parseDeepLink(uri: Uri): SplashState {
        val urlString = uri.toString()
        return when {
            // The pattern reduces to "api/front/user/validate-email" and may match anywhere in the
            // URI; for example, .../validate-email/abc123 yields validateToken "abc123".
            urlString.contains("api/front/user/validate-email/%s".substringBefore("/%s")) ->
                SplashState(validateToken = uri.lastPathSegment)
            else -> SplashState(urlInfoModel = UrlInfoModel(uri.toString(), true))
        }
    }
}
