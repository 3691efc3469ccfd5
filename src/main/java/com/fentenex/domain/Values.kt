/*
 * Holds one ordered value entry, optionally linked to a parent id.
 */
package com.fentenex.domain

data class Values(
    val id: Int? = null,
    val value: String? = null,
    val order: Int? = null,
    val parentId: String? = null,
    @Transient var isSelected: Boolean? = null
)
