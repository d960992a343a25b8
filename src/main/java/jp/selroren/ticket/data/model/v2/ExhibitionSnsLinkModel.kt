package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject

/**
 * SNSURLモデル
 *
 * @property snsType SNSタイプ
 * @property url URL
 */
open class ExhibitionSnsLinkModel(
    snsType: Int? = null,
    url: String? = null
) : RealmObject() {
    /**
     * No Realm class name is given, so the stored name follows this Kotlin class name. Renaming
     * the class changes the schema.
     */
    private var snsType: Int? = null
    private var url: String? = null

    /**
     * コンストラクタ
     *
     * @param snsType SNSタイプ
     * @param url URL
     */
    init {
        this.snsType = snsType
        this.url = url
    }

    /**
     * SNSタイプを取得
     */
    fun getSnsType(): Int? {
        return snsType
    }

    /**
     * URLを取得
     */
    fun getUrl(): String? {
        return url
    }

    /**
     * SNSタイプを設定
     */
    fun setSnsType(snsType: Int?) {
        this.snsType = snsType
    }

    /**
     * URLを設定
     */
    fun setUrl(url: String?) {
        this.url = url
    }
}
