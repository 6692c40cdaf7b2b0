/*
 * Holds the backend's verification response, filled in by Gson, and turns its rules into a
 * Verification of seven pass flags.
 */
package app.verification

import com.google.gson.annotations.SerializedName
import com.prilaren.teldabex.usecase.verify.Verification

class VerificationResponse {
    /**
     * Stays null when the response has no rules object.
     */
    @SerializedName("rules")
    private var rules: VerificationRules? = null

    // A rule passes unless the backend reports it as "FAIL"; missing rules mean every check failed.
    fun toVerification(): Verification {
        // This Verification is built only to test whether rules is null. The else branch then
        // builds the same object again.
        if (rules?.let {
                Verification(
                    it.rule1() != "FAIL",
                    it.rule2() != "FAIL",
                    it.rule3() != "FAIL",
                    it.rule4() != "FAIL",
                    it.rule5() != "FAIL",
                    it.rule6() != "FAIL",
                    it.rule7() != "FAIL"
                )
            } == null) {
            return Verification(false, false, false, false, false, false, false)
        }else
            return rules?.let {
                // Example: if rule3() returns "FAIL" and the other rules return anything else, the
                // flags are true, true, false, true, true, true, true.
                Verification(
                    it.rule1() != "FAIL",
                    it.rule2() != "FAIL",
                    it.rule3() != "FAIL",
                    it.rule4() != "FAIL",
                    it.rule5() != "FAIL",
                    it.rule6() != "FAIL",
                    it.rule7() != "FAIL"
                )
            } as Verification
    }
}
