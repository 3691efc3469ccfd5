/*
 * Groups an auction model with owner and winner results, thumbnail and full image strings,
 * definitions and a favourite flag; every field defaults to null.
 */
package com.fentenex.domain

import com.fentenex.models.AuctionDefinitionsModel
import com.fentenex.models.AuctionModel
import com.fentenex.models.AuctionResultModel

data class AuctionDomain(
    val auction: AuctionModel? = null,
    val owner: AuctionResultModel? = null,
    val winner: AuctionResultModel? = null,
    val thumbnailImages: ArrayList<String>? = null,
    val images: ArrayList<String>? = null,
    val definitions: ArrayList<AuctionDefinitionsModel>? = null,
    val isFavourite: Boolean? = null
)
