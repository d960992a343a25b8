/*
 * Encodes text with QRCodeWriter, rasterises the module matrix into ZXing's luminance bitmap and
 * decodes it with QRCodeReader. One decode uses the finder-pattern detector and the other uses the
 * pure-barcode hint.
 */
package h9

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import org.junit.Assert.assertEquals
import org.junit.Test

class QrReaderWriterTest {
    private fun bitmap(text: String): BinaryBitmap {
        // The error correction level is passed as the string "M", and the decoded metadata is
        // expected to report it back.
        val m = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, mapOf(EncodeHintType.ERROR_CORRECTION to "M"))
        // Index it maps to x = it % width and y = it / width. A set module becomes opaque black,
        // 0xFF000000. An unset module becomes -1, which is opaque white, 0xFFFFFFFF.
        val px = IntArray(m.width * m.height) { if (m.get(it % m.width, it / m.width)) 0xFF000000.toInt() else -1 }
        return BinaryBitmap(HybridBinarizer(RGBLuminanceSource(m.width, m.height, px)))
    }

    @Test fun readsWhatWriterWrites() {
        // Without hints, the reader has to locate the code in the image with its detector.
        val result = QRCodeReader().decode(bitmap("ticket-42;exh-7"))
        assertEquals("ticket-42;exh-7", result.text)
        assertEquals("M", result.resultMetadata[com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL])
        // The pure-barcode path samples the module grid without the detector.
        assertEquals("PURE", QRCodeReader().decode(bitmap("PURE"), mapOf(DecodeHintType.PURE_BARCODE to true)).text)
    }
}
