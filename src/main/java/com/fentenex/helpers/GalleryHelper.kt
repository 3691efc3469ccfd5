/*
 * Asks for storage read permission when needed and opens a system image picker on behalf of a
 * fragment.
 */
package com.fentenex.helpers

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImage

/**
 * Picks an image from the gallery for a fragment; the fragment reads it in onActivityResult under
 * CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, and starts the picker from onRequestPermissionsResult.
 */
class GalleryHelper {
    private val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    fun getPermission(fragment: Fragment) {
        // With the permission already granted, the picker opens at once; otherwise the fragment
        // asks for it, and the answer comes back in its onRequestPermissionsResult under code 100.
        if (isAllPermissionsGranted(fragment.requireContext())) startPickImageActivity(fragment)
        else fragment.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE)
    }

    /**
     * True only when every listed permission is granted.
     */
    fun isAllPermissionsGranted(context: Context): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    fun startPickImageActivity(fragment: Fragment) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        fragment.startActivityForResult(intent, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE)
    }

    companion object {
        private const val PERMISSIONS_REQUEST_CODE = 100
    }
}
