/* Stand-in for the consent SDK's event listener (see io/didomi/sdk/Didomi.kt). */
package io.didomi.sdk.events

open class EventListener {
    open fun hideNotice(event: HideNoticeEvent) {}
}

class HideNoticeEvent
