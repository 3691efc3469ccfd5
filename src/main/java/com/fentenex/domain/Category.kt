/*
 * Holds one category's settings as nullable fields, including three numbered slots of fee,
 * duration and Arabic and English captions for each of two listing modes. getEndingDateList turns
 * the slots for one mode and one language into a list of EndingDateOption choices. The only state
 * that method touches outside its own list is the isSelected flag of the options it creates. The
 * category's own isSelected is a mutable var that is not set anywhere in this class.
 */
package com.fentenex.domain

data class Category(
    val id: Int?,
    val name: String?,
    val categoryId: Int?,
    val bidRate: Int?,
    val holdCredit: Int?,
    val arName: String?,
    val showDescForMarket: Boolean?,
    val label: String?,
    val minPhotoNo: Int?,
    val maxPhotoNo: Int?,
    val showDesc: Boolean?,
    val auctionFee1: Int?,
    val auctionFee2: Int?,
    val auctionFee3: Int?,
    val marketFee1: Int?,
    val marketFee2: Int?,
    val marketFee3: Int?,
    val auctionDuration1: Int?,
    val auctionDuration2: Int?,
    val auctionDuration3: Int?,
    val marketDuration1: Int?,
    val marketDuration2: Int?,
    val marketDuration3: Int?,
    val auctionDurationArCaption1: String?,
    val auctionDurationArCaption2: String?,
    val auctionDurationArCaption3: String?,
    val auctionDurationEnCaption1: String?,
    val auctionDurationEnCaption2: String?,
    val auctionDurationEnCaption3: String?,
    val marketDurationArCaption1: String?,
    val marketDurationArCaption2: String?,
    val marketDurationArCaption3: String?,
    val marketDurationEnCaption1: String?,
    val marketDurationEnCaption2: String?,
    val marketDurationEnCaption3: String?,
    val labelId: String?,
    val enName: String?,
    val showReportForMarket: Boolean?,
    val showPriceInTitle: Boolean?,
    val showYouTube: Boolean?,
    val showReport: Boolean?,
    val showYouTubeForMarket: Boolean?,
    val isHidden: Boolean?,
    val forView: Boolean?,
    val forPost: Boolean?,
    @Transient var isSelected: Boolean = false
) : Listable {

    // Returns an empty list when pageType is neither AUCTION nor MARKET, or when languageCode is
    // anything other than exactly "ar" or "en".
    fun getEndingDateList(languageCode: String, pageType: EndingDatePageType): java.util.ArrayList<EndingDateOption> {
        val list = ArrayList<EndingDateOption>()
        if (pageType == EndingDatePageType.AUCTION) {
            // The duration, fee and caption lists are kept in slot order so that the same index
            // always refers to the same slot across all three.
            val auctionDurationList: ArrayList<Int?> =
                arrayListOf(auctionDuration1, auctionDuration2, auctionDuration3)
            val auctionFeeList: ArrayList<Int?> =
                arrayListOf(auctionFee1, auctionFee2, auctionFee3)
            // The language check only chooses which caption set is used. Fees and durations are
            // the same for both languages.
            if (languageCode == "ar") {
                val auctionDurationArLabelList: ArrayList<String?> =
                    arrayListOf(
                        auctionDurationArCaption1,
                        auctionDurationArCaption2,
                        auctionDurationArCaption3
                    )
                // A slot is skipped only when its duration is null. Its fee and caption may still
                // be null and are passed on as they are. For example, if the durations are 3, null
                // and 7, the result holds two options, built from slot 1 and slot 3, in that
                // order.
                auctionDurationList.forEachIndexed { index, it ->
                    if (it != null) {
                        list.add(
                            EndingDateOption(
                                auctionFeeList[index],
                                auctionDurationArLabelList[index],
                                it
                            )
                        )
                    }
                }
            } else if (languageCode == "en") {
                val auctionDurationEnLabelList: ArrayList<String?> =
                    arrayListOf(
                        auctionDurationEnCaption1,
                        auctionDurationEnCaption2,
                        auctionDurationEnCaption3
                    )
                auctionDurationList.forEachIndexed { index, it ->
                    if (it != null) {
                        list.add(
                            EndingDateOption(
                                auctionFeeList[index],
                                auctionDurationEnLabelList[index],
                                it
                            )
                        )
                    }
                }
            }
        } else if (pageType == EndingDatePageType.MARKET) {
            // This branch mirrors the auction branch but uses the market fields. Slot indices
            // again line up across the three lists.
            val marketDurationList: ArrayList<Int?> =
                arrayListOf(marketDuration1, marketDuration2, marketDuration3)
            val marketFeeList: ArrayList<Int?> =
                arrayListOf(marketFee1, marketFee2, marketFee3)
            if (languageCode == "ar") {
                val marketDurationArLabelList: ArrayList<String?> =
                    arrayListOf(
                        marketDurationArCaption1,
                        marketDurationArCaption2,
                        marketDurationArCaption3
                    )
                marketDurationList.forEachIndexed { index, it ->
                    if (it != null) {
                        list.add(
                            EndingDateOption(
                                marketFeeList[index],
                                marketDurationArLabelList[index],
                                it
                            )
                        )
                    }
                }
            } else if (languageCode == "en") {
                val marketDurationEnLabelList: ArrayList<String?> =
                    arrayListOf(
                        marketDurationEnCaption1,
                        marketDurationEnCaption2,
                        marketDurationEnCaption3
                    )
                marketDurationList.forEachIndexed { index, it ->
                    if (it != null) {
                        list.add(
                            EndingDateOption(
                                marketFeeList[index],
                                marketDurationEnLabelList[index],
                                it
                            )
                        )
                    }
                }
            }
        }
        // Pre-selects the first option that was kept, which may come from slot 2 or 3 when earlier
        // durations are null. No option is selected when the list is empty.
        if (list.isNotEmpty())
            list[0].isSelected = true

        // A new list is built on each call, so changing the selection on one result does not
        // affect later calls.
        return list
    }

}
