package app.liveness.remote

/**
 * Response of the face SDK's production key text request; its body is not read.
 */
class ProductionKeyTextResponse
