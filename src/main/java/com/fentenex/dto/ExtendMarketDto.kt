/*
 * Pairs a market id with an end date kept as a string.
 */
package com.fentenex.dto

class ExtendMarketDto(
    val marketId: Int? = null,
    val endDate: String? = null
)
