/*
 * Holds an item's string id and name; equality compares both fields.
 */
package com.talbera.basic.bean

data class ItemBean(var itemId: String, var itemName: String)
