package h9;

import i8.g_2;
import i8.u_2;
import i8.v_2;

import java.util.Map;

import k9.c_2;
import k9.f_2;

public final class b_2 implements u_2 {
    // Scales the code matrix into the requested size, centred and surrounded by the margin
    private static p8.b_2 b(f_2 code, int width, int height, int margin) {
        k9.b_2 input = code.a();
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.e();
        int inputHeight = input.d();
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
        p8.b_2 output = new p8.b_2(outputWidth, outputHeight);
        int outputY = topPadding;
        int inputY = 0;
        while (inputY < inputHeight) {
            int outputX = leftPadding;
            int inputX = 0;
            while (inputX < inputWidth) {
                if (input.b(inputX, inputY) == 1) {
                    output.r(outputX, outputY, multiple, multiple);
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
    public p8.b_2 a(String contents, i8.a_2 format, int width, int height, Map hints) throws v_2 {
        f_2 code;
        int margin;
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (format != i8.a_2.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(String.valueOf(format)));
        }
        // Zero is accepted and yields the smallest size, one pixel per module.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width + "x" + height);
        }
        i9.f_2 errorCorrection = i9.f_2.L;
        int marginValue = 4;
        if (hints != null) {
            g_2 errorCorrectionKey = g_2.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionKey)) {
                errorCorrection = i9.f_2.valueOf(hints.get(errorCorrectionKey).toString());
            }
            g_2 marginKey = g_2.MARGIN;
            if (hints.containsKey(marginKey)) {
                // A non-numeric margin makes parseInt throw NumberFormatException.
                marginValue = Integer.parseInt(hints.get(marginKey).toString());
            }
            margin = marginValue;
            code = c_2.n(contents, errorCorrection, hints);
        } else {
            code = c_2.n(contents, errorCorrection, hints);
            margin = 4;
        }
        return b(code, width, height, margin);
    }
}
