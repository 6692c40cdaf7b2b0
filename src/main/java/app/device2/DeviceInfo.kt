/*
 * Holds the four device values that are logged and sent with a session.
 */
package app.device2

data class DeviceInfo(
    val model: String,
    val os: String,
    val installationId: String,
    val sdkVersion: String,
)
