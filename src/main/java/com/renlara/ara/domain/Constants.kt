package com.renlara.ara.domain

// Tags
const val DEVELOPMENT_BASEPATH_TAG = "DEVELOPMENT_BASEPATH_TAG"

// Splash
const val SPLASH_DELAY_MS = 2000L

// Persistence
const val PERSISTENCE_SESSION = "PERSISTENCE_SESSION_TOKEN"
const val PERSISTENCE_EDITION = "PERSISTENCE_EDITION"
const val PERSISTENCE_LIGHTBOX = "PERSISTENCE_LIGHTBOX"

// Formulario de login y registro
const val PASSWORD_MIN_LENGTH = 8

const val EDITION_DEFAULT = "ARA"

const val MESSAGING_CONTENT = "messaging"

// Strings
const val STRING_EMPTY = ""
const val STRING_SPACE = " "
const val STRING_UNDERSCORE = "_"

// Default zero values
const val INT_ZERO = 0
/**
 * parseDate returns this value when parsing fails.
 */
const val LONG_ZERO = 0L
const val FLOAT_ZERO = 0.0f

// Platform
const val ANDROID = "android"

// Test values
const val URL_TEST_PDF = "https://s23.q4cdn.com/202968100/files/doc_downloads/test.pdf"
