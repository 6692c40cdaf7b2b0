/*
 * Takes a StorageHolder when constructed and declares no properties, members or body.
 */
package app.session.usecase

class UseCaseValidator(useCase: StorageHolder)
