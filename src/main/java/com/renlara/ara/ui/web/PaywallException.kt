/*
 * Defines an exception type with no message or cause, for paywall cases in the web UI.
 */
package com.renlara.ara.ui.web

class PaywallException : Exception()
