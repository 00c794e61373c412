/*
 * Relative backend endpoint paths and HTTP values; paths containing % format specifiers must be
 * formatted with their arguments before being requested.
 */
package com.renlara.ara.data.network

const val CONTENT_TYPE_JSON = "application/json"
/**
 * 301 is the standard HTTP Moved Permanently status, and here it counts as validation success.
 */
const val HTTP_CODE_VALIDATION_SUCCESS = 301
const val URL_INFO = "api/app/url-info"
const val URL_ACTIVE_EDITIONS = "api/app/editions"
/**
 * The single %s takes a message id, and results come back ordered by published date, newest first.
 */
const val URL_CHECK_BREUS ="api/front/live/mateix/messages/newest?publishedDateOrder=DESC&messageId=%s"
/**
 * When formatted, this path needs two string arguments and then one integer, in that order.
 */
const val URL_MENU = "api/app/menu/%s/%s/%d"
const val URL_WHITELIST = "api/app/whitelist"
const val URL_GET_ANONYMOUS_TOKEN= "api/front/user/anonymous-token"
const val URL_REFRESH_TOKEN = "api/front/user/token/refresh"
const val URL_EMAIL_CHECK = "api/front/user/email-check"
const val URL_LOGIN = "api/front/user/login/token"
const val URL_LOGIN_FACEBOOK = "api/front/user/login/facebook"
const val URL_LOGIN_GOOGLE = "api/front/user/login/google"
/**
 * %s takes one string path segment.
 */
const val URL_VALIDATION_MAIL_CONFIRMATION = "api/front/user/validate-email/%s"
const val URL_RECOVERY_PASSWORD = "api/front/user/recover-password"
const val URL_VALIDATION_MAIL = "api/front/user/resend-validation-mail"
const val URL_REGISTER = "api/front/user/register"
