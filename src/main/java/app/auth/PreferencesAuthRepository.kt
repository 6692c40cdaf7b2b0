package app.auth

import android.content.SharedPreferences

/**
 * Keeps the installation id in shared preferences; an empty string means none is stored yet.
 */
class PreferencesAuthRepository(private val preferences: SharedPreferences) : AuthRepository {

    override suspend fun saveToken(token: String) {
        preferences.edit().putString(KEY, token).apply()
    }

    override suspend fun loadToken(): String = preferences.getString(KEY, null).orEmpty()

    private companion object {
        const val KEY = "installation_id"
    }
}
