/*
 * Hosts the main screen inside a toolbar layout: it pads the root for the system bars, sets the
 * edition language, shows the consent tool after it loads, and tags the messaging user from the
 * session on each resume. ToolbarState from the view model reaches onStateNormal, which drives the
 * app bar, logo and menu items. The menu can be created before or after a state arrives, so both
 * paths end in updateMenuOptionsVisibility. Notification extras, back presses, the home button and
 * night-mode switches are forwarded to the view model held in vm.
 */
package com.renlara.ara.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.renlara.ara.R
import com.renlara.ara.base.AraActivity
import com.renlara.ara.cmp.CmpManager
import com.renlara.ara.databinding.ActivityMainToolbarBinding
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.SessionManager
import com.renlara.ara.domain.messaging.MessagingManager
import com.renlara.ara.domain.messaging.MessagingManagerUserType
import com.renlara.ara.domain.model.MessageModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.manager.EditionLanguageManager
import com.renlara.ara.manager.UserProfileManager
import com.renlara.ara.manager.getLocalizedString
import com.renlara.ara.ui.splash.SplashFragment
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.instance

class MainToolbarActivity : AraActivity<ToolbarState, ToolbarViewModel>() {

    override val viewModelSeed: ToolbarViewModel by instance()
    private val sessionManager : SessionManager by instance()
    private val messagingManager : MessagingManager by instance()
    private val editionsManager: EditionsManager by instance()
    private val profileManager: UserProfileManager by instance()


    override fun getLayoutId(): Int = R.layout.activity_main_toolbar
    private lateinit var binding: ActivityMainToolbarBinding

    //Workarround To Handle Theme Change
    private var currentUIMode = 0 //Same as Configuration.UI_MODE_NIGHT_UNDEFINED
    /**
     * Set from each configuration change and compared with currentUIMode; only the night bits are
     * kept.
     */
    private var newUIMode = 0

    override fun onCreateActivity(savedInstanceState: Bundle?) {
        super.onCreateActivity(savedInstanceState)
        // The layout set by the base activity is the one shown, so the binding wraps it.
        binding = ActivityMainToolbarBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        resizeWindow()
        checkNotificationReceived(intent)
        setupLanguage()

        // Masking drops the other uiMode bits, so the stored value is UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED.
        currentUIMode = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        //Load CMP
        if (application != null) {
            // The consent tool is shown from the load callback, so it appears only after loading
            // finishes.
            CmpManager.getInstance().load(application!!) {
                CmpManager.getInstance().showConsentTool(this@MainToolbarActivity)
            }
        }
    }

    /**
     * Turns the system bar insets into root margins, so a 24px top inset becomes a 24px topMargin.
     * Returning CONSUMED stops child views from applying the same insets again.
     */
    private fun resizeWindow() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.top
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun setupLanguage() {
        lifecycleScope.launch {
            val edition = editionsManager.initialize();
            // If initialize() gives no edition, the language falls back to "ca".
            val valueLang = edition?.lang ?: "ca";
            EditionLanguageManager().setupLanguage(this@MainToolbarActivity, valueLang)
        }
    }

    override fun onResume() {
        super.onResume()
        setupUserTypeSegment()
    }

    /**
     * Passed to getSession only on the first session lookup and then set to null, so later resumes
     * pass null.
     */
    private var event : String? = "appStart"
    private fun setupUserTypeSegment() {
        lifecycleScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // runCatching turns a failing session lookup into null, which the next check
                // treats as anonymous.
                val currentSession = runCatching { sessionManager.getSession(this@MainToolbarActivity.event) }.getOrNull()
                this@MainToolbarActivity.event = null
                // No session or an anonymous one gives ANONYMOUS. A subscriber profile gives
                // PREMIUM and other profiles give REGISTERED, both with the profile id. Any
                // failure while fetching the profile falls back to ANONYMOUS.
                if (currentSession == null || currentSession.isAnonymous) {
                    messagingManager.setUser(MessagingManagerUserType.ANONYMOUS)
                }else
                {
                    try {
                        val profile = profileManager.getProfile()
                        if (profile.isSubscriber)
                        {
                            messagingManager.setUser(profile.id, MessagingManagerUserType.PREMIUM)
                        }
                        else
                        {
                            messagingManager.setUser(profile.id, MessagingManagerUserType.REGISTERED)
                        }
                    }
                    catch (e: Throwable) {
                        messagingManager.setUser(MessagingManagerUserType.ANONYMOUS)
                    }
                }
            }
        }
    }

    override fun onInitialized(viewModel: ToolbarViewModel) {
        vm = viewModel
        setupToolbarStyle()
    }

    private lateinit var vm: ToolbarViewModel


    //Si la notificación está en memoria, le dice que se muestre
    private fun checkNotificationReceived(intent: Intent) {
        // The extra is looked up under the simple class name of MessageModel. A value of any other
        // type is dropped by the safe cast below.
        val notificationReceived = intent.getSerializableExtra(MessageModel::class.simpleName)
        if (notificationReceived != null) {
            (notificationReceived as? MessageModel)?.let {
                // The current SplashFragment.darkMode flag is sent along with the message.
                vm.onActionNotificationClicked(it , SplashFragment.darkMode)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            checkNotificationReceived(intent = it)
        }
    }

    // Qualified: inside an activity the simple name ExtraData means ComponentActivity.ExtraData.
    override fun onStateAlternative(data: com.renlara.ara.architecture_android.state.ExtraData) {}

    override fun onStateError(error: Throwable) {}

    override fun onSingleEvent(data: com.renlara.ara.architecture_android.state.ExtraData) {}

    override fun onStateNormal(data: ToolbarState) {
        updateToolbar(data.toolbar)
    }

    private fun updateToolbar(toolbarModel: ToolbarModel) {
        binding.toolbarActivity.apply {
            // The app bar shows only when the model is both shown and enabled; otherwise it is
            // GONE and takes no space.
            appBarLayout.visibility =
                if (toolbarModel.show && toolbarModel.enabled) { View.VISIBLE } else { View.GONE }

            setToolbarTitle(toolbarModel.title)
            getToolbar().setNavigationIcon(R.drawable.ic_back)
            ivToolbarLogo.visibility =
                if (toolbarModel.showImage) { View.VISIBLE } else { View.GONE
            }
        }

        // If the menu has not been inflated yet, this does nothing, and onCreateOptionsMenu
        // applies the state later.
        updateMenuOptionsVisibility(toolbarModel)
    }

    private var menu: Menu? = null

    private fun updateMenuOptionsVisibility(toolbarModel: ToolbarModel?) {
        menu?.apply {

            // Titles are reset on every update, using the edition language rather than the system
            // locale.
            setGroupVisible(R.id.menu_group, true)
            val menuItemComments = findItem(R.id.menu_comments)
            val menuItemShare = findItem(R.id.menu_share)

            menuItemComments.title = getLocalizedString(R.string.menu_toolbar_save)
            menuItemShare.title = getLocalizedString(R.string.menu_toolbar_share)

            // With a null model both items stay hidden.
            menuItemComments.isVisible = toolbarModel?.showCommentsIcon ?: false
            menuItemShare.isVisible = toolbarModel?.showShareIcon ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        this.menu = menu
        // Applies the last state already received, if any, because onStateNormal may have run
        // before the menu existed.
        updateMenuOptionsVisibility(previousState?.toolbar)

        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {

        vm.onActionToolbarBack()
        // The view model hears about the back press before the default handling closes or pops the
        // screen.
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newUIMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK

        // An unchanged night mode returns early, so there is no recreate.
        if (currentUIMode == newUIMode)
            return;

        // UNDEFINED matches neither branch and is ignored. currentUIMode is updated before
        // recreate(), and the view-model call after it still runs in this callback.
        when (newUIMode) {
            Configuration.UI_MODE_NIGHT_YES -> {
                currentUIMode = newUIMode
                recreate() //Workarround
                vm.onActionNightModeChanged(true)
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                currentUIMode = newUIMode
                recreate()
                vm.onActionNightModeChanged(false)
            }
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId){
            android.R.id.home -> {
               vm.onActionToolbarBack()
            }
        }


        // Returning false reports the item as unhandled, even after the home action has been
        // forwarded.
        return false
    }

    private fun getLocalizedString (id: Int) : String {
        // The locale comes from EditionLanguageManager.currentLang, not from the resource
        // configuration.
        return baseContext.getLocalizedString(id, Locale(EditionLanguageManager.currentLang))
    }

    private fun setupToolbarStyle () {}

}
