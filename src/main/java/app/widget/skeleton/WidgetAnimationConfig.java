/*
 * Fixed settings for a widget skeleton animation: four-slot position and color arrays, a
 * 1.0-to-1.0 scale about a 0.5 pivot, a 1000 ms duration and a 400 ms fade. Only the running flag
 * can change after construction.
 */
package app.widget.skeleton;

import android.graphics.RectF;

public final class WidgetAnimationConfig {

    public final float[] positions = new float[4];
    public final int[] colors = new int[4];
    public final int defaultIndex = -1;

    public final int dropletShadowColor = 0x4CFFFFFF;

    public final float scaleFrom = 1.0f;
    public final float scaleTo = 1.0f;
    public final float pivot = 0.5f;
    public final boolean enabled = true;
    public final boolean visible = true;
    public boolean running = true;
    public final int repeatCount = -1;
    public final int repeatMode = 1;
    public final long durationMillis = 1000L;
    public final long fadeDurationMillis = 400L;

    public WidgetAnimationConfig() {
        new RectF();
    }
}
