/*
 * Decodes a bitmap from a stream with a caller-chosen downsampling factor and pixel config. It
 * returns null when decoding throws or runs out of memory, and it closes the stream in every case.
 */
package com.talbera.libutil.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.InputStream

object CompressBitmapUtil {
    /**
     * @param[inputStream] Stream
     * @param[smallSize] 缩放比例
     * @return Bitmap?
     */
    @JvmStatic
    fun compressBitmap(inputStream: InputStream?, smallSize: Int, config: Bitmap.Config): Bitmap? {
        var resultBitmap: Bitmap? = null
        try {
            val options = BitmapFactory.Options()
            // The decoder rounds this factor down to a power of two; a value of 4 gives a quarter
            // of the width and height, which is one sixteenth of the pixels.
            options.inSampleSize = smallSize
            options.inPreferredConfig = config
            resultBitmap = BitmapFactory.decodeStream(inputStream, null, options)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            System.gc()
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return resultBitmap
    }
}
