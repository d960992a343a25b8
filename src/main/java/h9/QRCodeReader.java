package h9;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

public class QRCodeReader implements Reader {
    private static final ResultPoint[] NO_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    @Override
    public void reset() {
    }

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        return decode(image, null);
    }

    @Override
    public final Result decode(BinaryBitmap image, Map hints) throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Without the PURE_BARCODE hint, the detector locates the code. With the hint, the image
        // is taken to hold only the code, upright and undistorted.
        if (hints == null || !hints.containsKey(com.google.zxing.DecodeHintType.PURE_BARCODE)) {
            DetectorResult detectorResult = new com.google.zxing.qrcode.detector.Detector(image.getBlackMatrix()).detect(hints);
            decoderResult = this.decoder.decode(detectorResult.getBits(), hints);
            points = detectorResult.getPoints();
        } else {
            BitMatrix bits = extractPureBits(image.getBlackMatrix());
            decoderResult = this.decoder.decode(bits, hints);
            // The pure path has no detected points, so the shared zero-length array is used.
            points = NO_POINTS;
        }
        if (decoderResult.getOther() instanceof QRCodeDecoderMetaData) {
            ((QRCodeDecoderMetaData) decoderResult.getOther()).applyMirroredCorrection(points);
        }
        Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(), points, com.google.zxing.BarcodeFormat.QR_CODE);
        List byteSegments = decoderResult.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String errorCorrectionLevel = decoderResult.getECLevel();
        if (errorCorrectionLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, errorCorrectionLevel);
        }
        if (decoderResult.hasStructuredAppend()) {
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE, Integer.valueOf(decoderResult.getStructuredAppendSequenceNumber()));
            result.putMetadata(ResultMetadataType.STRUCTURED_APPEND_PARITY, Integer.valueOf(decoderResult.getStructuredAppendParity()));
        }
        return result;
    }

    // Samples an unrotated, undistorted code that fills the image into a module matrix
    private static BitMatrix extractPureBits(BitMatrix image) throws NotFoundException {
        int[] topLeft = image.getTopLeftOnBit();
        int[] bottomRight = image.getBottomRightOnBit();
        if (topLeft == null || bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        float moduleSize = moduleSize(topLeft, image);
        int top = topLeft[1];
        int bottom = bottomRight[1];
        int left = topLeft[0];
        int right = bottomRight[0];
        if (left >= right || top >= bottom) {
            throw NotFoundException.getNotFoundInstance();
        }
        int height = bottom - top;
        if (height != right - left) {
            // The code is square, so take the width from the height
            right = left + height;
            if (right >= image.getWidth()) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        // Modules per side come from the pixel span with both edge pixels included: left 10, right
        // 114 and module size 5 give 105 / 5 = 21.
        int matrixWidth = Math.round(((right - left) + 1) / moduleSize);
        int matrixHeight = Math.round((height + 1) / moduleSize);
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        if (matrixHeight != matrixWidth) {
            throw NotFoundException.getNotFoundInstance();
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
                throw NotFoundException.getNotFoundInstance();
            }
            sampleLeft -= overshootX;
        }
        int lastSampleY = ((int) ((matrixHeight - 1) * moduleSize)) + sampleTop;
        int overshootY = lastSampleY - bottom;
        if (overshootY > 0) {
            if (overshootY > nudge) {
                throw NotFoundException.getNotFoundInstance();
            }
            sampleTop -= overshootY;
        }
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int row = 0; row < matrixHeight; row++) {
            int y = ((int) (row * moduleSize)) + sampleTop;
            for (int column = 0; column < matrixWidth; column++) {
                if (image.get(((int) (column * moduleSize)) + sampleLeft, y)) {
                    bits.set(column, row);
                }
            }
        }
        return bits;
    }

    // Walks diagonally from the top-left corner until the fifth colour change
    private static float moduleSize(int[] topLeft, BitMatrix image) throws NotFoundException {
        int height = image.getHeight();
        int width = image.getWidth();
        int x = topLeft[0];
        int y = topLeft[1];
        int transitions = 0;
        boolean inBlack = true;
        while (x < width && y < height) {
            if (inBlack != image.get(x, y)) {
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
            throw NotFoundException.getNotFoundInstance();
        }
        // The five changes cross the corner finder pattern, with runs of 1, 1, 3, 1 and 1 modules,
        // so the distance spans seven modules: 35 pixels gives 5.0.
        return (x - topLeft[0]) / 7.0f;
    }
}
