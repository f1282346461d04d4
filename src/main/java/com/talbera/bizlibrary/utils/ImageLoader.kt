/*
 * Wraps Glide so that image loads into views and into callbacks go through one set of helpers.
 * Every view-bound call goes through build, which creates a request tied to the context's
 * lifecycle. build adds placeholder, error, crop, cache-bypass and size options only when they
 * differ from their defaults. The caller then adds its own transform and target.
 */
package com.talbera.bizlibrary.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.signature.ObjectKey

/**
 * 统一图片加载入口，对底层加载框架的封装，禁止业务直接调用底层图片加载 API。
 *
 * 当前基于 Glide。
 *
 * 使用示例：
 * ```
 * ImageLoader.load(imageView, url, placeholder = R.drawable.placeholder)
 * ImageLoader.loadCircle(imageView, url)
 * ImageLoader.loadRoundedDp(imageView, url, radiusDp = 8f)
 * ImageLoader.loadBitmap(context, url, maxWidth = 600, maxHeight = 900) { bitmap -> ... }
 * ```
 */
object ImageLoader {

    /**
     * 异步加载图片到 ImageView。
     *
     * @param skipCache 是否通过动态签名跳过磁盘与内存缓存。
     * @param overrideWidth 解码目标宽度（px），默认 0 表示由 Glide 按 ImageView 实际尺寸决定。
     * @param overrideHeight 解码目标高度（px），默认 0。传入后 Glide 按固定尺寸解码，避免按 View 布局尺寸过度解码。
     */
    @JvmStatic
    @JvmOverloads
    fun load(
        view: ImageView,
        data: Any?,
        @DrawableRes placeholder: Int = 0,
        @DrawableRes error: Int = 0,
        centerCrop: Boolean = false,
        skipCache: Boolean = false,
        overrideWidth: Int = 0,
        overrideHeight: Int = 0
    ) {
        // view.context ties the request to that view's host, and into(view) replaces any earlier
        // request on the same ImageView.
        build(view.context, data, placeholder, error, centerCrop, skipCache, overrideWidth, overrideHeight)
            .into(view)
    }

    /**
     * 异步获取 Bitmap（不贴 View），用于导出或自定义绘制场景。
     * 图片按给定宽高解码，避免全尺寸 Bitmap 占用内存。
     * 加载失败时不调用 [onReady]。
     *
     * @param onCleared 加载被清除时回调，默认 null 表示不回调
     */
    @JvmStatic
    fun loadBitmap(
        context: Context,
        data: Any?,
        maxWidth: Int,
        maxHeight: Int,
        onReady: (Bitmap) -> Unit,
        onCleared: (() -> Unit)? = null
    ) {
        // Decodes at maxWidth by maxHeight instead of at full size. No failure handler is
        // overridden, so neither callback runs when a load fails.
        Glide.with(context)
            .asBitmap()
            .load(data)
            .override(maxWidth, maxHeight)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    onReady(resource)
                }

                // Once the load is cleared, Glide may reuse or recycle the bitmap handed to
                // onReady, so callers should drop their reference here.
                override fun onLoadCleared(placeholder: Drawable?) {
                    onCleared?.invoke()
                }
            })
    }

    /**
     * 加载圆形头像。
     */
    @JvmStatic
    @JvmOverloads
    fun loadCircle(
        view: ImageView,
        data: Any?,
        @DrawableRes placeholder: Int = 0,
        @DrawableRes error: Int = 0
    ) {
        // Only placeholder and error are passed on, so build keeps its default caching and sizing
        // for circular images.
        build(view.context, data, placeholder, error)
            .circleCrop()
            .into(view)
    }

    /**
     * 加载圆角图片。
     *
     * @param radiusDp 圆角半径（dp），会根据屏幕密度自动转换。
     */
    @JvmStatic
    @JvmOverloads
    fun loadRoundedDp(
        view: ImageView,
        data: Any?,
        radiusDp: Float,
        @DrawableRes placeholder: Int = 0,
        @DrawableRes error: Int = 0
    ) {
        // Converts dp to pixels and truncates, so 8 dp at density 2.75 gives 22 px. CenterCrop
        // runs first, so the corners are cut from the already cropped image.
        val pxRadius = (radiusDp * view.resources.displayMetrics.density).toInt()
        build(view.context, data, placeholder, error)
            .transform(CenterCrop(), RoundedCorners(pxRadius))
            .into(view)
    }

    /** 按原图尺寸解码时使用的尺寸常量。 */
    const val SIZE_ORIGINAL = Int.MIN_VALUE

    private fun build(
        context: Context,
        data: Any?,
        @DrawableRes placeholder: Int = 0,
        @DrawableRes error: Int = 0,
        centerCrop: Boolean = false,
        skipCache: Boolean = false,
        overrideWidth: Int = 0,
        overrideHeight: Int = 0
    ): RequestBuilder<Drawable> {
        var req = Glide.with(context).load(data)
        // A resource id of 0 means unset for both placeholder and error, so no drawable is added
        // in that case.
        if (placeholder != 0) req = req.placeholder(placeholder)
        if (error != 0) req = req.error(error)
        if (centerCrop) req = req.centerCrop()
        if (skipCache) {
            // A timestamp signature gives each call a new cache key, so entries stored by earlier
            // calls are never matched in memory or on disk.
            req = req.signature(ObjectKey(System.currentTimeMillis().toString()))
        }
        // The override is applied when either side is set; with both at 0, Glide sizes the decode
        // from the target view.
        if (overrideWidth != 0 || overrideHeight != 0) {
            req = req.override(overrideWidth, overrideHeight)
        }
        return req
    }
}
