/*
 * Stores a single PlayerSessionSnapshot as JSON in a fixed file under the app's files directory.
 * Every save overwrites the previous snapshot. load returns null when the file is missing, and
 * clear deletes the file. DeepCopyUtils does the conversion to and from JSON.
 */
package com.talbera.device.biz.player

import android.content.Context

import com.talbera.basic.utils.DeepCopyUtils

import java.io.File

object PlayerSessionStore {

    private fun getSnapshotFile(context: Context): File {
        return File(context.filesDir, "player_session/snapshot.json")
    }

    fun save(context: Context, snapshot: PlayerSessionSnapshot) {
        val snapshotFile = getSnapshotFile(context)
        // The player_session directory is created on the first save, and writeText replaces any
        // earlier contents.
        snapshotFile.parentFile?.mkdirs()
        snapshotFile.writeText(DeepCopyUtils.toJson(snapshot))
    }

    fun load(context: Context): PlayerSessionSnapshot? {
        val snapshotFile = getSnapshotFile(context)
        if (!snapshotFile.exists()) {
            return null
        }
        return DeepCopyUtils.fromJson(snapshotFile.readText(), PlayerSessionSnapshot::class.java)
    }

    fun clear(context: Context) {
        // The result of delete is ignored, so clearing when no file exists does nothing.
        getSnapshotFile(context).delete()
    }
}
