package app.network

import android.os.Looper
import app.repository.AuthRepository
import app.repository.ListRepository
import app.repository.UserRepository
import app.secure.UserSession
import base.AppContextHolder
import com.lanrevan.LanrevanUtils.LanrevanUtils
import com.lanrevan.LanrevanUtils.LanrevanUtilsConfig
import com.lanrevan.taaalPro.data.network.model.req.OtpBody
import com.lanrevan.taaalPro.data.network.model.req.UpdateListReq
import com.lanrevan.taaalPro.data.network.model.req.VerifyOtpBody
import kotlinx.coroutines.runBlocking
import modules.appModule
import modules.networkModule
import modules.repositoryModule
import notification.NotificationViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import java.io.File
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIns

/**
 * The backend calls through the program's own client, as the modules build it, against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppContextHolder::class)
class BackendClientTest {

    /**
     * Because fetched lives in the companion object, the folder outlives a single test instance;
     * null means no test has fetched yet.
     */
    companion object {
        /** The SDK's files of the first test, which started the stand-ins and fetched. */
        private var fetched: File? = null
    }

    private val phone = "+96550000001"

    @Before
    fun startStandInsAndKoin() {
        val app = RuntimeEnvironment.getApplication()
        val sdkFiles = File(app.filesDir, "LanrevanUtils")
        if (fetched == null) {
            // Starting is skipped when a backend is already running.
            if (StandIns.backend() == null) StandIns.start()
            val sdk = LanrevanUtils.getInstance()
            // The SDK instance persists between tests in the same JVM, so it is configured only if
            // it is not already.
            if (!sdk.isConfigured) sdk.withConfig(LanrevanUtilsConfig(true, false, "YOUR_APPLICATION_ID", "1.0.12", 7045))
            // The SDK delivers on the main thread, so the looper runs until the fetch is done.
            var done = false
            // Errors are rethrown so the test fails instead of spinning; only the completion
            // callback ends the loop.
            sdk.deepFetch().subscribe({}, { throw it }, { done = true })
            while (!done) {
                shadowOf(Looper.getMainLooper()).idle()
                // Idling the main looper delivers the SDK's posted results, and the short sleep
                // gives its background work time between passes.
                Thread.sleep(10)
            }
            // This first run's files dir becomes the source for the copies made by later tests.
            fetched = sdkFiles
        } else {
            // Each test has new app folders while the SDK keeps what it fetched: as an app that
            // starts again, the files it fetched are still there.
            fetched!!.copyRecursively(sdkFiles, overwrite = true)
        }
        startKoin {
            androidContext(app)
            modules(appModule, networkModule, repositoryModule, module { single { NotificationViewModel() } })
        }
    }

    @After
    fun stopKoin() {
        // Koin's global context can be started only once, so it must be stopped before the next
        // test's startKoin.
        org.koin.core.context.stopKoin()
    }

    /**
     * Resolves a dependency from the global Koin context started in setup; T is reified so callers
     * only name the type.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    /**
     * Signs the seeded provider in with the code the backend sent, and keeps the session as the
     * verification screen does.
     */
    private fun signIn(): UserSession = runBlocking {
        val auth = get<AuthRepository>()
        auth.callApi(auth.api.sendOtp(OtpBody(phone, null, null)))
        val code = StandIns.backend().lastCode(phone)
        // result!! throws if verification failed, so a broken sign-in fails here rather than in a
        // later assertion.
        val verified = auth.callApi(auth.api.verifyOtp(VerifyOtpBody(phone, code, "device"))).result!!
        get<UserSession>().apply {
            // putInt takes the value first and the key second, the reverse of saveString below.
            preferences.putInt(verified.user.id, userIdKey)
            preferences.saveString(tokenKey, verified.accessToken)
            preferences.saveString(refreshTokenKey, verified.refreshToken)
        }
    }

    @Test
    fun aCallComesBackAsTheDataHolderTheScreensRead() = runBlocking {
        val session = signIn()
        val user = get<UserRepository>().getUser(session.getToken())
        assertEquals(200, user.code)
        assertTrue(user.successful)
        assertEquals("Sample Provider", user.result!!.fullName)
        // The seeded provider's services must come back as ids 1 and 4, in that order.
        assertEquals(listOf(1, 4), user.result!!.agent.services.map { it.id })
    }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        val session = signIn()
        val expired = session.getToken()
        // The refresh count is captured first so that only refreshes caused by this call are
        // counted.
        val refreshes = StandIns.backend().refreshes()
        StandIns.backend().expireAccessTokens()
        val user = get<UserRepository>().getUser(session.getToken())
        assertTrue(user.successful)
        // Exactly one more refresh: the expired token triggers one refresh and the call is
        // retried, succeeding with a new token stored in the session.
        assertEquals(refreshes + 1, StandIns.backend().refreshes())
        assertNotEquals(expired, session.getToken())
    }

    @Test
    fun aFailedRefreshTakesTheUnauthorizedPath() = runBlocking {
        val session = signIn()
        val refreshes = StandIns.backend().refreshes()
        StandIns.backend().expireAccessTokens()
        StandIns.backend().expireRefreshTokens()
        val user = get<UserRepository>().getUser(session.getToken())
        // With both tokens expired, the 401 reaches the caller as an unsuccessful result.
        assertEquals(401, user.code)
        assertFalse(user.successful)
        // The unchanged refresh count shows that no refresh was recorded for this call.
        assertEquals(refreshes, StandIns.backend().refreshes())
    }

    @Test
    fun anErrorBodysMetaMessageReachesTheCaller() = runBlocking {
        signIn()
        val lists = get<ListRepository>()
        // Three services, 2, 3 and 5, are more than the allowed number, so the backend answers
        // 422.
        val answer = lists.execute(lists.api.updateList(UpdateListReq(mutableListOf(2, 3, 5), mutableListOf())))
        assertEquals(422, answer.code)
        assertFalse(answer.successful)
        // The backend's message arrives both in meta.errorMessage and as the holder's own message.
        assertEquals("You can choose at most 3 services", answer.meta!!.errorMessage)
        assertEquals("You can choose at most 3 services", answer.message)
    }
}
