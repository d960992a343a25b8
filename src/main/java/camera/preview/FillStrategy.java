package camera.preview;

import android.graphics.Rect;

import com.journeyapps.barcodescanner.Size;

/**
 * Prefers the preview size closest to the viewfinder size and aspect ratio, then stretches the
 * preview to fill the whole viewfinder.
 * <p/>
 * No part of the final preview will be clipped, but it may be stretched non-uniformly.
 */
public class FillStrategy extends PreviewSizeStrategy {

    @Override
    protected float scoreSize(Size preview, Size want) {
        if (preview.width <= 0 || preview.height <= 0) return 0f;

        float scaleX = invertIfBelowOne(preview.width * 1.0f / want.width);
        float scaleY = invertIfBelowOne(preview.height * 1.0f/ want.height);

        // For positive sizes, scaleX and scaleY are always at least 1, so scale1 lies in (0, 1]
        // and is 1 only on an exact size match. Example: 1280x720 for 1920x1080 gives 1.5 and 1.5,
        // so 0.44.
        float scale1 = 1f / scaleX / scaleY;
        float scale2 = invertIfBelowOne((preview.width * 1.0f / preview.height) / (want.width * 1.0f / want.height));
        float ratioCloseness = 1f / scale2 / scale2 / scale2;

        float score = scale1 * ratioCloseness;
        return score;
    }

    // returns the value, or its inverse when it is below 1
    private static float invertIfBelowOne(float value) {
        if (value < 1.0f) {
            return 1 / value;
        }
        return value;
    }

    @Override
    public Rect computeFramingRect(Size preview, Size want) {
        // This is always the full viewfinder from the origin, whatever the preview size, and the
        // preview is stretched to it.
        return new Rect(0, 0, want.width, want.height);
    }
}
