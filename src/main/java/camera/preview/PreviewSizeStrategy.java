package camera.preview;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.journeyapps.barcodescanner.Size;

/**
 * Helper class for choosing a size for the camera preview, based on the target size for the
 * viewfinder.
 * <p>
 * Candidate sizes are ranked by scoreSize() against the target size; computeFramingRect() gives
 * the rect in which the chosen preview is shown.
 */
public abstract class PreviewSizeStrategy {
    private static final String TAG = "q";

    /**
     * Calculates a score indicating how well a candidate preview size fits the targeted
     * viewfinder size.
     *
     * @param preview candidate preview size.
     * @param want    targeted viewfinder size.
     * @return the score; higher is better.
     */
    protected abstract float scoreSize(Size preview, Size want);

    /**
     * Puts together a rectangle indicating what the current viewfinder area should be.
     *
     * @param preview the actual preview size, as selected by previous calculations.
     * @param want    the targeted viewfinder size.
     * @return the recommended framing rect.
     */
    public abstract Rect computeFramingRect(Size preview, Size want);

    /**
     * Sorts the list by highest score via scoreSize()
     *
     * @param list The list containing sizes. NOTE: it will be modified.
     * @param want the viewport size, which is where preview should fit into
     * @return the list, to allow call chaining.
     */
    public List sortByScore(List list, final Size want) {
        // With no target size the list comes back in its given order, so selectBest returns the
        // first resolution as supplied.
        if (want == null) return list;

        // Sorts in descending order of score (score2 before score1). Collections.sort is stable,
        // so sizes with equal scores keep their supplied order. Each comparison rescores both
        // sizes.
        Collections.sort(list, new Comparator() {
            public int compareSizes(Size cand1, Size cand2) {
                float score1 = scoreSize(cand1, want);
                float score2 = scoreSize(cand2, want);
                return Float.compare(score2, score1);
            }

            @Override
            public int compare(Object o, Object o1) {
                // Elements must be Size; any other type throws ClassCastException during the sort.
                return compareSizes((Size) o, (Size) o1);
            }
        });
        return list;
    }

    /**
     * Selects the preview size (from the supplied list of camera preview resolutions).
     *
     * @param resolutions the possible preview sizes, as supplied by the camera
     * @param want        the size of the viewfinder
     * @return chosen Size to be used by the camera
     */
    public Size selectBest(List resolutions, Size want) {
        List ordered = sortByScore(resolutions, want);
        Log.i(TAG, "Viewfinder size: " + want);
        Log.i(TAG, "Preview in order of preference: " + ordered);

        // An empty list throws IndexOutOfBoundsException here.
        return (Size) ordered.get(0);
    }
}
