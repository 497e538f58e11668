/*
 * Opens the named SharedPreferences file once per instance, through get, and parses JSON strings
 * stored there back into objects with Gson. One editor, made when the instance is built, serves
 * both clear and commit, so both must be called on the same instance.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * One SharedPreferences file holding objects as Gson JSON strings under their keys. clear() is
 * written to the file only on commit().
 */
class ComplexPreferences private constructor(context: Context, name: String, mode: Int) {

    private val preferences: SharedPreferences = context.getSharedPreferences(name, mode)
    /**
     * The editor lives as long as the object, so changes stay pending across calls until commit.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    /**
     * Null when nothing is stored under the key.
     */
    fun <T> getObject(key: String, classOfT: Class<T>): T? {
        val json = preferences.getString(key, null) ?: return null
        // A new Gson is made on each call. A stored string that is not valid JSON for classOfT
        // makes Gson throw.
        return Gson().fromJson(json, classOfT)
    }

    fun clear() {
        editor.clear()
    }

    fun commit() {
        // commit writes synchronously on the calling thread.
        editor.commit()
    }

    companion object {
        fun get(context: Context, name: String, mode: Int) = ComplexPreferences(context, name, mode)
    }
}
