/*
 * Callable whose behaviour depends on kind. Kind 0 wraps the stored composition in a successful
 * result holder, and any other kind asks the stored component container for its firebase
 * component.
 */
package app.lottie;

import components.ComponentContainer;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable {

    public final int kind;
    public final Object source;

    public ResultCallable(final Object source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0 -> {
                LottieComposition composition = (LottieComposition) this.source;
                return new MomentViewHolder<>(composition);
            }
            default -> {
                return ((ComponentContainer) this.source).get("firebase");
            }
        }
    }
}
