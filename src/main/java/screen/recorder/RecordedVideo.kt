package screen.recorder

import java.io.File

/**
 * A finished recording; times are wall-clock milliseconds.
 */
data class RecordedVideo(val file: File, val startTime: Long, val stopTime: Long)
