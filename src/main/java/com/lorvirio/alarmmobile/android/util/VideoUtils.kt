/*
 * Video helpers for two tasks. One checks a session token's expiry string against the current UTC
 * time. The other turns a zoomed frame's offset inside its container into normalized center
 * coordinates. computeCenterCoordinates reads both views' bounds and passes the arithmetic to
 * computeCenterCoordinatesCalculation, which works on plain lists, so that step can run without
 * views.
 */
package com.lorvirio.alarmmobile.android.util

import android.graphics.Rect
import android.view.View
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import kotlin.math.abs

object VideoUtils {
    /**
     * A null expiry makes the token invalid. Otherwise the token is valid only while the current
     * UTC time is before the parsed expiration.
     */
    fun isTokenValid(givenExpirationTime: String?): Boolean {

        if (givenExpirationTime == null) {
            return false
        } else {
            val sessionTokenExpirationDate = BaseDateUtils.parseGmtXmlDate(givenExpirationTime)
            val currentTime = BaseDateUtils.getCurrentTimeUtc()//get current time

            BaseLogger.d("sessionTokenExpiration in millis: " + sessionTokenExpirationDate.time)
            BaseLogger.d("currentTime in millis: " + currentTime.time)

            val isTokenValid = BaseDateUtils.isDateABeforeDateB(currentTime, sessionTokenExpirationDate)
            BaseLogger.d("isTokenValid: $isTokenValid")
            return isTokenValid
        }
    }

    fun computeCenterCoordinates(container: View, frame: View, aspectRatio: Float): DoubleArray {
        // Two-slot array that starts as zeros and is filled below with the frame's left and top.
        val scaledAreaValuesList: IntArray = arrayOfNulls<Int>(2).map { 0 }.toIntArray()

        val rectScaledFrame = Rect()
        // Container bounds in its parent's coordinates, taken from its layout edges.
        val rectContainer = Rect(container.left, container.top, container.right, container.bottom)

        /**
         * Position of frame (without zoom) relative to container bounds
         * indices [0]=left pixel from surface container view
         * [1]=top pixel from surface container view
         */
        frame.getHitRect(rectScaledFrame)
        scaledAreaValuesList[0] = rectScaledFrame.left
        scaledAreaValuesList[1] = rectScaledFrame.top

        /**
         * [0] = left boundary
         * [1] = top boundary
         * [2] = right boundary
         * [3] = bottom boundary
         */
        val visibleAreaValuesList: IntArray = intArrayOf(
            rectContainer.left,
            rectContainer.top,
            rectContainer.right,
            rectContainer.bottom
        )

        return computeCenterCoordinatesCalculation(
            ArrayList(scaledAreaValuesList.toList()),
            ArrayList(visibleAreaValuesList.toList()),
            aspectRatio
        )
    }

    fun computeCenterCoordinatesCalculation(
        scaledAreaValuesList: ArrayList<Int>,
        visibleAreaValuesList: ArrayList<Int>,
        aspectRatio: Float
    ): DoubleArray {
        val frameLeft: Int = scaledAreaValuesList[0]
        val frameTop: Int = scaledAreaValuesList[1]

        val screenTouchAreaLeft = visibleAreaValuesList[0]
        val screenTouchAreaTop = visibleAreaValuesList[1]
        val screenTouchAreaRight = visibleAreaValuesList[2]
        val screenTouchAreaBottom = visibleAreaValuesList[3]

        // Integer division truncates the midpoint before it becomes a double.
        val midPointX = ((screenTouchAreaLeft + screenTouchAreaRight) / 2).toDouble()
        val midPointY = ((screenTouchAreaTop + screenTouchAreaBottom) / 2).toDouble()

        // Example: a container at 0,0,1080,1920 and a frame at left -200, top -100 with aspect 1.0
        // give midpoint 540,960. Then x = (540 + 200) / 1080 ≈ 0.685 and y = (960 + 100) / 1920 ≈
        // 0.552.
        val centerPointX = (midPointX + abs(frameLeft)) / (aspectRatio) / screenTouchAreaRight.toDouble()
        val centerPointY = (midPointY + abs(frameTop)) / (aspectRatio) / screenTouchAreaBottom.toDouble()

        return doubleArrayOf(centerPointX, centerPointY)
    }
}
