/*
 * Two liveness check modes, Active and Passive, kept through code shrinking.
 */
package com.prilaren.teldabex.enums

import androidx.annotation.Keep

@Keep
enum class LivenessCheck { Active, Passive }
