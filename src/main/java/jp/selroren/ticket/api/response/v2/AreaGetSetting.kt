/*
 * Holds the area list and the selected area code, which Jackson fills from a response map. It
 * stores itself as JSON in shared preferences with kotlinx.serialization, so loadFromPref can
 * restore it later, and getCurrentPosition maps the selected code to a list index.
 */
package jp.selroren.ticket.api.response.v2

import android.content.Context

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import logging.Logger

@Serializable
data class AreaGetSetting(
        @JsonProperty("set_area")
        var setArea : String? = null,
        @JsonProperty("area_list")
        var areaList : List<Area>? = null
) {

    constructor(data: Map<String, Any?>) : this() {
        // Jackson builds a fresh instance from the map using the JsonProperty names, and its two
        // fields are then copied into this one.
        val converted = ObjectMapper().convertValue(data, AreaGetSetting::class.java)
        if (null != converted) {
            this.setArea = converted.setArea
            this.areaList = converted.areaList
        }
    }

    fun getCurrentPosition() : Int {
        if(areaList != null) {
            for ((index, area) in areaList!!.withIndex()) {
                if(area.areaCode.equals(this.setArea)) {
                    return index
                }
                }
        }

        // Falls back to 0 when the list is null or no area code equals setArea; for example,
        // setArea "B" with codes A, B gives 1.
        return 0
    }

    fun saveToPref(context: Context) {
        val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val jsonStr = Json.encodeToString(this)
        Logger.d(jsonStr)
        val editor = pref.edit()
        editor.putString(PREF_KEY, jsonStr)
        editor.apply()
    }

    @Serializable
    data class Area(
            @JsonProperty("area_code")
            var areaCode: String? = null,
            @JsonProperty("ja")
            var ja: String? = null,
            @JsonProperty("en")
            var en: String? = null
    )

    companion object {

        const val PREF_NAME        = "area_setting"
        const val PREF_KEY         = "area"

        fun loadFromPref(context: Context) : AreaGetSetting? {
            val pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val jsonStr = pref.getString(PREF_KEY, null)
            // No stored string means saveToPref has not yet run for these preferences.
            if(jsonStr == null) {
                return null
            }else {
                return Json.decodeFromString<AreaGetSetting?>(jsonStr)
            }
        }
    }
}
