/*
 * Checks PreviewSizeSelector's two strategies against a viewfinder size. The default picks the
 * camera size that needs the least cropping and centres it, letting the overflow fall outside the
 * viewfinder. After setStrategy(FillStrategy()), it picks a size with the viewfinder's aspect
 * ratio and stretches it to exactly the viewfinder.
 */
package camera.preview

import android.graphics.Rect
import com.journeyapps.barcodescanner.Size
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewSizeSelectorTest {
    private fun sizes(vararg s: Pair<Int, Int>) = s.map { Size(it.first, it.second) }.toMutableList()

    @Test fun centerCropPrefersLeastCropping() {
        // For the second assertion below, an 800x1000 viewfinder with the rotation flag set is
        // compared as 1000x800, a ratio of 1.25. Of the two sizes, 1280x960 (1.33) is closer than
        // 1920x1080 (1.78).
        val selector = PreviewSizeSelector(0, Size(1000, 800))
        // The exact size beats every cropped one.
        assertEquals(Size(1000, 800), selector.selectPreviewSize(sizes(1920 to 1080, 1600 to 900, 1200 to 800, 1000 to 800), false))
        // Without it, the closest aspect ratio wins; a rotated viewfinder is turned first.
        assertEquals(Size(1280, 960), PreviewSizeSelector(0, Size(800, 1000)).selectPreviewSize(sizes(1920 to 1080, 1280 to 960), true))
        // 1200x800 is scaled to the viewfinder's height of 800, so its width stays 1200. The 200
        // pixels of overflow are split 100 per side, which gives left -100 and right 1100.
        assertEquals(Rect(-100, 0, 1100, 800), selector.getPreviewRect(Size(1200, 800)))
    }

    @Test fun fillStretchesToViewfinder() {
        val selector = PreviewSizeSelector(0, Size(1000, 800)).apply { setStrategy(FillStrategy()) }
        // 1200x960 has the viewfinder's ratio of 1.25. 1920x1080 does not, and 640x480 has neither
        // that ratio nor the size.
        assertEquals(Size(1200, 960), selector.selectPreviewSize(sizes(1920 to 1080, 1200 to 960, 640 to 480), false))
        // When filling, the rect is the whole viewfinder, however large the chosen size is.
        assertEquals(Rect(0, 0, 1000, 800), selector.getPreviewRect(Size(1200, 960)))
    }
}
