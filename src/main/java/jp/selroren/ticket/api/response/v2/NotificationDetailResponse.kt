/*
 * Models the detail of one notification: title, date, link URL and body text. The map constructor
 * converts the raw response map with Jackson into a fresh instance and copies the four fields onto
 * this one; keys missing from the map leave their fields null.
 */
package jp.selroren.ticket.api.response.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

@Suppress("MemberVisibilityCanBePrivate")
@JsonIgnoreProperties(ignoreUnknown = true)
class NotificationDetailResponse() {

    constructor(data: Map<String,Any>?):this() {

        val converted = ObjectMapper().convertValue(data,NotificationDetailResponse::class.java)

        converted?.let {
            this.title = it.title
            this.date = it.date
            this.linkUrl = it.linkUrl
            this.body = it.body
        }

    }

    @JsonProperty("title")
    var title:String? = null

    @JsonProperty("date")
    var date:String? = null

    @JsonProperty("link_url")
    var linkUrl:String? = null

    @JsonProperty("body")
    var body:String? = null

}
