package jp.selroren.ticket.api.parameter.v2

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * キャンペーンコード判定API用 request のオブジェクト.
 *
 * @property campaign_code string キャンペーンコード
 * @property exhibition_key string 展示会識別子
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CampaignCheckCodeParam : Parameter2() {
    /**
     * Both names are sent as JSON keys exactly as written here.
     */
    var campaign_code: String? = null
    var exhibition_key: String? = null
}
