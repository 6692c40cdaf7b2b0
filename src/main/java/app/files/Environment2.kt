package app.files

import java.io.Serializable

/**
 * Fixed set of variants, passed along with each saved image and upload.
 */
sealed class Environment2 : Serializable {
    object FirstVariant : Environment2()
    object SecondVariant : Environment2()
    object ThirdVariant : Environment2()
    object FourthVariant : Environment2()
}
