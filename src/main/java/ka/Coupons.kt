package ka

/**
 * Coupons applied to the cart, code to amount: normal coupons count one per ticket, and the
 * discount map holds at most one entry. Null means none of that kind.
 */
class Coupons {
    var normalCoupons: HashMap<String, Int>? = null
    var discountCoupon: HashMap<String, Int>? = null
}
