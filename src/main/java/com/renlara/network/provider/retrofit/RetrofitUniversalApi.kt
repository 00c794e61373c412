package com.renlara.network.provider.retrofit

import com.renlara.network.api.UniversalApi

/**
 * Params not flagged as header become query parameters.
 */
internal fun generateQueryMap(param: Array<UniversalApi.Param>): Map<String, String> {
    return generateMap(param) { !it.header }
}

internal fun generateHeaderMap(param: Array<UniversalApi.Param>): Map<String, String> {
    return generateMap(param) { it.header }
}

private fun generateMap(param: Array<UniversalApi.Param>, filter: ((UniversalApi.Param) -> Boolean)? = null): Map<String, String> {
    val paramMap = HashMap<String, String>()
    // A null filter keeps every param.
    val queryParamRR = filter?.let { param.filter(it).toTypedArray() } ?: param

    for (queryParam in queryParamRR) {

        // An empty key means the value object's fields are expanded into separate entries
        if (queryParam.key == "") {

            val valueClass = queryParam.value.javaClass
            // declaredFields covers only this class, not inherited fields.
            val fields = valueClass.declaredFields

            for (field in fields) {
                field.isAccessible = true
                // Keys are not checked for clashes: a later param or field with the same name
                // overwrites the earlier value.
                paramMap[field.name] = field.get(queryParam.value).toString()
            }
        } else
            paramMap[queryParam.key] = queryParam.value.toString()
    }

    return paramMap
}
