/*
 * Models one definition as a tree: children holds nested Definition instances, each with its own
 * optional values list, while the @Transient var fields carry selection and row state alongside
 * the received data.
 */
package com.fentenex.domain

import java.util.ArrayList

data class Definition(
    val unit: String? = null,
    val isRequired: Boolean? = null,
    val amount: Int? = null,
    val renderAs: Int? = null,
    val inCard: Boolean? = null,
    val type: Int? = null,
    val isPaid: Boolean? = null,
    var values: ArrayList<Values>? = null,
    val order: Int? = null,
    val isTitle: Boolean? = null,
    val icon: String? = null,
    val defID: Int? = null,
    val children: ArrayList<Definition>? = null,
    val isFormatted: Boolean? = null,
    val name: String? = null,
    val isPrimary: Boolean? = null,
    @Transient var isSelected: Boolean? = null,
    @Transient var rowValue: String? = null,
    @Transient var childId: String? = null,
    @Transient var parentId: Int? = null, // parent definition id
    @Transient var isChildren: Boolean? = false,
    @Transient var selectedParentValueId: Int? = null, // parent selected value id
    @Transient var boolValueAsString: String? = null
)
