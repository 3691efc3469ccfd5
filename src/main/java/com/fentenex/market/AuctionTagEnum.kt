/*
 * Associates each auction status tag with an integer code, from Live (0) to WaitingForPayment (7).
 */
package com.fentenex.market

enum class AuctionTagEnum(val value: Int) {
    Live(0),
    Today(1),
    ComingSoon(2),
    Ended(3),
    Reschedule(4),
    Pending(5),
    Rejected(6),
    WaitingForPayment(7)
}
