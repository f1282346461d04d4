package com.talbera.bizlibrary.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.R
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Base dialog that owns a ViewBinding lifetime. It centralizes binding inflation
 * and guards dismissal so that each dialog instance starts dismissing only once
 * until it has been dismissed.
 */
abstract class BaseDialog<VB : ViewBinding> : DialogFragment() {

    private var _binding: VB? = null
    val binding: VB
        @JvmName("bindingProperty")
        get() = _binding!!

    /** The same binding as [binding], for callers that use the getter form. */
    fun getBinding(): VB = binding
    protected val bindingOrNull: VB?
        get() = _binding

    private var isDismissing = false

    private var isShowPending = false

    private val dialogThemeRes: Int = R.style.base_dialog_theme

    /**
     * False for a dialog whose screen hands it data or callbacks in code: brought back by the
     * system after recreation without them, it closes.
     */
    protected open val restorable = true

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        return try {
            val type = findActualTypeArgument() as Class<VB>
            val inflate = type.getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            inflate.invoke(null, inflater, container, false) as VB
        } catch (e: Exception) {
            throw RuntimeException("Error creating binding for ${this::class.java.simpleName}", e)
        }
    }

    private fun findActualTypeArgument(): Type {
        var clazz: Type? = javaClass.genericSuperclass
        while (clazz != null) {
            if (clazz is ParameterizedType) {
                return clazz.actualTypeArguments[0]
            }
            clazz = if (clazz is Class<*>) {
                clazz.genericSuperclass
            } else {
                null
            }
        }
        throw IllegalStateException("Cannot find actual type argument for ${javaClass}")
    }

    protected fun beginDismiss(): Boolean {
        if (isDismissing) {
            return false
        }
        isDismissing = true
        return true
    }

    override fun dismiss() {
        if (!beginDismiss()) return
        performDismiss()
    }

    protected fun performDismiss() {
        try {
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            super.dismissAllowingStateLoss()
        }
    }

    protected open fun getDialogThemeRes(): Int = dialogThemeRes

    override fun onAttach(context: Context) {
        super.onAttach(context)
        isShowPending = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(STYLE_NO_TITLE, getDialogThemeRes())
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && !restorable) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isDismissing = false
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * Shows the dialog unless it is already added or being dismissed.
     */
    open fun show(manager: FragmentManager) {
        if (isAdded || isDismissing || isShowPending) return
        isShowPending = true

        try {
            manager.beginTransaction().add(this, this::class.java.simpleName).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // Fall back to showNow when the transaction cannot be committed.
            showNow(manager, this::class.java.simpleName)
        }
    }
}
