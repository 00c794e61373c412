package com.renlara.ara.di

import com.renlara.ara.domain.usecase.GetSessionUseCase

import org.kodein.type.TypeReference

/**
 * Kodein type token for GetSessionUseCase; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda9GetSessionUseCase : TypeReference<GetSessionUseCase>()
