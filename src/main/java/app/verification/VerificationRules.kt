package app.verification

import com.google.gson.annotations.SerializedName

/**
 * The rule results of a verification, each "PASS" or "FAIL"; a missing rule is null.
 */
class VerificationRules(
    @SerializedName("rule1") private val rule1: String?,
    @SerializedName("rule2") private val rule2: String?,
    @SerializedName("rule3") private val rule3: String?,
    @SerializedName("rule4") private val rule4: String?,
    @SerializedName("rule5") private val rule5: String?,
    @SerializedName("rule6") private val rule6: String?,
    @SerializedName("rule7") private val rule7: String?
) {
    fun rule1(): String? = rule1
    fun rule2(): String? = rule2
    fun rule3(): String? = rule3
    fun rule4(): String? = rule4
    fun rule5(): String? = rule5
    fun rule6(): String? = rule6
    fun rule7(): String? = rule7
}
