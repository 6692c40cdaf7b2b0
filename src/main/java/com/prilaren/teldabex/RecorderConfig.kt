/*
 * Immutable recording settings for frame rate, bitrate and resolution ratio, with a toString that
 * lists all three.
 */
package com.prilaren.teldabex

import androidx.annotation.Keep

@Keep
data class RecorderConfig(
    val fps: Int,
    val bitrate: Long,
    val resolutionRatio: Float) {

    override fun toString(): String {
        return "RecorderConfig(fps=$fps, bitrate=$bitrate, resolutionRatio=$resolutionRatio)"
    }

    companion object
}
