/*
 * Lets the user crop and rotate one image in a dialog and hands back the Uri of the cropped file.
 * onViewCreated loads uri into the crop view and wires all four buttons to one shared listener.
 * Saving writes the crop asynchronously to a new cache file. The crop view's completion listener
 * then passes result.uri to onCompleted and dismisses. Cancel dismisses without calling
 * onCompleted.
 */
package com.fentenex.postAd

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.canhub.cropper.CropImageView
import com.fentenex.R
import java.io.File
import java.util.Calendar

class ImageCropDialog(
    private val uri: Uri = Uri.EMPTY,
    private val index: Int? = null,
    private val onCompleted: (resultUri: Uri) -> Unit = {},
) : DialogFragment() {

    // Re-created by the system, it has lost its values and callback, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_image_crop_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CropImageView>(R.id.ivCrop).setImageUriAsync(uri)

        requireView().findViewById<AppCompatImageView>(R.id.ivCancelCrop)
            .setOnClickListener(clickListener)
        requireView().findViewById<AppCompatImageView>(R.id.ivRotateLeft)
            .setOnClickListener(clickListener)
        requireView().findViewById<AppCompatImageView>(R.id.rotateRight)
            .setOnClickListener(clickListener)
        requireView().findViewById<AppCompatImageView>(R.id.ivSaveCrop)
            .setOnClickListener(clickListener)


        // This fires after saveCroppedImageAsync finishes, so onCompleted runs only after a save
        // and never after a cancel.
        requireView().findViewById<CropImageView>(R.id.ivCrop)
            .setOnCropImageCompleteListener { view, result ->
                onCompleted.invoke(result.uri)
                dismiss()
            }

    }

    // Finds the tapped view by comparing it with each button looked up again from the view. A view
    // that matches none of them does nothing.
    private val clickListener = View.OnClickListener {
        when (it) {
            requireView().findViewById<AppCompatImageView>(R.id.ivCancelCrop) -> {
                dismiss()
            }
            requireView().findViewById<AppCompatImageView>(R.id.ivRotateLeft) -> {
                // Each rotate button turns the image a quarter turn: -90 for left, 90 for right.
                requireView().findViewById<CropImageView>(R.id.ivCrop).rotateImage(-90)
            }
            requireView().findViewById<AppCompatImageView>(R.id.rotateRight) -> {
                requireView().findViewById<CropImageView>(R.id.ivCrop).rotateImage(90)
            }
            requireView().findViewById<AppCompatImageView>(R.id.ivSaveCrop) -> {
                // The file name is the cache directory path plus the current time in milliseconds,
                // with no extension, for example <cacheDir>/123456789.
                val fileName = "${requireContext().cacheDir}${File.separatorChar}${
                    Calendar.getInstance().timeInMillis
                }"
                val newUri = Uri.fromFile(File(fileName))
                requireView().findViewById<CropImageView>(R.id.ivCrop).saveCroppedImageAsync(newUri)
            }
        }
    }


}
