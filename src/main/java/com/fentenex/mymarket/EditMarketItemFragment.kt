/*
 * Edits an existing listing, either market or auction: it loads the item, fills a form with its
 * category, extra fields, photos, prices, start date, ending date and report file, then checks the
 * input and sends the update. onViewCreated sets labels and listeners and requests the item
 * detail. setSelectedCategory and matchDefinitionsWithAuction then fill the form from the loaded
 * auction, and showEndingDateListAndAdditionalFields shows the options of the chosen category. The
 * form shares state that is not declared here, such as definitionList, uploadedImageList,
 * selectedCategory, todaysDate, filePath and postAuctionDto; pickers and upload callbacks change
 * it, and areInputsValid copies it into postAuctionDto before postAuction sends it. Work in
 * coroutines runs on the IO dispatcher under one job, whose children are cancelled when the view
 * is destroyed.
 */
package com.fentenex.mymarket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImage
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.fentenex.R
import com.fentenex.api.ApiErrorResult
import com.fentenex.api.ApiResult
import com.fentenex.common.SpacesItemDecoration
import com.fentenex.common.TextChangeWatcher
import com.fentenex.common.listSelector.ListSelectorBottomSheet
import com.fentenex.common.log
import com.fentenex.common.toInt
import com.fentenex.domain.AuctionDomain
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.Definition
import com.fentenex.domain.DefinitionDomain
import com.fentenex.domain.EndingDatePageType
import com.fentenex.domain.Values
import com.fentenex.dto.Image
import com.fentenex.dto.Item
import com.fentenex.functions.Functions
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.helpers.AnalyticsHelper
import com.fentenex.helpers.FileUtils
import com.fentenex.helpers.GalleryHelper
import com.fentenex.helpers.LogEventTags
import com.fentenex.market.MarketViewModel
import com.fentenex.postAd.BasePostAdFragment
import com.fentenex.postAd.EndingDateListAdapter
import com.fentenex.postAd.FormErrorDialog
import com.fentenex.postAd.UploadedImageAdapter
import com.fentenex.profile.AddQidDialog
import com.fentenex.views.clearAllViews
import com.fentenex.views.gone
import com.fentenex.views.visible
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

/**
 * The fragment is its own CoroutineScope, so every launch in this class runs in the
 * coroutineContext defined at the bottom.
 */
class EditMarketItemFragment : BasePostAdFragment(), CoroutineScope {

    /**
     * Scoped to the host activity, so any other fragment of that activity that asks for
     * MarketViewModel gets the same instance.
     */
    private val marketViewModel: MarketViewModel by activityViewModels()

    /**
     * The listing being edited. matchDefinitionsWithAuction and
     * showEndingDateListAndAdditionalFields use !! on auction.auction and on its start and end
     * times, so those must be present before either runs.
     */
    var auction: AuctionDomain? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The inflated view is kept in pageView and returned again on later calls, so the form
        // keeps its contents when the view is recreated. It starts out invisible.
        if (pageView == null) {
            pageView = inflater.inflate(R.layout.fragment_edit_market_item, container, false)
            pageView?.visibility = View.INVISIBLE
        }
        return pageView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStaticTexts()
        setToolbar()
        val analyticsHelper = AnalyticsHelper()
        analyticsHelper.firebaseLogEvent(requireActivity(), LogEventTags.EDIT_STARTED, "")
        // When arguments are missing, or hold no "item_id", the id falls back to 0.
        val itemId = arguments?.getInt("item_id") ?: 0
        // The detail result goes to EditMarketItemFragmentOnViewCreatedObserver, which holds this
        // fragment.
        marketViewModel.getItemDetail(itemId, true).observe(this, EditMarketItemFragmentOnViewCreatedObserver(this))
    }

    companion object {
        /**
         * Stores the item id that onViewCreated reads back, and the market flag under "is_market".
         */
        fun create(isMarket: Boolean, itemId: Int): EditMarketItemFragment {
            val editMarketItemFragment = EditMarketItemFragment()
            val bundle = Bundle()
            bundle.putInt("item_id", itemId)
            bundle.putBoolean("is_market", isMarket)
            editMarketItemFragment.arguments = bundle
            return editMarketItemFragment
        }
    }

    private fun setToolbar() {
        // Texts come from resourcesDao by key. When resourcesDao is null, each label is set to
        // null.
        requireView().findViewById<AppCompatTextView>(R.id.titleText).text =
            resourcesDao?.getResourceValue("mobNewMarket")
        requireView().findViewById<AppCompatImageView>(R.id.backIcon).setOnClickListener {
            // Back is handled the same way as the system back action of the host activity.
            requireActivity().onBackPressed()
        }
    }

    private fun setStaticTexts() {
        requireView().findViewById<AppCompatTextView>(R.id.tvStartDate).text =
            resourcesDao?.getResourceValue("mobAppStartingDate")
        requireView().findViewById<TextInputLayout>(R.id.categoryInputLayout).hint =
            resourcesDao?.getResourceValue("appCategory")
        requireView().findViewById<TextInputLayout>(R.id.tvStartDateTime).hint =
            resourcesDao?.getResourceValue("appStartDate")
        requireView().findViewById<TextInputLayout>(R.id.tvStartTime).hint =
            resourcesDao?.getResourceValue("appAuctionStartTime")
        requireView().findViewById<AppCompatTextView>(R.id.tvEndingDate).text =
            resourcesDao?.getResourceValue("mobAppEndingDate")
        // The price label depends on the page type: the market price text for MARKET, the auction
        // starting price text for any other type.
        requireView().findViewById<TextInputLayout>(R.id.tvStartingPrice).hint =
            if (pageType == EndingDatePageType.MARKET) resourcesDao?.getResourceValue("appMarketPrice") else resourcesDao?.getResourceValue(
                "appAuctionStartingPrice"
            )
        requireView().findViewById<TextInputLayout>(R.id.tvBuyNow).hint =
            resourcesDao?.getResourceValue("appAuctionBuyNow")
        requireView().findViewById<TextInputLayout>(R.id.tvReservePrice).hint =
            resourcesDao?.getResourceValue("appAuctionReserveValue")
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).text =
            resourcesDao?.getResourceValue("appCancel")
        requireView().findViewById<AppCompatButton>(R.id.btnCreate).text =
            resourcesDao?.getResourceValue("appUpdate")
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text =
            resourcesDao?.getResourceValue("mobAppGalleryRequired")
        requireView().findViewById<AppCompatTextView>(R.id.tvUploadPhotoText).text =
            resourcesDao?.getResourceValue("mobSaveAdPhoneOrCamera")
        requireView().findViewById<AppCompatTextView>(R.id.englishDescriptionLabel).text =
            resourcesDao?.getResourceValue("saveAdDescriptionEn")
        requireView().findViewById<AppCompatTextView>(R.id.arabicDescriptionLabel).text =
            resourcesDao?.getResourceValue("saveAdDescriptionAr")
        requireView().findViewById<AppCompatTextView>(R.id.additionalTextTitle).text =
            resourcesDao?.getResourceValue("mobAppDescriptionOptional")
        requireView().findViewById<AppCompatTextView>(R.id.extraInfoTitle).text =
            resourcesDao?.getResourceValue("mobAppExtraOptional")
        requireView().findViewById<TextInputLayout>(R.id.tvYoutube).hint =
            resourcesDao?.getResourceValue("appYoutube")
        requireView().findViewById<TextInputLayout>(R.id.tvFileUpload).hint =
            resourcesDao?.getResourceValue("appAuctionReport")
        requireView().findViewById<AppCompatButton>(R.id.uploadFileButton).text =
            resourcesDao?.getResourceValue("mobAppUploadFile")
        // These six views share clickListener, which chooses the action by comparing the clicked
        // view with each of them.
        requireView().findViewById<TextInputEditText>(R.id.etCategory).setOnClickListener(
            clickListener
        )
        requireView().findViewById<TextInputEditText>(R.id.etStartDate).setOnClickListener(
            clickListener
        )
        requireView().findViewById<TextInputEditText>(R.id.etStartTime).setOnClickListener(
            clickListener
        )
        requireView().findViewById<AppCompatImageView>(R.id.ivUploadPhoto).setOnClickListener(
            clickListener
        )
        requireView().findViewById<AppCompatButton>(R.id.btnCreate).setOnClickListener(
            clickListener
        )
        requireView().findViewById<AppCompatButton>(R.id.btnCancel).setOnClickListener(
            clickListener
        )
        // Formatting is attached to the three price fields. areInputsValid later reads them back
        // as numbers with toInt().
        Functions.format(requireView().findViewById<TextInputEditText>(R.id.etStartingPrice))
        Functions.format(requireView().findViewById<TextInputEditText>(R.id.etReservePrice))
        Functions.format(requireView().findViewById<TextInputEditText>(R.id.etBuyNow))
        requireView().findViewById<RecyclerView>(R.id.rvAdditionalInformation).addItemDecoration(
            SpacesItemDecoration(Functions.dpToPx(20))
        )
        // The adapter gets imageEdited as its callback. clearPreviousPageData, setSelectedCategory
        // and matchDefinitionsWithAuction later replace it with a new adapter over the same
        // uploadedImageList.
        requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).adapter =
            UploadedImageAdapter(uploadedImageList, resourcesDao, ::imageEdited)
        requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).addItemDecoration(
            SpacesItemDecoration(Functions.dpToPx(10))
        )

        // The checkbox follows the field: any text ticks it, and empty text unticks it.
        requireView().findViewById<TextInputEditText>(R.id.etStartingPrice).addTextChangedListener(
            object : TextChangeWatcher() {
                override fun afterTextChanged(s: Editable) {
                    requireView().findViewById<AppCompatCheckBox>(R.id.priceCheckBox).isChecked =
                        s.isNotEmpty()
                }
            })

        // The click has already toggled the box when this runs. If it is now off, the price is
        // cleared, and the empty text keeps it off through the watcher. If it is now on, focus
        // moves to the price field and the box is turned off again, so only typed text ticks it.
        requireView().findViewById<AppCompatCheckBox>(R.id.priceCheckBox).setOnClickListener {
            if (!requireView().findViewById<AppCompatCheckBox>(R.id.priceCheckBox).isChecked) {
                requireView().findViewById<TextInputEditText>(R.id.etStartingPrice).setText("")
                requireView().findViewById<TextInputEditText>(R.id.etStartingPrice).clearFocus()
            } else {
                requireView().findViewById<TextInputEditText>(R.id.etStartingPrice)?.requestFocus()
                requireView().findViewById<AppCompatCheckBox>(R.id.priceCheckBox).isChecked = false
            }
        }
        // Reserve and buy-now widgets exist only outside MARKET mode. In MARKET mode the group is
        // hidden and the listeners below are never attached.
        if (pageType == EndingDatePageType.MARKET) {
            requireView().findViewById<Group>(R.id.auctionWidgets).visibility = View.GONE
        } else {
            requireView().findViewById<Group>(R.id.auctionWidgets).visibility = View.VISIBLE
            // Each switch follows its amount field the same way priceCheckBox follows the starting
            // price.
            requireView().findViewById<TextInputEditText>(R.id.etReservePrice)
                .addTextChangedListener(object : TextChangeWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        requireView().findViewById<SwitchCompat>(R.id.swReservePrice).isChecked =
                            s.isNotEmpty()
                    }
                })
            requireView().findViewById<TextInputEditText>(R.id.etBuyNow)
                .addTextChangedListener(object : TextChangeWatcher() {
                    override fun afterTextChanged(s: Editable) {
                        requireView().findViewById<SwitchCompat>(R.id.swBuyNow).isChecked =
                            s.isNotEmpty()
                    }
                })
            // Turning a switch off clears its amount. The empty text then keeps the switch off
            // through the watcher above.
            requireView().findViewById<SwitchCompat>(R.id.swReservePrice)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (!isChecked) {
                        requireView().findViewById<TextInputEditText>(R.id.etReservePrice)
                            .setText("")
                        requireView().findViewById<TextInputEditText>(R.id.etReservePrice)
                            .clearFocus()
                    }
                }
            requireView().findViewById<SwitchCompat>(R.id.swBuyNow)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (!isChecked) {
                        requireView().findViewById<TextInputEditText>(R.id.etBuyNow).setText("")
                        requireView().findViewById<TextInputEditText>(R.id.etBuyNow).clearFocus()
                    }
                }
        }
        // One button both picks and removes the report. With no filePath it opens a PDF chooser,
        // which answers in onActivityResult with request code 1. With a file already set, it
        // deletes that file instead.
        requireView().findViewById<AppCompatButton>(R.id.uploadFileButton).setOnClickListener {
            if (filePath == null) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "application/pdf"
                // Request code 1: report file picker
                startActivityForResult(
                    Intent.createChooser(
                        intent,
                        ""
                    ), 1
                )
            } else {
                deleteFile()
            }
        }
        requireView().findViewById<ImageView>(R.id.suggestCategory).setOnClickListener {
            showSuggestCategoryDialog()
        }
        requireView().findViewById<SwitchCompat>(R.id.swFileUpload).setOnClickListener {
            // The switch stays off until a file has been uploaded
            if (filePath == null) {
                requireView().findViewById<SwitchCompat>(R.id.swFileUpload).isChecked = false
            }
        }
    }

    private fun setAuctionStartDate(auctionStartCalendar: Calendar) {
        // Calendar.MONTH counts from 0, so 1 is added. The parts are not zero-padded: month index
        // 2, day 5 and year Y give "3-5-Y", while onDateSet pads to "03-05-Y".
        val formattedDay = String.format(
            Locale.US, "%s-%s-%s", auctionStartCalendar.get(
                Calendar.MONTH
            ) + 1, auctionStartCalendar.get(Calendar.DAY_OF_MONTH), auctionStartCalendar.get(
                Calendar.YEAR
            )
        )
        requireView().findViewById<TextInputEditText>(R.id.etStartDate).setText(formattedDay)
        // Filling either the start date or the start time ticks the same start checkbox.
        requireView().findViewById<CheckBox>(R.id.startCheckBox).isChecked = true
    }

    private fun setAuctionStartTime(auctionStartTimeCalendar: Calendar) {
        // %02d pads both parts, so hour 9 and minute 7 give "09:07" in 24-hour form.
        val formattedTime = String.format(
            Locale.US, "%02d:%02d", auctionStartTimeCalendar.get(
                Calendar.HOUR_OF_DAY
            ), auctionStartTimeCalendar.get(Calendar.MINUTE)
        )
        requireView().findViewById<TextInputEditText>(R.id.etStartTime).setText(formattedTime)
        requireView().findViewById<CheckBox>(R.id.startCheckBox).isChecked = true
    }

    /**
     * Views are matched by identity against the ones found in the current view, so a click from
     * any other view does nothing.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v) {
            requireView().findViewById<TextInputEditText>(R.id.etCategory) -> {
                showCategoryBottomSheet()
            }
            requireView().findViewById<TextInputEditText>(R.id.etStartDate) -> {
                showDatePicker(Calendar.getInstance())
            }
            requireView().findViewById<TextInputEditText>(R.id.etStartTime) -> {
                showTimePicker(Calendar.getInstance())
            }
            requireView().findViewById<AppCompatImageView>(R.id.ivUploadPhoto) -> {
                // Gallery access is requested only when the category sets a maximum and fewer
                // images than that are present. For example, a maximum of 5 with 5 images already
                // added does nothing.
                if (selectedCategory?.maxPhotoNo != null && uploadedImageList.size < selectedCategory?.maxPhotoNo!!) {
                    GalleryHelper().getPermission(this)
                }
            }
            requireView().findViewById<AppCompatButton>(R.id.btnCancel) -> {
                // Cancel finishes the whole host activity, not just this fragment.
                activity?.finish()
            }
            requireView().findViewById<AppCompatButton>(R.id.btnCreate) -> {
                // The button is labelled with the update text, but it goes through the same
                // postAuction path.
                postAuction()
            }
        }
    }

    /**
     * Receives the result of the update request.
     */
    private val updateAuctionObserver: Observer<ApiResult<ResponseBody>> =
        UpdateAuctionObserver(
            this)

    /**
     * areInputsValid both checks the form and writes it into postAuctionDto, so the update is sent
     * only after that copy is made. A failed check has already shown its dialog, and nothing is
     * sent.
     */
    fun postAuction() {
        if (areInputsValid()) {
            viewModel.updateAuction(postAuctionDto)
                .observe(viewLifecycleOwner, updateAuctionObserver)
        }
    }

    private fun areInputsValid(): Boolean {
        // The reserve must be strictly above the starting price when its switch is on. A start of
        // 100 with a reserve of 100 is rejected.
        if (requireView().findViewById<SwitchCompat>(R.id.swReservePrice).isChecked && requireView().findViewById<TextInputEditText>(
                R.id.etReservePrice
            ).toInt() <= requireView().findViewById<TextInputEditText>(R.id.etStartingPrice)
                .toInt()
        ) {
            FormErrorDialog(resourcesDao?.getResourceValue("errorReservedGreaterThanStartingPrice")).show(
                childFragmentManager,
                null
            )
            return false
        }
        // Buy-now is checked only when its switch is on. With a reserve it must be strictly above
        // the reserve: a reserve of 150 with a buy-now of 150 fails.
        if (requireView().findViewById<SwitchCompat>(R.id.swBuyNow).isChecked) {
            if (requireView().findViewById<SwitchCompat>(R.id.swReservePrice).isChecked) {
                if (requireView().findViewById<TextInputEditText>(R.id.etBuyNow).toInt() <= requireView().findViewById<TextInputEditText>(
                        R.id.etReservePrice
                    ).toInt()
                ) {
                    FormErrorDialog(resourcesDao?.getResourceValue("mobErrorBuyNowGreaterThanReserved")).show(
                        childFragmentManager,
                        null
                    )
                    return false
                }
            } else {
                // Without a reserve, buy-now may equal the starting price: 100 against 100 passes,
                // 99 fails.
                if (requireView().findViewById<TextInputEditText>(R.id.etBuyNow)
                        .toInt() < requireView().findViewById<TextInputEditText>(R.id.etStartingPrice)
                        .toInt()
                ) {
                    FormErrorDialog(resourcesDao?.getResourceValue("mobErrorBuyNowGreaterThanStartingPrice")).show(
                        childFragmentManager,
                        null
                    )
                    return false
                }
            }
        }
        // selectedCategory and its minPhotoNo must be set here, or !! throws. With a minimum of 3
        // and 2 images, the message is shown with "%d" replaced by 3.
        if (uploadedImageList.size < selectedCategory?.minPhotoNo!!) {
            FormErrorDialog(resourcesDao?.getResourceValue("mobAppChooseImageCountTitle")
                ?.replace("%d", selectedCategory?.minPhotoNo.toString())).show(
                childFragmentManager,
                null
            )
            return false
        }
        // Collects the label of every empty field, so a single dialog lists them all, one per
        // line.
        val errorFields = mutableListOf<String>()
        if (requireView().findViewById<TextInputEditText>(R.id.etStartDate).text.isNullOrBlank()) {
            errorFields.add(requireView().findViewById<AppCompatTextView>(R.id.tvStartDate).hint.toString())
        }
        if (requireView().findViewById<TextInputEditText>(R.id.etStartTime).text.isNullOrBlank()) {
            errorFields.add(
                requireView().findViewById<TextInputLayout>(R.id.tvStartTime).hint.toString()
            )
        }
        if (requireView().findViewById<TextInputEditText>(R.id.etStartingPrice).text.isNullOrBlank()) {
            errorFields.add(
                requireView().findViewById<TextInputLayout>(R.id.tvStartingPrice).hint.toString()
            )
        }
        // A required definition whose rowValue is null or empty adds its name, or an empty line
        // when the name is null.
        definitionList?.filter {
            it.isRequired ?: false && it.rowValue.isNullOrEmpty()
        }?.forEach { errorFields.add(it.name ?: "") }

        if (errorFields.isNotEmpty()) {
            FormErrorDialog(
                resourcesDao?.getResourceValue("mobPleaseFillTheFollowingFields"),
                errorFields.joinToString(separator = "\n")
            ).show(
                childFragmentManager,
                null
            )
            return false
        }

        // Every time sent with the update is formatted in UTC with this pattern, the same one used
        // to parse the saved start and end times.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        // The start time sent is todaysDate, which the saved start time, onDateSet and onTimeSet
        // update, not the current clock.
        val currentTime = dateFormat.format(todaysDate.time)
        val selectedEndingDate = Calendar.getInstance()
        selectedEndingDate.time = todaysDate.time
        // Returns false without a dialog when no ending date is selected. The selected duration
        // must be non-null, or !! throws.
        val selectedEndDate =
            (requireView().findViewById<RecyclerView>(R.id.endingDateListRV).adapter as EndingDateListAdapter).getSelectedEndDate()
                ?: return false
        // The end is the start plus the duration in days at the same clock time: a duration of 7
        // ends seven days after the chosen start.
        selectedEndingDate.add(
            Calendar.DAY_OF_YEAR,
            selectedEndDate.duration!!
        )
        // Fields are written only when postAuctionDto.auction is non-null.
        postAuctionDto.userID = SharedPreferencesFunctions.getUserId()
        postAuctionDto.auction?.apply {
            this.auctionEndTime = dateFormat.format(selectedEndingDate.time)
            this.auctionStartTime = currentTime
            this.auctionStartValue =
                requireView().findViewById<TextInputEditText>(R.id.etStartingPrice).toInt()
            val calendar = Calendar.getInstance()
            this.currentDateTime = dateFormat.format(calendar.time)
            this.timeStamp = "UTC"
            // The buy-now amount is read even when its switch is off. isBuyNow carries the switch
            // state separately.
            this.buyNowAmount = requireView().findViewById<TextInputEditText>(R.id.etBuyNow).toInt()
            this.isBuyNow = requireView().findViewById<SwitchCompat>(R.id.swBuyNow).isChecked
            this.categoryID = selectedCategory?.categoryId
            this.auctionRate = selectedCategory?.bidRate
            this.holdCredit = selectedCategory?.holdCredit
            // The reserve is sent as a lock flag of 1 plus the limit, or 0 with no limit.
            if (requireView().findViewById<SwitchCompat>(R.id.swReservePrice).isChecked) {
                this.auctionLocked = 1
                this.auctionLockLimit =
                    requireView().findViewById<TextInputEditText>(R.id.etReservePrice).toInt()
            } else {
                this.auctionLocked = 0
                this.auctionLockLimit = null
            }

            // The pdf fields are set only when the switch is on. When it is off, they keep
            // whatever postAuctionDto already held.
            if (requireView().findViewById<SwitchCompat>(R.id.swFileUpload).isChecked) {
                pdf = true
                pdfurl = filePath
            }
            this.extraEnText =
                requireView().findViewById<AppCompatEditText>(R.id.englishDescriptionEditText).text.toString()
            this.extraArText =
                requireView().findViewById<AppCompatEditText>(R.id.arabicDescriptionEditText).text.toString()
            // AUCTION pages send type 0, and every other page type sends 1.
            this.auctionType =
                if (pageType == EndingDatePageType.AUCTION) {
                    0 //auction
                } else {
                    1 //market
                }
            this.noOfimages = uploadedImageList.size
            // Carries the id of the listing being edited, so the update targets it.
            this.auctionID = auction?.auction?.id
        }
        // Items and images are cleared before they are filled again, so repeated update attempts
        // do not add duplicates.
        postAuctionDto.items?.clear()
        postAuctionDto.items?.let {
            // Only definitions with a non-blank rowValue are sent, each as its id, its type and
            // the value picked by type.
            definitionList?.forEach { definition ->
                if (!definition.rowValue.isNullOrBlank()) {
                    // type 2 sends the boolean value, type 4 the selected child id
                    when (definition.type) {
                        2 -> it.add(
                            Item(
                                definition.defID, definition.type, definition.boolValueAsString
                            )
                        )
                        4 -> it.add(
                            Item(
                                definition.defID, definition.type, definition.childId
                            )
                        )
                        else -> it.add(
                            Item(
                                definition.defID, definition.type, definition.rowValue
                            )
                        )
                    }
                }
            }
        }
        postAuctionDto.images?.clear()
        postAuctionDto.images?.let { images ->
            uploadedImageList.forEach {
                // Each image's order is the list size before it is added, so the images are
                // numbered 0, 1, 2 in the order of uploadedImageList.
                val image = Image(isCover = it.isCover, order = images.size)
                // Images that came from the saved listing are sent back as their URL with isUrl
                // set. New images are sent as base64 content.
                if (it.oldImageUrl != null) {
                    image.image =
                        it.oldImageUrl!!
                    image.isUrl = true
                } else {
                    image.image = Functions.base64(requireContext(), it)
                }
                images.add(image)
            }
        }
        return true
    }

    private fun showCategoryBottomSheet() {
        // Nothing opens when categoryList is null.
        val bottomSheet =
            ListSelectorBottomSheet(categoryList ?: return, selectedCategory) { category ->
                clearPreviousPageData()
                selectedCategory = category
                showEndingDateListAndAdditionalFields()
                requireView().findViewById<TextInputEditText>(R.id.etCategory).setText(category.name)
                getAdditionalFields(category.categoryId, true)
            }
        bottomSheet.show(childFragmentManager, "tag")
    }

    /**
     * clearAllViews resets the form's views. The "checkbox" view is then ticked again, and the
     * image list gets a fresh adapter.
     */
    private fun clearPreviousPageData() {
        view?.clearAllViews()
        requireView().findViewById<CheckBox>(R.id.checkbox).isChecked = true
        requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).adapter =
            UploadedImageAdapter(uploadedImageList, resourcesDao, ::imageEdited)
    }

    /**
     * Receives the definitions of the category requested through getAdditionalFields.
     */
    override val additionalFieldsObserver: Observer<ApiResult<DefinitionDomain>> =
        AdditionalFieldsObserver(this)

    /**
     * Fills the form from the loaded [auction]: matches its definitions with the category's
     * fields, loads its images and sets the prices, start date and descriptions.
     */
    fun matchDefinitionsWithAuction() {
        // Copies each saved value into the definition with the same id. Definitions the auction
        // lacks keep their rowValue.
        auction?.definitions?.forEach { def ->
            definitionList?.firstOrNull { it.defID == def.defId }?.rowValue = def.value
        }
        definitionList?.forEach {
            // A child definition's rowValue holds a value id here. Its display value is resolved
            // asynchronously through the parent's chain.
            if (it.isChildren == true) {
                val parentDefinition =
                    definitionList?.firstOrNull { def -> def.defID == it.parentId }
                if (parentDefinition != null && !parentDefinition.values.isNullOrEmpty()) {
                    launch {
                        matchParentDefinition(parentDefinition, it)
                    }
                }
            } else if (!it.values.isNullOrEmpty()) {
                // For a list field the saved value is a value id. The matching entry is marked
                // selected, its id goes to childId and its display text to rowValue. For example,
                // rowValue "12" matching value id 12 with text X becomes childId "12" and rowValue
                // X.
                it.values?.firstOrNull { value -> value.id.toString() == it.rowValue }
                    ?.let { selectedChild ->
                        it.childId = selectedChild.id.toString()
                        selectedChild.isSelected = true
                        it.rowValue = selectedChild.value
                    }
            } else {
                // A field without a value list keeps the same text in both childId and rowValue.
                it.childId = it.rowValue
            }
        }
        // A new adapter is set so the saved images are added to a fresh list view.
        imageAdapter = UploadedImageAdapter(uploadedImageList, resourcesDao, ::imageEdited)
        requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).adapter = imageAdapter
        // Runs in this scope on IO. Each image is added on Main, because the adapter drives a
        // view.
        launch {
            auction?.images?.forEach { image ->
                if (image.isNotBlank()) {
                    val editImage = Image(image, order = uploadedImageList.size)
                    editImage.oldImageUrl = image
                    withContext(Dispatchers.Main) {
                        (requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).adapter as UploadedImageAdapter).addItem(
                            editImage
                        )
                    }
                }
            }
        }
        // The saved auction record must be present, or !! throws.
        requireView().findViewById<TextInputEditText>(R.id.etStartingPrice)
            .setText(
                Functions.getFormattedAmount(auction?.auction!!.auctionStartValue)
            )
        // Amounts are filled only when non-null and non-zero. In auction mode, setting an amount
        // also turns its switch on through the text watcher, whatever the saved flag says.
        if (auction?.auction?.auctionLocked == 1) {
            requireView().findViewById<SwitchCompat>(R.id.swReservePrice).isChecked = true

        }
        if (auction?.auction?.auctionLockLimit != null && auction?.auction?.auctionLockLimit != 0) {
            requireView().findViewById<TextInputEditText>(R.id.etReservePrice)
                .setText(auction?.auction?.auctionLockLimit.toString())
        }
        if (auction?.auction?.isBuyNow == true) {
            requireView().findViewById<SwitchCompat>(R.id.swBuyNow).isChecked = true

        }
        if (auction?.auction?.buyNowAmount != null && auction?.auction?.buyNowAmount != 0) {
            requireView().findViewById<TextInputEditText>(R.id.etBuyNow)
                .setText(auction?.auction?.buyNowAmount.toString())
        }

        // The saved start is parsed as UTC and becomes todaysDate, so a later update keeps that
        // start unless the pickers change it.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance(Locale.US)
        calendar.time = dateFormat.parse(auction?.auction?.auctionStartTime!!)!!
        todaysDate = calendar
        setAuctionStartDate(calendar)
        setAuctionStartTime(calendar)
        requireView().findViewById<AppCompatEditText>(R.id.englishDescriptionEditText)
            .setText(auction?.auction?.extraEnText)
        requireView().findViewById<AppCompatEditText>(R.id.arabicDescriptionEditText).setText(
            auction?.auction?.extraArText
        )
    }

    /**
     * Fetches the child values of definition for the given parent value and stores them as its
     * values. Each fetched value whose id equals some definition's rowValue turns that rowValue
     * into display text, with the id in childId. Suspends, so it must run inside a coroutine such
     * as a launch of this scope.
     */
    suspend fun matchChildDefinitions(definition: Definition?, parentValue: Values?) {
        val childrenValues = viewModel.getChildrenWithCoroutine(definition?.defID, parentValue?.id)
        definition?.values = childrenValues
        childrenValues.forEach { valueItem ->
            definitionList?.firstOrNull { it.rowValue == valueItem.id.toString() }?.let {
                it.rowValue = valueItem.value
                it.childId = valueItem.id.toString()
                // If the matched definition has its own child, the chosen value id becomes that
                // child's parent selection and the walk continues one level down.
                val childDefinition = definitionList?.firstOrNull { def -> def.parentId == it.defID }
                if (childDefinition != null) {
                    childDefinition.selectedParentValueId = valueItem.id
                    valueItem.isSelected = true
                    log(valueItem.value!!)
                    // The recursive call passes a Values built only from the id, since only
                    // parentValue.id is read.
                    matchChildDefinitions(
                        childDefinition,
                        Values(id = childDefinition.selectedParentValueId)
                    )
                } else {
                    // At the last level of the chain, the entry of definition whose text equals
                    // its rowValue is marked selected.
                    definition?.values?.firstOrNull { it.value == definition.rowValue }?.isSelected =
                        true
                }
            }
        }
    }

    /**
     * Status code 101 opens AddQidDialog. Every other error goes to the base handler together with
     * popupClosed.
     */
    override fun handleApiError(error: ApiErrorResult, popupClosed: (() -> Unit)?) {
        if (error.statusCode != 101) {
            super.handleApiError(error, popupClosed)
            return
        }
        val dialog = AddQidDialog { qId ->
            viewModel.addQId(qId).observe(viewLifecycleOwner, qIdObserver)
        }
        // Committing with state loss allowed avoids an exception when the error arrives after the
        // fragment's state has been saved.
        childFragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
    }

    /**
     * Receives the result of addQId.
     */
    private val qIdObserver: Observer<ApiResult<ResponseBody>> = EditMarketItemFragmentQIdObserver(this)

    /**
     * Does nothing until both the auction and a non-empty category list are present, so it can be
     * called whenever either one arrives.
     */
    fun setSelectedCategory() {
        if (auction != null && !categoryList.isNullOrEmpty()) {
            val categoryId = auction?.auction?.categoryId
            // categoryList holds groups. The first group with a category of the saved id supplies
            // it, and with no match selectedCategory becomes null.
            val category = categoryList?.firstNotNullOfOrNull { category ->
                category.categories.firstOrNull { it.categoryId == categoryId }
            }
            category?.isSelected = true
            selectedCategory = category
            requireView().findViewById<TextInputEditText>(R.id.etCategory)
                .setText(selectedCategory?.name)
            // Requests the category's fields. Their answer goes to additionalFieldsObserver.
            getAdditionalFields(selectedCategory?.categoryId, true)
            // The label reads the minimum text, the minimum, the maximum text, the maximum and a
            // trailing space, for example "<min text> 1 <max text> 10 ".
            requireView().findViewById<AppCompatTextView>(R.id.tvNumberOfImages).text = StringBuilder().append(
                resourcesDao?.getResourceValue(
                    "saveAdGalleryMinPhotoNo"
                )
            ).append(" ").append(category?.minPhotoNo).append(" ")
                .append(resourcesDao?.getResourceValue("saveAdGalleryMaxPhotoNo"))
                .append(" ").append(
                    category?.maxPhotoNo
                ).append(" ").toString()
            requireView().findViewById<CheckBox>(R.id.checkbox).isChecked = true
            requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).adapter =
                UploadedImageAdapter(uploadedImageList, resourcesDao, ::imageEdited)
            showEndingDateListAndAdditionalFields()
        }
    }

    /**
     * Receives the category list.
     */
    override val categoryListObserver: Observer<ApiResult<ArrayList<CategoryDomain>>> =
        CategoryListObserver(this)

    /**
     * Pads month and day to two digits: month index 2 and day 5 give "03-05-" followed by the
     * year.
     */
    override fun onDateSet(view: DatePickerDialog?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        var selectedYear = year.toString()
        var selectedMonthOfYear = (monthOfYear + 1).toString()
        var selectedDayOfMonth = dayOfMonth.toString()
        if (selectedMonthOfYear.length == 1) {
            selectedMonthOfYear = String.format("0%s", selectedMonthOfYear)
        }
        if (selectedDayOfMonth.length == 1) {
            selectedDayOfMonth = String.format("0%s", selectedDayOfMonth)
        }
        val returnedDate = String.format(
            "%s-%s-%s", selectedMonthOfYear, selectedDayOfMonth, selectedYear
        )
        requireView().findViewById<TextInputEditText>(R.id.etStartDate).setText(returnedDate)
        // Only the date part of todaysDate changes. Its time of day stays as it was.
        todaysDate.set(year, monthOfYear, dayOfMonth)
    }

    /**
     * The second argument is not used. Seconds and milliseconds are set to zero, so the start sent
     * ends in ":00".
     */
    override fun onTimeSet(view: TimePickerDialog?, hourOfDay: Int, min: Int, second: Int) {
        var selectedHouse = hourOfDay.toString()
        var selectedTime = min.toString()
        if (selectedHouse.length == 1) {
            selectedHouse = String.format("0%s", selectedHouse)
        }
        if (selectedTime.length == 1) {
            selectedTime = String.format("0%s", selectedTime)
        }
        val returnedTime = String.format("%s:%s", selectedHouse, selectedTime)
        requireView().findViewById<TextInputEditText>(R.id.etStartTime).setText(returnedTime)
        todaysDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        todaysDate.set(Calendar.MINUTE, min)
        todaysDate.set(Calendar.SECOND, 0)
        todaysDate.set(Calendar.MILLISECOND, 0)
    }

    /**
     * Works out how many days the saved listing ran, preselects the ending date of that length,
     * and shows the extra inputs the category allows for the page type.
     */
    private fun showEndingDateListAndAdditionalFields() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val startDate = dateFormat.parse(auction?.auction?.auctionStartTime!!)
        val endDate = dateFormat.parse(auction?.auction?.auctionEndTime!!)
        val calendarStartDate = Calendar.getInstance()
        calendarStartDate.time = startDate
        val calendarEndDate = Calendar.getInstance()
        calendarEndDate.time = endDate
        // With both times in the same year, the duration is the difference in day of year. Across
        // a year end, the length of the start year is added: start day 360 of a 365-day year and
        // end day 5 give 5 - 360 + 365 = 10.
        val c = (calendarEndDate.get(Calendar.YEAR) - calendarStartDate.get(Calendar.YEAR))
        val day = if (c == 0) {
            calendarEndDate.get(Calendar.DAY_OF_YEAR) - calendarStartDate.get(Calendar.DAY_OF_YEAR)
        } else if ((calendarEndDate as GregorianCalendar).isLeapYear(calendarStartDate.get(Calendar.YEAR))) {
            calendarEndDate.get(Calendar.DAY_OF_YEAR) - calendarStartDate.get(Calendar.DAY_OF_YEAR) + 366
        } else {
            calendarEndDate.get(Calendar.DAY_OF_YEAR) - calendarStartDate.get(Calendar.DAY_OF_YEAR) + 365
        }
        log("daydifference=" + day)
        // Every decoration is removed first, so repeated calls do not stack spacing.
        while (requireView().findViewById<RecyclerView>(R.id.endingDateListRV).itemDecorationCount > 0)
            requireView().findViewById<RecyclerView>(R.id.endingDateListRV).removeItemDecorationAt(0)
        requireView().findViewById<RecyclerView>(R.id.endingDateListRV).addItemDecoration(
            SpacesItemDecoration(Functions.dpToPx(0))
        )
        // The user language must be stored, or !! throws.
        val endingDateList =
            selectedCategory?.getEndingDateList(SharedPreferencesFunctions.getUserLanguage()!!, pageType)
        // Only the entry whose duration equals the computed day count is selected. When none
        // matches, the flags from getEndingDateList stay as they were.
        endingDateList?.find { it.duration == day }?.apply {
            endingDateList.forEach { it.isSelected = false }
            isSelected = true
        }
        requireView().findViewById<RecyclerView>(R.id.endingDateListRV).adapter =
            EndingDateListAdapter(endingDateList, resourcesDao)
        requireView().findViewById<RecyclerView>(R.id.endingDateListRV).addItemDecoration(
            SpacesItemDecoration(Functions.dpToPx(16))
        )
        // AUCTION uses the showYouTube, showReport and showDesc flags, and MARKET uses their
        // ForMarket counterparts. Any other page type leaves these layouts unchanged.
        when {
            pageType == EndingDatePageType.AUCTION -> {
                when {
                    // The extra layout is shown when either input is allowed, and each group
                    // inside it is then shown or hidden on its own flag.
                    selectedCategory?.showYouTube == true || selectedCategory?.showReport == true -> {
                        requireView().findViewById<ConstraintLayout>(R.id.extraInputLayout)
                            .visible()
                        if (selectedCategory?.showYouTube == true) {
                            requireView().findViewById<Group>(R.id.youtubeGroup).visible()
                        } else {
                            requireView().findViewById<Group>(R.id.youtubeGroup).gone()
                        }
                        if (selectedCategory?.showReport == true) {
                            requireView().findViewById<Group>(R.id.reportGroup).visible()
                        } else {
                            requireView().findViewById<Group>(R.id.reportGroup).gone()
                        }
                    }
                    else -> {
                        requireView().findViewById<ConstraintLayout>(R.id.extraInputLayout).gone()
                    }
                }
                when {
                    selectedCategory?.showDesc == true -> {
                        requireView().findViewById<ConstraintLayout>(R.id.additionalTextInputLayout)
                            .visible()
                    }
                    else -> {
                        requireView().findViewById<ConstraintLayout>(R.id.additionalTextInputLayout)
                            .gone()
                    }
                }
            }
            pageType == EndingDatePageType.MARKET -> {
                when {
                    selectedCategory?.showYouTubeForMarket == true || selectedCategory?.showReportForMarket == true -> {
                        requireView().findViewById<ConstraintLayout>(R.id.extraInputLayout)
                            .visible()
                        if (selectedCategory?.showYouTubeForMarket == true) {
                            requireView().findViewById<Group>(R.id.youtubeGroup).visible()
                        } else {
                            requireView().findViewById<Group>(R.id.youtubeGroup).gone()
                        }
                        if (selectedCategory?.showReportForMarket == true) {
                            requireView().findViewById<Group>(R.id.reportGroup).visible()
                        } else {
                            requireView().findViewById<Group>(R.id.reportGroup).gone()
                        }
                    }
                    else -> {
                        requireView().findViewById<ConstraintLayout>(R.id.extraInputLayout).gone()
                    }
                }
                when {
                    selectedCategory?.showDescForMarket == true -> {
                        requireView().findViewById<ConstraintLayout>(R.id.additionalTextInputLayout)
                            .visible()
                    }
                    else -> {
                        requireView().findViewById<ConstraintLayout>(R.id.additionalTextInputLayout)
                            .gone()
                    }
                }
            }
        }
        // Repeats the image count label that setSelectedCategory sets, so it also follows a
        // category chosen from the bottom sheet.
        requireView().findViewById<AppCompatTextView>(R.id.tvNumberOfImages).text =
            StringBuilder().append(resourcesDao?.getResourceValue("saveAdGalleryMinPhotoNo")).append(" ")
                .append(
                    selectedCategory?.minPhotoNo
                ).append(" ").append(resourcesDao?.getResourceValue("saveAdGalleryMaxPhotoNo"))
                .append(" ").append(selectedCategory?.maxPhotoNo).append(" ").toString()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Opens the image picker whenever every permission is granted, whatever requestCode or
        // results came in.
        if (galleryHelper.isAllPermissionsGranted(requireContext())) {
            galleryHelper.startPickImageActivity(this)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Handles the picked image and the chosen report file.
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result does nothing.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE -> {
                    val imageUri = CropImage.getPickImageResultUri(requireContext(), data)
                    // The current image count is passed, so the cropped image is placed after the
                    // existing ones.
                    showImageCropDialog(imageUri, uploadedImageList.size)
                }
                1 -> {
                    // Request code 1 is the report chooser started from uploadFileButton.
                    uploadFile(data)
                }
            }

        }
    }

    /**
     * data and its URI must be present, or !! throws. The file is read through the path that
     * FileUtils resolves from the URI.
     */
    private fun uploadFile(data: Intent?) {
        val fileName = FileUtils.getFileName(requireContext(), data?.data)
        val intentPath = FileUtils.getPath(requireContext(), data?.data!!)
        val file = File(intentPath)
        // The length in bytes is narrowed to an Int before the size check.
        val fileSize = file.length().toInt()
        // The upload starts only when the file passes isMaxReadableFileSize with a limit of 10.
        // The name and switch are set only in that case.
        if (FileUtils.isMaxReadableFileSize(fileSize, 10)) {
            requireView().findViewById<TextInputEditText>(R.id.etFileUpload).setText(fileName)
            requireView().findViewById<SwitchCompat>(R.id.swFileUpload).isChecked = true
            // UploadFileObserver receives the local path as well as this fragment.
            viewModel.uploadFile(file, fileName).observe(
                viewLifecycleOwner, UploadFileObserver(this, intentPath)
            )
        }
    }

    private fun deleteFile() {
        // Only reached from uploadFileButton when filePath is non-null.
        viewModel.deleteFile(filePath!!)
            .observe(viewLifecycleOwner, DeleteFileObserver(this))
    }

    /**
     * Parent job of every launch in this fragment.
     */
    private val coroutineJob = Job()

    /**
     * Work launched here runs on IO by default, so view work must switch to Main, as the image
     * loading does.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + coroutineJob

    override fun onDestroyView() {
        // Only the children are cancelled. The job itself stays active, so launches after the view
        // is created again still run.
        coroutineJob.cancelChildren()
        super.onDestroyView()
    }
}
