package com.renlara.ara.di

import com.renlara.ara.domain.manager.EditionsManager

import org.kodein.type.TypeReference

/**
 * Kodein type token for EditionsManager; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda8EditionsManager : TypeReference<EditionsManager>()
