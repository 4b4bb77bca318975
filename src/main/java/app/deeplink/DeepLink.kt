/*
 * Builds a DeepLink from an incoming Uri by matching its last path segment against the type
 * strings of DeepLinkType, then copying that type's query parameters into id, hash, team or url. A
 * parameter missing from the URI leaves its field null. Segments that match no type fall back to
 * APP_UNIVERSAL_LINKS, which carries the whole URI string.
 */
package app.deeplink

import android.net.Uri
import app.util2.GeneralUtils

/**
 * All fields default to null, and the branch taken in fromUri decides which ones get set.
 */
class DeepLink(
    val id: String? = null,
    val hash: String? = null,
    val team: String? = null,
    val type: DeepLinkType? = null,
    val url: String? = null,
 ) {
    companion object {
        @JvmStatic
        fun fromUri(uri: Uri): DeepLink {
            val lastPathSegment = uri.lastPathSegment

            // The comparison is exact and case-sensitive. A null lastPathSegment, as from a URI
            // with no path, equals no type string and falls to the APP_UNIVERSAL_LINKS branch.
            return when (lastPathSegment) {
                // Positional arguments fill id and then hash, so PREVIEW, VIDEOS and GALLERIES
                // leave team and url null.
                DeepLinkType.PREVIEW.type ->
                    DeepLink(
                        uri.getQueryParameter("id"),
                        uri.getQueryParameter("hash"),
                        type = DeepLinkType.PREVIEW
                    )
                // Of the branches that use positional arguments, only GAMES reads team, as its
                // third argument.
                DeepLinkType.GAMES.type ->
                    DeepLink(
                        uri.getQueryParameter("id"),
                        uri.getQueryParameter("hash"),
                        uri.getQueryParameter("team"),
                        type = DeepLinkType.GAMES
                    )
                DeepLinkType.VIDEOS.type ->
                    DeepLink(
                        uri.getQueryParameter("id"),
                        uri.getQueryParameter("hash"),
                        type = DeepLinkType.VIDEOS
                    )

                // LINK reads url instead of id, so its id stays null.
                DeepLinkType.LINK.type ->
                    DeepLink(
                        url = uri.getQueryParameter("url"),
                        hash = uri.getQueryParameter("hash"),
                        type = DeepLinkType.LINK
                    )
                DeepLinkType.PAGE.type ->
                    DeepLink(
                        id = uri.getQueryParameter("id"),
                        hash = uri.getQueryParameter("hash"),
                        type = DeepLinkType.PAGE
                    )
                DeepLinkType.PREDICTIONS.type ->
                    DeepLink(
                        id = uri.getQueryParameter("id"),
                        hash = uri.getQueryParameter("hash"),
                        type = DeepLinkType.PREDICTIONS
                    )
                DeepLinkType.NEWS.type ->
                    DeepLink(
                        id = uri.getQueryParameter("id"),
                        hash = uri.getQueryParameter("hash"),
                        type = DeepLinkType.NEWS
                    )
                // lineups counts only when the segment before it is games: /games/lineups?id=7
                // gives LINEUPS with id 7, while /news/lineups or a lone /lineups gives INCORRECT.
                // The size check keeps the index from dropping below zero.
                DeepLinkType.LINEUPS.type -> if (uri.pathSegments.size > 1 && uri.pathSegments[uri.pathSegments.size - 2] == DeepLinkType.GAMES.type) {
                    DeepLink(
                        id = uri.getQueryParameter("id"),
                        hash = uri.getQueryParameter("hash"),
                        team = uri.getQueryParameter("team"),
                        type = DeepLinkType.LINEUPS
                    )
                } else {
                    DeepLink(
                        id = uri.getQueryParameter("id"),
                        url = uri.toString(),
                        type = DeepLinkType.INCORRECT
                    )
                }
                DeepLinkType.GALLERIES.type ->
                    DeepLink(
                        uri.getQueryParameter("id"),
                        uri.getQueryParameter("hash"),
                        type = DeepLinkType.GALLERIES
                    )
                else ->
                    DeepLink(
                        id = GeneralUtils.randomString(16),
                        url = uri.toString(),
                        type = DeepLinkType.APP_UNIVERSAL_LINKS
                    )
            }
        }
    }

    /**
     * Segments reading incorrect or appUniversalLinks match no branch and go to the else branch.
     */
    enum class DeepLinkType(val type: String) {
        PREVIEW("preview"),
        GAMES("games"),
        VIDEOS("videos"),
        PAGE("page"),
        LINK("link"),
        PREDICTIONS("predictions"),
        NEWS("news"),
        APP_UNIVERSAL_LINKS("appUniversalLinks"),
        LINEUPS("lineups"),
        INCORRECT("incorrect"),
        GALLERIES("galleries");
    }
}
