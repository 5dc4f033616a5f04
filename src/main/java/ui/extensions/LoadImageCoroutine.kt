/*
 * Builds a Picasso request from the caller's loader and can decode a blur hash into a 10 by 10
 * preview bitmap. It then starts the load into an image view on the main thread. Decoding runs on
 * the caller's dispatcher, and only the scale type change and into switch to the main thread. A
 * blur hash that is too short or has the wrong length falls back to placeholderRes.
 */
package ui.extensions

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import app.secure.Blurhash as BlurHashDecoder
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppCompatImageView.LoadImageCoroutine(
    loader: Picasso.() -> RequestCreator,
    useBlurHash: Boolean,
    blurHash: String?,
    imageView: AppCompatImageView,
    placeholderRes: Int
) {
    // The loader runs with the shared Picasso.get() instance as its receiver, and a (Picasso) ->
    // RequestCreator class value can be passed for it.
    val loaderFunction = loader(Picasso.get())
    if (useBlurHash) {
        // Decode the blur hash into a 10x10 preview bitmap
        var bitmap: Bitmap? = null
        // Six characters is the minimum: one for the size, one for the maximum AC value and four
        // for the average colour.
        if (blurHash != null && blurHash.length >= 6) {
            val sizeFlag = BlurHashDecoder.decodeBase83(0, 1, blurHash)
            // The first character holds both component counts. For example, a decoded 12 gives
            // numX 12 % 9 + 1 = 4 and numY 12 / 9 + 1 = 2.
            val numX = sizeFlag % 9 + 1
            val numY = sizeFlag / 9 + 1
            // The length must be 4 plus 2 per component. For 4 by 2 components that is 20; any
            // other length leaves bitmap null.
            if (blurHash.length == numX * 2 * numY + 4) {
                val maxAc = (BlurHashDecoder.decodeBase83(1, 2, blurHash) + 1) / 166f
                val colors = Array(numX * numY) { index ->
                    if (index == 0) {
                        // Component 0 reads the four characters after the first two as one packed
                        // RGB value and splits it into three bytes.
                        val value = BlurHashDecoder.decodeBase83(2, 6, blurHash)
                        floatArrayOf(
                            BlurHashDecoder.srgbToLinear(value shr 16),
                            BlurHashDecoder.srgbToLinear(value shr 8 and 0xff),
                            BlurHashDecoder.srgbToLinear(value and 0xff)
                        )
                    } else {
                        // Each later component takes two characters, so index 1 starts at 6 and
                        // index 2 at 8.
                        val from = index * 2 + 4
                        val value = BlurHashDecoder.decodeBase83(from, from + 2, blurHash)
                        val scale = 1f * maxAc
                        // Three base-19 digits are packed into one value. For example, 200 gives
                        // quantR 0, quantG 10 and quantB 10, so red is -1 and green and blue are
                        // 1/9.
                        val quantR = value / 361
                        val quantG = value / 19 % 19
                        val quantB = value % 19
                        val red = (quantR - 9) / 9f
                        val green = (quantG - 9) / 9f
                        val blue = (quantB - 9) / 9f
                        // Each channel is squared but keeps its sign, then scaled, so a red of -1
                        // becomes -maxAc.
                        floatArrayOf(
                            Math.copySign(Math.pow(red.toDouble(), 2.0).toFloat(), red) * scale,
                            Math.copySign(Math.pow(green.toDouble(), 2.0).toFloat(), green) * scale,
                            Math.copySign(Math.pow(blue.toDouble(), 2.0).toFloat(), blue) * scale
                        )
                    }
                }
                val pixels = IntArray(100)
                val cacheX = BlurHashDecoder.cosineCache
                val keyX = numX * 10
                // Cosine tables are shared through the decoder's caches, keyed by component count.
                // A missing table is stored empty here and filled during the pixel loops below.
                val calculateCosX = !cacheX.containsKey(keyX)
                val cosinesX: DoubleArray
                if (calculateCosX) {
                    cosinesX = DoubleArray(keyX)
                    cacheX[keyX] = cosinesX
                } else {
                    cosinesX = cacheX[keyX]!!
                }
                val cacheY = BlurHashDecoder.basisCache
                val keyY = numY * 10
                val calculateCosY = !cacheY.containsKey(keyY)
                val cosinesY: DoubleArray
                if (calculateCosY) {
                    cosinesY = DoubleArray(keyY)
                    cacheY[keyY] = cosinesY
                } else {
                    cosinesY = cacheY[keyY]!!
                }
                // Each of the 100 pixels sums every component's colour times
                // cos(pi*x*i/10)*cos(pi*y*j/10) and is stored row by row at y * 10 + x.
                for (y in 0 until 10) {
                    for (x in 0 until 10) {
                        var r = 0f
                        var g = 0f
                        var b = 0f
                        for (j in 0 until numY) {
                            for (i in 0 until numX) {
                                if (calculateCosX) {
                                    cosinesX[numX * x + i] = Math.cos(x * Math.PI * i / 10)
                                }
                                val cosX = cosinesX[numX * x + i]
                                if (calculateCosY) {
                                    cosinesY[numY * y + j] = Math.cos(y * Math.PI * j / 10)
                                }
                                val basis = (cosinesY[numY * y + j] * cosX).toFloat()
                                val color = colors[j * numX + i]
                                r += color[0] * basis
                                g += color[1] * basis
                                b += color[2] * basis
                            }
                        }
                        pixels[y * 10 + x] = Color.rgb(
                            BlurHashDecoder.linearToSrgb(r),
                            BlurHashDecoder.linearToSrgb(g),
                            BlurHashDecoder.linearToSrgb(b)
                        )
                    }
                }
                bitmap = Bitmap.createBitmap(pixels, 10, 10, Bitmap.Config.ARGB_8888)
            }
        }
        // A decoded preview becomes the placeholder; placeholderRes 0 throws here.
        if (bitmap != null) {
            loaderFunction.placeholder(BitmapDrawable(imageView.resources, bitmap))
            loaderFunction.error(placeholderRes)
        } else {
            // Without a preview, placeholderRes is both placeholder and error image, with no fade;
            // throws if a placeholder is already set.
            loaderFunction.placeholder(placeholderRes).error(placeholderRes).noFade()
        }
    }
    // The scale type depends on whether blurHash is null, not on useBlurHash. Picasso's into must
    // run on the main thread.
    withContext(Dispatchers.Main.immediate) {
        imageView.scaleType = if (blurHash == null) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        loaderFunction.into(imageView, null)
    }
}
