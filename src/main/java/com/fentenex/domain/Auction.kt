/*
 * Holds one auction listing as parsed from JSON by Gson, including its pricing, ownership, status,
 * bidding and timing details, plus a list of AuctionDefinition entries. The fields declared with
 * var can be changed after parsing, such as the favourite, lock, promotion, status and highest-bid
 * fields, while the val fields stay as parsed.
 */
package com.fentenex.domain

import com.google.gson.annotations.SerializedName

data class Auction(
  @SerializedName(value="id",alternate = ["Id"])
  val id: Int? = null,
  val auctionId: Int? = null,
  val title: String? = null,
  val desc: String? = null,
  var categoryId: Int? = null,
  val price: Int? = null,
  val startingPrice: Double? = null,
  val bidRate: Double? = null,
  val neededCredit: Double? = null,
  @SerializedName(value="isActive",alternate = ["IsActive"])
  var isActive: Boolean? = null,
  val ownerId: String? = null,
  var isFavourite: Boolean? = null,
  val isMyAd: Boolean? = null,
  val auctionType: Int? = null,
  val noOfImages: Int? = null,
  val createdBy: String? = null,
  val createdAt: String? = null,
  val fee: Int? = null,
  val updatedBy: String? = null,
  val updatedAt: String? = null,
  val isActiveCategory: Boolean? = null,
  val isUpdated: Boolean? = null,
  val hasPdf: Boolean? = null,
  @SerializedName(value="isPromoted",alternate = ["IsPromoted"])
  var isPromoted: Boolean? = null,
  val pdfUrl: String? = null,
  val coverImage: String? = null,
  var auctionStatus: Int? = null,
  var rejectedMsgAr: String? = null,
  val isSold: Boolean? = null,
  val soldDate: String? = null,
  val startDate: String? = null,
  val endDate: String? = null,
  var endTime: String? = null,
  val time: String? = null,
  val isExpired: Boolean? = null,
  @SerializedName(value="isLocked",alternate = ["IsLocked"])
  var isLocked: Boolean? = null,
  var rejectedMsgEn: String? = null,
  val ownerPhoneNumber: String? = null,
  val auctionTag: Int? = null,
  @SerializedName(value="activeBidders",alternate = ["ActiveBidders"])
  var activeBidders: Int? = null,
  @SerializedName(value="highestBider",alternate = ["BidderName"])
  var highestBider: String? = null,
  @SerializedName(value="highestBid",alternate = ["HighestBid"])
  var highestBid: Int? = null,
  @SerializedName(value="highestBiderId",alternate = ["BidderId"])
  var highestBiderId: String? = null,
  var isSaved: Boolean? = null,
  @SerializedName(value="endStatus",alternate = ["EndStatus"])
  var endStatus: Int? = null,
  val isBuyNow: Boolean? = null,
  val definitions: ArrayList<AuctionDefinition>
)
