/*
 * Associates category kinds None, Auction, Market and Both with integer codes 0 to 3.
 */
package com.fentenex.market

enum class CategoryType(val value: Int) {
    None(0),
    Auction(1),
    Market(2),
    Both(3)
}
