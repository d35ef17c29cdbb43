/*
 * Stand-in for MediaPipe's BaseOptions (tasks-core), part of the face landmarker stand-in: the real
 * AAR ships native libraries that the JVM host cannot load. It only carries the model asset path.
 */
package com.google.mediapipe.tasks.core

class BaseOptions private constructor(val modelAssetPath: String?) {
    class Builder {
        private var modelAssetPath: String? = null
        fun setModelAssetPath(path: String) = apply { modelAssetPath = path }
        fun build() = BaseOptions(modelAssetPath)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}
