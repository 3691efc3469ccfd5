/*
 * Forms a recursive tree through child, and isExpanded is the only mutable field, marked
 * JVM-transient.
 */
package com.fentenex.domain

class CategoryDomain(
    val labelId: String?,
    val label: String?,
    val categories: ArrayList<Category>,
    val child: ArrayList<CategoryDomain>,
    @Transient
    var isExpanded: Boolean = false
) : Listable
