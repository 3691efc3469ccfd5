/*
 * Lists sort orders, each carrying the fixed integer value given with it.
 */
package com.fentenex.market

enum class Sort(val value: Int) {
    SoldDateDesc(0),
    SoldDateAsc(1),
    PriceAsc(2),
    PriceDesc(3),
    StartingPriceDesc(4),
    StartingPriceAsc(5),
    StartDateAsc(6),
    StartDateDesc(7),
    CreatedDateAsc(8),
    CreatedDateDesc(9)
}
