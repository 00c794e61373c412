package com.renlara.ara.di

import com.renlara.ara.domain.usecase.DeleteNewspapersUseCase

import org.kodein.type.TypeReference

/**
 * Kodein type token for DeleteNewspapersUseCase; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda7DeleteNewspapersUseCase : TypeReference<DeleteNewspapersUseCase>()
