/*
 * Follows one file upload for the ad form and keeps the path of the local file that was sent.
 * Loading shows the upload progress bar, success records the uploaded file and switches the upload
 * button to a remove-file look, and an API error hides the bar and passes the error on. Views are
 * found through fragment.view, so results must arrive while that view exists.
 */
package com.fentenex.postAd

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import android.widget.ProgressBar
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.common.log
import com.fentenex.views.gone
import com.fentenex.views.visible
import java.io.File
import okhttp3.ResponseBody

class UploadFileObserver(private val fragment: PostAdFragment, private val path:String) : Observer<ApiResult<ResponseBody>> {

    override fun onChanged(result: ApiResult<ResponseBody>) {
        result.onLoading {
                    fragment.view!!.findViewById<ProgressBar>(R.id.uploadProgress)
                            .visible()
                }
                .onSuccess {
                    fragment.view!!.findViewById<ProgressBar>(R.id.uploadProgress)
                            .gone()
                    // The response body text is kept as the file path, and string() reads the body
                    // only once, so it is read a single time here.
                    fragment.filePath = it.string()
                    // the local copy is no longer needed once the upload succeeded
                    File(path).delete()
                    fragment.view!!.findViewById<AppCompatButton>(R.id.uploadFileButton)
                            .background = fragment.resources.getDrawable(R.drawable.post_ad_delete_file_background)
                    fragment.view!!.findViewById<AppCompatButton>(R.id.uploadFileButton)
                            .text = fragment.resourcesDao?.getResourceValue("mobAppRemoveFile")
                }
                .onApiError {
                    fragment.view!!.findViewById<ProgressBar>(R.id.uploadProgress)
                            .gone()
                    // Errors are logged and shown to the user; the button keeps its upload look and
                    // the local file is kept.
                    log("error " + it.message)
                    fragment.handleApiError(it)
                }

    }

}
