/*
 * Binds the player layout, whose root view is itself a media3 PlayerView, so rootView and
 * playerView are the same instance. The inflate methods inflate the layout and end in bind, which
 * only casts the root; a root of another class raises ClassCastException.
 */
package com.ixsafen.blazesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.ixsafen.blazesdk.R;

/**
 * View binding of blaze_layout_player_view.xml: the media3 player view of a player page.
 */
public final class PlayerViewBinding implements ViewBinding {
    @NonNull
    private final androidx.media3.ui.PlayerView rootView;

    @NonNull
    public final androidx.media3.ui.PlayerView playerView;

    public PlayerViewBinding(@NonNull androidx.media3.ui.PlayerView rootView, @NonNull androidx.media3.ui.PlayerView playerView) {
        this.rootView = rootView;
        this.playerView = playerView;
    }

    @Override
    @NonNull
    public androidx.media3.ui.PlayerView getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlayerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false takes layout params from parent without adding the
        // view. addView below attaches it only when a non-null parent is given and attachToParent
        // is true.
        View root = inflater.inflate(R.layout.blaze_layout_player_view, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated blaze_layout_player_view; throws when one is missing. */
    @NonNull
    public static PlayerViewBinding bind(@NonNull View rootView) {
        return new PlayerViewBinding((androidx.media3.ui.PlayerView) rootView, (androidx.media3.ui.PlayerView) rootView);
    }
}
