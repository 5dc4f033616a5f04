/*
 * Blends packed ARGB colors in linear light, builds short strings from nz.str lookups, and extends
 * image views with loaders. Each loader launches on Dispatchers.IO from a2.h(view) and hands its
 * inputs to LoadImageCoroutine or LoadNcsImageCoroutine. The other loaders only fill in
 * loadImage's arguments.
 */
package ui

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import app.ui.CircleImageView
import com.lanrevan.LanrevanUtils.nz
import com.lanrevan.taaalPro.R
import com.lanrevan.taaalPro.data.network.model.res.UnsafeMedia
import com.onesignal.a2
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.pow
import numeric.FloatOps
import strings.StringBuilders
import ui.extensions.FileRequestLoader
import ui.extensions.LoadImageCoroutine
import ui.extensions.LoadNcsImageCoroutine
import ui.extensions.MediaUrlLoader
import ui.extensions.UrlLoadAction
import ui.view.RoundedImageView
import java.io.File

/**
 * This is the sRGB encoding curve: a linear segment up to 0.0031308, then 1.055·c^(1/2.4) − 0.055.
 * For example, 0.5 maps to about 0.735.
 */
fun linearToSrgb(channel: Float): Float =
    if (channel <= 0.0031308f) channel * 12.92f
    else (1.055f * channel.toDouble().pow((1.0f / 2.4f).toDouble()) - 0.055f).toFloat()

/**
 * This is the inverse of linearToSrgb; for example, 0.5 maps to about 0.214.
 */
fun srgbToLinear(channel: Float): Float =
    if (channel <= 0.04045f) channel / 12.92f
    else ((channel + 0.055f) / 1.055f).pow(2.4f)

/**
 * Blends two ARGB colors by fraction. RGB is converted to linear light before blending and back to
 * sRGB after, while alpha is blended directly.
 */
fun interpolateColor(fraction: Float, @ColorInt startColor: Int, @ColorInt endColor: Int): Int {
    if (startColor == endColor) return startColor
    // Alpha is only scaled to 0..1 and skips srgbToLinear, since it is not gamma-encoded.
    val startA = (startColor shr 24 and 0xFF) / 255.0f
    val startR = srgbToLinear((startColor shr 16 and 0xFF) / 255.0f)
    val startG = srgbToLinear((startColor shr 8 and 0xFF) / 255.0f)
    val startB = srgbToLinear((startColor and 0xFF) / 255.0f)
    val endA = (endColor shr 24 and 0xFF) / 255.0f
    val endR = srgbToLinear((endColor shr 16 and 0xFF) / 255.0f)
    val endG = srgbToLinear((endColor shr 8 and 0xFF) / 255.0f)
    val endB = srgbToLinear((endColor and 0xFF) / 255.0f)
    // Alpha and each linear channel pass through FloatOps.lerp with the same fraction.
    val lerpedA = FloatOps.lerp(endA, startA, fraction, startA)
    val lerpedR = FloatOps.lerp(endR, startR, fraction, startR)
    val lerpedG = FloatOps.lerp(endG, startG, fraction, startG)
    val lerpedB = FloatOps.lerp(endB, startB, fraction, startB)
    // Blended channels go back to sRGB and are scaled to 0..255 before rounding.
    val lerpedR255 = linearToSrgb(lerpedR) * 255.0f
    val lerpedG255 = linearToSrgb(lerpedG) * 255.0f
    val lerpedB255 = linearToSrgb(lerpedB) * 255.0f
    // An alpha of 255 shifted left by 24 sets the sign bit, so opaque results are negative Ints,
    // as packed ARGB colors are.
    return Math.round(lerpedA * 255.0f) shl 24 or
            (Math.round(lerpedR255) shl 16) or
            (Math.round(lerpedG255) shl 8) or
            Math.round(lerpedB255)
}

/** Returns the first value emitted by the flow; a flow that completes without one throws. */
suspend fun <T> Flow<T>.collectFirst(): T = first()

/**
 * When the "days ago" text contains ##, each ## is replaced by the count; for example, "## left"
 * with 3 gives "3 left". Otherwise the count and a space are put before the text.
 */
fun daysAgo(days: Int): String {
    val template: String = nz.str("days ago")
    return if (template.contains("##", false)) {
        val text: String = nz.str("days ago")
        text.replace("##", days.toString())
    } else {
        val text: String = nz.str("days ago")
        "$days $text"
    }
}

/**
 * Appends the "KD" text and a trailing space to the builder from StringBuilders.startingWith(' ').
 */
fun kd(): String {
    val kdText: String = nz.str("KD")
    return StringBuilders.startingWith(' ').append(kdText).append(' ').toString()
}

/**
 * Passes loadAction, which builds the Picasso request, to LoadImageCoroutine together with the
 * blur hash, the view and the placeholder. The call returns as soon as the coroutine is launched.
 */
fun AppCompatImageView.loadImage(
    @DrawableRes placeholderRes: Int = R.drawable.ic_placeholder,
    blurHash: String? = null,
    loadAction: (Picasso) -> RequestCreator,
    loadBlurHash: Boolean = true
) {
    a2.h(this).launch(Dispatchers.IO) {
        LoadImageCoroutine(
            loadAction,
            loadBlurHash,
            blurHash,
            this@loadImage,
            placeholderRes
        )
    }
}

/**
 * A null media passes null for both the blur hash and the URL.
 */
fun AppCompatImageView.loadMedia(media: UnsafeMedia?) {
    loadImage(
        blurHash = media?.blurHash,
        loadAction = UrlLoadAction(media?.url)
    )
}

/**
 * Uses the same launch as loadImage, but LoadNcsImageCoroutine gets the key and a File-taking
 * action.
 */
fun RoundedImageView.loadWithKey(ncsKey: String, loadAction: (File) -> Unit) {
    a2.h(this).launch(Dispatchers.IO) {
        LoadNcsImageCoroutine(
            this@loadWithKey,
            ncsKey,
            loadAction
        )
    }
}

/**
 * Skips the blur hash and keeps the default placeholder.
 */
fun RoundedImageView.loadFile(file: File) {
    loadImage(loadAction = FileRequestLoader(file), loadBlurHash = false)
}

/**
 * Works like loadMedia, but with the profile placeholder and MediaUrlLoader.
 */
fun CircleImageView.loadProfileMedia(media: UnsafeMedia?) {
    loadImage(
        R.drawable.ic_profile_placeholder,
        media?.blurHash,
        MediaUrlLoader(media)
    )
}
