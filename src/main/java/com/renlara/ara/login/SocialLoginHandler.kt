/*
 * Forwards one fragment and every activity result to each social login repository in list order,
 * so every repository receives every result whatever its request code.
 */
package com.renlara.ara.login

import android.content.Intent
import androidx.fragment.app.Fragment
import com.renlara.ara.data.repository.LoginSocialExternalRepository

class SocialLoginHandler(
    private val socialRepositories: List<LoginSocialExternalRepository>
) {
    fun attachFragment(fragment: Fragment) {
        socialRepositories.forEach { it.attachFragment(fragment) }
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        socialRepositories.forEach { it.handleResult(requestCode, resultCode, data) }
    }
}
