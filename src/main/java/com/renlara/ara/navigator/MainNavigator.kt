/*
 * Turns navigation requests into screen changes for a single-activity app, either by firing
 * NavController actions or by launching system intents, a fragment transaction or a share chooser.
 * Callers build a Navigation value and hand it to navigate. Each value's navigateWith routes back
 * into one private method here, which usually reads the current destination to choose the action
 * id whose source matches it. Screen state travels as a Bundle built by addInputState. The share
 * path adds an image load and a MediaStore write before the chooser opens.
 */
package com.renlara.ara.navigator

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import com.renlara.ara.FILE_PROVIDER_AUTHORITY
import com.renlara.ara.R
import com.renlara.ara.TYPE_PDF
import com.renlara.ara.architecture_android.navigator.BaseNavigator
import com.renlara.ara.architecture_android.navigator.IBaseNavigator
import com.renlara.ara.architecture_android.navigator.NavigationState
import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.ShareModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.ui.boarding.OnBoardingState
import com.renlara.ara.ui.confirmation.ConfirmationState
import com.renlara.ara.ui.edition.EditionState
import com.renlara.ara.ui.home.HomeState
import com.renlara.ara.ui.image.ImageState
import com.renlara.ara.ui.letter.LetterState
import com.renlara.ara.ui.login.email.LoginEmailState
import com.renlara.ara.ui.login.recovery.LoginRecoveryPasswordState
import com.renlara.ara.ui.login.social.LoginSocialState
import com.renlara.ara.ui.login.validation.LoginValidationState
import com.renlara.ara.ui.newspaper.delete.NewspaperDeleteState
import com.renlara.ara.ui.newspaper.download.NewspaperDownloadState
import com.renlara.ara.ui.newspaper.viewer.NewspaperViewerState
import com.renlara.ara.ui.register.email.RegisterEmailState
import com.renlara.ara.ui.register.phone.RegisterPhoneState
import com.renlara.ara.ui.register.validation.RegisterValidationState
import com.renlara.ara.ui.splash.SplashFragment
import com.renlara.ara.ui.web.WebFragment
import com.renlara.ara.ui.web.WebState
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * Holds the NavController, the hosting Activity and a ResourceManager for the lifetime of the
 * navigator. The activity is used both as the context for intents and as the source of the restart
 * intent.
 */
class MainNavigator(
    private val navController: NavController,
    private val activity: Activity,
    private val resourceManager: ResourceManager
) : BaseNavigator<MainNavigator.Navigation> {

    /**
     * Each subclass carries its arguments and, in navigateWith, calls the matching private method
     * on this class. The safe cast means a navigator of any other type makes the call a silent
     * no-op, and the private methods can stay private because subclasses are nested here.
     */
    sealed class Navigation : NavigationState {
        data object Restart : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toRestart()
            }
        }

        data object UnConnected : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toUnconnected()
            }
        }

        /**
         * The state may be null, in which case no Bundle is passed to the letter action.
         */
        data class Letter(private val state: LetterState? = null) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toLetter(state)
            }
        }

        class Confirmation(private val state: ConfirmationState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toConfirmation(state)
            }
        }

        class LoginEmail(private val state: LoginEmailState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toLoginEmail(state)
            }
        }

        class LoginValidation(private val state: LoginValidationState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toLoginValidation(state)
            }
        }

        class LoginRecoveryPassword(private val state: LoginRecoveryPasswordState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toLoginRecoveryPassword(state)
            }
        }

        class RegisterEmail(private val state: RegisterEmailState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toRegisterEmail(state)
            }
        }

        class RegisterPhone(private val state: RegisterPhoneState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toRegisterPhone(state)
            }
        }

        class LoginSocial(private val state: LoginSocialState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toLoginSocial(state)
            }
        }

        class RegisterValidation(private val state: RegisterValidationState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toRegisterValidation(state)
            }
        }

        class Editions(private val state: EditionState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toEditions(state)
            }
        }

        /**
         * With no state given, a default HomeState is built at navigation time: the main URL from
         * ResourceManager, a toolbar that shows its image, and a bottom bar whose dark mode is
         * read from SplashFragment.darkMode at that moment.
         */
        class Home(private val homeState: HomeState? = null) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.let { nav ->
                    nav.toHome(
                        homeState ?: HomeState(
                            webState = WebState(
                                nav.resourceManager.getURLMain(),
                                toolbarModel = ToolbarModel(
                                    showImage = true
                                ),
                                bottomBarModel = BottomBarModel(
                                    darkMode = SplashFragment.darkMode
                                )
                            )
                        )
                    )
                }
            }
        }

        class OnBoarding(private val state: OnBoardingState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toOnBoarding(state)
            }
        }

        class NewspaperDownload(private val state: NewspaperDownloadState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toNewspapersDownload(state)
            }
        }

        /**
         * The default constructs an empty NewspaperViewerState, so callers may navigate without
         * any state.
         */
        class NewspaperViewer(private val state: NewspaperViewerState = NewspaperViewerState()) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toNewspapersViewer(state)
            }
        }

        class NewspaperDelete(private val state: NewspaperDeleteState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toNewspapersDelete(state)
            }
        }

        /**
         * Takes a File rather than a state; toPdfViewer turns it into a content URI for an outside
         * viewer.
         */
        class PdfViewer(private val file: File) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toPdfViewer(file)
            }
        }

        class Image(private val state: ImageState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toImage(state)
            }
        }

        /**
         * Unlike the other routes, this one does not go through the NavController: fragmentManager
         * and container pick where toWeb adds the fragment.
         */
        data class Web(
            val webState: WebState,
            val modalAnimation: Boolean = false,
            val fragmentManager: FragmentManager? = null,
            val container: Int? = null
        ) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toWeb(webState, modalAnimation, fragmentManager, container)
            }
        }

        data class ExternalWeb(private val state: WebState) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toExternalWeb(state)
            }
        }

        /**
         * The listener, when given, runs after the chooser activity is started, not after the user
         * picks a target.
         */
        class Share(private val shareModel: ShareModel, private val shareLaunchedListener: (() -> Unit)? = null) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toShare(shareModel, shareLaunchedListener)
            }
        }

        /**
         * The flag is not passed on; any value leads to the same settings screen.
         */
        data class NotificationsSettings(private val state: Boolean? = null) : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toNotificationsSettings()
            }
        }

        data object LightBox : Navigation() {
            override fun navigateWith(navigator: IBaseNavigator<out NavigationState>) {
                (navigator as? MainNavigator)?.toLightBox()
            }
        }
    }

    /**
     * Opens the system notification settings page for this app; EXTRA_APP_PACKAGE selects which
     * app's page is shown.
     */
    private fun toNotificationsSettings() {
        val context = activity.applicationContext
        val intent = Intent()
            .setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent)
    }

    /**
     * The intent is read before finish so the restart relaunches the activity with the same intent
     * it was started with.
     */
    private fun toRestart() {
        val context = activity.applicationContext
        val intent = activity.intent
        activity.finish()
        // The application context starts activities only into a new task.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun toUnconnected() {
        navigateWithAction(R.id.action_global_unConnectedFragment)
    }

    private fun toLetter(state: LetterState?) {
        navigateWithAction(R.id.action_splashFragment_to_letterFragment, state = state?.let { addInputState(it) })
    }

    /**
     * If homeFragment is already on the back stack, everything above it is popped and the existing
     * Home keeps its state; the homeState argument is used only when a new Home destination must
     * be created.
     */
    private fun toHome(homeState: HomeState) {
        try {
            // getBackStackEntry throws IllegalArgumentException when no entry with this id exists,
            // which sends control to the catch block below.
            navController.getBackStackEntry(R.id.homeFragment)
            // inclusive = false pops the destinations above homeFragment but leaves homeFragment
            // itself on the stack.
            navController.popBackStack(R.id.homeFragment, false)
        } catch (error: Exception) {
            navigateWithAction(
                when (navController.currentDestination?.id) {
                    R.id.onBoardingFragment -> R.id.action_onBoardingFragment_to_homeWebFragment
                    R.id.splashFragment -> R.id.action_splashFragment_to_homeWebFragment
                    R.id.lightBoxFragment -> R.id.action_lightBoxFragment_to_homeWebFragment
                    else -> R.id.action_global_homeWebFragment
                }, state = addInputState(homeState)
            )
        }
    }

    private fun toNewspapersDelete(state: NewspaperDeleteState) {
        navigateWithAction(
            R.id.action_newspaperViewerFragment_to_newspaperDeleteFragment,
            state = addInputState(state)
        )
    }

    /**
     * Download is reachable only from homeFragment; from any other destination the call does
     * nothing.
     */
    private fun toNewspapersDownload(state: NewspaperDownloadState) {
        when (navController.currentDestination?.id) {
            R.id.homeFragment -> {
                navigateWithAction(
                    R.id.action_homeFragment_to_newspaperDownloadFragment,
                    state = addInputState(state)
                )
            }
        }
    }

    /**
     * Three source destinations each have their own action id; from any other destination nothing
     * happens.
     */
    private fun toNewspapersViewer(state: NewspaperViewerState) {
        when (navController.currentDestination?.id) {
            R.id.newspaperDownloadFragment -> {
                navigateWithAction(
                    R.id.action_newspaperDownloadFragment_to_newspaperViewerFragment,
                    state = addInputState(state)
                )
            }
            R.id.unConnectedFragment -> {
                navigateWithAction(
                    R.id.action_unConnectedFragment_to_newspaperViewerFragment,
                    state = addInputState(state)
                )
            }
            R.id.homeFragment -> {
                navigateWithAction(
                    R.id.action_homeFragment_to_newspaperViewerFragment,
                    state = addInputState(state)
                )
            }
        }
    }

    /**
     * The file is exposed through FileProvider so the viewer app gets a content URI it can open;
     * getUriForFile throws IllegalArgumentException if the file lies outside the paths configured
     * for that authority.
     */
    private fun toPdfViewer(pdfFile: File) {
        val pdfURI: Uri = FileProvider.getUriForFile(
            activity.applicationContext,
            FILE_PROVIDER_AUTHORITY,
            pdfFile
        )

        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(pdfURI, TYPE_PDF)
            // The grant flags let the receiving app read the URI without holding storage
            // permission itself.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            activity.startActivity(this)
        }
    }

    /**
     * Validation can follow either login screen; when the current destination is neither, id stays
     * null and no navigation happens.
     */
    private fun toLoginValidation(state: LoginValidationState) {
        val id = when (navController.currentDestination?.id) {
            R.id.loginEmailFragment -> R.id.action_loginEmailFragment_to_loginValidationFragment
            R.id.loginSocialFragment -> R.id.action_loginSocialFragment_to_loginValidationFragment
            else -> null
        }

        id?.let {
            navigateWithAction(it, state = addInputState(state))
        }
    }

    /**
     * Same pattern as toLoginValidation, with three possible source screens.
     */
    private fun toRegisterPhone(state: RegisterPhoneState) {
        val id = when (navController.currentDestination?.id) {
            R.id.splashFragment -> R.id.action_splashFragment_to_registerPhoneFragment
            R.id.loginSocialFragment -> R.id.action_loginSocialFragment_to_registerPhoneFragment
            R.id.loginEmailFragment -> R.id.action_loginEmailFragment_to_registerPhoneFragment
            else -> null
        }

        id?.let {
            navigateWithAction(it, state = addInputState(state))
        }
    }

    /**
     * Uses a single fixed action whose source is registerEmailFragment, so it assumes the user is
     * on that screen.
     */
    private fun toRegisterValidation(state: RegisterValidationState) {
        navigateWithAction(
            R.id.action_registerEmailFragment_to_registerValidationFragment,
            state = addInputState(state)
        )
    }

    private fun toLoginEmail(state: LoginEmailState) {
        navigateWithAction(
            R.id.action_loginSocialFragment_to_loginEmailFragment,
            state = addInputState(state)
        )
    }

    /**
     * Confirmation is shared by the login validation, password recovery and phone registration
     * flows; other destinations yield null and nothing happens.
     */
    private fun toConfirmation(state: ConfirmationState) {
        val id = when (navController.currentDestination?.id) {
            R.id.loginValidationFragment ->  R.id.action_loginValidationFragment_to_confirmationFragment
            R.id.loginRecoveryPasswordFragment -> R.id.action_loginRecoveryPasswordFragment_to_confirmationFragment
            R.id.registerPhoneFragment -> R.id.action_registerPhoneFragment_to_confirmationFragment
            else -> null
            }
        id?.let {
            navigateWithAction(it, state = addInputState(state))
        }
    }

    private fun toLoginRecoveryPassword(state: LoginRecoveryPasswordState) {
        navigateWithAction(
            R.id.action_loginEmailFragment_to_loginRecoveryPasswordFragment,
            state = addInputState(state))
    }

    private fun toRegisterEmail(state: RegisterEmailState) {
        navigateWithAction(
            R.id.action_loginSocialFragment_to_registerEmailFragment,
            state = addInputState(state))
    }

    /**
     * Login social can be opened from Home or from onboarding; each origin has its own action id.
     */
    private fun toLoginSocial(state: LoginSocialState) {
        val id = when (navController.currentDestination?.id) {
            R.id.homeFragment -> R.id.action_homeFragment_to_loginSocialFragment
            R.id.onBoardingFragment -> R.id.action_onBoardingFragment_to_loginSocialFragment
            else -> null
        }
        navigateWithAction(id!!, state = addInputState(state))
    }

    private fun toEditions(state: EditionState) {
        navigateWithAction(
            R.id.action_splashFragment_to_editionFragment,
            state = addInputState(state))
    }

    /**
     * From onboarding itself the self action is used, which opens a fresh onboarding destination
     * carrying the new state.
     */
    private fun toOnBoarding(state: OnBoardingState) {
        when (navController.currentDestination?.id) {
            R.id.editionFragment -> {
                navigateWithAction(
                    R.id.action_editionFragment_to_onBoardingFragment,
                    state = addInputState(state)
                )
            }
            R.id.splashFragment -> {
                navigateWithAction(
                    R.id.action_splashFragment_to_onBoardingFragment,
                    state = addInputState(state)
                )
            }
            R.id.onBoardingFragment -> {
                navigateWithAction(
                    R.id.action_onBoardingFragment_self,
                    state = addInputState(state)
                )
            }
        }
    }

    /**
     * Hands the URL to whichever outside app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException when no such app exists.
     */
    private fun toExternalWeb(state: WebState) {
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(state.url)
            activity.startActivity(it)
        }
    }

    /**
     * A non-empty imageUrl takes the asynchronous path: the chooser opens only once Glide delivers
     * the bitmap. An empty imageUrl shares text right away.
     */
    private fun toShare(shareModel: ShareModel, shareLaunchedListener: (() -> Unit)? = null) {
        if (shareModel.imageUrl.isNotEmpty()) {

            // Glide is bound to the activity, so the load follows its lifecycle; if the load
            // fails, onResourceReady is not called and neither the chooser nor the listener runs.
            Glide
                .with(activity)
                .asBitmap()
                .load(shareModel.imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // insertImage throws IOException when the save fails; the share then
                        // carries only the subject and the URL text.
                        val imageUri = try {
                            insertImage(shareModel.description, resource)
                        } catch (e: IOException) {
                            null
                        }

                        val shareIntent = createShareIntent(shareModel.description, shareModel.url).apply {
                            if (imageUri != null) {
                                putExtra(Intent.EXTRA_STREAM, imageUri)
                                type = "image/*"
                            }
                        }

                        // The description doubles as the chooser title.
                        Intent.createChooser(shareIntent, shareModel.description).also {
                            activity.startActivity(it)
                        }
                        shareLaunchedListener?.invoke()
                    }

                    // The bitmap is only used inside onResourceReady, so nothing needs releasing
                    // here.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
        } else {
            // Text-only share: same intent shape as the image path, minus the stream.
            val shareIntent = createShareIntent(shareModel.description, shareModel.url)
            val chooser = Intent.createChooser(shareIntent, shareModel.description)
            activity.startActivity(chooser)
            shareLaunchedListener?.invoke()
        }
    }

    /**
     * Builds the text part of every share: title as subject, URL as body, typed text/plain. Both
     * values may be null.
     */
    private fun createShareIntent(title: String?, url: String?): Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TEXT, url)
        type = "text/plain"
    }

    /**
     * Writes the bitmap into the shared Pictures collection and returns its URI. On success the
     * URI is non-null, because a null insert result throws below. Any failure removes the new row
     * and is rethrown as an IOException for toShare to catch.
     */
    private fun insertImage(title: String?, image: Bitmap): Uri? {
        val relativeLocation = Environment.DIRECTORY_PICTURES

        val contentValues = ContentValues().apply {
            // The share description becomes the display name, so two shares with the same
            // description produce entries with the same name.
            put(MediaStore.Images.Media.DISPLAY_NAME, title)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH and IS_PENDING exist only from Android Q; on older versions the row
            // gets just a name and MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation)
                // IS_PENDING = 1 hides the entry from other apps while its bytes are still being
                // written.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
        }

        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        var stream: OutputStream? = null

        try {
            if (uri == null) {
                throw IOException("Failed to create new MediaStore record")
            }

            stream = resolver.openOutputStream(uri)

            if (stream == null) {
                throw IOException("Failed to get output stream.")
            }

            // JPEG at quality 100; compress returning false is turned into an IOException so it
            // takes the same cleanup path as the other failures.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, stream)) {
                throw IOException("Failed to save bitmap.")
            }

        } catch (e: IOException) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null)
            }

            // Wrapping keeps the original exception as the cause while still matching the
            // IOException catch in toShare.
            throw IOException(e)
        } finally {
            // Runs on both success and failure, so the stream is closed before the pending flag is
            // cleared.
            stream?.close()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                // Publish the image once its data has been written
                if (uri != null) {
                    resolver.update(uri, contentValues, null, null)
                }
            }
        }
        return uri
    }

    /**
     * The action's source is homeWebFragment, so this assumes the user is on the web home screen.
     */
    private fun toLightBox() {
        navigateWithAction(R.id.action_homeWebFragment_to_lightBoxFragment)
    }

    /**
     * Adds a WebFragment on top of whatever is in the container, using the given FragmentManager
     * instead of the NavController; with no FragmentManager the call does nothing.
     */
    private fun toWeb(state: WebState, modalAnimation: Boolean, fragmentManager: FragmentManager? = null, container: Int?) {
        fragmentManager?.let {
            val transaction = it.beginTransaction()

            if (modalAnimation) {
                // Modal mode slides the page in and out from the bottom using the app's own
                // animations.
                transaction.setCustomAnimations(
                    R.anim.enter_from_bottom,
                    R.anim.enter_from_bottom,
                    R.anim.exit_to_bottom,
                    R.anim.exit_to_bottom,
                )
            } else {
                // Otherwise the navigation library's default enter, exit and pop animations are
                // used, so the page looks like a normal navigation step.
                transaction.setCustomAnimations(
                    androidx.navigation.ui.R.anim.nav_default_enter_anim,
                    androidx.navigation.ui.R.anim.nav_default_exit_anim,
                    androidx.navigation.ui.R.anim.nav_default_pop_enter_anim,
                    androidx.navigation.ui.R.anim.nav_default_pop_exit_anim,
                )
            }

            // The state is set before the transaction commits, so it is in place when the fragment
            // is created.
            val fragment = WebFragment().apply { setInputState(state) }
            // The URL serves as the fragment tag. add keeps the fragment underneath, and without
            // addToBackStack the transaction is not recorded for back navigation.
            transaction
                .add(container!!, fragment, state.url)
                .show(fragment)
                .commit()
        }
    }

    /**
     * Opening the image screen is wired only from homeFragment; elsewhere the call does nothing.
     */
    private fun toImage(state: ImageState) {
        when (navController.currentDestination?.id) {
            R.id.homeFragment -> {
                navigateWithAction(
                    R.id.action_homeWebFragment_to_imageFragment,
                    state = addInputState(state)
                )
            }
        }
    }

    /**
     * Exposes the controller to BaseNavigator's methods, which perform the actual action
     * navigation.
     */
    override fun getNavController(): NavController = navController

    /**
     * Convenience overload that supplies the activity this navigator was built with.
     */
    override fun navigateBack(): Boolean {
        return navigateBack(activity)
    }

    /**
     * This override and the ones below only delegate to BaseNavigator's implementations.
     */
    override fun addInputState(state: BaseState, stateName: String?): Bundle {
        return super.addInputState(state, stateName)
    }

    override fun navigate(navigation: Navigation) {
        super.navigate(navigation)
    }

    override fun navigateBack(activity: Activity): Boolean {
        return super.navigateBack(activity)
    }

    override fun navigateWithAction(actionId: Int, state: Bundle?, navOptions: NavOptions?) {
        super.navigateWithAction(actionId, state, navOptions)
    }

    override fun navigateWithDirections(directions: NavDirections, navOptions: NavOptions?) {
        super.navigateWithDirections(directions, navOptions)
    }
}
