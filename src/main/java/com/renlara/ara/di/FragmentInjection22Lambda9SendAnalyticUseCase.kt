package com.renlara.ara.di

import com.renlara.ara.domain.usecase.SendAnalyticUseCase

import org.kodein.type.TypeReference

/**
 * Kodein type token for SendAnalyticUseCase; subclassing keeps the type argument past erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda9SendAnalyticUseCase : TypeReference<SendAnalyticUseCase>()
