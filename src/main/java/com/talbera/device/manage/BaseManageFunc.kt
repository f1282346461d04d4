/*
 * Base for the pad management actions, where each subclass runs one operation on an instance.
 * Every subclass first passes its input through validInstance, so it does nothing when the
 * instance is null or the listener is unavailable.
 */
package com.talbera.device.manage

import android.content.Context
import com.talbera.basic.bean.InstanceBean
import com.talbera.device.listener.PadManageListener

abstract class BaseManageFunc(protected val listener: PadManageListener) {
    private inline val isListenerEnabled: Boolean
        get() = listener.isAvailable()

    /**
     * Resolved on first use and then cached. It throws if the fragment is not attached at that
     * moment.
     */
    private val contextLazy: Lazy<Context> = lazy {
        listener.getFragment().context ?: error("Fragment context is null - make sure fragment is attached")
    }

    protected val context: Context by contextLazy

    /**
     * Returns null if the listener reports it is unavailable, even when the instance is non-null.
     */
    protected fun validInstance(instanceInfo: InstanceBean?): InstanceBean? {
        return instanceInfo?.takeIf { isListenerEnabled }
    }

    abstract fun execute(instanceInfo: InstanceBean?)
}
