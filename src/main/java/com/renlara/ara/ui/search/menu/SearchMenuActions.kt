/*
 * Long-click action ids that the fragment stores in extraActionId and dispatches on.
 */
package com.renlara.ara.ui.search.menu

enum class SearchMenuActions(val value: Int) {
    ACTION_SAVE_ONESIGNAL_ID(1),
    ACTION_SAVE_USER_TOKEN(2),
    ACTION_SAVE_CHANGE_BASEPATH(3)
}
