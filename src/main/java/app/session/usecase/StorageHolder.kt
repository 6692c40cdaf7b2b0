/*
 * Keeps the use case storage private and exposes it only through getStorage.
 */
package app.session.usecase

class StorageHolder(
    private val storage: UseCaseStorage
) {
    fun getStorage(): UseCaseStorage {
        return storage
    }
}
