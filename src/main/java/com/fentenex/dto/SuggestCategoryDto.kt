/*
 * Five mutable fields, each null by default, so an empty instance can be filled in later.
 */
package com.fentenex.dto

data class SuggestCategoryDto(
    var type: Int? = null,
    var parent: Int? = null ,
    var defId: Int? = null ,
    var categoryId: Int? = null,
    var child: String? = null

)
