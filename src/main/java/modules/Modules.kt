package modules

import org.koin.dsl.module

/**
 * The Koin modules TaaalApp loads at start: app-wide services, the network stack, the
 * repositories and the view models.
 */
val appModule = module {
}

val networkModule = module {
}

val repositoryModule = module {
}

val viewModelModule = module {
}
