/*
 * Holds the reminder settings: whether to notify the day before and on the day, each with a time
 * string. The constructor converts a raw response map with Jackson into a fresh instance and
 * copies the four fields onto this one.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

/**
 * リマインダーレスポンス
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ReminderResponse() {

    /**
     * Unlike the other response models, this constructor takes a non-null map, so callers must
     * supply one.
     */
    constructor(map: Map<String, Any>) : this() {

        val converted = ObjectMapper().convertValue(map, ReminderResponse::class.java)

        converted?.let {
            this.notificationDayBefore = it.notificationDayBefore
            this.notificationDayBeforeTime = it.notificationDayBeforeTime
            this.notificationToday = it.notificationToday
            this.notificationTodayTime = it.notificationTodayTime
        }

    }

    /**
     * The is_ prefix of the JSON keys is dropped from the Kotlin names; the annotations, not the
     * property names, decide which keys match.
     */
    @JsonProperty("is_notification_day_before")
    var notificationDayBefore: Boolean? = null

    @JsonProperty("notification_day_before_time")
    var notificationDayBeforeTime: String? = null

    @JsonProperty("is_notification_today")
    var notificationToday: Boolean? = null

    @JsonProperty("notification_today_time")
    var notificationTodayTime: String? = null

}
