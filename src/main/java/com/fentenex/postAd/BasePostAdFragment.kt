package com.fentenex.postAd

import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fentenex.BaseFragment
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.domain.Category
import com.fentenex.domain.CategoryDomain
import com.fentenex.domain.Definition
import com.fentenex.domain.DefinitionDomain
import com.fentenex.domain.EndingDatePageType
import com.fentenex.domain.Values
import com.fentenex.dto.Auction
import com.fentenex.dto.Image
import com.fentenex.dto.PostAuctionDto
import com.fentenex.dto.SuggestCategoryDto
import com.fentenex.fragments.SuggestCategoryDialog
import com.fentenex.fragments.SuggestionSubmittedDialog
import com.fentenex.functions.SharedPreferencesFunctions
import com.fentenex.helpers.GalleryHelper
import com.fentenex.market.CategoryType
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * The base fragment to post ad.
 */
abstract class BasePostAdFragment : BaseFragment(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {
    protected var todaysDate: Calendar = Calendar.getInstance()
    var categoryList: ArrayList<CategoryDomain>? = null
    var definitionList: ArrayList<Definition>? = null
    var uploadedImageList = arrayListOf<Image>()
        protected set
    protected var postAuctionDto = PostAuctionDto(Auction(), arrayListOf(), arrayListOf())
    protected val galleryHelper = GalleryHelper()
    var selectedCategory: Category? = null
    var pageType = EndingDatePageType.AUCTION
    var filePath: String? = null
    protected val viewModel: PostAdViewModel by viewModels()
    var pageView: View? = null
        protected set
    protected var isFragmentInitialised = false

    var imageAdapter: UploadedImageAdapter? = null
    var additionalFieldsAdapter: AdditionalFieldsAdapter? = null

    /**
     * Skips the initialisation if the fragment has already been initialised.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment instance can outlive its view. When the view is created again, the saved
        // fields are kept, and categories and pageType are not set up again.
        if (isFragmentInitialised)
            return
        isFragmentInitialised = true
        val bundle = arguments
        // Without the IS_MARKET argument, the page stays in auction mode.
        if (bundle != null && bundle.getBoolean(IS_MARKET))
            pageType = EndingDatePageType.MARKET
        // Categories are requested only when none are already held.
        if (categoryList.isNullOrEmpty()) {
            viewModel.getCategories(
                categoryType = if (pageType == EndingDatePageType.MARKET) CategoryType.Market.value else CategoryType.Auction.value,
                forPost = true
            ).observe(
                viewLifecycleOwner,
                categoryListObserver
            )
        }
    }

    /**
     * This observer will be used to observe a LiveData<ApiResult<ArrayList<CategoryDomain>>> and listen to any value changes for it.
     * The view should be updated according to the observed values.
     */
    abstract val categoryListObserver: Observer<ApiResult<ArrayList<CategoryDomain>>>

    /**
     * This observer will be used to observe a LiveData<ApiResult<DefinitionDomain>> and listen to any value changes for it.
     * The view should be updated according to the observed values.
     */
    abstract val additionalFieldsObserver: Observer<ApiResult<DefinitionDomain>>

    fun getAdditionalFields(categoryId: Int?, forUpdate: Boolean = false) {
        if (categoryId == null)
            return
        viewModel.getAdditionalFields(categoryId, forUpdate).observe(
            viewLifecycleOwner,
            additionalFieldsObserver
        )
    }


    protected fun showSuggestCategoryDialog() {
        SuggestCategoryDialog {
            val suggestCategoryDto = SuggestCategoryDto().apply {
                child = it
                type = 0
            }
            sendSuggestion(suggestCategoryDto)
        }.show(childFragmentManager, "")
    }

    protected fun showSuggestionSubmittedDialog() {
        SuggestionSubmittedDialog().show(childFragmentManager, "")
    }


    /**
     * Used to offer suggestions for additional details.
     * @param definition the details for which the suggestion is being made
     */
    fun suggestDefinition(definition: Definition) {
        // A dependent definition has no suggestion target until its parent value is selected.
        if (definition.parentId != null && definition.selectedParentValueId == null)
            return
        SuggestCategoryDialog(
            definition.name,
            {
                val categoryDto = SuggestCategoryDto().apply {
                    child = it
                    defId = definition.defID
                    parent = definition.parentId
                    // Type 1 is used for definition suggestions, while showSuggestCategoryDialog
                    // uses 0.
                    type = 1
                    categoryId = selectedCategory?.categoryId
                }
                sendSuggestion(categoryDto)
            }).show(childFragmentManager, "")
    }


    protected fun sendSuggestion(suggestCategoryDto: SuggestCategoryDto) {
        // Results are observed on the view lifecycle, so they are dropped once the view is
        // destroyed.
        viewModel.suggestCategory(suggestCategoryDto).observe(viewLifecycleOwner, {
            it.onLoading {
                showProgress()
            }.onSuccess {
                hideProgress()
                showSuggestionSubmittedDialog()
            }.onApiError {
                hideProgress()
            }
        })
    }


    /**
     * Shows a dialog for user to select value using [ValueSelectionFragment]
     * @param definition the details for which the value is being selected
     * @param position position of the [Definition] in additional details[ArrayList]
     * @param oldSelected old value selected by user
     */
    protected fun showValueSelectionFragment(
        definition: Definition,
        position: Int,
        oldSelected: Values?
    ) {
        ValueSelectionFragment(
            definition.values,
            oldSelected,
            {
                // Picking the same value again does nothing, so child selections survive.
                if (it != oldSelected) {
                    definition.rowValue = it.value
                    definition.childId = it.id.toString()
                    // Clearing must run before the loop below sets selectedParentValueId on the
                    // direct children, since clearing resets that field to null.
                    clearChildSelections(definition)
                    // Every definition whose parentId matches is a direct child and receives the
                    // new parent value id.
                    definitionList?.forEach { child ->
                        if (child.parentId == definition.defID) {
                            child.selectedParentValueId = (it.id)
                            definitionList?.let { list ->
                                additionalFieldsAdapter?.notifyItemChanged(
                                    list.indexOf(child), child
                                )
                            }
                        }
                    }
                    definitionList?.let { list ->
                        additionalFieldsAdapter?.notifyItemChanged(
                            list.indexOf(definition),
                            definition
                        )
                    }
                }
            }).show(
            childFragmentManager,
            ""
        )
    }

    /**
     * Applicable only for details that have dependents.
     * When a value is changed for the details with dependents, all it's child values must also be cleared.
     * @param definition the details for which the values are to be cleared the selected
     */
    protected fun clearChildSelections(definition: Definition) {
        if (!definition.children.isNullOrEmpty()) {
            definition.children!!.forEach { child ->
                child.rowValue = null
                // Clearing values makes additionalInfoClickListener fetch them again for the new
                // parent value.
                child.values = null
                child.selectedParentValueId = null
                definitionList?.let { list ->
                    additionalFieldsAdapter?.notifyItemChanged(
                        list.indexOf(child),
                        child
                    )
                }
                // Recursing clears the whole dependent subtree, not just the direct children.
                if (!child.children.isNullOrEmpty())
                    clearChildSelections(child)
            }
        }
    }

    /**
     * Adds the child elements of every [Definition] that isn't itself a child of another definition by calling [findChildrenRecursively],
     * then sorts the list in order of occurrence (required/optional, order level).
     * Also adds header items for required and optional [Definition]s
     * @param definitions the [ArrayList] of [Definition] to be processed
     */
    fun prepareDefinitions(definitions: ArrayList<Definition>) {
        // Iterated by index because children are inserted into the list while it is walked
        var index = 0
        // Iterating by index re-checks the size on every pass, so children inserted during the
        // walk are visited too. They are skipped because findChildrenRecursively marks them
        // isChildren = true.
        while (definitions.listIterator(index).hasNext()) {
            val definition = definitions.listIterator(index).next()
            // Only definitions explicitly marked as not being children are expanded. A null
            // isChildren is treated like a child and left alone.
            if (definition.isChildren != null && !definition.isChildren!!) {
                if (!definition.children.isNullOrEmpty())
                    findChildrenRecursively(definition, definitions)
            }
            index++
        }
        // false sorts before true, so required definitions come first, and so do those with a null
        // isRequired. The sort is stable, so items with equal keys keep the order built above.
        val sortedList = definitions.sortedWith(compareBy({ it.isRequired == false }, { it.order }))
        definitions.clear()
        definitions.addAll(sortedList)
        val reqIndex = definitions.indexOfFirst { it.isRequired == true }
        if (reqIndex != -1)
            definitions.add(
                reqIndex,
                Definition(
                    type = -10,
                    name = resourcesDao?.getResourceValue("mobAppDetailsRequired")
                )
            )
        // The optional index is looked up after the required header is inserted, so it points at
        // the current position.
        val optIndex = definitions.indexOfFirst { it.isRequired == false }
        if (optIndex != -1)
            definitions.add(
                optIndex,
                Definition(
                    type = -10,
                    name = resourcesDao?.getResourceValue("mobAppDetailsOptional")
                )
            )
        definitions.forEachIndexed { _, _ -> }
    }


    /**
     * Adds the children of the param-ed 'definition' to the list right after their parent, so that they appear right under it.
     * @param definition the parent definition whose children are to be looked for
     * @param definitions [List] of [Definition]s in which the child [Definition]s to be added.
     */
    protected fun findChildrenRecursively(
        definition: Definition,
        definitions: MutableList<Definition>
    ) {
        definition.children?.forEach {
            it.parentId = definition.defID
            it.isChildren = true
            // Each child is inserted directly after its parent, so later siblings land ahead of
            // earlier ones. Children A, B of P give P, B, A, and A's own children follow A: P, B,
            // A, A1.
            definitions.add(definitions.indexOf(definition) + 1, it)
            if (!it.children.isNullOrEmpty()) {
                findChildrenRecursively(it, definitions)
            }
        }
    }

    /**
     * Shows the values of the [definition] using [showValueSelectionFragment].
     * If no values are loaded yet and a parent value is selected, the values are fetched first.
     */
    fun additionalInfoClickListener(definition: Definition, position: Int) {
        // A top-level definition with no loaded values does nothing on click.
        if (!definition.values.isNullOrEmpty())
            showValueSelectionFragment(definition, position, null)
        else if (definition.parentId != null) {
            // A dependent definition cannot load its values until its parent has a selected value,
            // so the click is ignored.
            if (definition.selectedParentValueId == null)
                return
            viewModel.getChildren(
                definition.defID,
                definition.selectedParentValueId
            ).observe(viewLifecycleOwner, {
                it.onLoading {
                    showProgress()
                }.onSuccess {
                    // Fetched values are kept on the definition, so later clicks open the selector
                    // without another request until clearChildSelections nulls them.
                    definition.values = it
                    showValueSelectionFragment(definition, position, null)
                    hideProgress()
                }.onApiError {
                    hideProgress()
                }
            })
        }
    }

    /**
     * If an image with 'imageUri' is already in [uploadedImageList], it is replaced by the cropped image,
     * else the cropped image is added.
     * @param index position of photo in [ArrayList] of photos
     */
    protected fun showImageCropDialog(imageUri: Uri, index: Int? = null) {
        try {
            val imageCropDialog = ImageCropDialog(imageUri, index, {
                try {
                    // The image is matched by its original uri. A replacement keeps the old
                    // image's position and cover flag.
                    val image = uploadedImageList.find { it.uri == imageUri }
                    val i = uploadedImageList.indexOf(image)
                    if (i >= 0) {
                        uploadedImageList.removeAt(i)
                        uploadedImageList.add(
                            i, Image(
                                isCover = image?.isCover, order = i, uri = it
                            )
                        )
                    } else {
                        // For a new image, order equals its index, which is the list size before
                        // the add.
                        uploadedImageList.add(
                            Image(
                                order = uploadedImageList.size, uri = it
                            )
                        )
                    }
                    // A lone image always becomes the cover.
                    if (uploadedImageList.size == 1)
                        uploadedImageList[0].isCover = true
                    imageAdapter?.notifyDataSetChanged()
                    requireView().findViewById<NestedScrollView>(R.id.nsvMain)
                        .fullScroll(View.FOCUS_DOWN)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            })
            // commitAllowingStateLoss lets the dialog be added even after the state has been
            // saved. The transaction is then not restored if the fragment is recreated.
            childFragmentManager.beginTransaction().add(imageCropDialog, "")
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * If 'isDeleted', the image is deleted,
     * else the image's cropping gets changed.
     */
    fun imageEdited(isDeleted: Boolean, image: Image) {
        if (isDeleted) {
            uploadedImageList.remove(image)
            // Whichever image is now first becomes the cover, so deleting the cover does not leave
            // none.
            if (uploadedImageList.isNotEmpty()) {
                uploadedImageList[0].isCover = true
            }
            imageAdapter?.notifyDataSetChanged()
        } else {
            showImageCropDialog(
                image.uri ?: Uri.parse(image.image),
                uploadedImageList.indexOf(image)
            )
            requireView().findViewById<NestedScrollView>(R.id.nsvMain)
                .fullScroll(View.FOCUS_DOWN)
        }
    }

    protected fun showDatePicker(calendar: Calendar) {
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // Setting the date to its own fields leaves the current UTC date and time unchanged.
        today.set(today[Calendar.YEAR], today[Calendar.MONTH], today[Calendar.DAY_OF_MONTH])
        val typedVAlue = TypedValue()
        activity?.theme?.resolveAttribute(R.attr.mainColor, typedVAlue, true)
        val datePickerDialog = DatePickerDialog.newInstance(
            this,
            today[Calendar.YEAR], // Initial year selection
            today[Calendar.MONTH], // Initial month selection
            today[Calendar.DAY_OF_MONTH] // Initial day selection
        )
        datePickerDialog.accentColor = typedVAlue.data
        datePickerDialog.scrollOrientation = DatePickerDialog.ScrollOrientation.VERTICAL
        // The picker follows the user's stored language, not the device locale.
        datePickerDialog.locale = Locale(SharedPreferencesFunctions.getUserLanguage())
        datePickerDialog.version = DatePickerDialog.Version.VERSION_2
        // Dates before the given calendar cannot be picked.
        datePickerDialog.minDate = calendar
        datePickerDialog.show(childFragmentManager, "")
    }

    protected fun showTimePicker(calendar: Calendar) {
        val tv = TypedValue()
        activity?.theme?.resolveAttribute(R.attr.mainColor, tv, true)
        // Both calendars are truncated to midnight, so the comparison below is by date only.
        val selectedDateWithReset = Calendar.getInstance()
        selectedDateWithReset[Calendar.YEAR] = calendar[Calendar.YEAR]
        selectedDateWithReset[Calendar.MONTH] = calendar[Calendar.MONTH]
        selectedDateWithReset[Calendar.DAY_OF_MONTH] = calendar[Calendar.DAY_OF_MONTH]
        selectedDateWithReset[Calendar.HOUR_OF_DAY] = 0
        selectedDateWithReset[Calendar.MINUTE] = 0
        selectedDateWithReset[Calendar.SECOND] = 0
        selectedDateWithReset[Calendar.MILLISECOND] = 0

        val todaysDateWithReset = Calendar.getInstance()
        todaysDateWithReset[Calendar.HOUR_OF_DAY] = 0
        todaysDateWithReset[Calendar.MINUTE] = 0
        todaysDateWithReset[Calendar.SECOND] = 0
        todaysDateWithReset[Calendar.MILLISECOND] = 0
        val timePickerDialog =
            TimePickerDialog.newInstance(
                this,
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE], true
            )
        timePickerDialog.accentColor = tv.data
        timePickerDialog.setLocale(Locale(SharedPreferencesFunctions.getUserLanguage()))
        timePickerDialog.version = TimePickerDialog.Version.VERSION_2
        // Hours step by 1 and minutes by 15.
        timePickerDialog.setTimeInterval(1, 15)

        when {
            // The minimum time is restricted only when the chosen date is not after today and the
            // preset hour equals the current hour.
            !selectedDateWithReset.after(todaysDateWithReset) -> {
                if (calendar[Calendar.HOUR_OF_DAY] == Calendar.getInstance()[Calendar.HOUR_OF_DAY]) {

                    if (calendar[Calendar.MINUTE] > Calendar.getInstance()[Calendar.MINUTE]) {
                        // When the preset minute is still ahead of now, the exact current time is
                        // the minimum.
                        timePickerDialog.setMinTime(
                            Timepoint(
                                Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                                Calendar.getInstance()[Calendar.MINUTE]
                            )
                        )
                    } else if (Calendar.getInstance()[Calendar.MINUTE] in 0..14) {
                        timePickerDialog.setMinTime(Timepoint(calendar[Calendar.HOUR_OF_DAY], 15))
                    } else if (Calendar.getInstance()[Calendar.MINUTE] in 15..29) {
                        timePickerDialog.setMinTime(Timepoint(calendar[Calendar.HOUR_OF_DAY], 30))
                    } else if (Calendar.getInstance()[Calendar.MINUTE] in 30..44) {
                        timePickerDialog.setMinTime(Timepoint(calendar[Calendar.HOUR_OF_DAY], 45))
                    } else if (Calendar.getInstance()[Calendar.MINUTE] in 45..59) {
                        timePickerDialog.setMinTime(Timepoint(calendar[Calendar.HOUR_OF_DAY] + 1, 0))
                    }
                }
            }
        }

        timePickerDialog.show(childFragmentManager, "")
    }

    companion object {
        const val ITEM_ID = "item_id"
        const val IS_MARKET = "is_market"
        const val FILE_SELECT_REQUEST = 1
    }
}
