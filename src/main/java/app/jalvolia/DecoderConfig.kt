/*
 * Bundles a Base64 encoder and a coroutine context, which defaults to the IO dispatcher.
 */
package app.jalvolia

import di.identification.Base64Encoder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class DecoderConfig(
    val base64: Base64Encoder = Base64Encoder.DEFAULT,
    val context: CoroutineContext = Dispatchers.IO
)
