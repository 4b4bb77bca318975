/*
 * Publishes whether an atomic counter is above zero. The first value is false because the counter
 * starts at 0. The constructor then builds an ActiveCountObserver from this instance and 1.
 */
package app.live;

import androidx.lifecycle.LiveData;

import java.util.concurrent.atomic.AtomicInteger;

import playback.ActiveCountObserver;

public final class ActiveCountLiveData extends LiveData<Boolean> {
    public final AtomicInteger count = new AtomicInteger(0);

    public ActiveCountLiveData() {
        // Initialise the model with a default value.
        setValue(count.get() > 0);
        new ActiveCountObserver(this, 1);
    }
}
