/*
 * Distinguishes two kinds of ending date page: auction and market.
 */
package com.fentenex.domain

enum class EndingDatePageType {
    AUCTION,
    MARKET
}
