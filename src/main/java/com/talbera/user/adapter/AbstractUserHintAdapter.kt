package com.talbera.user.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import androidx.annotation.LayoutRes
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.databinding.ItemUsernameDropDownBinding
import com.talbera.libutil.lifecycle.LifeCycleChecker

/**
 * Drop-down of the accounts saved on this device for the login page's account field
 * ([actUsername]). Each row shows an account, ticked when it is the one in the field, and a
 * delete icon that removes the saved account from the database. The list is never narrowed by
 * the typed text, so a row's position is also its position in the caller's account list.
 *
 * [accounts], [passwords] and [entities] are parallel lists (a password as stored, still
 * encoded). After a delete, [reloadUserEntities] lets the owner re-read its list; the first
 * account left is handed to [Callback.resetUserName], and when none is left the fields are
 * cleared and the hide-record listener runs.
 */
abstract class AbstractUserHintAdapter(
    private val activity: Activity,
    @LayoutRes private val layoutRes: Int,
    accounts: List<String?>,
    passwords: List<String?>,
    private val actUsername: AutoCompleteTextView,
    private val etPassword: EditText,
    private val callback: Callback,
    entities: List<UserEntity>?
) : BaseAdapter(), Filterable {

    interface Callback {
        /** Puts a saved account and its stored password into the login fields. */
        fun resetUserName(newUsername: String, newPassWord: String)
    }

    private val accountList: MutableList<String?> = accounts.toMutableList()
    private val passwordList: MutableList<String?> = passwords.toMutableList()
    private val entityList: MutableList<UserEntity> = entities.orEmpty().toMutableList()
    private var onHideRecord: (() -> Unit)? = null

    /** Re-reads the owner's list of saved accounts after one was deleted here. */
    abstract fun reloadUserEntities()

    /** Runs when the last saved account has been deleted, to hide the "show records" icon. */
    fun setOnHideRecordListener(listener: () -> Unit) {
        onHideRecord = listener
    }

    /** Shows every saved account in the drop-down. */
    fun updateData() {
        notifyDataSetChanged()
        if (accountList.isNotEmpty() && LifeCycleChecker.isActivitySurvival(activity)) {
            actUsername.showDropDown()
        }
    }

    override fun getCount(): Int = accountList.size

    override fun getItem(position: Int): String = accountList[position].orEmpty()

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            ItemUsernameDropDownBinding.bind(LayoutInflater.from(activity).inflate(layoutRes, parent, false))
        } else {
            ItemUsernameDropDownBinding.bind(convertView)
        }
        val account = getItem(position)
        binding.ctvUsername.text = account
        binding.ctvUsername.isChecked = account == actUsername.text.toString()
        binding.deleteImg.setOnClickListener { deleteAccount(position) }
        return binding.root
    }

    private fun deleteAccount(position: Int) {
        if (position !in accountList.indices || !LifeCycleChecker.isActivitySurvival(activity)) return
        val deleted = accountList.removeAt(position)
        passwordList.removeAt(position)
        if (position in entityList.indices) {
            val userId = entityList.removeAt(position).userId ?: 0L
            if (userId != 0L) {
                DataManager.deleteUserInfoFromDatabase(activity, userId)
            }
        }
        reloadUserEntities()
        notifyDataSetChanged()
        if (accountList.isEmpty()) {
            actUsername.dismissDropDown()
            if (actUsername.text.toString() == deleted) {
                actUsername.setText("")
                etPassword.setText("")
            }
            onHideRecord?.invoke()
        } else {
            callback.resetUserName(accountList[0].orEmpty(), passwordList[0].orEmpty())
        }
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
            FilterResults().apply { count = accountList.size }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (accountList.isEmpty()) notifyDataSetInvalidated() else notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence = resultValue?.toString().orEmpty()
    }
}
