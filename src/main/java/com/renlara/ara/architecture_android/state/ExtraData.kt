package com.renlara.ara.architecture_android.state

/**
 * Used by State.Alternative
 *
 * Allows define the type of alternative data that we want send.
 *
 * TODO EXAMPLE: WE CAN MAKE ALTERNATIVE SEALED CLASS
 *      OR ANOTHER CLASS THAT REPRESENT SOME ID
 *      OR CAN WE CREATE A CLASS WITH SOME INT THAT EACH CHILD DEFINE
 *      THE INT THAT IDENTIFIES IT
 */
data class ExtraData(
    val type: Int = DEFAULT_ID,
    val extraData: Any? = null
) : BaseState {
    companion object {
        /**
         * Type used when none is given, so a default ExtraData carries 0 and null data.
         */
        const val DEFAULT_ID   = 0
    }
}
