/*
 * Tracks a file upload for EditMarketItemFragment. While loading, it shows the upload progress
 * bar. On success, it hides the progress bar, stores the response text as the fragment's filePath,
 * deletes the local file and turns the upload button into a remove-file button. On an API error,
 * it hides the progress bar, logs the error and passes it to the fragment.
 */
package com.fentenex.mymarket

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.common.log
import com.fentenex.views.gone
import com.fentenex.views.visible
import java.io.File
import okhttp3.ResponseBody

class UploadFileObserver(private val fragment: EditMarketItemFragment, private val path: String) : Observer<ApiResult<ResponseBody>> {
    override fun onChanged(result: ApiResult<ResponseBody>) {
        result.onLoading {
                val loadingProgressBar = fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress)
                loadingProgressBar.visible()
            }
            .onSuccess { it ->
                val loadingProgressBar = fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress)
                loadingProgressBar.gone()
                // The response body text is stored as the fragment's file path. OkHttp bodies can
                // be read once, so this read consumes the body.
                fragment.filePath = it.string()
                // The local copy at path is deleted once the server has accepted it.
                File(path).delete()
                val uploadButton = fragment.requireView().findViewById<AppCompatButton>(R.id.uploadFileButton)
                // The button gets the delete background, and the next line sets its text, so it
                // now offers removal of the uploaded file.
                uploadButton.background = fragment.resources.getDrawable(R.drawable.post_ad_delete_file_background)

                val uploadTextView = fragment.requireView().findViewById<AppCompatButton>(R.id.uploadFileButton)
                uploadTextView.text = fragment.resourcesDao?.getResourceValue("mobAppRemoveFile")
            }
            .onApiError {
                val loadingProgressBar = fragment.requireView().findViewById<ProgressBar>(R.id.uploadProgress)
                loadingProgressBar.gone()
                log("error ${it.message}")
                // The progress bar is hidden first, so the fragment's error handling never runs
                // with the spinner still visible.
                fragment.handleApiError(it)
            }
    }
}
