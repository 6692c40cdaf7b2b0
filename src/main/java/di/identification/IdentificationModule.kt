package di.identification

import org.koin.dsl.module

/** Koin module with the encoder factory definition */
internal object IdentificationModule {

    internal val module = module {
        // A factory runs this lambda on every lookup instead of caching one instance.
        factory<Base64Encoder> { Base64Encoder.DEFAULT }
    }
}
