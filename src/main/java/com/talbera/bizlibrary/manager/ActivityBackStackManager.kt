/*
 * Keeps a process-wide, newest-first list of weakly held activities and finishes them by class or
 * by name. The list changes only through register and unRegister, and entries are matched by the
 * activity they point to, so duplicates are skipped. Every finish operation first copies the live,
 * non-finishing activities and then calls finish on the chosen ones, so the list itself is never
 * walked while finishing.
 */
package com.talbera.bizlibrary.manager

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.LinkedList

class ActivityBackStackManager private constructor() {

    companion object {
        val instance: ActivityBackStackManager = ActivityBackStackManager()

        /**
         * On the JVM the instance property already produces a getInstance getter, so this function
         * is renamed to avoid a signature clash; Kotlin callers still write getInstance().
         */
        @JvmName("instanceForKotlin")
        fun getInstance(): ActivityBackStackManager = instance
    }

    /**
     * Index 0 holds the most recently registered activity, since register adds at the front.
     */
    private val activityBackStacks = LinkedList<BackStack>()

    class BackStack {
        var weakReference: WeakReference<out Activity>? = null

        // Throws if weakReference was never set, and returns null once the activity has been
        // collected.
        val fromWeakReference: Activity?
            get() = weakReference!!.get()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || BackStack::class.java != other.javaClass) return false
            val stack = other as BackStack
            // An entry whose activity was collected equals no other entry, so contains and remove
            // can no longer match it.
            return if (this.weakReference == null || stack.weakReference == null) {
                false
            } else {
                val activity = this.weakReference!!.get()
                activity != null && activity == stack.weakReference!!.get()
            }
        }

        override fun hashCode(): Int {
            // Mirrors equals: a cleared reference hashes to 0.
            return if (weakReference == null || weakReference!!.get() == null) 0 else weakReference!!.get().hashCode()
        }
    }

    /**
     * 从快照中获取 BackStack 对应的非空 Activity 列表
     */
    private fun snapshotAlive(): List<Activity> {
        // Builds a new list, so changes to activityBackStacks during the finish calls do not
        // disturb the iteration; finishing or destroyed activities are dropped so they are not
        // finished again.
        return activityBackStacks.mapNotNull { it.fromWeakReference }
            .filter { !it.isFinishing && !it.isDestroyed }
    }

    /**
     * 查找最近打开的activity
     */
    fun findRecentlyActivity(): Activity? {
        if (activityBackStacks.isEmpty()) return null
        // Unlike snapshotAlive this skips nothing, so the result can be null with a non-empty
        // list, or an activity that is already finishing.
        return activityBackStacks.first().fromWeakReference
    }

    /**
     * 关闭指定activity
     */
    fun finish(activityClass: Class<out Activity>) {
        // Exact class match: subclasses of activityClass are not finished.
        snapshotAlive()
            .filter { it::class.java == activityClass }
            .forEach { it.finish() }
    }

    /**
     * 关闭所有activity
     */
    fun finishAll() {
        snapshotAlive().forEach { it.finish() }
    }

    /**
     * 关闭除了指定activity的所有activity
     */
    fun finishAllExcept(activityClass: Class<out Activity>) {
        snapshotAlive()
            .filter { it::class.java != activityClass }
            .forEach { it.finish() }
    }

    /**
     * 注册activity
     */
    fun register(activity: Activity) {
        val backStack = BackStack()
        backStack.weakReference = WeakReference(activity)
        // contains uses BackStack.equals, so registering the same activity twice keeps the single
        // entry at its original position.
        if (!activityBackStacks.contains(backStack)) activityBackStacks.addFirst(backStack)
    }

    /**
     * 取消注册activity
     */
    fun unRegister(activity: Activity) {
        val backStack = BackStack()
        backStack.weakReference = WeakReference(activity)
        // The temporary BackStack matches the stored entry through equals on the referent.
        activityBackStacks.remove(backStack)
    }

    /**
     * Matches on simple name only, so same-named classes in different packages are all finished.
     */
    fun finish(simpleName: String) {
        snapshotAlive()
            .filter { it::class.java.simpleName == simpleName }
            .forEach { it.finish() }
    }

    /**
     * An activity survives if either its fully qualified name or its simple name equals className.
     */
    fun finishAllExcept(className: String) {
        snapshotAlive()
            .filter { it::class.java.name != className && it::class.java.simpleName != className }
            .forEach { it.finish() }
    }

}
