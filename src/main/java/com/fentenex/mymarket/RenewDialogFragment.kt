/*
 * Builds a renew dialog that lets the user choose a new ending duration for a listing. Labels come
 * from resourcesDao. The duration choices come from the given category for the user's language and
 * the market page type. On submit, the chosen number of days is added to the current time, and the
 * result is passed as a UTC timestamp string to the refreshActivity callback.
 */
package com.fentenex.mymarket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.domain.Category
import com.fentenex.domain.EndingDatePageType
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.postAd.EndingDateListAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class RenewDialogFragment(private val selectedCategory: Category? = null, private val refreshActivity: (String) -> Unit = {}): BaseFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_renew_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If resourcesDao is null, the title and both button labels are left without text.
        requireView().findViewById<AppCompatTextView>(R.id.titleTextView).text = resourcesDao?.getResourceValue("modalRenewForTitle")
        requireView().findViewById<AppCompatButton>(R.id.cancelButton).text = resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.submitButton).text = resourcesDao?.getResourceValue("appSubmit")

        // Without a category the adapter receives a null list.
        val endingDateList = selectedCategory?.getEndingDateList(SharedPreferencesFunctions.getUserLanguage(), EndingDatePageType.MARKET)
        requireView().findViewById<RecyclerView>(R.id.endingDateListRV).adapter =
            EndingDateListAdapter(endingDateList, resourcesDao)

        requireView().findViewById<AppCompatButton>(R.id.cancelButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.submitButton).setOnClickListener {
            // New end time: now plus the selected duration in days, formatted in UTC
            val endingDateFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
            // Because the zone is UTC, the X pattern writes "Z", so the string ends like
            // "...T10:15:00Z".
            endingDateFormatter.timeZone = TimeZone.getTimeZone("UTC")
            val currentDate = Calendar.getInstance()
            currentDate.time = currentDate.time
            val selectedItem = requireView().findViewById<RecyclerView>(R.id.endingDateListRV).adapter as EndingDateListAdapter
            val selectedDuration = selectedItem.getSelectedEndDate()
            // If nothing is selected, no days are added and the new end time is the current
            // moment.
            selectedDuration?.let {
                // Adding 7 to DAY_OF_YEAR moves the date a week ahead, and Calendar rolls over
                // month and year boundaries. A selected item with a null duration throws here.
                currentDate.add(Calendar.DAY_OF_YEAR, it.duration!!)
            }
            // The dialog closes first, and then the callback runs with the formatted date.
            dismiss()
            refreshActivity.invoke(endingDateFormatter.format(currentDate.time))
        }
    }
}
