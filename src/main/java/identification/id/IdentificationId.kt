package identification.id

/**
 * Data class to hold data related to identification id.
 *
 * @property id their identification Id
 */
data class IdentificationId internal constructor(val id: String) {
    /**
     * Internal, so EMPTY can be used only inside this module.
     */
    internal companion object {
        /** Constant class data used for creating blank data*/
        @JvmField
        internal val EMPTY = IdentificationId(id = "")
    }
}
