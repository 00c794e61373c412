/*
 * Holds the editions list that Gson reads from the editions key.
 */
package com.renlara.ara.data.network.model

class AraEditionsData(
    val editions: List<AraEditionAppData>
)
