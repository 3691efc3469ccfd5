/*
 * Auction states paired with integer codes; code 5 has no entry.
 */
package com.fentenex.myauctions

enum class AuctionStatus(val value: Int) {
    Pending(0),
    Active(1),
    Reject(2),
    WaitingForPay(3),
    Complaint(4),
    Modified(6)
}
