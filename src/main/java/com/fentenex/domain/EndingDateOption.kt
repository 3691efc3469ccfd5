/*
 * Describes one ending date choice by price, label and duration; only isSelected is mutable.
 */
package com.fentenex.domain

data class EndingDateOption(
        val price: Int?,
        val label: String?,
        val duration: Int?,
        var isSelected: Boolean? = false
)
