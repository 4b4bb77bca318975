package playback

import androidx.lifecycle.MutableLiveData

/** Live data for player events such as mute changes or play button updates. */
class EventLiveData<T> : MutableLiveData<T>()

/** The mute state shared by every player, so a new player starts muted when the last one was. */
internal object VolumeEventsHolder {
    val events = EventLiveData<Boolean>()
}
