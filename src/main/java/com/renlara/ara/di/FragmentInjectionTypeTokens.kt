/*
 * Declares Kodein type tokens: each class is an empty subclass of TypeReference that fixes one
 * type argument, a use case or a manager. Kodein reads that argument from the class's generic
 * superclass, so the type stays readable at run time despite erasure. Several tokens name the same
 * type, five for SendAnalyticUseCase and two for ResourceManager, yet each is a class of its own.
 * No token has members or state; they differ only in name and type argument.
 */
package com.renlara.ara.di

import com.renlara.ara.domain.manager.EditionsManager
import com.renlara.ara.domain.manager.ResourceManager
import com.renlara.ara.domain.usecase.DeleteNewspapersUseCase
import com.renlara.ara.domain.usecase.DownloadNewspaperUseCase
import com.renlara.ara.domain.usecase.GetMenuUseCase
import com.renlara.ara.domain.usecase.GetNewspapersUseCase
import com.renlara.ara.domain.usecase.GetSessionUseCase
import com.renlara.ara.domain.usecase.SendAnalyticUseCase

import org.kodein.type.TypeReference

@Suppress("ClassName")
class FragmentInjection22Lambda5SendAnalyticUseCase : TypeReference<SendAnalyticUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda6DownloadNewspaperUseCase : TypeReference<DownloadNewspaperUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda6GetNewspapersUseCase : TypeReference<GetNewspapersUseCase>()

/**
 * A second, separate token further down carries the same ResourceManager type argument.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda6ResourceManager : TypeReference<ResourceManager>()

@Suppress("ClassName")
class FragmentInjection22Lambda6SendAnalyticUseCase : TypeReference<SendAnalyticUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda7DeleteNewspapersUseCase : TypeReference<DeleteNewspapersUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda7SendAnalyticUseCase : TypeReference<SendAnalyticUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda8EditionsManager : TypeReference<EditionsManager>()

@Suppress("ClassName")
class FragmentInjection22Lambda8GetMenuUseCase : TypeReference<GetMenuUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda8ResourceManager : TypeReference<ResourceManager>()

@Suppress("ClassName")
class FragmentInjection22Lambda8SendAnalyticUseCase : TypeReference<SendAnalyticUseCase>()

@Suppress("ClassName")
class FragmentInjection22Lambda9GetSessionUseCase : TypeReference<GetSessionUseCase>()

/**
 * Last of the five SendAnalyticUseCase tokens; adding a token needs only another subclass with its
 * type argument.
 */
@Suppress("ClassName")
class FragmentInjection22Lambda9SendAnalyticUseCase : TypeReference<SendAnalyticUseCase>()
