package di.identification

/**
 * The default encoder is the companion object itself, so both Base64Encoder and
 * Base64Encoder.DEFAULT name it.
 */
interface Base64Encoder {
    companion object DEFAULT : Base64Encoder
}
