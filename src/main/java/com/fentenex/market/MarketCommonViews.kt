/*
 * Lets a screen give shared market code its list options bar, search bar and item list container.
 */
package com.fentenex.market

import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat

interface MarketCommonViews {
    fun getListOptionsView() : LinearLayoutCompat
    fun getSearchView() : LinearLayoutCompat
    fun getItemsListContainer() : FrameLayout
}
