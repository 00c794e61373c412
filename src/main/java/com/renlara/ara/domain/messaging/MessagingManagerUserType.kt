/*
 * Lists the three user tiers a messaging manager can be given.
 */
package com.renlara.ara.domain.messaging

enum class MessagingManagerUserType {
    ANONYMOUS, REGISTERED, PREMIUM
}
