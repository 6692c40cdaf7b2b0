package app.session.usecase

/**
 * Shared by Generator and StorageHolder; holds nothing of its own.
 */
class UseCaseStorage
