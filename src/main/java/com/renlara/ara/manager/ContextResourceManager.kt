/*
 * Supplies user-facing text, icons, one dimension and URL fragments to the domain layer through
 * ResourceManager. Every string getter goes through getLocalizedString with a locale built from
 * EditionLanguageManager.currentLang at call time, so the text follows the edition language even
 * when it differs from the device locale. Nothing is cached: each call builds a fresh
 * configuration context, so a change to currentLang shows on the next lookup without rebuilding
 * this manager. Icons, the dimension and the URLs do not depend on the edition language.
 */
package com.renlara.ara.manager

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.StringRes
import com.renlara.ara.R
import com.renlara.ara.domain.manager.ResourceManager
import java.util.Locale

/**
 * Holds only the given context; every getter resolves its value anew on each call.
 */
class ContextResourceManager(private val context: Context) : ResourceManager {

    /**
     * Recomputed on every access from the shared companion value, so with the default "ca" this is
     * Locale("ca"), and after currentLang changes the very next getter uses the new language.
     */
    private val editionLanguage: Locale
        get() = Locale(EditionLanguageManager.currentLang)

    /**
     * The string getters below all share this shape: a single localized lookup per call, with no
     * formatting except where a parameter is taken.
     */
    override fun getStringMenuMain(): String {
        return context.getLocalizedString(R.string.menu_bottom_main, editionLanguage)
    }

    override fun getStringMenuRecent(): String {
        return context.getLocalizedString(R.string.menu_bottom_recent, editionLanguage)
    }

    override fun getStringMenuDiscover(): String {
        return context.getLocalizedString(R.string.menu_bottom_discover, editionLanguage)
    }

    override fun getStringMenuProfile(): String {
        // Always the not-logged-in label; this getter takes no login state into account.
        return context.getLocalizedString(R.string.menu_bottom_profile_not_logged_in, editionLanguage)
    }

    override fun getStringMenuSearch(): String {
        return context.getLocalizedString(R.string.menu_bottom_search, editionLanguage)
    }

    override fun getStringLoginTitle(): String {
        return context.getLocalizedString(R.string.loginsocial_title, editionLanguage)
    }

    override fun getStringLoginAccess(): String {
        return context.getLocalizedString(R.string.loginsocial_access, editionLanguage)
    }

    override fun getStringRegisterTitle(): String {
        return context.getLocalizedString(R.string.register_title, editionLanguage)
    }

    override fun getStringRegisterSubtitle(): String {
        return context.getLocalizedString(R.string.register_description, editionLanguage)
    }

    override fun getStringRegisterPrivacyPrefix(): String {
        return context.getLocalizedString(R.string.register_policy_prefix, editionLanguage)
    }

    override fun getStringRegisterPrivacyLink(): String {
        return context.getLocalizedString(R.string.register_policy_link, editionLanguage)
    }

    override fun getStringRegisterPrivacySuffix(): String {
        return context.getLocalizedString(R.string.register_policy_suffix, editionLanguage)
    }

    override fun getStringRegisterAccess(): String {
        return context.getLocalizedString(R.string.register_access, editionLanguage)
    }

    override fun getStringBackTitle(): String {
        return context.getLocalizedString(R.string.general_back, editionLanguage)
    }

    /**
     * Returns a drawable resource id, not a drawable; all three icon getters here return the same
     * id.
     */
    override fun getIconLoginValidationConfirmationIcon(): Int {
        return R.drawable.ic_check
    }

    override fun getStringLoginValidationConfirmationTitle(): String {
        return context.getLocalizedString(R.string.confirmation_title, editionLanguage)
    }

    override fun getStringLoginValidationConfirmationDescription(): String {
        return context.getLocalizedString(R.string.confirmation_description, editionLanguage)
    }

    override fun getStringLoginValidationConfirmationButton(): String {
        return context.getLocalizedString(R.string.confirmation_back, editionLanguage)
    }

    override fun getIconLoginRecoveryConfirmationIcon(): Int {
        return R.drawable.ic_check
    }

    override fun getStringLoginRecoveryConfirmationTitle(): String {
        return context.getLocalizedString(R.string.login_recovery_confirmation_title, editionLanguage)
    }

    override fun getStringLoginRecoveryConfirmationDescription(): String {
        return context.getLocalizedString(R.string.login_recovery_confirmation_description, editionLanguage)
    }

    override fun getStringLoginRecoveryConfirmationButton(): String {
        return context.getLocalizedString(R.string.login_recovery_confirmation_button, editionLanguage)
    }

    override fun getStringRegisterPhoneDescription(): String {
        return context.getLocalizedString(R.string.register_phone_description, editionLanguage)
    }

    override fun getStringRegisterPhoneTitle(): String {
        return context.getLocalizedString(R.string.register_phone_title, editionLanguage)
    }

    override fun getIconRegisterPhone(): Int {
        return R.drawable.ic_check
    }

    override fun getStringRegisterPhoneConfirmationTitle(): String {
        return context.getLocalizedString(R.string.register_phone_confirmation_title, editionLanguage)
    }

    override fun getStringRegisterPhoneConfirmationButton(): String {
        return context.getLocalizedString(R.string.register_phone_confirmation_button, editionLanguage)
    }

    /**
     * Validation messages only: none of these getters inspects any input, so deciding when a field
     * is empty or invalid happens elsewhere.
     */
    override fun getStringErrorEmailEmpty(): String {
        return context.getLocalizedString(R.string.error_email_empty, editionLanguage)
    }

    override fun getStringErrorEmailInvalid(): String {
        return context.getLocalizedString(R.string.error_email_invalid, editionLanguage)
    }

    override fun getStringErrorNameEmpty(): String {
        return context.getLocalizedString(R.string.error_name_empty, editionLanguage)
    }

    override fun getStringErrorPasswordEmpty(): String {
        return context.getLocalizedString(R.string.error_password_empty, editionLanguage)
    }

    override fun getStringErrorSurnameEmpty(): String {
        return context.getLocalizedString(R.string.error_surname_empty, editionLanguage)
    }

    override fun getStringErrorPasswordInvalid(): String {
        return context.getLocalizedString(R.string.error_password_invalid, editionLanguage)
    }

    override fun getStringErrorBirthdayEmpty(): String {
        return context.getLocalizedString(R.string.error_birthday_empty, editionLanguage)
    }

    override fun getStringErrorPhoneInvalid(): String {
        return context.getLocalizedString(R.string.error_phone_invalid, editionLanguage)
    }

    override fun getStringErrorPhoneEmpty(): String {
        return context.getLocalizedString(R.string.error_phone_empty, editionLanguage)
    }

    /**
     * Dialog titles and messages come from separate calls, each reading the language current at
     * that moment, so a language change between the two calls gives a title and message in
     * different languages.
     */
    override fun getStringErrorDialogTitleGeneral(): String {
        return context.getLocalizedString(R.string.error_dialog_title_general, editionLanguage)
    }

    override fun getStringErrorDialogMessageGeneral(): String {
        return context.getLocalizedString(R.string.error_dialog_message_general, editionLanguage)
    }

    override fun getStringErrorDialogTitleAccessAccount(): String {
        return context.getLocalizedString(R.string.error_dialog_title_access_account, editionLanguage)
    }

    override fun getStringErrorDialogMessageAccessAccount(): String {
        return context.getLocalizedString(R.string.error_dialog_message_access_account, editionLanguage)
    }

    override fun getStringErrorDialogTitleCreateAccount(): String {
        return context.getLocalizedString(R.string.error_dialog_title_create_account, editionLanguage)
    }

    override fun getStringErrorDialogMessageCreateAccount(): String {
        return context.getLocalizedString(R.string.error_dialog_message_create_account, editionLanguage)
    }

    override fun getStringNewspaperDownloadStartTitle(): String {
        return context.getLocalizedString(R.string.newspaper_download_start_title, editionLanguage)
    }

    /**
     * The localized pattern must accept one floating-point argument. String.format uses the
     * default locale, not the edition one, so for a "%.1f" slot a size of 2.5f reads "2.5" or
     * "2,5" depending on the device settings.
     */
    override fun getStringNewspaperDownloadStartDescription(size: Float): String {
        return String.format(
            context.getLocalizedString(R.string.newspaper_download_start_description, editionLanguage), size
        )
    }

    override fun getStringNewspaperDownloadStartButtonTop(): String {
        return context.getLocalizedString(R.string.newspaper_download_start_download, editionLanguage)
    }

    override fun getStringNewspaperDownloadStartButtonBottom(): String {
        return context.getLocalizedString(R.string.newspaper_download_start_cancel, editionLanguage)
    }

    override fun getStringNewspaperDownloadFinishedTitle(): String {
        return context.getLocalizedString(R.string.newspaper_download_finished_title, editionLanguage)
    }

    override fun getStringNewspaperDownloadFinishedDescription(): String {
        return context.getLocalizedString(R.string.newspaper_download_finished_description, editionLanguage)
    }

    override fun getStringNewspaperDownloadFinishedButtonTop(): String {
        return context.getLocalizedString(R.string.newspaper_download_finished_continue, editionLanguage)
    }

    override fun getStringErrorDialogTitleNewspaperDownload(): String {
        return context.getLocalizedString(R.string.error_dialog_title_download_newspaper, editionLanguage)
    }

    override fun getStringErrorDialogDescriptionNewspaperDownload(): String {
        return context.getLocalizedString(R.string.error_dialog_message_download_newspaper, editionLanguage)
    }

    /**
     * getDimension converts to pixels for the current display density and ignores the edition
     * locale, unlike the string getters.
     */
    override fun getDimenLetterSizeDefault(): Float {
        return context.resources.getDimension(R.dimen.letter_size_small_20)
    }

    /**
     * Relative path whose %s slot takes the search text; callers fill it before use.
     */
    override fun getURLCerca(): String {
        return "cercador?channel=app&text=%s"
    }

    /**
     * Only a query string, so it is relative to whatever base the caller combines it with.
     */
    override fun getURLMain(): String {
        return "?channel=app"
    }

    /**
     * Relative like the search and main paths, with the same channel=app query.
     */
    override fun getURLProfile(): String {
        return "webview/user/profile?channel=app"
    }

    /**
     * The one absolute URL here, returned as is and without the channel=app query the relative
     * ones carry.
     */
    override fun getURLSubscription(): String {
        return "https://subscriptions.example/"
    }
}

/**
 * Resolves one string resource in the given locale without altering the receiver's configuration:
 * copy it, set the locale, build a context from the copy, read the string. Each call creates a new
 * context, so it costs more than a plain getString.
 */
fun Context.getLocalizedString(@StringRes resId: Int, locale: Locale): String {
    // Works on a copy, so the configuration held by resources is not changed.
    val conf = Configuration(resources.configuration)
    // setLocale on the copy also sets its layout direction from the locale, though only the string
    // lookup reads from this configuration.
    conf.setLocale(locale)
    val localizedContext: Context
    if (SDK_INT >= Build.VERSION_CODES.N) {
        localizedContext = createConfigurationContext(conf)
    } else {
        // Below API 24 too, a context of its own reads the locale, so this context's resources
        // keep theirs for later lookups.
        localizedContext = createConfigurationContext(conf)
    }
    // The lookup goes through the new context's resources, so with Locale("ca") the string comes
    // from the matching language values when they exist and from the default strings otherwise.
    return localizedContext.resources.getString(resId)
}
