/*
 * Deferred request to move an animator to the frame at a given progress fraction of its
 * composition's frame range.
 */
package app.lottie;

import data.mapper.LottieValueAnimator;
import data.mapper.MiscUtils;

public final class DeferredFrameUpdate implements RalriVelViewModel.OnVisibleAction {

    public final RalriVelViewModel animator;
    public final float progress;

    public DeferredFrameUpdate(final RalriVelViewModel animator, final float progress) {
        this.animator = animator;
        this.progress = progress;
    }

    @Override
    public final void run() {
        final RalriVelViewModel this$0 = animator;
        final LottieComposition node = this$0.composition;

        // No composition yet: retry once one is set.
        if (node == null) {
            // The re-queued copy keeps the same progress value, so whatever later replays
            // pendingActions aims at the same fraction.
            this$0.pendingActions.add(new DeferredFrameUpdate(this$0, progress));
            return;
        }

        // Progress is applied relative to the composition's startFrame and endFrame, not as an
        // absolute frame number.
        final float frame = MiscUtils.lerp(node.startFrame, node.endFrame, progress);
        final LottieValueAnimator mValueAnimator = this$0.valueAnimator;

        mValueAnimator.animateFrame(mValueAnimator.frame, frame);
    }
}
