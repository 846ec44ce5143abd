package com.weldaza.fma.imaging

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.load
import coil.transform.CircleCropTransformation

object ImageLoader {

    /** Loads [url] into [imageView] at [sizeDp]; [placeholder] while loading and when there is no url. */
    @JvmStatic
    fun load(imageView: ImageView, url: String?, error: Drawable?, transformation: String?, placeholder: Drawable?, sizeDp: Int) {
        imageView.load(url) {
            placeholder(placeholder)
            fallback(placeholder)
            error(error ?: placeholder)
            if (transformation == "circleCrop") {
                transformations(CircleCropTransformation())
            }
            size((sizeDp * imageView.resources.displayMetrics.density).toInt())
        }
    }
}
