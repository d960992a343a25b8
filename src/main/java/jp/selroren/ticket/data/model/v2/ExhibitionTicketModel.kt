/*
 * Holds one admission ticket entry as a Realm object, following the same pattern as the detail
 * model: the init block copies nullable constructor arguments into private fields, and outside the
 * class each field is read and written only through the getter and setter pairs below. All
 * constructor parameters default to null, so a no-argument instance can be created and then filled
 * field by field.
 */
package jp.selroren.ticket.data.model.v2

import io.realm.RealmObject

/**
 * 入場券リストModel
 *
 * @property ticketKey チケットキー
 * @property isSalesStatus 販売状況
 * @property isConsumeInventory 在庫消費
 * @property salesStartDate 販売開始日
 * @property salesEndDate 販売終了日
 * @property price 価格
 * @property ticketName 入場券名
 * @property maxSales 購入可能数上限
 */
open class ExhibitionTicketModel(
    ticketKey: String? = null,
    isSalesStatus: Boolean? = null,
    isConsumeInventory: Boolean? = null,
    salesStartDate: String? = null,
    salesEndDate: String? = null,
    price: Int? = null,
    ticketName: String? = null,
    maxSales: Int? = null
) : RealmObject() {
    /**
     * These field declarations must come before init, which overwrites their null initial values
     * with the constructor arguments.
     */
    private var ticketKey: String? = null
    /**
     * Stored as a nullable Boolean, so it holds only true, false or null, not a multi-valued
     * status.
     */
    private var isSalesStatus: Boolean? = null
    private var isConsumeInventory: Boolean? = null
    /**
     * Sales dates are plain strings, with no parsing and no check that the start comes before the
     * end.
     */
    private var salesStartDate: String? = null
    private var salesEndDate: String? = null
    /**
     * Price and maxSales are stored as given, so a negative or zero value is not rejected here.
     */
    private var price: Int? = null
    private var ticketName: String? = null
    private var maxSales: Int? = null

    init {
        this.ticketKey = ticketKey
        this.isSalesStatus = isSalesStatus
        this.isConsumeInventory = isConsumeInventory
        this.salesStartDate = salesStartDate
        this.salesEndDate = salesEndDate
        this.price = price
        this.ticketName = ticketName
        this.maxSales = maxSales
    }

    /**
     * チケットキーを取得
     */
    fun getTicketKey(): String? {
        return this.ticketKey
    }

    /**
     * 販売状況を取得
     */
    fun isSalesStatus(): Boolean? {
        return this.isSalesStatus
    }

    /**
     * 在庫消費を取得
     */
    fun isConsumeInventory(): Boolean? {
        return this.isConsumeInventory
    }

    /**
     * 販売開始日を取得
     */
    fun getSalesStartDate(): String? {
        return this.salesStartDate
    }

    /**
     * 販売終了日を取得
     */
    fun getSalesEndDate(): String? {
        return this.salesEndDate
    }

    /**
     * 価格を取得
     */
    fun getPrice(): Int? {
        return this.price
    }

    /**
     * 入場券名を取得
     */
    fun getTicketName(): String? {
        return this.ticketName
    }

    /**
     * 購入可能数上限を取得
     */
    fun getMaxSales(): Int? {
        return this.maxSales
    }

    /**
     * チケットキーを設定
     */
    fun setTicketKey(ticketKey: String?) {
        this.ticketKey = ticketKey
    }

    /**
     * 販売状況を設定
     */
    fun setSalesStatus(salesStatus: Boolean?) {
        // Writes isSalesStatus. The setter drops the is prefix so that it pairs with
        // isSalesStatus().
        this.isSalesStatus = salesStatus
    }

    /**
     * 在庫消費を設定
     */
    fun setConsumeInventory(consumeInventory: Boolean?) {
        this.isConsumeInventory = consumeInventory
    }

    /**
     * 販売開始日を設定
     */
    fun setSalesStartDate(salesStartDate: String?) {
        this.salesStartDate = salesStartDate
    }

    /**
     * 販売終了日を設定
     */
    fun setSalesEndDate(salesEndDate: String?) {
        this.salesEndDate = salesEndDate
    }

    /**
     * 価格を設定
     */
    fun setPrice(price: Int?) {
        this.price = price
    }

    /**
     * 入場券名を設定
     */
    fun setTicketName(ticketName: String?) {
        this.ticketName = ticketName
    }

    /**
     * 購入可能数上限を設定
     */
    fun setMaxSales(maxSales: Int?) {
        // As with every setter here, the value is stored unconditionally, so null clears the
        // stored value.
        this.maxSales = maxSales
    }
}
