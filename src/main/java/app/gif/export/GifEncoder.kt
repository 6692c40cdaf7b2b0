package app.gif.export

import android.graphics.Bitmap
import java.io.OutputStream

/**
 * Writes an animated GIF89a: init the stream, add frames, then finish. Colours are reduced to a
 * fixed 256-colour palette (3 bits red, 3 bits green, 2 bits blue). The first frame sets the
 * canvas size.
 */
internal class GifEncoder {

    /** Loop count written in the NETSCAPE extension; 0 loops forever, a negative value writes none. */
    var repeat: Int = -1

    /** Display time of each frame in hundredths of a second. */
    var delay: Int = 0

    private var out: OutputStream? = null
    private var started = false

    fun init(output: OutputStream) {
        out = output
        started = false
    }

    fun addFrame(frame: Bitmap) {
        val stream = out ?: throw IllegalStateException("init was not called")
        val width = frame.width
        val height = frame.height
        if (!started) {
            writeHeader(stream, width, height)
            started = true
        }
        // Graphic control extension: no transparency, the frame delay.
        stream.write(byteArrayOf(0x21, 0xF9.toByte(), 4, 0))
        writeShort(stream, delay)
        stream.write(byteArrayOf(0, 0))
        // Image descriptor at 0,0 without a local colour table.
        stream.write(0x2C)
        writeShort(stream, 0)
        writeShort(stream, 0)
        writeShort(stream, width)
        writeShort(stream, height)
        stream.write(0)
        val pixels = IntArray(width * height)
        frame.getPixels(pixels, 0, width, 0, 0, width, height)
        val indexed = ByteArray(pixels.size) { i ->
            val c = pixels[i]
            (((c shr 16) and 0xE0) or (((c shr 8) and 0xE0) shr 3) or ((c and 0xC0) shr 6)).toByte()
        }
        LzwWriter(stream).write(indexed)
    }

    fun finish() {
        val stream = out ?: return
        if (!started) writeHeader(stream, 1, 1)
        stream.write(0x3B)
        stream.flush()
        out = null
    }

    private fun writeHeader(stream: OutputStream, width: Int, height: Int) {
        stream.write("GIF89a".toByteArray(Charsets.US_ASCII))
        writeShort(stream, width)
        writeShort(stream, height)
        // Global colour table of 256 entries, 8 bits per primary.
        stream.write(byteArrayOf(0xF7.toByte(), 0, 0))
        for (i in 0 until 256) {
            stream.write((i and 0xE0) * 255 / 0xE0)
            stream.write(((i shl 3) and 0xE0) * 255 / 0xE0)
            stream.write(((i shl 6) and 0xC0) * 255 / 0xC0)
        }
        if (repeat >= 0) {
            stream.write(byteArrayOf(0x21, 0xFF.toByte(), 11))
            stream.write("NETSCAPE2.0".toByteArray(Charsets.US_ASCII))
            stream.write(byteArrayOf(3, 1))
            writeShort(stream, repeat)
            stream.write(0)
        }
    }

    private fun writeShort(stream: OutputStream, value: Int) {
        stream.write(value and 0xFF)
        stream.write((value shr 8) and 0xFF)
    }

    /** LZW compression of 8-bit indices into GIF data sub-blocks. */
    private class LzwWriter(private val stream: OutputStream) {
        private val block = ByteArray(255)
        private var blockSize = 0
        private var bits = 0
        private var bitCount = 0

        fun write(data: ByteArray) {
            stream.write(MIN_CODE_SIZE)
            val table = HashMap<Int, Int>()
            var codeSize = MIN_CODE_SIZE + 1
            var next = END + 1
            emit(CLEAR, codeSize)
            var prefix = -1
            for (b in data) {
                val k = b.toInt() and 0xFF
                if (prefix < 0) {
                    prefix = k
                    continue
                }
                val key = (prefix shl 8) or k
                val code = table[key]
                if (code != null) {
                    prefix = code
                    continue
                }
                emit(prefix, codeSize)
                if (next < MAX_CODES) {
                    table[key] = next++
                    if (next > (1 shl codeSize) && codeSize < 12) codeSize++
                } else {
                    emit(CLEAR, codeSize)
                    table.clear()
                    codeSize = MIN_CODE_SIZE + 1
                    next = END + 1
                }
                prefix = k
            }
            if (prefix >= 0) {
                emit(prefix, codeSize)
                // The decoder adds its entry for this last code before reading END.
                if (next == (1 shl codeSize) && codeSize < 12) codeSize++
            }
            emit(END, codeSize)
            if (bitCount > 0) addByte(bits and 0xFF)
            flushBlock()
            stream.write(0)
        }

        private fun emit(code: Int, size: Int) {
            bits = bits or (code shl bitCount)
            bitCount += size
            while (bitCount >= 8) {
                addByte(bits and 0xFF)
                bits = bits ushr 8
                bitCount -= 8
            }
        }

        private fun addByte(value: Int) {
            block[blockSize++] = value.toByte()
            if (blockSize == block.size) flushBlock()
        }

        private fun flushBlock() {
            if (blockSize == 0) return
            stream.write(blockSize)
            stream.write(block, 0, blockSize)
            blockSize = 0
        }

        companion object {
            const val MIN_CODE_SIZE = 8
            const val CLEAR = 256
            const val END = 257
            const val MAX_CODES = 4096
        }
    }
}
