package com.talbera.bizlibrary.utils

import android.widget.ImageView
import androidx.annotation.DrawableRes

/*
 * ImageView shorthands for ImageLoader. They only forward, so all loading rules stay in
 * ImageLoader.
 */

/**
 * Loads [url] (a URL, Uri, File, resource id or anything else ImageLoader accepts) into this view.
 * A resource id of 0 leaves the placeholder or error image unset.
 */
fun ImageView.load(
    url: Any?,
    @DrawableRes placeHolderResId: Int = 0,
    @DrawableRes error: Int = 0
) {
    ImageLoader.load(this, url, placeholder = placeHolderResId, error = error)
}

/**
 * Loads [url] into this view with [defaultImage] shown both while loading and when loading fails.
 */
fun ImageView.load(url: Any?, @DrawableRes defaultImage: Int) {
    ImageLoader.load(this, url, placeholder = defaultImage, error = defaultImage)
}

/**
 * Loads [url] cropped to a circle, e.g. an avatar. [url] may also be a drawable resource id.
 */
fun ImageView.loadCircle(
    url: Any?,
    @DrawableRes placeholder: Int = 0,
    @DrawableRes error: Int = 0
) {
    ImageLoader.loadCircle(this, url, placeholder, error)
}
