package com.renlara.ara.di

import com.renlara.ara.domain.usecase.DownloadNewspaperUseCase

import org.kodein.type.TypeReference

/**
 * Kodein type token for DownloadNewspaperUseCase; subclassing keeps the type argument past
 * erasure.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda6DownloadNewspaperUseCase : TypeReference<DownloadNewspaperUseCase>()
