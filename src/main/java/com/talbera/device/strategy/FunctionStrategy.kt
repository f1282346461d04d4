package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.bizlibrary.activity.BaseActivity2

/**
 * One function of the batch picker (InsFunctionSelectActivity): which instances it accepts, how
 * many may be picked, its titles, and what runs on the picked ones.
 *
 * Implementations define the first group of members; the picker screen reads them through the
 * second group ([iconResId], [titleResId], [requestBean], [handleClick], [functionCode], [title]).
 */
interface FunctionStrategy {

    /** Runs when the title bar's function icon is tapped (e.g. shows instructions). */
    fun prepare(activity: BaseActivity2)

    /** The most instances that may be picked at once. */
    fun getMaxSelectCount(): Int

    /** Title of the picker screen. */
    @StringRes
    fun getSelectHintRes(): Int

    /** Icon of the title bar's function button; 0 for none. */
    @DrawableRes
    fun getIconRes(): Int = 0

    /** The filters that leave only the instances this function accepts. */
    fun createRequest(): InstanceReqBean

    /** The function's name, shown on the submit button. */
    fun getTitle(context: Context): String

    /**
     * Runs the function on the picked instances.
     * @param instanceIds the picked ids joined as "id,id"
     * @param extraData what the caller passed to the picker (e.g. "proxy_ip_list")
     */
    fun execute(
        activity: Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    )

    fun iconResId(): Int = getIconRes()

    fun titleResId(): Int = getSelectHintRes()

    fun requestBean(): InstanceReqBean = createRequest()

    fun handleClick(activity: BaseActivity2) = prepare(activity)

    /** The picking limit under the name the picker uses. */
    fun functionCode(): Int = getMaxSelectCount()

    fun title(context: Context): String = getTitle(context)
}
