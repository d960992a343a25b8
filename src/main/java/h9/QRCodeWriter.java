package h9;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

public final class QRCodeWriter implements Writer {
    // Scales the code matrix into the requested size, centred and surrounded by the margin
    private static BitMatrix renderResult(QRCode code, int width, int height, int margin) {
        ByteMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The margin is added on both sides.
        int doubleMargin = margin << 1;
        int paddedWidth = inputWidth + doubleMargin;
        int paddedHeight = inputHeight + doubleMargin;
        int outputWidth = Math.max(width, paddedWidth);
        int outputHeight = Math.max(height, paddedHeight);
        // This is the largest whole scale at which the code and margins fit. It is at least 1,
        // since the output is never smaller than the padded code. Example: 21 modules with margin
        // 4 at 200 by 200 gives 29 padded, scale 6, 126 pixels of code and 37 pixels of padding on
        // each side.
        int multiple = Math.min(outputWidth / paddedWidth, outputHeight / paddedHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        int outputY = topPadding;
        int inputY = 0;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                if (input.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
                inputX++;
                outputX += multiple;
            }
            inputY++;
            outputY += multiple;
        }
        return output;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
        QRCode code;
        int margin;
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(format)));
        }
        // Zero is accepted and yields the smallest size, one pixel per module.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
        }
        ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
        int marginValue = 4;
        if (hints != null) {
            EncodeHintType errorCorrectionKey = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionKey)) {
                errorCorrection = ErrorCorrectionLevel.valueOf(hints.get(errorCorrectionKey).toString());
            }
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            if (hints.containsKey(marginKey)) {
                // A non-numeric margin makes parseInt throw NumberFormatException.
                marginValue = Integer.parseInt(hints.get(marginKey).toString());
            }
            margin = marginValue;
            code = Encoder.encode(contents, errorCorrection, hints);
        } else {
            code = Encoder.encode(contents, errorCorrection, hints);
            margin = 4;
        }
        return renderResult(code, width, height, margin);
    }
}
