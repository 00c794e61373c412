/*
 * Contract for attaching a user, custom keys and exceptions to error reports.
 */
package com.renlara.ara.domain.manager

import com.renlara.ara.domain.model.UserModel

interface ErrorReportingManager {

    fun setUser(user: UserModel)

    fun removeUser()

    fun setCustomKey(customKey: String, customValue: String)

    fun recordException(throwable: Throwable)

}
