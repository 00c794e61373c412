package com.renlara.ara.architecture_android.state

/**
 * Basic state.
 *
 * It will be used mainly to have a Sealed class with the resulting
 * possibilities in the view layer.
 */
sealed class State<out T>(val data: T) : BaseState {
    /**
     * Without dataAlternative, this holds ExtraData() with type DEFAULT_ID and no payload.
     */
    class Alternative<out T>(data: T,
                             val dataAlternative: ExtraData = ExtraData()) : State<T>(data)
    class Normal<out T>(data: T) : State<T>(data)
    /**
     * Error still carries data alongside the Throwable.
     */
    class Error<out T>(data: T, val error: Throwable): State<T>(data)
}
