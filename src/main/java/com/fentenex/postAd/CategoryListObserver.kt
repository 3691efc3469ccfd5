/*
 * Handles the result of loading the category list. While loading, it shows progress, and an API
 * error hides it. On success it stores the list on the fragment and expands the first group. It
 * marks that group's first category as the selected default and fills the category field with the
 * group's label. It then requests the additional fields for that category, writes the photo-count
 * hint, and binds the uploaded-image list. It ends by revealing the remaining sections.
 */
package com.fentenex.postAd

import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.fentenex.R
import com.fentenex.api.ApiResult
import com.fentenex.domain.CategoryDomain

class CategoryListObserver(private val fragment: PostAdFragment) :
    Observer<ApiResult<ArrayList<CategoryDomain>>> {
    override fun onChanged(it: ApiResult<ArrayList<CategoryDomain>>) {
        it.onLoading {
            fragment.showProgress()
        }.onSuccess {

            fragment.categoryList = it
            // At least one group holding at least one category is needed here, because an empty
            // list throws IndexOutOfBoundsException.
            it[0].isExpanded = true
            val selectedCategory = it[0].categories[0]
            selectedCategory.isSelected = true
            fragment.selectedCategory = selectedCategory
            fragment.requireView().findViewById<TextInputEditText>(R.id.etCategory).setText(it[0].label)
            // Additional fields are requested by the id of the default category chosen above.
            fragment.getAdditionalFields(selectedCategory.categoryId)
            // For example, resource values "Min" and "Max" with photo limits 1 and 10 give "Min 1
            // Max 10 ", which keeps a trailing space.
            fragment.requireView().findViewById<AppCompatTextView>(R.id.tvNumberOfImages).text =
                StringBuilder().append(fragment.resourcesDao?.getResourceValue("saveAdGalleryMinPhotoNo"))
                    .append(" ")
                    .append(selectedCategory.minPhotoNo)
                    .append(" ")
                    .append(fragment.resourcesDao?.getResourceValue("saveAdGalleryMaxPhotoNo"))
                    .append(" ")
                    .append(selectedCategory.maxPhotoNo)
                    .append(" ")
                    .toString()
            fragment.requireView().findViewById<CheckBox>(R.id.checkbox).isChecked = true
            fragment.imageAdapter = UploadedImageAdapter(
                fragment.uploadedImageList,
                fragment.resourcesDao,
                fragment::imageEdited
            )
            fragment.requireView().findViewById<RecyclerView>(R.id.rvUploadedImages).adapter =
                fragment.imageAdapter
            fragment.showEndingDateListAndAdditionalFields()
        }.onApiError {
            // An error only hides progress, and no default category or adapter is set.
            fragment.hideProgress()
        }
    }
}
