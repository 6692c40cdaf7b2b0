/*
 * Holds a use case storage reference and declares no behaviour of its own.
 */
package app.session.usecase

class Generator(
    val storage: UseCaseStorage
)
