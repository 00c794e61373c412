package com.renlara.ara.di

import com.renlara.ara.domain.usecase.GetMenuUseCase

import org.kodein.type.TypeReference

/**
 * Kodein type token for GetMenuUseCase; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda8GetMenuUseCase : TypeReference<GetMenuUseCase>()
