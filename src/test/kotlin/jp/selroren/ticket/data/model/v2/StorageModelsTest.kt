/*
 * Exercises TicketV2Model, AdmissionExhibitionModel and ExhibitionListV2Model on the default
 * Realm, which persists across tests. Only the admission table is emptied before each test,
 * because each save replaces the stored tickets. Tickets come from ticket, whose single
 * TicketDetails carries four parallel lists derived from the same keys, and are read back as a map
 * keyed "stockDetailKey-ticketType". The tests check that a save reapplies stored admissions, that
 * admit moves keys from the type 1 record into a type 3 record, and how exhibitions are filtered,
 * sorted and counted.
 */
package jp.selroren.ticket.data.model.v2

import analytics.AdmissionExhibitionSender
import analytics.DateFormatter
import io.realm.Realm
import jp.selroren.ticket.ExhibitionApp
import jp.selroren.ticket.api.parameter.v2.AdmissionExhibitionParam
import jp.selroren.ticket.api.response.v2.ExhibitionDetail
import jp.selroren.ticket.api.response.v2.ExhibitionList
import jp.selroren.ticket.api.response.v2.Reservation
import jp.selroren.ticket.api.response.v2.TicketDetails
import jp.selroren.ticket.api.response.v2.TicketListV2Response
import jp.selroren.ticket.api.response.v2.TicketV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The storage models on the in-memory Realm stand-in (set up by ExhibitionApp.onCreate), which
 * lasts for the whole test process. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExhibitionApp::class)
class StorageModelsTest {

    /**
     * For keys "A","B" this gives ticketKeys [A,B], ticketCodes [a,b], setTicketPairKeys [pA,pB],
     * admissionDates ["",""] and numberOfTickets 2. The shared index ties each key to its code,
     * pair key and date.
     */
    private fun ticket(stock: String, vararg keys: String) = TicketV2().apply {
        stockDetailKey = stock
        ticketType = 1
        exhibition = ExhibitionDetail().apply { exhibitionCode = "E-$stock" }
        reservation = Reservation().apply {
            ticketDetails = listOf(TicketDetails().apply {
                ticketKey = "T1"
                numberOfTickets = keys.size
                ticketKeys = keys.toList()
                ticketCodes = keys.map { it.lowercase() }
                setTicketPairKeys = keys.map { "p$it" }
                admissionDates = keys.map { "" }
            })
        }
    }

    /**
     * Wraps the tickets in one response, the shape saveTicketList takes.
     */
    private fun save(vararg tickets: TicketV2) =
        TicketV2Model.saveTicketList(TicketListV2Response().apply { this.tickets = tickets.toList() })

    private fun admission(stock: String, vararg keys: String) = AdmissionExhibitionParam().apply {
        stockDetailKey = stock
        purchasedTicketKeys = keys.toList()
        // admit stores this date after DateFormatter.formatDate, which the admit test compares
        // against.
        admissionDate = "2026.12.16 10:00:00"
    }

    /** Stored details by uid, as getAllTickets returns them. */
    private fun details() = TicketV2Model.getAllTickets()
        .associate { "${it.stockDetailKey}-${it.ticketType}" to it.reservation!!.ticketDetails!!.single() }

    @Before
    fun clearAdmissions() {
        // Only admissions are deleted; each test that reads tickets saves first.
        Realm.getDefaultInstance().executeTransaction { it.delete(AdmissionExhibitionModel::class.java) }
    }

    @Test
    fun savedTicketListReplacesStoredTicketsAndReplaysAdmissions() {
        save(ticket("S1", "A"), ticket("S2", "B"))
        // The second save drops S1 and S2, leaving only the E-S3 exhibition.
        save(ticket("S3", "C", "D"))
        assertEquals(listOf("C", "D"), details().getValue("S3-1").ticketKeys)
        assertEquals(listOf("E-S3"), TicketV2Model.getAllTickets().map { it.exhibition?.exhibitionCode })

        // The admission for C is stored before the same list is saved again. That save then splits
        // C into the type 3 record and leaves D in type 1, so a fresh server list does not undo a
        // recorded admission.
        AdmissionExhibitionModel.saveAdmission(admission("S3", "C"))
        save(ticket("S3", "C", "D"))
        // The keys come back in order, type 1 then type 3.
        assertEquals(listOf("S3-1", "S3-3"), details().keys.toList())
        assertEquals(listOf("D"), details().getValue("S3-1").ticketKeys)
        assertEquals(listOf("C"), details().getValue("S3-3").ticketKeys)
    }

    @Test
    fun admitMovesKeysAndKeepsParallelListsInStep() {
        save(ticket("S1", "A", "B", "C"))
        // Admitting B from [A,B,C] removes index 1 from all four lists and lowers numberOfTickets
        // to 2. A new type 3 record gets B with its code b, pair pB and the formatted date.
        TicketV2Model.admit(admission("S1", "B"))
        val date = DateFormatter.formatDate("2026.12.16 10:00:00")
        details().getValue("S1-1").run {
            assertEquals(listOf(listOf("A", "C"), listOf("a", "c"), listOf("pA", "pC"), listOf("", "")),
                listOf(ticketKeys, ticketCodes, setTicketPairKeys, admissionDates))
            assertEquals(2, numberOfTickets)
        }
        details().getValue("S1-3").run {
            assertEquals(listOf(listOf("B"), listOf("b"), listOf("pB"), listOf(date)),
                listOf(ticketKeys, ticketCodes, setTicketPairKeys, admissionDates))
            assertEquals(1, numberOfTickets)
        }

        // The emptied type-1 record is deleted; the admitted keys join the type-3 record.
        TicketV2Model.admit(admission("S1", "A", "C"))
        assertEquals(listOf("S1-3"), details().keys.toList())
        details().getValue("S1-3").run {
            assertEquals(listOf(listOf("B", "A", "C"), listOf("b", "a", "c"), listOf("pB", "pA", "pC")),
                listOf(ticketKeys, ticketCodes, setTicketPairKeys))
            // Only the number of admission dates is checked here, matching the three keys.
            assertEquals(listOf(3, 3), listOf(numberOfTickets, admissionDates?.size))
        }
    }

    @Test
    fun aSecondKindJoinsTheAdmittedRecordAndATicketWithoutReservationStays() {
        // A second detail, T2 with key X, in the same S4 ticket.
        val two = ticket("S4", "A").apply {
            reservation!!.ticketDetails = reservation!!.ticketDetails!! + TicketDetails().apply {
                ticketKey = "T2"; numberOfTickets = 1; ticketKeys = listOf("X"); ticketCodes = listOf("x"); setTicketPairKeys = listOf("pX"); admissionDates = listOf("")
            }
        }
        // S5 has no reservation at all and is expected to survive both admits unchanged.
        save(two, TicketV2().apply { stockDetailKey = "S5"; ticketType = 1 })
        TicketV2Model.admit(admission("S4", "A"))
        // Admitting X from T2 adds it to the same type 3 record as A, so there is one admitted
        // record whose details flatten to [A, X].
        TicketV2Model.admit(admission("S4", "X"))
        val admitted = TicketV2Model.getAllTickets().single { it.ticketType == 3 }
        assertEquals(listOf("A", "X"), admitted.reservation!!.ticketDetails!!.flatMap { it.ticketKeys!! })
        assertEquals(listOf("S5"), TicketV2Model.getAllTickets().filter { it.reservation == null }.map { it.stockDetailKey })
    }

    @Test
    fun exhibitionsAreFoundByAreaAndCounted() {
        fun exhibition(key: String, available: Boolean, area: String, order: Int) = ExhibitionList().apply {
            exhibitionKey = key
            isAvailable = available
            areaCode = area
            recommendOrder = order
            details = listOf(ExhibitionDetail().apply { exhibitionCode = "C-$key" })
        }
        // K3 is unavailable, and K4 is available in area 13 with recommendOrder -1.
        ExhibitionListV2Model.replaceExhibitions(listOf(exhibition("K1", true, "13", 2),
            exhibition("K2", true, "14", 1), exhibition("K3", false, "13", 0), exhibition("K4", true, "13", -1)))

        // Area 13 yields only K1: K3 is excluded and so is K4.
        val inArea = ExhibitionListV2Model.findAvailableByArea(ExhibitionList.SORT_RECOMMEND, "13")
        assertEquals(listOf("K1"), inArea.map { it.exhibitionKey })
        // The details list is stored with the exhibition and read back with it.
        assertEquals(listOf("C-K1"), inArea.single().details?.map { it.exhibitionCode })
        // Area "0" returns both areas, ordered by recommendOrder (K2 has 1, K1 has 2). K4 is again
        // absent, yet countAvailable counts K1, K2 and K4 as 3.
        assertEquals(listOf("K2", "K1"),
            ExhibitionListV2Model.findAvailableByArea(ExhibitionList.SORT_RECOMMEND, "0").map { it.exhibitionKey })
        assertEquals(3, ExhibitionListV2Model.countAvailable())
    }

    @Test
    fun unsentAdmissionIsSavedFoundFirstAndDeleted() {
        AdmissionExhibitionModel.saveAdmission(admission("S9", "K").apply { online = false })
        val first = AdmissionExhibitionModel.getFirstAdmission()!!
        // The online = false flag is read back as isOnline.
        assertEquals(listOf("S9", listOf("K"), false), listOf(first.stockDetailKey, first.purchasedTicketKeys, first.isOnline))

        // How a sent admission leaves the queue.
        AdmissionExhibitionSender.Companion.deleteAdmission(AdmissionExhibitionSender.companion, first.id!!)
        // After deletion the queue is empty, since clearAdmissions left only this admission.
        assertNull(AdmissionExhibitionModel.getFirstAdmission())
    }
}
