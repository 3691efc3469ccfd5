/*
 * Carries page number and size with category, sort, filter and title criteria, all nullable.
 */
package com.fentenex.dto

data class MarketListDto(
    var currentPage: Int? = null,
    var pageSize: Int? = null,

    var categoryId: Int? = null,
    var sortBy: Int? = null,
    var filter: Int? = null,
    var title: String? = null,
)
