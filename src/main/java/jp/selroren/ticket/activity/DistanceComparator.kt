package jp.selroren.ticket.activity

import jp.selroren.ticket.api.response.v2.ExhibitionList

/**
 * Orders ExhibitionList items by distance ascending; compareValues puts a null distance first,
 * before the -1 markers and real distances.
 */
class DistanceComparator : Comparator<ExhibitionList> {

    override fun compare(o1: ExhibitionList, o2: ExhibitionList): Int {
        return compareValues(o1.distance, o2.distance)
    }
}
