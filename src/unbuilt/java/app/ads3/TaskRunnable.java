/*
 * Packs four untyped slots and a kind code into one Runnable, so either of two deferred jobs can
 * be posted. The casts applied to target, payload, extra and callback depend entirely on kind, and
 * a mismatch throws ClassCastException in run. Kind 0 hands a Context, a string and the a field of
 * a g to a zzcbh load call, reporting IllegalStateException instead of throwing it. Other kinds
 * size and position an InteractionWebView inside a root view, then post a CallbackRunnable on it.
 */
package app.ads3;

import android.content.Context;
import android.view.View;

import app.webview.InteractionWebView;
import app.view.util.ViewUtilsKt;

import com.ixsafen.blazesdk.core.interaction_units.models.ui.InteractionModel;
import com.google.android.gms.internal.ads.zzbxw;
import com.google.android.gms.internal.ads.zzcbh;

import app.ads3.b_2;

import t3.g;

import tasks.CallbackRunnable;

public final class TaskRunnable implements Runnable {


    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final Object callback;

    public TaskRunnable(Object target, Object payload, Object extra, Object callback, int kind) {

        this.kind = kind;

        this.target = target;
        this.payload = payload;
        this.extra = extra;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Kind 0 loads a rewarded interstitial ad; any other kind sizes and places an interaction view
        switch (kind) {

        case 0:

            Context context = (Context) this.target;
            String adId = (String) this.payload;
            g adParams = (g) this.extra;
            b_2 loadCallback = (b_2) this.callback;

            try {
                new zzcbh(context, adId).zza(adParams.a, loadCallback);
            } catch (IllegalStateException e) {
                // The failure is reported through zzbxw under the label
                // RewardedInterstitialAd.load and is not rethrown.
                zzbxw.zza(context).zzg(e, "RewardedInterstitialAd.load");
            }
            return;

        default:

            View rootView = (View) this.target;
            // Read when run executes; if the root view has not been laid out, both are 0 and every
            // computed size is 0.
            int rootViewHeight = rootView.getHeight();
            int rootViewWidth = rootView.getWidth();

            InteractionModel interactionModel = (InteractionModel) this.payload;
            // Offsets and sizes are fractions of the root view: a 1000 px tall root with topOffset
            // 0.25 passes 250.0 to g5.b_2.c.
            int top = g5.b_2.c(rootViewHeight * interactionModel.getTopOffset());
            int start = g5.b_2.c(rootViewWidth * interactionModel.getStartOffset());
            int height = g5.b_2.c(rootViewHeight * interactionModel.getRelativeHeight());
            int width = g5.b_2.c(rootViewWidth * interactionModel.getRelativeWidth());

            // Clamps so the view stays within the root: a 1000 px root with top 800 and height 300
            // gives visibleHeight 200.
            int visibleHeight = Math.min(height, rootViewHeight - top);
            int visibleWidth = Math.min(width, rootViewWidth - start);

            InteractionWebView interactionWebView = (InteractionWebView) this.extra;
            ViewUtilsKt.setTopToTop(interactionWebView, rootView.getId());
            ViewUtilsKt.setStartToStart(interactionWebView, rootView.getId());
            ViewUtilsKt.setViewTopMargin(interactionWebView, top);
            ViewUtilsKt.setViewMarginStart(interactionWebView, start);
            interactionWebView.getLayoutParams().height = visibleHeight;
            interactionWebView.getLayoutParams().width = visibleWidth;
            // post queues the CallbackRunnable on the view's message queue, so it runs after this
            // method returns and the layout changes above are in place.
            interactionWebView.post(new CallbackRunnable((tp.a_2) this.callback, 5));
            return;

        }
    }
}
