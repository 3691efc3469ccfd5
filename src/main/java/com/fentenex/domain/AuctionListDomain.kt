/*
 * Pairs page and total counts with Auction items; each field defaults to null.
 */
package com.fentenex.domain

data class AuctionListDomain(
    val pagesCount: Int? = null,
    val totalCount: Int? = null,
    val auctions: ArrayList<Auction>? = null
)
