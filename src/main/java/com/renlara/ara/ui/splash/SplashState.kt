/*
 * Immutable splash screen state: every field defaults to null or false, so parseDeepLink sets only
 * validateToken or urlInfoModel.
 */
package com.renlara.ara.ui.splash

import com.renlara.ara.architecture_android.state.BaseState
import com.renlara.ara.domain.model.UrlInfoModel
import com.renlara.ara.domain.model.WebImageModel

data class SplashState(val imageModel: WebImageModel? = null, val descriptionVisibility: Boolean = false, val urlInfoModel: UrlInfoModel? = null, val validateToken: String? = null): BaseState
