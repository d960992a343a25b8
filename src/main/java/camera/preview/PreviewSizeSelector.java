package camera.preview;

import android.graphics.Rect;

import java.util.List;

import com.journeyapps.barcodescanner.Size;

/**
 * Determines the preview image size based on the viewfinder size.
 */
public class PreviewSizeSelector {
    private boolean enabled = false;

    /**
     * Current strategy for determining the final preview size from the camera preview resolutions
     * and the viewfinder size. Defaults to CenterCropStrategy.
     */
    private PreviewSizeStrategy strategy = new CenterCropStrategy();

    private int orientation;

    // the size of the viewfinder
    private Size viewfinderSize;

    public PreviewSizeSelector(int orientation, Size viewfinderSize) {
        this.orientation = orientation;
        this.viewfinderSize = viewfinderSize;
    }

    /**
     * Picks one of the camera's resolutions for the viewfinder. The strategy sorts the given list
     * in place, so the caller's list is left in preference order afterwards.
     */
    public Size selectPreviewSize(List resolutions, boolean isRotated) {
        Size potentiallyRotatedViewfinderSize = getOrientedViewfinder(isRotated);
        return strategy.selectBest(resolutions, potentiallyRotatedViewfinderSize);
    }

    /**
     * Returns null when no viewfinder size was set; the strategy then leaves the list unsorted and
     * the first resolution wins.
     */
    public Size getOrientedViewfinder(boolean isRotated) {
        if (viewfinderSize == null)
            return null;
        if (isRotated) {
            return viewfinderSize.rotate();
        }
        return viewfinderSize;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * Uses the unrotated viewfinder size, unlike selectPreviewSize.
     */
    public Rect getPreviewRect(Size previewSize) {
        return strategy.computeFramingRect(previewSize, viewfinderSize);
    }

    public void setStrategy(PreviewSizeStrategy strategy) {
        this.strategy = strategy;
    }
}
