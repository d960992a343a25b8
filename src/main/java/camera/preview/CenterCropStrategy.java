package camera.preview;

import android.graphics.Rect;
import android.util.Log;

import com.journeyapps.barcodescanner.Size;

/**
 * Scales the preview so that it covers the viewfinder while preserving aspect ratio.
 * <p/>
 * The framing rect provided will have the same aspect ratio as the preview size, but might be
 * larger than the viewfinder so that the preview is centered.
 */
public class CenterCropStrategy extends PreviewSizeStrategy {
    private static final String TAG = "n";

    @Override
    protected float scoreSize(Size preview, Size want) {

        // Sizes with a zero or negative dimension get a score of zero.
        if (preview.width <= 0 || preview.height <= 0) return 0f;

        Size scaled = preview.scaleCrop(want);

        // Penalise the part of the scaled preview that falls outside the viewfinder: scaleCrop
        // covers want, so scale1 is at least 1 and areaCloseness falls from 1 as the overflow grows.
        float scale1 = (scaled.width * 1.0f / want.width) * (scaled.height * 1.0f/ want.height);
        float areaCloseness = 1f / scale1 / scale1 / scale1;

        // Prefer a scale close to 1; upscaling is penalised slightly more.
        float scaleCloseness = scaled.width * 1.0f / preview.width;
        if (scaleCloseness > 1) {
            scaleCloseness = (float) Math.pow(1f / scaleCloseness, 1.1);
        }

        return scaleCloseness * areaCloseness;
    }

    @Override
    public Rect computeFramingRect(Size preview, Size want) {
        Size scaled = preview.scaleCrop(want);
        Log.i(TAG, "Preview: " + preview + "; Scaled: " + scaled + "; Want: " + want);
        // This is half the overflow on each axis, so the rect is centred on the viewfinder.
        // Example: scaled 1200x800 and want 1000x800 give dx 100 and rect (-100, 0, 1100, 800).
        // With an odd overflow, the extra pixel falls on the right or bottom.
        int dx = (scaled.width - want.width) / 2;
        int dy = (scaled.height - want.height) / 2;
        return new Rect(-dx, -dy, scaled.width - dx, scaled.height - dy);
    }
}
