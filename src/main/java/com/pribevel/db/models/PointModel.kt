/*
 * Holds a point position, a size and a found flag. It is built either from two floats or by
 * parsing comma-separated text, and size starts at 200 in both constructors.
 */
package com.pribevel.db.models

import app.util.AppLogger

class PointModel {
    constructor(x: Float, y: Float) {
        this.x = x
        this.y = y
        size = 200f
    }

    constructor(point: String) {
        size = 200f
        // Empty text gives the origin with size 200. Otherwise parsing fills x, then y, then size,
        // and ignores any extra parts.
        val pointsLength: Int = point.length
        if (pointsLength == 0) {
            x = 0.toFloat()
            y = 0.toFloat()
            size = 200.toFloat()
        } else {
            try {
                // Expected format "X,Y,SIZE"; parts that are absent keep their current values
                val props = ArrayList(listOf(*point.split(",".toRegex()).toTypedArray()))
                for (i in 0 until props.size) {
                    if (i == 0) {
                        this.x = props[i].toFloat()
                    } else if (i == 1) {
                        y = props[i].toFloat()
                    } else if (i == 2) {
                        size = props[i].toFloat()
                    }
                }
            } catch (e: Exception) {
                // A part that fails to parse resets all three values, so a half-parsed point never
                // survives; for example, "5,abc" sets x to 5, fails on y, and ends at 0, 0, 200.
                AppLogger.logError(e, this.javaClass.simpleName + "-> Fail to get point from string-> X,Y,SIZE")
                x = 0.toFloat()
                y = 0.toFloat()
                size = 200.toFloat()
            }
        }
    }

    var size: Float
    private var enabled = false
    var x: Float = 0f
        private set
    var y: Float = 0f
        private set

    fun isFound(): Boolean {
        return enabled
    }

    fun setFound(enabled: Boolean) {
        this.enabled = enabled
    }

    // The hand-kept DAO code reads and writes the size as imageSize.
    var imageSize: Float
        get() = size
        set(value) { size = value }

}
