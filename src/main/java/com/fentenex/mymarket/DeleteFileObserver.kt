/*
 * Reacts to a file-deletion request by showing the upload progress bar while loading and hiding it
 * when a result arrives. On success it also resets the upload controls to their empty state: the
 * default button background and label, no stored file path, an empty file name field and an
 * unchecked upload switch. An API error only hides the progress bar, so the previous file details
 * stay as they were.
 */
package com.fentenex.mymarket

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.views.gone
import com.fentenex.views.visible
import okhttp3.ResponseBody

/**
 * Observer to handle the delete file response, clears out indexed file and it's details
 * from the upload container
 */

class DeleteFileObserver(private val fragment: EditMarketItemFragment) : Observer<ApiResult<out ResponseBody>> {
    override fun onChanged(apiResult: ApiResult<out ResponseBody>) {
        apiResult.onLoading {
            // Every view lookup goes through requireView, which throws if results arrive after the
            // fragment's view is destroyed.
            fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress).visible()
        }.onSuccess {
            fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress).gone()
            //change button color
            fragment.requireView().findViewById<AppCompatButton>(R.id.uploadFileButton)
                .background = fragment.resources.getDrawable(R.drawable.post_ad_upload_file_background)
            // If resourcesDao is null, the button label is set to null and shows as empty.
            fragment.requireView().findViewById<AppCompatButton>(R.id.uploadFileButton)
                .text = fragment.resourcesDao?.getResourceValue("mobAppUploadFile")
            //clear filepath
            fragment.filePath = null
            // If the field's text is null, the safe call skips clearing it.
            fragment.requireView().findViewById<TextInputEditText>(R.id.etFileUpload).text?.clear()
            fragment.requireView().findViewById<SwitchCompat>(R.id.swFileUpload).isChecked = false
        }.onApiError {
            fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress).gone()
        }
    }
}
