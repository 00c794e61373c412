package com.renlara.ara.di

import com.renlara.ara.domain.manager.ResourceManager

import org.kodein.type.TypeReference

/**
 * Kodein type token for ResourceManager; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda8ResourceManager : TypeReference<ResourceManager>()
