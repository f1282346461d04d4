/*
 * Script switch defaulting to 0, plus script names for starting, stopping and resuming subtasks.
 */
package com.talbera.basic.bean

data class ScriptConfig(
    val scriptSwitch: Int = 0, /*是否开启脚本*/
    val startTask: String = "start", /*子任务开始的script名称*/
    val stopTask: String = "stop", /*子任务停止的script名称*/
    val resumeTask: String = "resume"
)
