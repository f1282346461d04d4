package com.talbera.bizlibrary.utils

/**
 * Used as a wrapper for data that represents an event.
 */
@Suppress("unused")
open class Event<out T>(private val content: T) {

    @Suppress("MemberVisibilityCanBePrivate")
    var hasBeenHandled = false
        /**
         * Changes only through getContentIfNotHandled().
         */
        private set // 允许类本身去改变状态

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // The first caller receives the content and later calls get null. A null T cannot be told
        // apart from an event that was already handled.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
