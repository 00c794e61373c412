/*
 * Forwards the user identity, custom keys and recorded exceptions to Firebase Crashlytics, and
 * prints each call to standard output first. setUser and removeUser write the same userId and
 * email keys, so removeUser overwrites what setUser stored rather than clearing it.
 */
package com.renlara.ara.data.manager

import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.model.UserModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsErrorReportingManager : ErrorReportingManager {

    override fun setUser(user: UserModel) {
        println("[ErrorReporting] setUser: ${user.id} | ${user.email} | ${user.name}")
        with(FirebaseCrashlytics.getInstance()) {
            setUserId(user.id.toString())
            // The id goes in twice: as the Crashlytics user id in text form, and as a custom key.
            setCustomKey("userId", user.id)
            setCustomKey("email", user.email)
        }
    }

    override fun setCustomKey(customKey: String, customValue: String) {
        println("[ErrorReporting] setCustomKey: $customKey | $customValue")
        with(FirebaseCrashlytics.getInstance()) {
            setCustomKey(customKey, customValue)
        }
    }

    override fun removeUser() {
        println("[ErrorReporting] removeUser")
        with(FirebaseCrashlytics.getInstance()) {
            // The user id "0" and the value "anonymous" for both keys mark the signed-out state.
            setUserId("0")
            setCustomKey("userId", "anonymous")
            setCustomKey("email", "anonymous")
        }
    }

    override fun recordException(throwable: Throwable) {
        println("[ErrorReporting] recordException $throwable")
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

}
