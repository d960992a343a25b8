package h9;

import i8.c_2;
import i8.h_2;
import i8.m_2;
import i8.o_2;
import i8.q_2;
import i8.r_2;
import i8.s_2;

import i9.e_2;
import i9.i_2;

import java.util.List;
import java.util.Map;

import p8.g_2;

public class a_2 implements o_2 {
    private static final s_2[] b = new s_2[0];
    private final e_2 a = new e_2();

    @Override
    public void reset() {
    }

    @Override
    public q_2 a(c_2 image) throws h_2, m_2 {
        return b(image, null);
    }

    @Override
    public final q_2 b(c_2 image, Map hints) throws h_2, m_2 {
        p8.e_2 decoderResult;
        s_2[] points;
        // Without the PURE_BARCODE hint, the detector locates the code. With the hint, the image
        // is taken to hold only the code, upright and undistorted.
        if (hints == null || !hints.containsKey(i8.e_2.PURE_BARCODE)) {
            g_2 detectorResult = new j9.c_2(image.a()).e(hints);
            decoderResult = this.a.c(detectorResult.a(), hints);
            points = detectorResult.b();
        } else {
            p8.b_2 bits = c(image.a());
            decoderResult = this.a.c(bits, hints);
            // The pure path has no detected points, so the shared zero-length array is used.
            points = a_2.b;
        }
        if (decoderResult.d() instanceof i_2) {
            ((i_2) decoderResult.d()).a(points);
        }
        q_2 result = new q_2(decoderResult.h(), decoderResult.e(), points, i8.a_2.QR_CODE);
        List byteSegments = decoderResult.a();
        if (byteSegments != null) {
            result.h(r_2.BYTE_SEGMENTS, byteSegments);
        }
        String errorCorrectionLevel = decoderResult.b();
        if (errorCorrectionLevel != null) {
            result.h(r_2.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        if (decoderResult.i()) {
            result.h(r_2.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(decoderResult.g()));
            result.h(r_2.STRUCTURED_APPEND_PARITY, Integer.valueOf(decoderResult.f()));
        }
        return result;
    }

    // Samples an unrotated, undistorted code that fills the image into a module matrix
    private static p8.b_2 c(p8.b_2 image) throws m_2 {
        int[] topLeft = image.k();
        int[] bottomRight = image.f();
        if (topLeft == null || bottomRight == null) {
            throw m_2.a();
        }
        float moduleSize = d(topLeft, image);
        int top = topLeft[1];
        int bottom = bottomRight[1];
        int left = topLeft[0];
        int right = bottomRight[0];
        if (left >= right || top >= bottom) {
            throw m_2.a();
        }
        int height = bottom - top;
        if (height != right - left) {
            // The code is square, so take the width from the height
            right = left + height;
            if (right >= image.l()) {
                throw m_2.a();
            }
        }
        // Modules per side come from the pixel span with both edge pixels included: left 10, right
        // 114 and module size 5 give 105 / 5 = 21.
        int matrixWidth = Math.round(((right - left) + 1) / moduleSize);
        int matrixHeight = Math.round((height + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw m_2.a();
        }
        if (matrixHeight != matrixWidth) {
            throw m_2.a();
        }
        // Samples sit half a module in, at the module centres.
        int nudge = (int) (moduleSize / 2.0f);
        int sampleTop = top + nudge;
        int sampleLeft = left + nudge;
        int lastSampleX = ((int) ((matrixWidth - 1) * moduleSize)) + sampleLeft;
        int overshootX = lastSampleX - right;
        // If the last sample column falls past the right edge by up to half a module, the grid
        // shifts left. A larger overshoot throws.
        if (overshootX > 0) {
            if (overshootX > nudge) {
                throw m_2.a();
            }
            sampleLeft -= overshootX;
        }
        int lastSampleY = ((int) ((matrixHeight - 1) * moduleSize)) + sampleTop;
        int overshootY = lastSampleY - bottom;
        if (overshootY > 0) {
            if (overshootY > nudge) {
                throw m_2.a();
            }
            sampleTop -= overshootY;
        }
        p8.b_2 bits = new p8.b_2(matrixWidth, matrixHeight);
        for (int row = 0; row < matrixHeight; row++) {
            int y = ((int) (row * moduleSize)) + sampleTop;
            for (int column = 0; column < matrixWidth; column++) {
                if (image.e(((int) (column * moduleSize)) + sampleLeft, y)) {
                    bits.q(column, row);
                }
            }
        }
        return bits;
    }

    // Walks diagonally from the top-left corner until the fifth colour change
    private static float d(int[] topLeft, p8.b_2 image) throws m_2 {
        int height = image.i();
        int width = image.l();
        int x = topLeft[0];
        int y = topLeft[1];
        int transitions = 0;
        boolean inBlack = true;
        while (x < width && y < height) {
            if (inBlack != image.e(x, y)) {
                transitions++;
                if (transitions == 5) {
                    break;
                }
                inBlack = !inBlack;
            }
            x++;
            y++;
        }
        // Reaching the image edge before the fifth change throws.
        if (x == width || y == height) {
            throw m_2.a();
        }
        // The five changes cross the corner finder pattern, with runs of 1, 1, 3, 1 and 1 modules,
        // so the distance spans seven modules: 35 pixels gives 5.0.
        return (x - topLeft[0]) / 7.0f;
    }
}
