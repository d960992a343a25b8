package util

import org.junit.Assert.assertEquals
import org.junit.Test

class FormatsTest {
    @Test
    fun periodJoinsBothEnds() {
        assertEquals("2024.04.01 ~ 2024.05.31", PeriodFormatter.format("2024.04.01", "2024.05.31"))
    }
}
