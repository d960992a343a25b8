/*
 * Orders ExhibitionList items by arrivalOrder ascending; compareValues puts a null arrivalOrder
 * before any value.
 */
package jp.selroren.ticket.activity

import jp.selroren.ticket.api.response.v2.ExhibitionList

class ArrivalOrderComparator : Comparator<ExhibitionList> {

    override fun compare(o1: ExhibitionList, o2: ExhibitionList): Int {
        return compareValues(o1.arrivalOrder, o2.arrivalOrder)
    }
}
