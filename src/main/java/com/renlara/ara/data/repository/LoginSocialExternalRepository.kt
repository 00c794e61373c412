package com.renlara.ara.data.repository

import android.content.Intent
import androidx.fragment.app.Fragment
import com.renlara.ara.domain.repository.LoginExternalRepository

/**
 * A login that runs through a screen of its own: the fragment starts it and hands its activity
 * results back through handleResult.
 */
abstract class LoginSocialExternalRepository : LoginExternalRepository {

    private lateinit var fragment: Fragment

    /**
     * Replaces any fragment attached before; login starts from the latest one.
     */
    fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun getFragment(): Fragment = fragment

    abstract fun handleResult(requestCode: Int, resultCode: Int, data: Intent?)
}
