/*
 * Picks which server environment the app talks to. loadEnvironments copies the "environments"
 * resource from the resource provider into the cache directory and parses it with Gson as a list
 * of EnvItem. getCurrentEnv matches the id saved under env_id in SecurePrefs against that list,
 * and falls back to the first non-debug entry when no id is saved. Any exception while fetching or
 * copying the resource yields null rather than being thrown.
 */
package app.secure

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrevan.LanrevanUtils.Resources.NZResourceProvider
import com.lanrevan.LanrevanUtils.Resources.model.Resource
import com.lanrevan.LanrevanUtils.Resources.model.ResourceTypeCheckingException
import com.lanrevan.taaalPro.data.network.model.ncs.EnvItem
import java.io.File

class EnvironmentRepository(
    val prefs: SecurePrefs,
    val context: Context,
) {
    val envIdKey = "env_id"

    fun getCurrentEnv(): EnvItem? {
        var currentId = prefs.getInteger(envIdKey)
        if (currentId == null) {
            // No saved environment: look up the first non-debug one
            val defaultEnv = loadEnvironments()?.firstOrNull { !it.isDebug }
            currentId = defaultEnv?.id
        }
        // The list is loaded again here, and the result is null if the resource is not ready or no
        // entry has the id.
        return loadEnvironments()?.firstOrNull { it.id == currentId }
    }

    fun loadEnvironments(): List<EnvItem>? {
        // Copy the "environments" resource into the cache directory
        val file = try {
            val resourceProvider = NZResourceProvider.getInstance()
            val resource = resourceProvider.getResourceIfReady("environments", Resource.Type.Other)
            val cacheFile = File(context.cacheDir, "environments")
            resource.copyTo(cacheFile)
            cacheFile
        } catch (e: Exception) {
            null
        } catch (e: ResourceTypeCheckingException) {
            null
        }
        if (file == null) {
            return null
        }
        val json = file.bufferedReader().use { it.readText() }
        return Gson().fromJson<List<EnvItem>>(json, object : TypeToken<List<EnvItem>>() {}.type)
    }
}
