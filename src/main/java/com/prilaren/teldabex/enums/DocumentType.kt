/*
 * Document kinds, each with a string id; OTHER's id is "DRIVER_LICENSE".
 */
package com.prilaren.teldabex.enums

import androidx.annotation.Keep

@Keep
enum class DocumentType(val id: String) { PASSPORT("PASSPORT"), ID_CARD("ID_CARD"), OTHER("DRIVER_LICENSE") }
