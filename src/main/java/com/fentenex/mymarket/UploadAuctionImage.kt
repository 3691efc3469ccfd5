/*
 * Downloads an existing auction image to a local file, then adds it to the upload list, ordered by
 * its position among the auction's images.
 */
package com.fentenex.mymarket

import androidx.core.net.toUri
import com.bumptech.glide.Glide
import com.fentenex.dto.Image
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EditMarketItemFragment.uploadAuctionImage(imageUrl: String){
    // This round trip turns backslashes into forward slashes: a\b encodes to a%5Cb, becomes a%2Fb
    // and decodes to a/b.
    val encodedImagePath = URLEncoder.encode(imageUrl, "UTF-8")
    val replacedEncodedPath = encodedImagePath.replace("%5C","%2F")
    val decodedImagePath = URLDecoder.decode(replacedEncodedPath)

    // get() blocks until the download finishes, so this must not run on the main thread.
    val imageFile: File = Glide.with(this.requireContext())
        .asFile()
        .load(decodedImagePath.toUri())
        .submit()
        .get()
    // The index is -1 if the URL is absent, or null if auction or images is null; only index 0
    // becomes the cover.
    val index = auction?.images?.indexOf(imageUrl)
    val imageItem = Image(uri = imageFile.toUri(), index = index, order = index, isCover = false, oldImageUrl = imageUrl)

    if (index == 0) imageItem.isCover = true

    uploadedImageList.add(imageItem)

    // The list is sorted and the adapter refreshed on the main thread, where views may be changed.
    withContext(Dispatchers.Main) {
        if (uploadedImageList.size > 1)
            uploadedImageList.sortBy { img -> img.index }
        imageAdapter?.notifyDataSetChanged()
    }
}
