/*
 * Parsed animation data: frame range and rate, bounds, layers, assets, fonts and markers, plus the
 * set of warnings collected while loading. Its methods derive a duration, look up markers by name
 * and render a layer dump for debugging.
 */
package app.lottie;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import data.mapper.DebugLog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import layer.Layer;

import model.Font;
import model.FontCharacter;
import model.Marker;

public final class LottieComposition {
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    /**
     * A set, so a repeated warning is stored once even though addWarning logs it every time.
     */
    public final HashSet<String> warnings = new HashSet<>();
    public int warningCount = 0;
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean hasDashPattern;
    public List<Layer> layers;
    public Map<String, MakerAppViewModel> images;
    public List<Marker> markers;
    public Map<String, Font> fonts;
    public Map<String, List<Layer>> precomps;
    public LongSparseArray<Layer> layersById;
    public SparseArrayCompat<FontCharacter> characters;

    @RestrictTo({RestrictTo.Scope.LIBRARY})
    public final void addWarning(final String warning) {
        DebugLog.warn(warning);
        this.warnings.add(warning);
    }

    public final float getDurationMs() {
        // Frames divided by frames per second gives seconds, then milliseconds, and the long cast
        // drops the fraction. For example, startFrame 0, endFrame 90 and frameRate 30 give 3000,
        // while endFrame 10 at 30 gives 333.33, truncated to 333.
        return (float) ((long) ((float) ((this.endFrame - this.startFrame) / this.frameRate) * 1000.0F));
    }

    @Nullable
    public final Marker findMarker(final String name) {
        int index = 0;

        // Linear scan that returns the first match, so with duplicate names the earlier marker
        // wins; markers must be non-null. For example, a marker named Intro followed by a carriage
        // return matches a lookup of intro.
        for (int markersSize = this.markers.size(); index < markersSize; ++index) {
            final Marker candidate = this.markers.get(index);
            final String marker = candidate.name;

            // Also match names carrying a trailing carriage return.
            if (marker.equalsIgnoreCase(name) || marker.endsWith("\r") && marker.substring(0, marker.length() - 1).equalsIgnoreCase(name)) {
                return candidate;
            }
        }

        return null;
    }

    @Override
    @NonNull
    public final String toString() {
        final StringBuilder builder = new StringBuilder("LottieComposition:\n");

        for (final Layer layer : this.layers) {
            builder.append(layer.describe("\t"));
        }

        return builder.toString();
    }
}
