/*
 * Runs the home screen: a bottom navigation bar that switches between five child fragments stacked
 * in one container. Four are WebFragment and one is SearchFragment. The view model drives
 * everything through onSingleEvent. The initialization event builds and adds the children once.
 * Bar clicks hide the previous section's fragment and show the selected one, and hardware back
 * goes to the deepest content fragment of a section. Each onNormal state restyles the bar for dark
 * mode and the user's avatar. Children are looked up by tag, and the tags are the same section URL
 * strings used when they were added.
 */
package com.renlara.ara.ui.home

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.TransitionDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.renlara.ara.BuildConfig
import com.renlara.ara.R
import com.renlara.ara.base.AraFragment
import com.renlara.ara.databinding.FragmentHomeBinding
import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.model.BottomBarModel
import com.renlara.ara.domain.model.EditionModel
import com.renlara.ara.domain.model.SectionModel
import com.renlara.ara.domain.model.ToolbarModel
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.extensions.getColorFromAttr
import com.renlara.ara.manager.getLocalizedString
import com.renlara.ara.architecture_android.state.ExtraData
import com.renlara.ara.ui.ToolbarViewModel
import com.renlara.ara.ui.search.SearchFragment
import com.renlara.ara.ui.search.SearchState
import com.renlara.ara.ui.web.WebFragment
import com.renlara.ara.ui.web.WebState
import com.renlara.ara.ui.web.WebViewModel
import com.renlara.ara.widget.UserAvatarGenerator
import com.google.android.material.badge.BadgeDrawable
import com.onesignal.OSPermissionObserver
import com.onesignal.OSPermissionStateChanges
import com.onesignal.OSSubscriptionObserver
import com.onesignal.OSSubscriptionStateChanges
import com.onesignal.OneSignal
import org.kodein.di.instance
import java.net.URI
import java.util.Locale

/**
 * Implements the OneSignal permission and subscription observers so that initializeFragments can
 * register this fragment and pass status changes on to the web children.
 */
class HomeViewFragment :
    AraFragment<HomeState, HomeViewModel>(),
    OSPermissionObserver,
    OSSubscriptionObserver {
    /**
     * Resolved from the Kodein container through instance().
     */
    override val viewModelSeed: HomeViewModel by instance()

    private lateinit var binding: FragmentHomeBinding

    /**
     * Lazy because requireContext() only works once the fragment is attached; these two colors are
     * the light-mode pair used by setTextColorNavItems.
     */
    private val activeColor: Int by lazy {
        ContextCompat.getColor(
            requireContext(),
            R.color.colorAccent
        )
    }
    private val inactiveColor: Int by lazy {
        requireContext().getColorFromAttr(R.attr.colorBlackText)
    }

    override val fragmentViewModelScope = false

    /**
     * Records whether the bar's TransitionDrawable has been moved to its dark end, so the
     * transition is started or reversed only once per change. It is reset in onDestroyView so that
     * it starts out matching the background of the next inflated view.
     */
    private var transitionStarted = false

    /**
     * Assigned in onInitializedWithToolbar. backCallback, getFragmentBySection and
     * setTextColorNavItems all read it, so calling them before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: HomeViewModel

    /**
     * Enabled from construction, so every back press while the fragment's lifecycle is active is
     * consumed here and passed to the view model instead of the default handling.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            vm.onActionHardwareBack()
        }
    }

    private val avatarGenerator: UserAvatarGenerator by lazy {
        UserAvatarGenerator(
            requireContext(),
            requireContext().resources.getDimension(R.dimen.text_size_medium_16),
            ContextCompat.getColor(requireContext(), R.color.colorAccent),
            ContextCompat.getColor(requireContext(), R.color.white_smoke)
        )
    }
    /**
     * Base prefix for every section URL; it stays empty until initializeFragments fills it in.
     */
    private var editionURL = ""
    private val editionsManager: EditionsManager by instance()
    /**
     * Re-reads the current edition on every access. Tags and URLs computed at different moments
     * therefore follow whichever edition is current at that moment.
     */
    private val editionModel: EditionModel
        get() = editionsManager.getCurrentEdition()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Keeps only the night bits of uiMode, so the value is true only for UI_MODE_NIGHT_YES and
     * false for NO or UNDEFINED.
     */
    private val isDarkModeEnabled: Boolean
        get() {
            val uiMode = requireContext().resources.configuration.uiMode
            return (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

    @Suppress("LongMethod", "CyclomaticComplexMethod")
    private fun initializeFragments(initialWebState: WebState) {
        println("NotificationsStatus setup PermissionObserver")
        // Asks for push permission, then registers both observers; their callbacks look the web
        // children up by tag.
        OneSignal.promptForPushNotifications()
        OneSignal.addPermissionObserver(this)
        OneSignal.addSubscriptionObserver(this)
        Log.d("HomeViewFragment", "Current Edition: $editionModel")
        // Both branches return editionModel.url, so the parse only runs a check and never changes
        // the prefix.
        editionURL = try {
            URI(editionModel.url).toURL()
            editionModel.url
        } catch (e: Exception) {
            editionModel.url
        }
        // An absolute initial URL, such as a deep link, is used unchanged. A relative path is
        // appended to editionURL with no separator added, so the base and the path must fit
        // together as plain strings.
        val finalURL: String = if (Uri.parse(initialWebState.url).isAbsolute) {
            initialWebState.url
        } else {
            "$editionURL${initialWebState.url}"
        }
        val urlCover = "$editionURL${resourceManager.getURLMain()}"

        val urlRecents = "$editionURL${editionModel.urlRecents}"
        val urlDiscover = "$editionURL${editionModel.urlDiscover}"
        val urlProfile = "$editionURL${resourceManager.getURLProfile()}"

        // Read once so that every child gets the same dark-mode value.
        val darkModeEnabled = isDarkModeEnabled

        val webFragmentCover = WebFragment().apply {
            setInputState(
                WebState(
                    urlCover,
                    ToolbarModel(show = true),
                    BottomBarModel(darkMode = darkModeEnabled),
                    section = SectionModel.SECTION_MAIN
                )
            )
            // The cover keeps urlCover as its state URL but immediately loads finalURL, so a deep
            // link or any other initial URL opens in the cover tab.
            loadWeb(finalURL)
        }
        val webFragmentRecents = WebFragment().apply {
            setInputState(
                WebState(
                    urlRecents,
                    ToolbarModel(null, false, false),
                    BottomBarModel(darkMode = darkModeEnabled),
                    section = SectionModel.SECTION_ARA_MATEIX
                )
            )
        }
        // Discover always gets a dark bottom bar, matching the forced dark mode for that item in
        // setupNavigationBottomBarListeners.
        val webFragmentDiscover = WebFragment().apply {
            setInputState(
                WebState(
                    urlDiscover,
                    ToolbarModel(null, false, false),
                    BottomBarModel(darkMode = true),
                    section = SectionModel.SECTION_DESCOBREIX
                )
            )
        }
        val searchFragment = SearchFragment().apply {
            setInputState(
                SearchState(
                    section = SectionModel.SECTION_CERCA,
                    toolbarModel = ToolbarModel(show = false),
                    bottomBarModel = BottomBarModel(darkMode = darkModeEnabled)
                )
            )
        }
        val webFragmentProfile = WebFragment().apply {
            setInputState(
                WebState(
                    urlProfile,
                    ToolbarModel(show = false),
                    BottomBarModel(darkMode = darkModeEnabled),
                    enablePullToRefresh = false,
                    section = SectionModel.SECTION_PROFILE
                )
            )
        }

        // All children share one container. Only the cover is left visible and the rest are
        // hidden, so their state survives tab switches. The tags given here are the keys that
        // getFragmentBySection and the OneSignal callbacks later search for.
        childFragmentManager.beginTransaction()
            .add(R.id.flHomeContainer, webFragmentCover, resourceManager.getURLMain())
            .add(R.id.flHomeContainer, searchFragment, resourceManager.getURLCerca())
            .hide(searchFragment)
            .add(R.id.flHomeContainer, webFragmentDiscover, editionModel.urlDiscover)
            .hide(webFragmentDiscover)
            .add(R.id.flHomeContainer, webFragmentRecents, editionModel.urlRecents)
            .hide(webFragmentRecents)
            .add(R.id.flHomeContainer, webFragmentProfile, resourceManager.getURLProfile())
            .hide(webFragmentProfile)
            .commit()
        // Runs again after the children exist so the bar's colors match the current night mode.
        setupNavigationBottomBar()
        vm.startBreuTimer(editionModel.breuConfig)
    }

    private fun setupNavigationBottomBarListeners(viewModel: HomeViewModel) {
        // Selecting the ara_mateix item clears its badge. Discover always reports dark mode, and
        // every other item reports the system night mode. Returning true lets the item appear
        // selected.
        binding.homeNavView.setOnItemSelectedListener {
            if (it.itemId == R.id.menu_bottom_ara_mateix) {
                setBadge(false)
            }
            val isDarkMode = if (it.itemId == R.id.menu_bottom_descobreix) true else isDarkModeEnabled
            viewModel.onActionBottomItemSelected(it.itemId, isDarkMode)
            true
        }
    }

    private fun setupNavigationBottomBar() {
        // Removes the tint so the selector drawables set in setIconColorNavItems show their own
        // colors.
        binding.homeNavView.itemIconTintList = null
        setTextColorNavItems(isDarkModeEnabled, null)
    }

    override fun onInitializedWithToolbar(viewModel: HomeViewModel, toolbarViewModel: ToolbarViewModel) {
        // vm must be assigned first, because setupNavigationBottomBar reaches vm.profileSelected.
        // setBottomBarTexts runs last, so it replaces the profile title that
        // setProfileTextInactiveColor has just set, until the next bottom-bar state restyles it.
        this.vm = viewModel
        setupBackHandling()
        setupNavigationBottomBar()
        setupNavigationBottomBarListeners(viewModel)
        setBottomBarTexts()
    }

    private fun setupBackHandling() {
        // Tied to this fragment's lifecycle, so the callback stops receiving presses once the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onNormal(data: HomeState) {
        updateBottomBar(data.bottomBar)
    }

    override fun onAlternative(data: ExtraData) {
    }

    override fun onError(error: Throwable) = false

    @Suppress("CyclomaticComplexMethod")
    override fun onSingleEvent(data: ExtraData) {
        when (data.type) {
            // Section change: pair of (section to show, section to hide)
            HomeViewModel.EXTRA_DATA_BOTTOM_BAR_CLICKED -> {
                // The payload must be a Pair of (selected, previous); any other type fails the
                // cast.
                @Suppress("UNCHECKED_CAST")
                val sectionData = (data.extraData as Pair<SectionModel, SectionModel>)
                val (selected, previous) = sectionData

                // If no fragment is found for the selected section, nothing is committed. Each
                // lookup also sends a tab analytic, so one click sends two: one for the selected
                // section and one for the previous.
                val transaction = childFragmentManager.beginTransaction()
                getFragmentBySection(selected)?.let { selectedFragment ->
                    if (selected == previous && cleanSectionStack(selected, selectedFragment)) {
                        (selectedFragment as? HomeContentViewFragment<*, *>)?.gotoTop()
                    }
                    val previousFragment = getFragmentBySection(previous)
                    // When previous is null only show is applied. When both sections are the same,
                    // hide and show run on the same fragment in one transaction, which leaves it
                    // visible.
                    val hidingTransaction = previousFragment?.let(transaction::hide) ?: transaction
                    hidingTransaction.show(selectedFragment).commit()
                }
            }

            // Home initialization
            HomeViewModel.EXTRA_DATA_INITIALIZE_FRAGMENTS -> {
                val initialization = data.extraData as HomeInitialization
                val initialized = initialization.initialized
                var webState = initialization.initialWebState
                val uri = requireActivity().intent?.data
                // A launch URI from the activity intent replaces the initial URL only when that
                // URL equals the main path exactly, with case taken into account.
                if (uri != null && webState.url.equals(resourceManager.getURLMain(), ignoreCase = false)) {
                    val externalURL = uri.toString()
                    webState = webState.copy(url = externalURL)
                }
                // When initialized is true nothing is added, so no duplicate children are stacked
                // on top of those already in childFragmentManager.
                if (!initialized) {
                    val darkMode = isDarkModeEnabled
                    // The current night mode overrides whatever dark-mode value the view model's
                    // state carried.
                    val bottomBarModel = webState.bottomBarModel.copy(darkMode = darkMode)
                    val initialWebState = webState.copy(bottomBarModel = bottomBarModel)
                    initializeFragments(initialWebState)
                }
            }

            // Open a URL in the main section
            HomeViewModel.EXTRA_DATA_SELECT_ITEM -> {
                // The cast is non-null, so this event requires the cover fragment to have been
                // added already.
                val mainFragment = childFragmentManager.findFragmentByTag(resourceManager.getURLMain()) as WebFragment
                mainFragment.loadWeb(data.extraData as String)
                // Setting selectedItemId triggers the item-selected listener, so the switch to the
                // cover tab goes through the view model the same way a tap does.
                binding.homeNavView.selectedItemId = R.id.menu_bottom_main
                cleanSectionStack(SectionModel.SECTION_MAIN, mainFragment)
            }

            // Go back in the deepest fragment of a section
            HomeViewModel.EXTRA_HARDWARE_BACK -> {
                val mainFragment = getFragmentBySection(data.extraData as SectionModel)
                if (mainFragment != null) {
                    (searchLastFragment(mainFragment) as? HomeContentViewFragment<*, *>)?.apply {
                        checkDarkMode()
                        onContentBack()
                    }
                }
            }

            // Show badge
            HomeViewModel.NEW_BREUS_AVAILABLE -> {
                setBadge(show = true)
            }
        }
    }

    /**
     * Follows the last child at each level until a fragment has no children. For example, section
     * S with last child A, whose last child B has none, returns B; S with no children returns S
     * itself.
     */
    private fun searchLastFragment(fragment: Fragment): Fragment {
        var fragmentFound = fragment
        if (fragment.childFragmentManager.fragments.size > 0) {
            fragmentFound = searchLastFragment(fragment.childFragmentManager.fragments.last())
        }
        return fragmentFound
    }

    /**
     * Every lookup, not only those from taps, sends a tab analytic with that menu item's title.
     * The hardware-back and profile-refresh paths therefore also send one.
     */
    private fun getFragmentBySection(section: SectionModel) =
        when (section) {
            SectionModel.SECTION_MAIN -> {
                val menuTitle = binding.homeNavView.menu.findItem(R.id.menu_bottom_main).title
                vm.sendChangeTabItemAnalytic(menuTitle.toString())
                childFragmentManager.findFragmentByTag(resourceManager.getURLMain())
            }

            SectionModel.SECTION_ARA_MATEIX -> {
                val menuTitle = binding.homeNavView.menu.findItem(R.id.menu_bottom_ara_mateix).title
                vm.sendChangeTabItemAnalytic(menuTitle.toString())
                childFragmentManager.findFragmentByTag(editionModel.urlRecents)
            }

            SectionModel.SECTION_DESCOBREIX -> {
                val menuTitle = binding.homeNavView.menu.findItem(R.id.menu_bottom_descobreix).title
                vm.sendChangeTabItemAnalytic(menuTitle.toString())
                childFragmentManager.findFragmentByTag(editionModel.urlDiscover)
            }

            SectionModel.SECTION_CERCA -> {
                val menuTitle = binding.homeNavView.menu.findItem(R.id.menu_bottom_cerca).title
                vm.sendChangeTabItemAnalytic(menuTitle.toString())
                childFragmentManager.findFragmentByTag(resourceManager.getURLCerca())
            }

            SectionModel.SECTION_PROFILE -> {
                val menuTitle = binding.homeNavView.menu.findItem(R.id.menu_bottom_profile).title
                vm.sendChangeTabItemAnalytic(menuTitle.toString())
                childFragmentManager.findFragmentByTag(resourceManager.getURLProfile())
            }
        }

    /**
     * Returns true when no nested fragment of the given section existed, which the caller reads as
     * already at the root. It returns true as well when mainFragment is not a direct child,
     * because then nothing is examined.
     */
    private fun cleanSectionStack(section: SectionModel, mainFragment: Fragment): Boolean {
        var isAlreadyPopped = true
        childFragmentManager.fragments.filter { it == mainFragment }.forEach { homeFragment ->
            val transaction = homeFragment.childFragmentManager.beginTransaction()
            homeFragment.childFragmentManager.fragments.forEach { webFragment ->
                val web = webFragment as? HomeContentViewFragment<*, *>
                web?.let {
                    if (web != mainFragment && section == web.section) {
                        isAlreadyPopped = false
                    }
                    // Every nested HomeContentViewFragment is removed, whatever its section.
                    // Nested fragments of other types stay in place.
                    transaction.remove(it)
                }
            }
            transaction.commit()
        }
        return isAlreadyPopped
    }

    private fun updateBottomBar(data: BottomBarModel) {
        val showNavView = data.show
        val navigationDarkMode = data.darkMode
        val userModel = data.user
        userModel?.let {
            // Menu index 4 is taken to be the profile item. The avatar replaces its icon whenever
            // the generator's callback runs.
            avatarGenerator.getAvatarDrawable(it) { drawable ->
                binding.homeNavView.menu.getItem(4).icon = drawable
            }
        }
        // The profile content refreshes when the user id differs from the previous state's, which
        // covers login, logout and user switches. Two null ids in a row, including the first state
        // with no user, skip the refresh.
        if (userModel?.id != previousState?.bottomBar?.user?.id) {
            (getFragmentBySection(SectionModel.SECTION_PROFILE) as? HomeContentViewFragment<*, *>)?.refresh()
        }

        // With the locked-bar build flag, the bar stays visible whatever data.show says.
        if (BuildConfig.FEATURE_BOTTOM_BAR_LOCKED) binding.homeNavView.visibility = View.VISIBLE
        else binding.homeNavView.visibility = if (showNavView) View.VISIBLE else View.GONE
        updateBottomBarDarkMode(navigationDarkMode, userModel)
    }

    @Suppress("CyclomaticComplexMethod")
    private fun updateBottomBarDarkMode(
        navigationDarkMode: Boolean,
        userModel: UserModel?
    ) {
        // Starts or reverses the background fade over 200 ms only when the flag shows the drawable
        // is on the other side, so repeated states with the same mode do not restart the
        // animation.
        if (navigationDarkMode) {
            if (!transitionStarted) {
                (binding.homeNavView.background as TransitionDrawable).startTransition(200)
                transitionStarted = true
            }
        } else {
            if (transitionStarted) {
                (binding.homeNavView.background as TransitionDrawable).reverseTransition(
                    200
                )
                transitionStarted = false
            }
        }
        setTextColorNavItems(navigationDarkMode, userModel)
        setIconColorNavItems(navigationDarkMode, userModel)
    }

    private fun setIconColorNavItems(
        isDarkMode: Boolean,
        userModel: UserModel?
    ) {
        if (isDarkMode) {
            setMenuIconSelector(0, R.drawable.selector_bottom_menu_cover_dark)
            setMenuIconSelector(1, R.drawable.selector_bottom_menu_ara_mateix_dark)
            setMenuIconSelector(2, R.drawable.selector_bottom_menu_discover_dark)
            setMenuIconSelector(3, R.drawable.selector_bottom_menu_search_dark)
            // The profile icon is replaced only when there is no user, so that an avatar set by
            // updateBottomBar is not overwritten.
            if (userModel == null) {
                setMenuIconSelector(4, R.drawable.selector_bottom_menu_ara_profile_dark)
            }
        } else {
            setMenuIconSelector(0, R.drawable.selector_bottom_menu_cover)
            setMenuIconSelector(1, R.drawable.selector_bottom_menu_ara_mateix)
            setMenuIconSelector(2, R.drawable.selector_bottom_menu_discover)
            setMenuIconSelector(3, R.drawable.selector_bottom_menu_search)
            if (userModel == null) {
                setMenuIconSelector(4, R.drawable.selector_bottom_menu_ara_profile)
            }
        }
    }

    private fun setMenuIconSelector(index: Int, res: Int) {
        // Indexes are menu positions: 0 cover, 1 ara_mateix, 2 discover, 3 search and 4 profile,
        // as used in setIconColorNavItems.
        binding.homeNavView.menu.getItem(index).icon =
            ContextCompat.getDrawable(requireContext(), res)
    }

    private fun setBadge(show: Boolean = true) {
        // getOrCreateBadge reuses the same badge on later calls, so showing and hiding only
        // toggles its visibility.
        val badge: BadgeDrawable = binding.homeNavView.getOrCreateBadge(R.id.menu_bottom_ara_mateix)
        badge.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.red))
        badge.isVisible = show
    }

    @Suppress("CyclomaticComplexMethod")
    private fun setTextColorNavItems(darkMode: Boolean, userModel: UserModel?) {
        val activeColorCurrent: Int
        val inactiveColorCurrent: Int

        if (darkMode) {
            activeColorCurrent = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            inactiveColorCurrent = ContextCompat.getColor(requireContext(), R.color.white50)
        } else {
            activeColorCurrent = activeColor
            inactiveColorCurrent = inactiveColor
        }

        // The checked state maps to the active color and the unchecked state to the inactive one.
        // In dark mode, for example, the selected item is accent and the others are white50.
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))
        val colors = intArrayOf(activeColorCurrent, inactiveColorCurrent)
        val textColors = ColorStateList(states, colors)

        binding.homeNavView.itemTextColor = textColors
        // The profile item then receives its own color through a span.
        setProfileTextInactiveColor(vm.profileSelected, userModel, inactiveColorCurrent)
    }

    private fun setProfileTextInactiveColor(
        isSelected: Boolean,
        userModel: UserModel?,
        inactiveColor: Int
    ) {
        val bottomItem = binding.homeNavView.menu.findItem(R.id.menu_bottom_profile)
        // Both titles are looked up in the edition's language rather than the device locale.
        val titleProfileInactiveNotLoggedIn = context?.getLocalizedString(
            R.string.menu_bottom_profile_not_logged_in,
            Locale(editionModel.lang)
        )
        val titleProfileInactiveLoggedIn = context?.getLocalizedString(
            R.string.menu_bottom_profile_logged_in,
            Locale(editionModel.lang)
        )
        bottomItem.title = if (userModel != null) titleProfileInactiveLoggedIn else titleProfileInactiveNotLoggedIn
        // Create a new SpannableString from the menu item's title
        val spannable = SpannableString(bottomItem.title)
        val colorRed = ContextCompat.getColor(requireContext(), R.color.red)
        val colorPrimary = ContextCompat.getColor(requireContext(), R.color.colorAccent)

        // Selected means accent. Not selected with no user means red, marking the logged-out
        // state. Not selected while logged in means the normal inactive color.
        val colorCurrent = if (!isSelected) {
            if (userModel == null) colorRed else inactiveColor
        } else {
            colorPrimary
        }
        val colorSpan = ForegroundColorSpan(colorCurrent)
        // The span covers the whole title and overrides itemTextColor for this one item.
        spannable.setSpan(colorSpan, 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        bottomItem.title = spannable
    }

    override fun onOSSubscriptionChanged(stateChanges: OSSubscriptionStateChanges) {
        println("NotificationsStatus onOSSubscriptionChanged from ${stateChanges.from}")
        println("NotificationsStatus onOSSubscriptionChanged to ${stateChanges.to}")
        // Sends the subscription event to the four web children by their tags; SearchFragment is
        // left out. The non-null cast requires all four to have been added.
        listOf(
            childFragmentManager.findFragmentByTag(resourceManager.getURLMain()),
            childFragmentManager.findFragmentByTag(editionModel.urlRecents),
            childFragmentManager.findFragmentByTag(editionModel.urlDiscover),
            childFragmentManager.findFragmentByTag(resourceManager.getURLProfile())
        ).forEach { fragment ->
            (fragment as WebFragment).onSingleEvent(ExtraData(WebViewModel.EXTRA_DATA_NOTIFICATIONS_IS_SUBSCRIBED))
        }
    }

    override fun onOSPermissionChanged(message: OSPermissionStateChanges?) {
        println("NotificationsStatus PermissionObserver from ${message?.from}")
        println("NotificationsStatus PermissionObserver to ${message?.to}")
        // Same broadcast as for subscription changes, so either a permission change or a
        // subscription change lets each web child react.
        listOf(
            childFragmentManager.findFragmentByTag(resourceManager.getURLMain()),
            childFragmentManager.findFragmentByTag(editionModel.urlRecents),
            childFragmentManager.findFragmentByTag(editionModel.urlDiscover),
            childFragmentManager.findFragmentByTag(resourceManager.getURLProfile())
        ).forEach { fragment ->
            (fragment as WebFragment).onSingleEvent(ExtraData(WebViewModel.EXTRA_DATA_NOTIFICATIONS_IS_SUBSCRIBED))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view has a new background drawable, so the flag must start again at the light
        // end.
        transitionStarted = false
    }

    private val lang: String
        get() = editionModel.lang

    private fun setBottomBarTexts() {
        val bottomMenuMain = binding.homeNavView.menu.findItem(R.id.menu_bottom_main)
        val bottomMenuAraMateix = binding.homeNavView.menu.findItem(R.id.menu_bottom_ara_mateix)
        val bottomMenuDiscover = binding.homeNavView.menu.findItem(R.id.menu_bottom_descobreix)
        val bottomMenuSearch = binding.homeNavView.menu.findItem(R.id.menu_bottom_cerca)
        val bottomMenuProfile = binding.homeNavView.menu.findItem(R.id.menu_bottom_profile)

        // The profile title set here is replaced by the localized, colored title the next time
        // setTextColorNavItems runs.
        bottomMenuMain.title = resourceManager.getStringMenuMain()
        bottomMenuAraMateix.title = resourceManager.getStringMenuRecent()
        bottomMenuDiscover.title = resourceManager.getStringMenuDiscover()
        bottomMenuSearch.title = resourceManager.getStringMenuSearch()
        bottomMenuProfile.title = resourceManager.getStringMenuProfile()
    }
}
