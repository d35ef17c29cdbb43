/*
 * Stand-in for MediaPipe's RunningMode (tasks-vision), part of the face landmarker stand-in: the
 * real AAR ships native libraries that the JVM host cannot load.
 */
package com.google.mediapipe.tasks.vision.core

enum class RunningMode { IMAGE, VIDEO, LIVE_STREAM }
