/*
 * Stand-in for MediaPipe's BitmapImageBuilder and MPImage (tasks-vision), used with the face
 * landmarker stand-in: the real AAR ships native libraries that the JVM host cannot load. It only
 * wraps the bitmap the analyzer hands over.
 */
package com.google.mediapipe.framework.image

import android.graphics.Bitmap

class MPImage(val bitmap: Bitmap)

class BitmapImageBuilder(private val bitmap: Bitmap) {
    fun build(): MPImage = MPImage(bitmap)
}
