/*
 * Declares the Koin definitions in four modules: app-wide services, the network stack,
 * repositories and use cases, and view models. Each get() resolves by type across every loaded
 * module when an instance is first built. So every dependency needs a definition in one of the
 * modules, and a missing one fails only at that first resolution, not when the module loads.
 * Unless a definition is created at start, single instances are built lazily on first request, so
 * the order of definitions inside a module does not matter.
 */
package modules

import analytics.AnalyticsConfig
import analytics2.AdjustPhoneTracker
import app.analytics3.AnalyticsTracker
import app.di.AuthViewModelDefinition
import addservice.AddServiceViewModel
import app.di.ProfileViewModelDefinition
import app.feedback.ToastPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import app.di.CacheServiceDefinition
import app.di.CoreRepositoryDefinition
import app.di.CoreServiceDefinition
import app.di.LoggerDefinition
import app.di.ReminderViewModelDefinition
import app.di.SessionViewModelDefinition
import app.ui.logout.LogoutViewModel
import app.di.NetworkClientDefinition
import app.di.SettingsRepositoryDefinition
import app.di.StorageServiceDefinition
import app.di.SyncServiceDefinition
import app.http.HttpClient
import app.login.LoginViewModel
import app.network.BaseUrlProvider
import app.repository.AuthRepository
import app.repository.CheckoutRepository
import app.repository.CityRepository
import app.repository.ListRepository
import app.repository.NotificationRepository
import app.repository.ProfileRepository
import app.repository.UserRepository
import app.secure.EnvironmentRepository
import app.secure.RecaptchaManager
import app.secure.SecurePrefs
import app.secure.UserSession
import app.secure.ValueHolder
import app.usecase.NotifCountUseCase
import app.usecase.OpportunitiesUseCase
import app.usecase.PaymentUseCase
import app.usecase.UserUseCase
import org.koin.android.ext.koin.androidContext
import notification.NotificationViewModel
import org.koin.dsl.module
import repositories.ReminderRepository
import repository.BookRepository
import repository.LogoutRepository
import repository.ProfileCompletionRepository
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import usecases.BidUseCases
import app.checkout.ui.CheckoutViewModel
import app.di.DetailViewModelDefinition
import payment.PaymentStatusViewModel
import com.lanrevan.taaalPro.ui.screens.payment.paymentHistory.PaymentHistoryViewModel

/**
 * The Koin modules TaaalApp loads at start: app-wide services, the network stack, the
 * repositories and the view models.
 */
val appModule = module {
    // This single belongs to package notification, and the view model from package notifications
    // is a different type. It lives as long as the container, not a screen.
    single { NotificationViewModel() }
    single { AnalyticsConfig(adjustToken = "YOUR_ADJUST_APP_TOKEN", facebookAppId = "YOUR_FACEBOOK_APP_ID") }
    // The two get() calls are resolved from the constructor's parameter types, from definitions
    // such as AnalyticsConfig above.
    single { AnalyticsTracker(androidContext(), get(), get()) }
    single { RecaptchaManager(get()) }
    single { ToastPresenter(androidContext()) }
    single { AdjustPhoneTracker(get()) }
}

/**
 * The secure storage and session, the environment, and the backend's client: HttpClient with its
 * interceptors, Retrofit on the current environment's base URL, and the three API interfaces.
 */
val networkModule = module {
    single { SecurePrefs(androidContext()) }
    single { UserSession(get(), get()) }
    single { ValueHolder(get()) }
    single { EnvironmentRepository(get(), androidContext()) }
    single { BaseUrlProvider(get()) }
    single(definition = StorageServiceDefinition)
    single(definition = CacheServiceDefinition)
    single(definition = SyncServiceDefinition)
    single(definition = LoggerDefinition)
    single(definition = NetworkClientDefinition)
    // Built once, when first requested, so the base URL is read from BaseUrlProvider only at that
    // moment. Requests go through HttpClient as the call factory, and Gson converts the bodies.
    single {
        Retrofit.Builder()
            .baseUrl(get<BaseUrlProvider>().getBaseUrl())
            .callFactory(get<HttpClient>())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
    single(definition = CoreServiceDefinition)
    single(definition = SettingsRepositoryDefinition)
    single(definition = CoreRepositoryDefinition)
}

/**
 * Each repository and use case is one shared instance. Their get() arguments come mostly from
 * networkModule, so that module must be loaded too.
 */
val repositoryModule = module {
    single { AuthRepository(get()) }
    single { UserRepository(get(), get()) }
    single { ProfileRepository(get()) }
    single { ProfileCompletionRepository(get()) }
    single { ListRepository(get()) }
    single { CityRepository(get(), get()) }
    single { CheckoutRepository(get(), get()) }
    single { NotificationRepository(get()) }
    single { BookRepository(get()) }
    single { LogoutRepository(get(), get()) }
    single { ReminderRepository(get()) }
    single { BidUseCases(get()) }
    single { OpportunitiesUseCase(get()) }
    single { UserUseCase(get()) }
    single { PaymentUseCase(get()) }
    single { NotifCountUseCase(get()) }
}

/**
 * Definitions made with viewModel give one instance per ViewModelStoreOwner that asks, so two
 * screens get two view models. Those made with single are shared by everyone.
 */
val viewModelModule = module {
    // sign-in
    viewModel { LoginViewModel(get(), get()) }

    // registration and profile
    viewModel(definition = AuthViewModelDefinition)
    viewModel(definition = ProfileViewModelDefinition)
    viewModel { AddServiceViewModel(get()) }
    viewModel { addProfile.AddProfileViewModel(get(), get()) }

    // areas and home filters
    viewModel { app.addarea.AddAreaViewModel(get()) }
    viewModel(definition = app.di.ListViewModelDefinition)
    viewModel(definition = app.di.CounterViewModelDefinition)

    // change number
    viewModel(definition = SessionViewModelDefinition)

    // home, requests, bids, notifications
    viewModel { notifications.NotificationViewModel(get()) }
    viewModel { app.requestdetail.ui.RequestDetailViewModel(get()) }
    viewModel { placeBid.BidViewModel(get()) }
    viewModel { home.HomeViewModel(get(), get(), get(), get()) }
    // A single among view models: every view model that resolves FilterState gets the same
    // instance, so they share its state.
    single { app.offers.filter.FilterState() }
    viewModel { request.TrackRequestViewModel(get()) }

    // preferences and account
    viewModel(definition = ReminderViewModelDefinition)
    viewModel { LogoutViewModel(get()) }

    // payments
    viewModel { CheckoutViewModel(get()) }
    viewModel(definition = DetailViewModelDefinition)
    viewModel { PaymentStatusViewModel(get()) }
    // The CheckoutRepository it needs comes from repositoryModule, not from this module.
    viewModel { PaymentHistoryViewModel(get()) }

}
