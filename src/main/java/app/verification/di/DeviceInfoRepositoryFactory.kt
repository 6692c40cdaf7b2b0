/*
 * Koin factory that builds a DeviceInfoRepositoryImpl around the KycApi resolved from the scope
 * and ignores the definition parameters.
 */
package app.verification.di

import app.device.DeviceInfoRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceInfoRepositoryFactory : ((Scope, DefinitionParameters) -> DeviceInfoRepositoryImpl) {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoRepositoryImpl {
        val api = scope.get<KycApi>()

        return DeviceInfoRepositoryImpl(api = api)
    }
}
