/*
 * Contract through which domain code gets display resources without depending on the platform. It
 * supplies one dimension, icons returned as Int, and strings for menus, error dialogs, login,
 * register and newspaper download screens, plus profile URLs. Every getter takes no input except
 * the download start description, which needs a size.
 */
package com.renlara.ara.domain.manager

interface ResourceManager {

    //region Dimens

    fun getDimenLetterSizeDefault(): Float

    //endregion

    //region Icons

    fun getIconLoginValidationConfirmationIcon(): Int

    fun getIconLoginRecoveryConfirmationIcon(): Int

    fun getIconRegisterPhone(): Int

    //endregion

    //region Strings

    fun getStringLoginAccess(): String

    //endregion

    fun getStringMenuMain(): String

    fun getStringMenuRecent(): String

    fun getStringMenuDiscover(): String

    fun getStringMenuSearch(): String

    fun getStringMenuProfile(): String


    //region Error

    fun getStringErrorEmailEmpty(): String

    /**
     * Email, name, surname, birthday, password-invalid and phone-invalid texts each have a
     * same-named ValidationException.Type value.
     */
    fun getStringErrorEmailInvalid(): String

    fun getStringErrorSurnameEmpty(): String

    fun getStringErrorNameEmpty(): String

    fun getStringErrorBirthdayEmpty(): String

    fun getStringErrorPasswordEmpty(): String

    fun getStringErrorPasswordInvalid(): String

    fun getStringErrorPhoneEmpty(): String

    fun getStringErrorPhoneInvalid(): String

    /**
     * Dialog texts come in title and message pairs for each flow: account creation, account access
     * and general.
     */
    fun getStringErrorDialogTitleCreateAccount(): String

    fun getStringErrorDialogMessageCreateAccount(): String

    fun getStringErrorDialogTitleAccessAccount(): String

    fun getStringErrorDialogMessageAccessAccount(): String

    /**
     * The newspaper download dialog uses a description getter instead of a message getter.
     */
    fun getStringErrorDialogTitleNewspaperDownload(): String

    fun getStringErrorDialogDescriptionNewspaperDownload(): String

    fun getStringErrorDialogTitleGeneral(): String

    fun getStringErrorDialogMessageGeneral(): String

    //endregion

    //region Navigation

    fun getStringBackTitle(): String

    //endregion

    //region Login

    fun getStringLoginTitle(): String

    /**
     * The validation and recovery confirmation screens each need a title, a description and a
     * button text.
     */
    fun getStringLoginValidationConfirmationTitle(): String

    fun getStringLoginValidationConfirmationDescription(): String

    fun getStringLoginValidationConfirmationButton(): String

    fun getStringLoginRecoveryConfirmationTitle(): String

    fun getStringLoginRecoveryConfirmationDescription(): String

    fun getStringLoginRecoveryConfirmationButton(): String
    //endregion

    //region Register

    fun getStringRegisterTitle(): String

    fun getStringRegisterSubtitle(): String

    fun getStringRegisterAccess(): String

    /**
     * The privacy notice is supplied as three separate pieces: prefix, link text and suffix.
     */
    fun getStringRegisterPrivacyPrefix(): String

    fun getStringRegisterPrivacyLink(): String

    fun getStringRegisterPrivacySuffix(): String

    fun getStringRegisterPhoneTitle(): String

    fun getStringRegisterPhoneDescription(): String

    fun getStringRegisterPhoneConfirmationTitle(): String

    fun getStringRegisterPhoneConfirmationButton(): String

    //endregion

    //region Profile URLs

    fun getURLMain(): String

    /**
     * Profile URLs are plain Strings, and nothing here checks their format.
     */
    fun getURLCerca(): String

    fun getURLProfile(): String

    fun getURLSubscription(): String

    //endregion

    //region Download Newspaper

    fun getStringNewspaperDownloadStartTitle(): String

    /**
     * This is the only getter taking a parameter; the caller passes the download size for this
     * description.
     */
    fun getStringNewspaperDownloadStartDescription(size: Float): String

    fun getStringNewspaperDownloadStartButtonTop(): String

    fun getStringNewspaperDownloadStartButtonBottom(): String

    fun getStringNewspaperDownloadFinishedTitle(): String

    fun getStringNewspaperDownloadFinishedDescription(): String

    /**
     * The finished dialog exposes only a top button, unlike the start dialog's top and bottom
     * pair.
     */
    fun getStringNewspaperDownloadFinishedButtonTop(): String

    //endregion

}
