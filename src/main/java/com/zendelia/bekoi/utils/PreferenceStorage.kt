/*
 * Persists the signed-in user's tokens and the app's flags and counters in one private
 * SharedPreferences file. Each property is read and written on access through one of two delegate
 * factories. stringOrNull backs nullable strings, and preference backs typed values with a
 * default, choosing the getter and setter from the runtime type. Writes go through apply(), which
 * writes to disk in the background, and removeUserInfo clears the sign-in keys in one edit.
 */
package com.zendelia.bekoi.utils

import android.content.Context
import android.content.SharedPreferences
import app.config.Config
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's stored settings and user state, each property one key of the "app" preferences.
 */
object PreferenceStorage {
    /**
     * Looked up on each access rather than held. getSharedPreferences returns the same instance
     * for a name within a process, so reads see earlier writes.
     */
    private val preferences: SharedPreferences
        get() = Config.context.getSharedPreferences("app", Context.MODE_PRIVATE)

    /**
     * The key is the property name, so renaming a property loses its stored value.
     */
    var accessToken: String? by stringOrNull()
    var refreshToken: String? by stringOrNull()
    var mobilePhone: String? by stringOrNull()
    var userId: Long by preference(0L)
    /**
     * Signed in means a non-empty access token; a stored empty string counts as signed out.
     */
    val isLogin: Boolean
        get() = !accessToken.isNullOrEmpty()

    var oaid: String? by stringOrNull()
    var channelCode: String? by stringOrNull()
    var channelCodeOpenInstall: String? by stringOrNull()
    var channelParamas: String? by stringOrNull()
    var deviceId: String? by stringOrNull()
    var examineCode: Int by preference(1)
    var firstOpen: Boolean by preference(false)
    var guideIsShow: Boolean by preference(false)
    var showJoinRecord: Set<String> by preference(emptySet())

    var integralCount: String by preference("")
    var goldCount: String by preference("")
    var isShowIntegralHintDialog: Boolean by preference(true)
    var isHintIntegralHintDialog: Boolean by preference(false)
    var isOpenNotice: Boolean by preference(false)
    var isShowOpenDrawNoticeDialog: Boolean by preference(false)
    var isNewUser: Boolean by preference(true)
    var userFirstLogin: Boolean by preference(false)
    var loginUserFirstOpenApp: Long by preference(0L)
    var showRecommendDialogTime: Long by preference(0L)
    var atOpenDrawTime: Boolean by preference(false)
    var showOpenDrawDialog: Boolean by preference(false)
    /** Whether the user has authorised the shopping links (ImpowerDialog). */
    var isImpower: Boolean by preference(false)

    /**
     * Forgets the signed-in user: tokens, phone and id.
     */
    fun removeUserInfo() {
        // The integral count is cleared too. These keys are spelled out by hand and must match the
        // property names, because the delegates key by property.name.
        preferences.edit().remove("accessToken").remove("refreshToken").remove("mobilePhone")
            .remove("userId").remove("integralCount").apply()
    }

    private fun stringOrNull() = object : ReadWriteProperty<Any, String?> {
        override fun getValue(thisRef: Any, property: KProperty<*>) = preferences.getString(property.name, null)
        // Putting null removes the key, so the getter returns null again afterwards.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) =
            preferences.edit().putString(property.name, value).apply()
    }

    /**
     * The casts hold because each branch returns the default's own type; for example,
     * preference(0L) reads with getLong and yields a Long.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> preference(default: T) = object : ReadWriteProperty<Any, T> {
        override fun getValue(thisRef: Any, property: KProperty<*>): T = with(preferences) {
            // Only Boolean, Int, Long, String and Set<String> defaults are handled. Any other type
            // reaches the Set cast; showJoinRecord's emptySet() takes the string-set branch.
            when (default) {
                is Boolean -> getBoolean(property.name, default)
                is Int -> getInt(property.name, default)
                is Long -> getLong(property.name, default)
                is String -> getString(property.name, default)
                else -> getStringSet(property.name, default as Set<String>)
            } as T
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) = with(preferences.edit()) {
            // Dispatch is on the value being written. For these non-null types, the value has the
            // same class as the default, so it matches the branch the getter uses.
            when (value) {
                is Boolean -> putBoolean(property.name, value)
                is Int -> putInt(property.name, value)
                is Long -> putLong(property.name, value)
                is String -> putString(property.name, value)
                else -> putStringSet(property.name, value as Set<String>)
            }.apply()
        }
    }
}
