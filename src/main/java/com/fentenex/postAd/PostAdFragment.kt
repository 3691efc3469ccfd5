/*
 * Builds the form for posting a new auction or market ad and turns what the user enters into the
 * shared postAuctionDto before it is sent through viewModel. Picking a category is the step that
 * drives the rest of the form. It resets the form, fills the ending-date list, shows or hides the
 * optional sections and asks for the category's additional fields. todaysDate is one Calendar
 * shared by the default-time logic and both pickers. Its final value becomes the start time, and
 * that plus the chosen duration gives the end time. Pickers for images and PDFs return through
 * onActivityResult, and the upload, delete, post and QID results are handled by observer objects.
 */
package com.fentenex.postAd

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.canhub.cropper.CropImage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fentenex.R
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.common.SpacesItemDecoration
import com.fentenex.common.TextChangeWatcher
import com.fentenex.common.listSelector.ListSelectorBottomSheet
import com.fentenex.common.toInt
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.DefinitionDomain
import com.fentenex.domain.EndingDatePageType
import com.fentenex.dto.Image
import com.fentenex.dto.Item
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.helpers.AnalyticsHelper
import com.fentenex.helpers.FileUtils
import com.fentenex.helpers.GalleryHelper
import com.fentenex.helpers.LogEventTags
import com.fentenex.profile.AddQidDialog
import com.fentenex.views.clearAllViews
import com.fentenex.views.gone
import com.fentenex.views.visible
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.fragment_post_ad.view.*
import okhttp3.ResponseBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class PostAdFragment : BasePostAdFragment() {

    companion object {
        /**
         * Stores the flag in the arguments bundle under "is_market". Nothing in this class reads
         * that key back; the form's layout follows pageType instead.
         */
        fun create(isMarket: Boolean): PostAdFragment {
            val postAdFragment = PostAdFragment()
            val bundle = Bundle()
            bundle.putBoolean("is_market", isMarket)
            postAdFragment.arguments = bundle
            return postAdFragment
        }
    }

    /**
     * Matches the clicked view by identity against the synthetic view references. Because it calls
     * requireView(), it is only valid while the fragment's view exists. The start-time picker is
     * seeded with todaysDate, so it opens at the time already chosen.
     */
    private val clickListener = View.OnClickListener { view ->
        when (view) {
            requireView().etCategory -> showCategoryBottomSheet()
            requireView().etStartDate -> showDatePicker(Calendar.getInstance())
            requireView().etStartTime -> showTimePicker(todaysDate)
            requireView().ivUploadPhoto -> GalleryHelper().getPermission(this)
            requireView().btnCancel -> activity?.finish()
            requireView().btnCreate -> postAuction()
        }
    }

    /**
     * Each observer is created once per fragment instance and receives this fragment, so every
     * request of the same kind reports to the same handler.
     */
    override val additionalFieldsObserver: Observer<ApiResult<DefinitionDomain>> =
        AdditionalFieldsObserver(this)

    private val postAuctionObserver: Observer<ApiResult<ResponseBody>> = PostAuctionObserver(this)
    private val qIdObserver: Observer<ApiResult<ResponseBody>> = QIdObserver(this)

    override val categoryListObserver: Observer<ApiResult<ArrayList<CategoryDomain>>> =
        CategoryListObserver(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated view is cached in pageView and handed back on later calls, so a recreated
        // view keeps its earlier widgets and input. It is left INVISIBLE here when it is first
        // inflated.
        if (pageView == null) {
            pageView = inflater.inflate(R.layout.fragment_post_ad, container, false)
            pageView?.visibility = View.INVISIBLE
        }
        return pageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStaticTexts()
        AnalyticsHelper().firebaseLogEvent(requireActivity(), LogEventTags.POST_STARTED, "")
    }

    /**
     * Besides the labels, this wires every listener, so it must run exactly once per view. Calling
     * it again would attach the text watchers and item decorations a second time.
     */
    private fun setStaticTexts() {
        requireView().tvStartDate.text = resourcesDao?.getResourceValue("mobAppStartingDate")
        requireView().categoryInputLayout.hint = resourcesDao?.getResourceValue("appCategory")
        requireView().tvStartDateTime.hint = resourcesDao?.getResourceValue("appStartDate")
        requireView().tvStartTime.hint = resourcesDao?.getResourceValue("appAuctionStartTime")
        requireView().tvEndingDate.text = resourcesDao?.getResourceValue("mobAppEndingDate")
        // The same price field is labelled as a market price or as an auction starting price,
        // depending on pageType.
        requireView().tvStartingPrice.hint = resourcesDao?.getResourceValue(
            if (pageType === EndingDatePageType.MARKET) "appMarketPrice" else "appAuctionStartingPrice"
        )
        requireView().tvBuyNow.hint = resourcesDao?.getResourceValue("appAuctionBuyNow")
        requireView().tvReservePrice.hint =
            resourcesDao?.getResourceValue("appAuctionReserveValue")
        requireView().btnCancel.text = resourcesDao?.getResourceValue("appCancel")
        requireView().btnCreate.text = resourcesDao?.getResourceValue("appCreate")
        requireView().tvTitle.text = resourcesDao?.getResourceValue("mobAppGalleryRequired")
        requireView().tvUploadPhotoText.text =
            resourcesDao?.getResourceValue("mobSaveAdPhoneOrCamera")
        requireView().englishDescriptionLabel.text =
            resourcesDao?.getResourceValue("saveAdDescriptionEn")
        requireView().arabicDescriptionLabel.text =
            resourcesDao?.getResourceValue("saveAdDescriptionAr")
        requireView().additionalTextTitle.text =
            resourcesDao?.getResourceValue("mobAppDescriptionOptional")
        requireView().extraInfoTitle.text = resourcesDao?.getResourceValue("mobAppExtraOptional")
        requireView().tvYoutube.hint = resourcesDao?.getResourceValue("appYoutube")
        requireView().tvFileUpload.hint = resourcesDao?.getResourceValue("appAuctionReport")
        requireView().uploadFileButton.text =
            resourcesDao?.getResourceValue("mobAppUploadFile")
        requireView().etCategory.setOnClickListener(clickListener)
        requireView().etStartDate.setOnClickListener(clickListener)
        requireView().etStartTime.setOnClickListener(clickListener)
        requireView().ivUploadPhoto.setOnClickListener(clickListener)
        requireView().btnCreate.setOnClickListener(clickListener)
        requireView().btnCancel.setOnClickListener(clickListener)
        Functions.format(requireView().etStartingPrice)
        Functions.format(requireView().etReservePrice)
        Functions.format(requireView().etBuyNow)
        requireView().rvAdditionalInformation
            .addItemDecoration(SpacesItemDecoration(Functions.dpToPx(20)))

        // The adapter is bound to the shared uploadedImageList, and every edit it reports is
        // passed on to imageEdited.
        imageAdapter = UploadedImageAdapter(uploadedImageList, resourcesDao) { edited, image ->
            imageEdited(
                edited,
                image
            )
        }
        requireView().rvUploadedImages.adapter = imageAdapter
        requireView().rvUploadedImages
            .addItemDecoration(SpacesItemDecoration(Functions.dpToPx(10)))

        // The checkbox mirrors whether a starting price has been typed: any text checks it, and
        // empty text unchecks it.
        requireView().etStartingPrice.addTextChangedListener(object : TextChangeWatcher() {
            override fun afterTextChanged(s: Editable) {
                requireView().priceCheckBox.isChecked = s.isNotEmpty()
            }
        })

        // The click has already toggled the box when this runs. If it is now checked, the field
        // was empty, so the code focuses the field and undoes the check. If it is now unchecked,
        // the price is cleared, and the text watcher then keeps the box unchecked.
        requireView().priceCheckBox.setOnClickListener {
            if (requireView().priceCheckBox.isChecked) {
                requireView().etStartingPrice?.requestFocus()
                requireView().priceCheckBox.isChecked = false
            } else {
                requireView().etStartingPrice.setText("")
                requireView().etStartingPrice.clearFocus()
            }
        }

        // Market ads hide the reserve and buy-now widgets, so their listeners are only attached
        // for auctions.
        if (pageType === EndingDatePageType.MARKET) {
            requireView().auctionWidgets.visibility = View.GONE
        } else {
            requireView().auctionWidgets.visibility = View.VISIBLE

            requireView().etReservePrice.addTextChangedListener(object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    requireView().swReservePrice.isChecked = s.isNotEmpty()
                }
            })

            requireView().etBuyNow.addTextChangedListener(object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    requireView().swBuyNow.isChecked = s.isNotEmpty()
                }
            })

            // Turning a switch off clears its amount. An empty field in turn unchecks the switch
            // through the watcher above, so the switch and the field stay consistent.
            requireView().swReservePrice.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    requireView().etReservePrice.setText("")
                    requireView().etReservePrice.clearFocus()
                }
            }

            requireView().swBuyNow.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    requireView().etBuyNow.setText("")
                    requireView().etBuyNow.clearFocus()
                }
            }
        }

        // The date must be written before the time is rounded. When rounding crosses into the next
        // hour, setFirstAvailableTime rewrites the date itself.
        setTodaysDate()
        setFirstAvailableTime()

        // The button toggles between two actions. With no file it opens a PDF chooser under
        // request code 1, which onActivityResult sends to uploadFile; with a file it deletes the
        // current one.
        requireView().uploadFileButton.setOnClickListener {
            if (filePath == null) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "application/pdf"
                startActivityForResult(
                    Intent.createChooser(intent, ""),
                    1
                )
            } else {
                deleteFile()
            }
        }

        requireView().suggestCategory.setOnClickListener {
            showSuggestCategoryDialog()
        }

        // The switch cannot stay on while no file path is set, so a tap without an uploaded file
        // is undone.
        requireView().swFileUpload.setOnClickListener {
            if (filePath == null) requireView().swFileUpload.isChecked = false
        }
    }

    /**
     * Neither day nor month is zero-padded, and Calendar months start at zero. For example,
     * DAY_OF_MONTH 5 and MONTH 2 give the text "5-3-" followed by the year. onDateSet, by
     * contrast, pads both parts.
     */
    private fun setTodaysDate() {
        val date = String.format(
            Locale.US,
            "%s-%s-%s",
            todaysDate[Calendar.DAY_OF_MONTH],
            todaysDate[Calendar.MONTH] + 1,
            todaysDate[Calendar.YEAR]
        )
        requireView().etStartDate.setText(date)
        requireView().startCheckBox.isChecked = true
    }

    // rounds the start time up to the next quarter hour
    private fun setFirstAvailableTime() {
        // Minute 0 also moves forward to :15, so the start time is always strictly later than the
        // current minute. The hour is not zero-padded, so 9:07 becomes "9:15".
        var availableTime = ""
        val minute = todaysDate[Calendar.MINUTE]

        if (minute in 0..14) {
            availableTime = "" + todaysDate[Calendar.HOUR_OF_DAY] + ":" + "15"
            todaysDate[Calendar.MINUTE] = 15
            todaysDate[Calendar.SECOND] = 0
        } else if (minute in 15..29) {
            availableTime = "" + todaysDate[Calendar.HOUR_OF_DAY] + ":" + "30"
            todaysDate[Calendar.MINUTE] = 30
            todaysDate[Calendar.SECOND] = 0
        } else if (minute in 30..44) {
            availableTime = "" + todaysDate[Calendar.HOUR_OF_DAY] + ":" + "45"
            todaysDate[Calendar.MINUTE] = 45
            todaysDate[Calendar.SECOND] = 0
        } else if (minute in 45..59) {
            // For 10:50 the minute becomes 0 and the hour becomes 11, giving "11:00". At 23:50
            // Calendar.add rolls over into the next day, which is why the date text is rewritten
            // here.
            todaysDate[Calendar.MINUTE] = 0
            todaysDate[Calendar.SECOND] = 0
            todaysDate.add(Calendar.HOUR_OF_DAY, 1)
            availableTime = "" + todaysDate[Calendar.HOUR_OF_DAY] + ":" + "00"
            setTodaysDate()
        }
        requireView().etStartTime.setText(availableTime)
    }

    /**
     * Nothing is sent unless validation passes. areInputsValid also fills postAuctionDto, so it
     * must run before the request is made.
     */
    fun postAuction() {
        if (areInputsValid()) {
            viewModel.postAuction(postAuctionDto).observe(viewLifecycleOwner, postAuctionObserver)
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows a single FormErrorDialog and
     * stops. For example, a reserve of 500 against a starting price of 500 fails, because the
     * reserve must be strictly greater.
     */
    private fun areInputsValid(): Boolean {
        if (requireView().swReservePrice.isChecked && requireView().etReservePrice.toInt() <= requireView().etStartingPrice.toInt()) {
            FormErrorDialog(resourcesDao?.getResourceValue("errorReservedGreaterThanStartingPrice"))
                .show(childFragmentManager, null)
            return false
        }

        // When a reserve is set, buy-now must be strictly above it. If buy-now passes that test or
        // no reserve is set, it is then compared with the starting price, and equality is allowed.
        // A buy-now of 300 against a start of 300 passes.
        if (requireView().swBuyNow.isChecked) {
            if (requireView().swReservePrice.isChecked && requireView().etBuyNow.toInt() <= requireView().etReservePrice.toInt()) {
                FormErrorDialog(resourcesDao?.getResourceValue("mobErrorBuyNowGreaterThanReserved"))
                    .show(childFragmentManager, null)
                return false
            } else if (requireView().etBuyNow.toInt() < requireView().etStartingPrice.toInt()) {
                FormErrorDialog(resourcesDao?.getResourceValue("mobErrorBuyNowGreaterThanStartingPrice"))
                    .show(childFragmentManager, null)
                return false
            }
        }

        // A null category or a null minPhotoNo means a minimum of 0, so this check then never
        // fails. Any "%d" in the message is replaced with the required count.
        if (uploadedImageList.size < (selectedCategory?.minPhotoNo ?: 0)) {
            FormErrorDialog(
                resourcesDao?.getResourceValue("mobAppChooseImageCountTitle")?.replace(
                    "%d",
                    selectedCategory?.minPhotoNo.toString()
                )
            )
                .show(childFragmentManager, null)
            return false
        }

        // validate mandatory fields
        val unfilledFieldNames = arrayListOf<String>()
        // Every missing field is collected before any dialog is shown, so the user sees all of
        // them at once, one per line. Required definitions with an empty rowValue add their name,
        // or an empty string if the name is null.
        if (selectedCategory == null) unfilledFieldNames.add("${requireView().categoryInputLayout.hint}")
        if (requireView().etStartDate.text.isNullOrBlank()) unfilledFieldNames.add(
            requireView().tvStartDate.hint.toString()
        )
        if (requireView().etStartTime.text.isNullOrBlank()) unfilledFieldNames.add("${requireView().tvStartTime.hint}")
        if (requireView().etStartingPrice.text.isNullOrBlank()) unfilledFieldNames.add("${requireView().tvStartingPrice.hint}")
        if (definitionList != null) {
            val requiredEmptyDefinitions = definitionList
                ?.filter { it.isRequired == true && it.rowValue.isNullOrEmpty() }
            unfilledFieldNames.addAll(requiredEmptyDefinitions?.map { it.name ?: "" }!!)
        }
        if (unfilledFieldNames.isNotEmpty()) {
            val nonFilledFields = unfilledFieldNames.joinToString("\n")
            FormErrorDialog(
                resourcesDao?.getResourceValue("mobPleaseFillTheFollowingFields"),
                nonFilledFields
            )
                .show(childFragmentManager, null)
            return false
        }


        // populate the dto object
        val rightNow = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.US)
        rightNow.timeZone = TimeZone.getTimeZone("UTC")

        val currentDateString = rightNow.format(todaysDate.time).toString()

        // The end time is a copy of the start time plus the selected duration in days.
        // Calendar.add carries the overflow into month and year, so 7 days added to the 28th moves
        // the date into the next month.
        val finalDate = Calendar.getInstance()
        finalDate.time = todaysDate.time
        val selectedEndDate = (requireView().endingDateListRV.adapter as EndingDateListAdapter)
            .getSelectedEndDate()
        // With no ending date selected in the list, the method returns false and the DTO is left
        // unfilled.
        if (selectedEndDate != null) {
            val duration = selectedEndDate.duration
            finalDate.add(Calendar.DAY_OF_YEAR, duration!!)
            postAuctionDto.auction?.run {
                auctionEndTime = rightNow.format(finalDate.time).toString()
                auctionStartTime = currentDateString
                auctionStartValue = requireView().etStartingPrice.toInt()
                buyNowAmount = requireView().etBuyNow.toInt()
                isBuyNow = requireView().swBuyNow.isChecked
                // A reserve switches the auction to locked (1), with the reserve as its limit.
                // Without a reserve the auction is unlocked (0) and the limit is cleared.
                if (requireView().swReservePrice.isChecked) {
                    auctionLocked = 1
                    auctionLockLimit = requireView().etReservePrice.toInt()
                } else {
                    auctionLocked = 0
                    auctionLockLimit = null
                }

                categoryID = selectedCategory?.categoryId
                auctionRate = selectedCategory?.bidRate
                holdCredit = selectedCategory?.holdCredit

                // The PDF fields are only set when the switch is on. They are not reset when it is
                // off, so values from an earlier attempt on the same DTO remain.
                if (requireView().swFileUpload.isChecked) {
                    pdf = true
                    pdfurl = filePath
                }

                extraEnText = requireView().englishDescriptionEditText.text.toString()
                extraArText = requireView().arabicDescriptionEditText.text.toString()

                // AUCTION maps to 0 and every other page type maps to 1.
                auctionType = if (pageType == EndingDatePageType.AUCTION) 0 else 1
                noOfimages = uploadedImageList.size
            }
            // The lists are cleared before they are refilled. Without this, pressing Create again
            // after a failed post would append duplicate items and images.
            postAuctionDto.items?.clear()
            postAuctionDto.images?.clear()
            // only definitions with a value are sent
            postAuctionDto.items?.addAll(definitionList?.filter { !it.rowValue.isNullOrBlank() }
                ?.map {
                    // The value sent depends on the definition type: for type 2 it is
                    // boolValueAsString, for type 4 it is childId, and for every other type it is
                    // the raw rowValue.
                    when (it.type) {
                        2 -> Item(
                            defID = it.defID,
                            defType = it.type,
                            defValue = it.boolValueAsString
                        )
                        4 -> Item(
                            defID = it.defID,
                            defType = it.type,
                            defValue = it.childId
                        )
                        else -> Item(
                            defID = it.defID,
                            defType = it.type,
                            defValue = it.rowValue
                        )
                    }
                } ?: listOf())
            // The order comes from the list size before each add, so the images are numbered 0, 1,
            // 2 in the same order as uploadedImageList. Each image is base64-encoded in memory at
            // this point.
            postAuctionDto.images?.let { images ->
                uploadedImageList.forEach {
                    images.add(
                        Image(
                            image = Functions.base64(requireContext(), it),
                            isCover = it.isCover,
                            order = images.size
                        )
                    )
                }
            }
            return true
        } else {
            return false
        }
    }

    private fun showCategoryBottomSheet() {
        // Until the category list has loaded, tapping the field does nothing.
        if (categoryList == null) return
        // On a pick, the old form is wiped first and the new category is assigned afterwards. The
        // ending dates and extra sections are then built for it, and its additional fields are
        // requested.
        ListSelectorBottomSheet(categoryList!!, selectedCategory) { category ->
            clearPreviousPageData()
            selectedCategory = category
            showEndingDateListAndAdditionalFields()
            requireView().etCategory.setText(category.name)
            getAdditionalFields(category.categoryId)
        }.show(
            childFragmentManager,
            "tag"
        )
    }

    /**
     * The form is returned to its default state. The start date and the rounded time are restored,
     * and the image adapter is rebuilt over the same uploadedImageList.
     */
    private fun clearPreviousPageData() {
        view?.let { it.clearAllViews() }

        requireView().checkbox.isChecked = true

        setTodaysDate()
        setFirstAvailableTime()

        imageAdapter = UploadedImageAdapter(uploadedImageList, resourcesDao) { edited, image ->
            imageEdited(
                edited,
                image
            )
        }
        requireView().rvUploadedImages.adapter = imageAdapter
    }

    override fun handleApiError(error: ApiErrorResult, popupClosed: (() -> Unit)?) {
        when (error.statusCode) {
            // A status of 101 opens a dialog that asks for a QID. The value entered is sent
            // through viewModel.addQId, and qIdObserver receives the result.
            // commitAllowingStateLoss lets the dialog be added even after state has been saved.
            // All other errors go to the base handling.
            101 -> {
                val qIdDialog = AddQidDialog { qId ->
                    viewModel.addQId(qId).observe(viewLifecycleOwner, qIdObserver)
                }
                childFragmentManager.beginTransaction().add(qIdDialog, "").commitAllowingStateLoss()
            }
            else -> super.handleApiError(error, popupClosed)
        }
    }


    /**
     * Only the date fields of todaysDate change, so the time chosen earlier is kept. monthOfYear
     * is zero-based, which is why it is shown plus one but stored unchanged.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        var year = year.toString()
        var month = (monthOfYear + 1).toString()
        var day = dayOfMonth.toString()
        if (month.length == 1) {
            month = String.format("0%s", month)
        }
        if (day.length == 1) {
            day = String.format("0%s", day)
        }
        val date = String.format(Locale.US, "%s-%s-%s", day, month, year)
        requireView().etStartDate.setText(date)
        todaysDate.set(Calendar.YEAR, year.toInt())
        todaysDate.set(Calendar.MONTH, monthOfYear)
        todaysDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    }

    /**
     * The seconds and milliseconds are zeroed so that the formatted start time ends in ":00". The
     * padded string minute parses back to the same number, so "05" gives 5.
     */
    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, min: Int, second: Int) {
        var hour = hourOfDay.toString()
        var minute = min.toString()
        if (hour.length == 1) {
            hour = String.format("0%s", hour)
        }
        if (minute.length == 1) {
            minute = String.format("0%s", minute)
        }
        val date = String.format(Locale.US, "%s:%s", hour, minute)
        requireView().etStartTime.setText(date)
        todaysDate[Calendar.HOUR_OF_DAY] = hourOfDay
        todaysDate[Calendar.MINUTE] = minute.toInt()
        todaysDate[Calendar.SECOND] = 0
        todaysDate[Calendar.MILLISECOND] = 0
    }

    fun showEndingDateListAndAdditionalFields() {
        // All existing decorations are removed first. Without this, every new category choice
        // would stack another layer of spacing on the ending-date list.
        while (requireView().endingDateListRV.itemDecorationCount > 0)
            requireView().endingDateListRV.removeItemDecorationAt(0)
        requireView().endingDateListRV
            .addItemDecoration(SpacesItemDecoration(Functions.dpToPx(0)))
        // The ending dates depend on the user's language and on pageType. The new adapter replaces
        // the previous one, so any earlier selection is dropped.
        val endingDates = selectedCategory?.getEndingDateList(SharedPreferencesFunctions.getUserLanguage(), pageType)
        requireView().endingDateListRV.adapter = EndingDateListAdapter(
            endingDates,
            resourcesDao
        )

        requireView().endingDateListRV
            .addItemDecoration(SpacesItemDecoration(Functions.dpToPx(16)))

        // Auctions and markets read separate category flags. The extra block is shown when either
        // YouTube or report is enabled, and each of the two groups inside it is then shown or
        // hidden on its own flag.
        if (pageType === EndingDatePageType.AUCTION) {
            if (selectedCategory?.showYouTube == true || selectedCategory?.showReport == true) {
                requireView().extraInputLayout.visible()
                if (selectedCategory?.showYouTube == true)
                    requireView().youtubeGroup.visible()
                else
                    requireView().youtubeGroup.gone()

                if (selectedCategory?.showReport == true)
                    requireView().reportGroup.visible()
                else
                    requireView().reportGroup.gone()
            } else {
                requireView().extraInputLayout.gone()
            }
            if (selectedCategory?.showDesc == true) {
                requireView().additionalTextInputLayout.visible()
            } else {
                requireView().additionalTextInputLayout.gone()
            }
        } else if (pageType === EndingDatePageType.MARKET) {
            if (selectedCategory?.showYouTubeForMarket == true || selectedCategory?.showReportForMarket == true) {
                requireView().extraInputLayout.visible()
                if (selectedCategory?.showYouTubeForMarket == true)
                    requireView().youtubeGroup.visible()
                else
                    requireView().youtubeGroup.gone()

                if (selectedCategory?.showReportForMarket == true)
                    requireView().reportGroup.visible()
                else
                    requireView().reportGroup.gone()
            } else {
                requireView().extraInputLayout.gone()
            }
            if (selectedCategory?.showDescForMarket == true) {
                requireView().additionalTextInputLayout.visible()
            } else {
                requireView().additionalTextInputLayout.gone()
            }
        }
        // Puts the category's minimum and maximum photo counts next to their labels, separated by
        // spaces.
        requireView().tvNumberOfImages.text =
            resourcesDao?.getResourceValue("saveAdGalleryMinPhotoNo") + " " +
                    selectedCategory?.minPhotoNo + " " +
                    resourcesDao?.getResourceValue("saveAdGalleryMaxPhotoNo") + " " +
                    selectedCategory?.maxPhotoNo + " "
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Whatever the request code, the image picker opens only once every permission checked by
        // galleryHelper has been granted.
        if (galleryHelper.isAllPermissionsGranted(requireContext())) galleryHelper.startPickImageActivity(
            this
        )
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 200 is an image pick. The current number of uploaded images is passed
            // as spaceRemaining. Any failure to read or crop the result is recorded in Crashlytics
            // instead of crashing the app.
            if (requestCode == 200) {
                try {
                    var imageUri = CropImage.getPickImageResultUri(requireContext(), data)
                    val spaceRemaining = uploadedImageList.size
                    showImageCropDialog(imageUri, spaceRemaining)
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                }
            } else if (requestCode == 1) {
                uploadFile(data)
            }
        }
    }

    private fun uploadFile(data: Intent?) {

        val fileName = FileUtils.getFileName(requireContext(), data?.data)

        // The file is uploaded only if FileUtils accepts its length against the limit 10;
        // otherwise nothing happens and the user gets no feedback.
        val realPath = FileUtils.getPath(requireContext(), data?.data!!)
        val sizeLimited = FileUtils.isMaxReadableFileSize(
            File(realPath).length().toInt(),
            10
        )
        if (sizeLimited) {
            // The file name and the switch are updated before the upload completes.
            // UploadFileObserver receives realPath together with the fragment.
            requireView().etFileUpload.setText(fileName)
            requireView().swFileUpload.isChecked = true
            viewModel.uploadFile(File(realPath), fileName)
                .observe(
                    viewLifecycleOwner,
                    UploadFileObserver(
                        this,
                        realPath
                    )
                )
        }
    }

    /**
     * This is reached only from the upload button while filePath is set. The outcome is handled by
     * DeleteFileObserver.
     */
    private fun deleteFile() {
        viewModel.deleteFile(filePath!!)
            .observe(
                viewLifecycleOwner,
                DeleteFileObserver(
                    this
                )
            )
    }

}
