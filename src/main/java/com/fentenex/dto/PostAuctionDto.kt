/*
 * Bundles an auction, its item and image lists and the owner's phone fields; every field defaults
 * to null, and only userID can be reassigned.
 */
package com.fentenex.dto

data class PostAuctionDto(



    val auction: Auction?= null,
    val items:ArrayList<Item>?=null,
    val images:ArrayList<Image>?= null,
    var  userID: String? =null,
    val ownerPhoneCode:String?= null,
    val ownerPhone:String?= null



)
