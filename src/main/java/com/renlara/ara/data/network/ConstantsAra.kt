/*
 * Constants for a JSON response field, two login types and cookie key-value splitting.
 */
package com.renlara.ara.data.network

const val JSON_FIELD_RESPONSE = "response"
const val LOGIN_TYPE_ACCOUNT_CREATED = "login"
const val LOGIN_TYPE_ACCOUNT_NEW = "register"
const val COOKIE_KEYVALUE_DELIMITER = '='
