package app.network.interceptor

/**
 * Default error mapper of ErrorInterceptor.
 */
internal object ErrorMapper
