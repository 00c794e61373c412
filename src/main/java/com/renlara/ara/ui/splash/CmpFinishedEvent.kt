/*
 * Process-wide Boolean event bus: sendEvent pushes each value only to current events subscribers,
 * and nothing is replayed to late ones.
 */
package com.renlara.ara.ui.splash

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object CmpFinishedEvent {

    private val subject = PublishSubject.create<Boolean>()

    val events: Observable<Boolean> = subject

    fun sendEvent(event: Boolean) {
        subject.onNext(event)
    }
}
