package com.renlara.ara.architecture_android.state

import java.io.Serializable

/**
 * Basic state that will contain information
 */
interface BaseState : Serializable
