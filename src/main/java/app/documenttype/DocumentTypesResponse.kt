package app.documenttype

import com.google.gson.annotations.SerializedName

/**
 * The document type names the application accepts, e.g. "PASSPORT".
 */
class DocumentTypesResponse(
    @SerializedName("names")
    private val documentTypes: List<String>?
) {
    fun names(): List<String>? = documentTypes
}
