package com.renlara.ara.di

import com.renlara.ara.domain.usecase.GetNewspapersUseCase

import org.kodein.type.TypeReference

/**
 * Kodein type token for GetNewspapersUseCase; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda6GetNewspapersUseCase : TypeReference<GetNewspapersUseCase>()
