/*
 * Asks the repository for messages newer than a given message id and returns the id of the first
 * one whose type is "feed-breu", or null when none match.
 */
package com.renlara.ara.domain.usecase

import com.renlara.ara.domain.model.BreusConfigModel
import com.renlara.ara.domain.repository.AraRepository

class CheckNewBreusUseCase(private val araRepository: AraRepository) :
    BaseUseCase<Pair<String, BreusConfigModel>, Int?>() {

    override suspend fun useCaseFunction(input: Pair<String, BreusConfigModel>): Int? {
        val (messageId, breusConfig) = input
        val newBreusList = araRepository.checkNewBreus(messageId, breusConfig)
        // The check is an exact, case-sensitive string comparison, so only "feed-breu" messages
        // count.
        val newBreus = newBreusList.response.messages.filter { it.type == "feed-breu" }

        println("[CheckNewBreusUseCase] new breus for messageId $messageId?: ${newBreus.isNotEmpty()}")
        return newBreus.firstOrNull()?.id
    }

}
