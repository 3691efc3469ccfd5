/*
 * Pairs a user id with an auction id; both default to null.
 */
package com.fentenex.dto

class AddRemoveFavoriteDto(
    val userId: String? = null,
    val auctionId: Int? = null
)
