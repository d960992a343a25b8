package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * リマインダー設定API用 request のオブジェクト. The JSON keys are those of ReminderResponse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ReminderParam : Parameter2() {
    @JsonProperty("is_notification_today")
    var notificationToday: Boolean? = null

    @JsonProperty("is_notification_day_before")
    var notificationDayBefore: Boolean? = null

    @JsonProperty("notification_today_time")
    var notificationTodayTime: String? = null

    @JsonProperty("notification_day_before_time")
    var notificationDayBeforeTime: String? = null
}
