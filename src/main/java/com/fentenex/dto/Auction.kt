/*
 * Holds one auction record as a mutable data holder with no behaviour of its own. Every property
 * is nullable and defaults to null, so an instance can be built empty and filled in one field at a
 * time, and a value that was never set stays null rather than becoming zero or false.
 */
package com.fentenex.dto

/**
 * As a data class, its equals, hashCode, toString and copy cover every constructor property.
 * Because the properties are mutable, changing one after the instance is used as a hash-set member
 * or map key changes its hash.
 */
data class Auction(
    var auctionID: Int? = null,
    var itemID: String? = null,
    var auctionStartValue: Int? = null,
    var auctionLocked: Int? = null,
    var auctionLockLimit: Int? = null,
    var currentDateTime: String? = null,
    var auctionStartTime: String? = null,
    var auctionEndTime: String? = null,
    var auctionEndStatus: Int? = null,
    var auctionRate: Int? = null,
    var highestBidderUser: String? = null,
    var highestBidderID: String? = null,
    var highestBid: Int? = null,
    var holdCredit: Int? = null,
    var auctionSettled: Boolean? = null,
    var isStarted: Boolean? = null,
    var isBuyNow: Boolean? = null,
    var inStudio: Boolean? = null,
    var buyNowAmount: Int? = null,
    var categoryID: Int? = null,
    var liveFeed: Boolean? = null,
    var liveURL: String? = null,
    var pdf: Boolean? = null,
    var pdfurl: String? = null,
    var timeStamp: String? = null,
    var noOfimages: Int? = null,
    var qid: String? = null,
    var vin: String? = null,
    var extraEnText: String? = null,
    var extraArText: String? = null,
    var desc: String? = null,
    var title: String? = null,
    var promoted: Boolean? = null,
    var isMyAuction: Boolean? = null,
    var auctionStatus: Int? = null,
    var rejectedMsgAr: String? = null,
    var rejectedMsgEn: String? = null,
    var updatedBy: String? = null,
    var updatedAt: String? = null,
    var soldDate: String? = null,
    var auctionTag: String? = null,
    var auctionType: Int? = null,

)
