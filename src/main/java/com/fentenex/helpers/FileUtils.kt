package com.fentenex.helpers

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /** The name the picked document shows to the user. */
    fun getFileName(context: Context, uri: Uri?): String {
        context.contentResolver.query(uri!!, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0)?.let { name -> return name }
        }
        return uri.lastPathSegment!!
    }

    /**
     * The path of a local copy of the picked document in the cache folder (the uploader deletes it
     * once the upload succeeded).
     */
    fun getPath(context: Context, uri: Uri): String {
        val file = File(context.cacheDir, File(getFileName(context, uri)).name)
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.absolutePath
    }

    /** True when a file of sizeBytes is at most maxMb megabytes, so it may be uploaded. */
    fun isMaxReadableFileSize(sizeBytes: Int, maxMb: Int): Boolean = sizeBytes <= maxMb * 1024 * 1024
}
