package com.mindbodyonline.pickaspot.ui.coil

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.load

private var svgImageLoader: ImageLoader? = null

/** Loads an SVG image from [url], with [placeholder] while loading and when it fails. */
fun ImageView.loadSvg(url: String?, placeholder: Drawable?) {
    val imageLoader = svgImageLoader
        ?: ImageLoader.Builder(context.applicationContext).components { add(SvgDecoder.Factory()) }.build()
            .also { svgImageLoader = it }
    load(url, imageLoader) {
        placeholder(placeholder)
        error(placeholder)
    }
}
