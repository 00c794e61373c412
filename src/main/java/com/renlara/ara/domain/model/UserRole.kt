/*
 * Enumerates two user roles, DEFAULT and SUBSCRIBER, with no extra data.
 */
package com.renlara.ara.domain.model

enum class UserRole {
    DEFAULT,
    SUBSCRIBER
}
