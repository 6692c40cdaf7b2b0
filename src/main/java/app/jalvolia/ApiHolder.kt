/*
 * Wraps a single face scan repository reference for passing to other code.
 */
package app.jalvolia

class ApiHolder(
    val api: FaceScanRepository
)
