/*
 * Wraps an EncryptedSharedPreferences file named secure-sample-app-sp behind simple typed getters
 * and setters. The constructor checks that its key spec describes a 256-bit AES-GCM key without
 * padding, used for encrypt and decrypt. It creates that key in the Android keystore under the
 * spec's alias when the alias is absent, then opens the encrypted file with it. Lists are stored
 * as JSON strings produced by Gson.
 */
package app.secure

import android.content.Context
import android.content.SharedPreferences
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.core.content.edit
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.google.gson.Gson
import com.google.gson.JsonIOException
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Type
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import javax.crypto.KeyGenerator

class SecurePrefs(context: Context) {

    /**
     * The opened encrypted preferences; UserSession also edits this directly to remove keys.
     */
    val prefs: SharedPreferences

    init {
        context.applicationContext
        val keyGenParameterSpec: KeyGenParameterSpec? = KeyGenParameterSpec.Builder(
            "_androidx_security_master_key_",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        if (keyGenParameterSpec == null) {
            throw NullPointerException("KeyGenParameterSpec was null after build() check")
        }
        // Make sure the class is initialized before the spec is used
        MasterKeys.AES256_GCM_SPEC

        // Only an AES-256 GCM key without padding for encrypt and decrypt is accepted
        if (keyGenParameterSpec.keySize != 256) {
            throw IllegalArgumentException(
                "invalid key size, want 256 bits got ${keyGenParameterSpec.keySize} bits"
            )
        }
        if (!Arrays.equals(keyGenParameterSpec.blockModes, arrayOf(KeyProperties.BLOCK_MODE_GCM))) {
            throw IllegalArgumentException(
                "invalid block mode, want GCM got ${Arrays.toString(keyGenParameterSpec.blockModes)}"
            )
        }
        if (keyGenParameterSpec.purposes != (KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)) {
            throw IllegalArgumentException(
                "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${keyGenParameterSpec.purposes}"
            )
        }
        if (!Arrays.equals(
                keyGenParameterSpec.encryptionPaddings,
                arrayOf(KeyProperties.ENCRYPTION_PADDING_NONE)
            )
        ) {
            throw IllegalArgumentException(
                "invalid padding mode, want NoPadding got ${Arrays.toString(keyGenParameterSpec.encryptionPaddings)}"
            )
        }
        // Keys that need user authentication must allow a validity window of at least one second,
        // so a spec that asks for a fresh authentication on every use is refused.
        if (keyGenParameterSpec.isUserAuthenticationRequired &&
            keyGenParameterSpec.userAuthenticationValidityDurationSeconds < 1
        ) {
            throw IllegalArgumentException(
                "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
            )
        }

        // Create the master key in the Android keystore if it does not exist yet
        val keystoreAlias = keyGenParameterSpec.keystoreAlias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android keystore must be loaded, with no input stream, before containsAlias can be
        // called on it.
        keyStore.load(null)
        if (!keyStore.containsAlias(keystoreAlias)) {
            try {
                val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
                keyGenerator.init(keyGenParameterSpec)
                keyGenerator.generateKey()
            } catch (e: ProviderException) {
                // Keystore provider failures during key generation surface as a checked
                // GeneralSecurityException that keeps the original cause.
                throw GeneralSecurityException(e.message, e)
            }
        }
        val mainKeyAlias = keyGenParameterSpec.keystoreAlias

        val keyEncryptionScheme = EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV
        val valueEncryptionScheme = EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM

        val applicationContext = context.applicationContext

        val PREF_FILE_NAME = "secure-sample-app-sp"

        // Registers the deterministic AEAD and AEAD primitives, then reads (or makes) the key
        // keyset and the value keyset, each kept in the file wrapped by the master key
        // android-keystore://$mainKeyAlias: keys are encrypted deterministically, values with
        // AES-GCM.
        prefs = EncryptedSharedPreferences.create(
            PREF_FILE_NAME,
            mainKeyAlias,
            applicationContext,
            keyEncryptionScheme,
            valueEncryptionScheme
        )
    }

    /**
     * Like every setter here, this writes through the androidx edit extension with its default,
     * which applies the change asynchronously.
     */
    fun putString(key: String, value: String) = prefs.edit { putString(key, value) }

    fun putBoolean(key: String, value: Boolean) = prefs.edit { putBoolean(key, value) }

    fun getBoolean(key: String, value: Boolean): Boolean = prefs.getBoolean(key, value)

    /**
     * Serializes the list into a StringWriter with Gson, using the list's runtime class, then
     * stores the JSON text under key and replaces any earlier value.
     */
    fun <T> put(key: String, list: List<T>) {
        val gson = Gson()
        val writer = StringWriter()
        try {
            gson.toJson(list, list.javaClass, gson.newJsonWriter(writer))
        } catch (e: IOException) {
            // I/O errors from the writer are rethrown as Gson's unchecked JsonIOException.
            throw JsonIOException(e)
        }
        val json = writer.toString()
        prefs.edit {
            putString(key, json)
        }
    }

    /**
     * type must be the full list type, such as a TypeToken for List<Service>. A missing key, or
     * JSON that parses to null, gives an empty list.
     */
    fun <T> getList(key: String, type: Type): List<T> {
        val json: String? = prefs.getString(key, null)
        if (json != null) {
            return Gson().fromJson<List<T>>(json, type) ?: listOf()
        }
        return listOf()
    }

    /**
     * value comes before key here, the reverse of the other setters.
     */
    fun putInt(value: Int, key: String) = prefs.edit { putInt(key, value) }

    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * read and saveString are aliases for getString and putString.
     */
    fun read(key: String): String? = getString(key)

    fun saveString(key: String, value: String) = putString(key, value)

    /**
     * -1 is the marker for an absent value. A stored 7 returns 7, while a stored -1 or a missing
     * key both return null.
     */
    fun getInteger(key: String): Int? = prefs.getInt(key, -1).let { if (it == -1) null else it }
}
