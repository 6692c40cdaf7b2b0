package app.documenttype

/**
 * Default mapper of DocumentTypesRepositoryImpl.
 */
object DocumentTypeMapper
