/*
 * Base dialog fragment that hands progress display, error popups and resource access to the
 * hosting MyActivity.
 */
package com.fentenex

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.fentenex.activities.MyActivity
import com.fentenex.api.ApiErrorResult
import com.fentenex.dao.ResourcesDao
import com.fentenex.fragments.ApiErrorDialog

abstract class BaseFragment : DialogFragment() {

    /**
     * Resolved on first use, which must happen while the fragment is attached; a host that is not
     * MyActivity throws here.
     */
    val resourcesDao: ResourcesDao by lazy { (requireActivity() as MyActivity).resourcesDao }

    /**
     * With as?, a host that is not MyActivity simply shows nothing.
     */
    fun showProgress(viewGroupToAttach: ViewGroup? = null) {
        (requireActivity() as? MyActivity)?.showProgress(viewGroupToAttach)
    }

    fun hideProgress() {
        (requireActivity() as? MyActivity)?.hideProgress()
    }

    open fun handleApiError(error: ApiErrorResult, popupClosed: (() -> Unit)? = null) {
        // A null message shows no dialog, so popupClosed is never called in that case.
        error.message?.let { ApiErrorDialog(it, popupClosed).show(childFragmentManager, null) }
    }
}
