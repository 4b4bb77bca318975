/*
 * Route listener for the platform MediaRouter that overrides eight callbacks, each with an empty
 * body: selection, unselection, addition, removal, change, volume change, grouping and ungrouping.
 * Any of these events it receives is ignored, and the class holds no state.
 */
package mediarouter

import android.media.MediaRouter
import android.media.MediaRouter.Callback
import android.media.MediaRouter.RouteGroup
import android.media.MediaRouter.RouteInfo

internal class MediaRouterCallback : Callback() {
    override fun onRouteSelected(router: MediaRouter, type: Int, info: RouteInfo) {}
    override fun onRouteUnselected(router: MediaRouter, type: Int, info: RouteInfo) {}
    override fun onRouteAdded(router: MediaRouter, info: RouteInfo) {}
    override fun onRouteRemoved(router: MediaRouter, info: RouteInfo) {}
    override fun onRouteChanged(router: MediaRouter, info: RouteInfo) {}
    override fun onRouteVolumeChanged(router: MediaRouter, info: RouteInfo) {}
    override fun onRouteGrouped(router: MediaRouter, info: RouteInfo, group: RouteGroup, index: Int) {}
    override fun onRouteUngrouped(router: MediaRouter, info: RouteInfo, group: RouteGroup) {}
}
