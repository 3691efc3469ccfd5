/*
 * Handles the result of deleting an uploaded file. It shows the upload progress bar while loading
 * and hides it on success or error. A success returns the upload section to its empty state. It
 * restores the button's background and label, clears filePath, empties the file-name field and
 * switches the file-upload toggle off.
 */
package com.fentenex.postAd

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

class DeleteFileObserver(private val fragment: PostAdFragment) : Observer<ApiResult<ResponseBody>> {
    override fun onChanged(it: ApiResult<ResponseBody>) {
        it.onLoading {
            fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress).visible()
        }.onSuccess {
            fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress).gone()

            fragment.requireView().findViewById<AppCompatButton>(R.id.uploadFileButton).background =
                fragment.resources.getDrawable(R.drawable.post_ad_upload_file_background)
            fragment.requireView().findViewById<AppCompatButton>(R.id.uploadFileButton).text =
                fragment.resourcesDao?.getResourceValue("mobAppUploadFile")
            // With filePath cleared, the fragment no longer holds a path for the deleted file.
            fragment.filePath = null

            fragment.requireView().findViewById<TextInputEditText>(R.id.etFileUpload).text?.clear()

            fragment.requireView().findViewById<SwitchCompat>(R.id.swFileUpload).isChecked = false
        }.onApiError {
            // On error, filePath, the button and the switch keep their values, so the file stays
            // attached in the form.
            fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress).gone()
        }
    }
}
