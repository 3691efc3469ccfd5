/*
 * Displays the picked images as rows and lets the user edit one, delete one or mark one as the
 * cover. Each image is loaded with Picasso from its uri when that is set, or from its image field
 * otherwise. The adapter works on the imageList instance it was given. addItem appends to that
 * list and notifies only the new row, while tapping an image rewrites isCover on every item and
 * redraws all rows. Edit and trash taps go out through onButtonClicked, and the Boolean tells them
 * apart.
 */
package com.fentenex.postAd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.fentenex.R
import com.fentenex.dao.ResourcesDao
import com.fentenex.dto.Image
import com.fentenex.views.gone
import com.fentenex.views.visible
import com.squareup.picasso.Picasso

/**
 * onButtonClicked gets true from the trash icon and false from the edit icon, along with the row's
 * Image. This adapter does not remove or change the item itself.
 */
class UploadedImageAdapter(
    val imageList: ArrayList<Image>,
    private val resourcesDao: ResourcesDao?,
    val onButtonClicked: (Boolean, Image) -> Unit
) : RecyclerView.Adapter<UploadedImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.image_upload_row_layout, parent, false)
        )
    }

    override fun getItemCount() = imageList.size

    fun addItem(image: Image) {
        imageList.add(image)
        // The new item is always the last index. For example, a list of 3 grows to 4 and only
        // position 3 is announced as inserted.
        notifyItemInserted(imageList.size - 1)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(imageList[holder.adapterPosition])
    }

    inner class ViewHolder(private val rowView: View) :
        RecyclerView.ViewHolder(rowView) {
        private val ivUploadedImage = rowView.findViewById<ImageView>(R.id.ivUploadedImage)
        private val ivEdit = rowView.findViewById<AppCompatImageView>(R.id.ivEdit)
        private val ivTrash = rowView.findViewById<AppCompatImageView>(R.id.ivTrash)
        private val tvCoverImage = rowView.findViewById<AppCompatTextView>(R.id.tvCoverImage)

        fun bind(image: Image) {

            // Only an explicit false hides the edit icon; a null or true value shows it.
            if (image.enableEditing == false) {
                ivEdit.gone()
            } else {
                ivEdit.visible()
            }

            // A non-null uri takes precedence over image. Either source is resized to 200 by 150
            // and fitted inside without cropping.
            if (image.uri != null) {
                Picasso
                    .get().load(image.uri).resize(200, 150).centerInside().into(ivUploadedImage)
            } else {

                Picasso
                    .get().load(image.image).resize(200, 150).centerInside().into(ivUploadedImage)

            }
            // Listeners are set again on every bind because rows are recycled, so a click always
            // reports the image currently bound to the row.
            ivEdit.setOnClickListener {
                onButtonClicked.invoke(false, image)
            }
            ivTrash.setOnClickListener {
                onButtonClicked.invoke(true, image)
            }

            // Tapping an image makes it the only cover image
            ivUploadedImage.setOnClickListener {
                // Clearing every flag first keeps at most one cover. The full notifyDataSetChanged
                // then rebinds all rows, so the previous cover loses its frame and label.
                imageList.forEach {
                    it.isCover = false
                }
                image.isCover = true
                notifyDataSetChanged()
            }
            // A null isCover counts as not being the cover.
            val coverImage = image.isCover == true

            if (coverImage) {
                tvCoverImage.text = resourcesDao?.getResourceValue(
                    "saveAdGalleryCoverImage"
                )
                ivUploadedImage.background =
                    rowView.context.resources.getDrawable(R.drawable.uploaded_image_frame)
            } else {
                // The label and frame are both reset because a recycled row may still show them
                // from an earlier cover image.
                tvCoverImage.text = ""
                ivUploadedImage.background = null
            }

        }

    }

}
