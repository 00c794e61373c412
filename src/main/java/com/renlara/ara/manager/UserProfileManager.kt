/*
 * Caches the current user for five seconds; a one-permit semaphore serialises callers, so
 * concurrent requests wait and then reuse the freshly stored profile instead of each running the
 * use case.
 */
package com.renlara.ara.manager

import android.os.SystemClock
import com.renlara.ara.domain.model.UserModel
import com.renlara.ara.domain.usecase.GetCurrentUserUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

class UserProfileManager(
    private val getCurrentUserUseCase: GetCurrentUserUseCase
) {
    private var storedProfile: UserModel? = null
    private var lastCallTimeMillis: Long = 0L
    private val semaphore = Semaphore(1)

    suspend fun getProfile(): UserModel {
        return withContext(Dispatchers.IO) {
            semaphore.acquire()
            try {
                val currentTime = SystemClock.elapsedRealtime()
                val storedProfile = storedProfile
                // Uses the monotonic elapsed clock, timed from the last fetch: a call 4999 ms
                // later reuses the profile, one at 5000 ms fetches again.
                if (currentTime - lastCallTimeMillis < 5000 && storedProfile != null) {
                    storedProfile
                } else {
                    val currentUser = getCurrentUserUseCase.execute(Unit)
                    this@UserProfileManager.storedProfile = currentUser
                    lastCallTimeMillis = currentTime
                    currentUser
                }
            } finally {
                // Released in finally so a failing use case cannot block later callers; nothing is
                // stored then.
                semaphore.release()
            }
        }
    }
}
