/*
 * Immutable value holder for one auction definition; every property is nullable and defaults to
 * null.
 */
package com.fentenex.domain

data class AuctionDefinition(
    val auctionId: Int? = null,
    val defName: String? = null,
    val defUnit: String? = null,
    val defIcon: String? = null,
    val defValue: String? = null,
    val isFormatted: Boolean? = null,
    val order: Int? = null,
    val defId: Int? = null
)
