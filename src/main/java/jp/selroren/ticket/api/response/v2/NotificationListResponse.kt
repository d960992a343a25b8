/*
 * Wraps a list of raw notification maps, turning each into a Notification in the same order, so an
 * empty input gives an empty list rather than null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationListResponse(
    data: List<Map<String, Any?>>
) {

    @JsonProperty("notificaton_list")
    var notificationList: List<Notification>? = null

    init {
        notificationList = data.map { Notification(it) }
    }

}
