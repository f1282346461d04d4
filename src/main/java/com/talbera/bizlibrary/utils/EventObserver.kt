package com.talbera.bizlibrary.utils

import androidx.lifecycle.Observer

/**
 * Observer of LiveData that carries [Event]s: [onEventUnhandledContent] runs only for an event
 * whose content has not been handled yet, so a re-delivered value (e.g. after a configuration
 * change) is not handled twice. An event with null content is skipped, since [Event] cannot tell
 * it apart from a handled one.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {

    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let { content ->
            onEventUnhandledContent(content)
        }
    }
}
