package com.fentenex.market

/**
 * Associates list filter options with integer codes, from All (0) to Reschedule (9).
 */
enum class Filter(val value: Int) {
    All(0),
    BuyNow(1),
    Pending(2),
    Rejected(3),
    Modified(4),
    Sold(5),
    UnSold(6),
    UnReachToLockedLimit(7),
    Canceled(8),
    Reschedule(9)
}
