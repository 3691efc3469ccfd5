/*
 * Holds an integer id and type, a string value and a paid flag.
 */
package com.fentenex.dto

data class Item(
    val defID: Int? = null,
    val defType: Int? = null,
    val defValue: String? = null,
    val isPaid: Boolean? = null
)
