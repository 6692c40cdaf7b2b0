package com.prilaren.teldabex.usecase.verify

/**
 * Outcome of the backend verification, one flag per rule (rule1..rule7 of the response); true
 * means the rule passed.
 */
data class Verification(
    val rule1: Boolean,
    val rule2: Boolean,
    val rule3: Boolean,
    val rule4: Boolean,
    val rule5: Boolean,
    val rule6: Boolean,
    val rule7: Boolean
)
