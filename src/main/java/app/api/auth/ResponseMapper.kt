package app.api.auth

/**
 * Default response mapper of LoginService.
 */
internal object ResponseMapper
