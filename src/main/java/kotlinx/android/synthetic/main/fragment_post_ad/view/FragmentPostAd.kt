// Views of layout fragment_post_ad by id, as the former kotlinx.android.synthetic plugin gave them
package kotlinx.android.synthetic.main.fragment_post_ad.view

import android.view.View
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
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Every property searches the receiver's view tree on each read and casts to its declared type at
 * the caller, so a view of another class under the id throws ClassCastException at that read.
 */
val View.additionalTextInputLayout: ConstraintLayout get() = findViewById(R.id.additionalTextInputLayout)
val View.additionalTextTitle: AppCompatTextView get() = findViewById(R.id.additionalTextTitle)
val View.arabicDescriptionEditText: AppCompatEditText get() = findViewById(R.id.arabicDescriptionEditText)
val View.arabicDescriptionLabel: AppCompatTextView get() = findViewById(R.id.arabicDescriptionLabel)
/**
 * A ConstraintLayout Group: setting its visibility shows or hides all the views it references at
 * once.
 */
val View.auctionWidgets: Group get() = findViewById(R.id.auctionWidgets)
val View.btnCancel: AppCompatButton get() = findViewById(R.id.btnCancel)
val View.btnCreate: AppCompatButton get() = findViewById(R.id.btnCreate)
/**
 * A TextInputLayout carries the hint and error; the typed text lives in the edit field inside it.
 */
val View.categoryInputLayout: TextInputLayout get() = findViewById(R.id.categoryInputLayout)
/**
 * checkbox and startCheckBox are plain CheckBox while priceCheckBox is AppCompatCheckBox, a
 * subclass of CheckBox, so all three are checked the same way.
 */
val View.checkbox: CheckBox get() = findViewById(R.id.checkbox)
/**
 * endingDateListRV, rvAdditionalInformation and rvUploadedImages are RecyclerViews, which show no
 * rows until they have both an adapter and a layout manager.
 */
val View.endingDateListRV: RecyclerView get() = findViewById(R.id.endingDateListRV)
val View.englishDescriptionEditText: AppCompatEditText get() = findViewById(R.id.englishDescriptionEditText)
val View.englishDescriptionLabel: AppCompatTextView get() = findViewById(R.id.englishDescriptionLabel)
/**
 * These fields return an Editable, so comparing their contents needs toString().
 */
val View.etBuyNow: TextInputEditText get() = findViewById(R.id.etBuyNow)
val View.etCategory: TextInputEditText get() = findViewById(R.id.etCategory)
val View.etFileUpload: TextInputEditText get() = findViewById(R.id.etFileUpload)
val View.etReservePrice: TextInputEditText get() = findViewById(R.id.etReservePrice)
val View.etStartDate: TextInputEditText get() = findViewById(R.id.etStartDate)
val View.etStartTime: TextInputEditText get() = findViewById(R.id.etStartTime)
val View.etStartingPrice: TextInputEditText get() = findViewById(R.id.etStartingPrice)
val View.extraInfoTitle: AppCompatTextView get() = findViewById(R.id.extraInfoTitle)
val View.extraInputLayout: ConstraintLayout get() = findViewById(R.id.extraInputLayout)
val View.ivUploadPhoto: AppCompatImageView get() = findViewById(R.id.ivUploadPhoto)
val View.priceCheckBox: AppCompatCheckBox get() = findViewById(R.id.priceCheckBox)
/**
 * Like auctionWidgets, reportGroup and youtubeGroup toggle every view they reference with one
 * visibility change.
 */
val View.reportGroup: Group get() = findViewById(R.id.reportGroup)
val View.rvAdditionalInformation: RecyclerView get() = findViewById(R.id.rvAdditionalInformation)
val View.rvUploadedImages: RecyclerView get() = findViewById(R.id.rvUploadedImages)
val View.startCheckBox: CheckBox get() = findViewById(R.id.startCheckBox)
val View.suggestCategory: ImageView get() = findViewById(R.id.suggestCategory)
/**
 * swBuyNow, swFileUpload and swReservePrice are SwitchCompat, and their state is read through
 * isChecked.
 */
val View.swBuyNow: SwitchCompat get() = findViewById(R.id.swBuyNow)
val View.swFileUpload: SwitchCompat get() = findViewById(R.id.swFileUpload)
val View.swReservePrice: SwitchCompat get() = findViewById(R.id.swReservePrice)
/**
 * Typed as TextInputLayout, as are tvFileUpload, tvReservePrice, tvStartDateTime, tvStartTime,
 * tvStartingPrice and tvYoutube, whereas tvEndingDate, tvNumberOfImages, tvStartDate, tvTitle and
 * tvUploadPhotoText are AppCompatTextViews. Text for a layout goes through its editText.
 */
val View.tvBuyNow: TextInputLayout get() = findViewById(R.id.tvBuyNow)
val View.tvEndingDate: AppCompatTextView get() = findViewById(R.id.tvEndingDate)
val View.tvFileUpload: TextInputLayout get() = findViewById(R.id.tvFileUpload)
val View.tvNumberOfImages: AppCompatTextView get() = findViewById(R.id.tvNumberOfImages)
val View.tvReservePrice: TextInputLayout get() = findViewById(R.id.tvReservePrice)
val View.tvStartDate: AppCompatTextView get() = findViewById(R.id.tvStartDate)
val View.tvStartDateTime: TextInputLayout get() = findViewById(R.id.tvStartDateTime)
val View.tvStartTime: TextInputLayout get() = findViewById(R.id.tvStartTime)
val View.tvStartingPrice: TextInputLayout get() = findViewById(R.id.tvStartingPrice)
val View.tvTitle: AppCompatTextView get() = findViewById(R.id.tvTitle)
val View.tvUploadPhotoText: AppCompatTextView get() = findViewById(R.id.tvUploadPhotoText)
val View.tvYoutube: TextInputLayout get() = findViewById(R.id.tvYoutube)
val View.uploadFileButton: AppCompatButton get() = findViewById(R.id.uploadFileButton)
/**
 * ConstraintLayout reapplies a Group's visibility to the views it references when laying out, so
 * setting one of those views' visibility directly is overridden by the Group.
 */
val View.youtubeGroup: Group get() = findViewById(R.id.youtubeGroup)
