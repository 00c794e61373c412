/*
 * Decides whether a URL is allowed by checking its host and path against a domain list from the
 * repository. The list is fetched on the first call and then kept for the life of the instance.
 * Each entry is split into a host and a path prefix by matchesEntry.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.WhiteListModel
import com.renlara.ara.domain.repository.AraRepository
import java.net.URI

class CheckWhiteListUseCase(private val araRepository: AraRepository) :
    BaseUseCase<CheckWhiteListUseCase.Input, Boolean>() {

    /**
     * Cached list: every later call on this instance reuses it without asking the repository
     * again.
     */
    private var whiteListModel: WhiteListModel? = null

    override suspend fun useCaseFunction(input: Input): Boolean {

        var finalResult = false
        if (whiteListModel == null) {
            whiteListModel = araRepository.getWhiteList()
        }
        // Malformed URLs and URLs without a host return false. An empty path becomes "/".
        val uri = runCatching { URI(input.url.trim()) }.getOrNull() ?: return false
        val host = uri.host ?: return false
        val path = uri.rawPath?.takeIf { it.isNotEmpty() } ?: "/"
        whiteListModel?.domains?.forEach {
            // A host containing "heroku" passes, but only while the list has at least one domain.
            if (matchesEntry(host, path, it) || host.contains("heroku", ignoreCase = true)
            ) {
                finalResult = true
            }
        }
        return finalResult
    }

    private fun matchesEntry(host: String, path: String, entry: String): Boolean {
        val rule = entry.trim().substringAfter("://")
        val ruleAuthority = rule.substringBefore('/')
        val ruleHost = ruleAuthority.substringBefore(':')
        if (ruleHost.isEmpty()) return false
        val rulePath = rule.substring(ruleAuthority.length)
        val hostMatches = host.equals(ruleHost, ignoreCase = true) ||
                host.endsWith(".$ruleHost", ignoreCase = true)
        return hostMatches && path.startsWith(rulePath, ignoreCase = true)
    }

    data class Input(val url: String)
}
