package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager

/**
 * The user's messages.
 */
class MessageDataSource {

    /** Marks the messages read; [messageIds] is comma-separated. */
    suspend fun readMessages(messageIds: String) = BasicApiManager.api.readMessages(messageIds)
}
