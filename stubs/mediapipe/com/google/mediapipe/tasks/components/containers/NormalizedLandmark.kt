/*
 * Stand-in for MediaPipe's NormalizedLandmark and Category containers (tasks-vision), part of the
 * face landmarker stand-in: the real AAR ships native libraries that the JVM host cannot load.
 */
package com.google.mediapipe.tasks.components.containers

class NormalizedLandmark(private val x: Float, private val y: Float, private val z: Float = 0f) {
    fun x() = x
    fun y() = y
    fun z() = z
}

class Category(private val categoryName: String, private val score: Float) {
    fun categoryName() = categoryName
    fun score() = score
}
