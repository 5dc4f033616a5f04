package app.repository

import app.data.CoreRepository
import app.network.toDataHolder
import okhttp3.MultipartBody

/**
 * Uploads of the provider's photo; the answer's id goes into the profile.
 */
class ProfileRepository(val api: CoreRepository) {
    suspend fun uploadMedia(file: MultipartBody.Part) = api.uploadMedia(file).toDataHolder()
}
