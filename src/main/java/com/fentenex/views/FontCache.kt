package com.fentenex.views

import android.content.Context
import android.graphics.Typeface

/**
 * Typefaces from the assets folder, each made once and then reused.
 */
object FontCache {
    private val cache = HashMap<String, Typeface?>()

    @JvmStatic
    fun get(context: Context, assetName: String): Typeface? = synchronized(cache) {
        cache.getOrPut(assetName) { Typeface.createFromAsset(context.assets, assetName) }
    }
}
