package com.renlara.ara.data.network.model

/**
 * Typed envelope used for both login and register responses; the type field tells them apart.
 */
internal class AraResponseLoginRegisterData : AraResponseData<AraLoginRegisterData>()
