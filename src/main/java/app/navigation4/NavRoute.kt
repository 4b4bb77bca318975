/*
 * Describes navigation destinations. Each nested object pairs a route string with its list of
 * named arguments, and navArgument builds each argument from a key and a builder lambda that sets
 * its type and nullability. The nested classes whose names contain EmptyRoute pass null for both
 * properties and sit between the named routes. Several keys, such as idRalriVel, teamId, source
 * and isDeleteAccount, recur in more than one route with a different builder each time, so an
 * argument's type or nullability must be read from its own route's list.
 */
package app.navigation4

import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument

/**
 * Both properties are nullable because the empty routes set them to null, so code that registers
 * or formats a route must handle a missing name and missing arguments.
 */
abstract class NavRoute(
    val routeName: String?,
    val arguments: List<NamedNavArgument>?
) {
    // Routes declared without a name or arguments of their own
    class FirstEmptyRouteBeforeConsentsProfile protected constructor() : NavRoute(null, null)
    class SecondEmptyRouteBeforeConsentsProfile protected constructor() : NavRoute(null, null)
    class ThirdEmptyRouteBeforeConsentsProfile protected constructor() : NavRoute(null, null)
    /**
     * Both flags are built as non-nullable booleans with no default value set, so neither can
     * carry null.
     */
    data object ConsentsProfileRoute : NavRoute(
        routeName = "consentsProfile",
        arguments = listOf(
            navArgument("isFirstApp", FirstAppFlagArg),
            navArgument("adIdChangedEnabled", AdIdChangedFlagArg),
        )
    )
    class EmptyRouteBeforeMyTickets protected constructor() : NavRoute(null, null)
    /**
     * The key idRalriVel is also used by two other routes, each with its own argument builder.
     */
    data object MyTicketsRoute : NavRoute(
        routeName = "myTickets",
        arguments = listOf(navArgument("idRalriVel", RequiredStringArg))
    )
    /**
     * Reuses the idRalriVel key of MyTicketsRoute with its own builder, so the two routes can give
     * that key a different type or nullability.
     */
    data object EditPersonalDataRalriVelRoute : NavRoute(
        routeName = "editPersonalDataRalriVel",
        arguments = listOf(navArgument("idRalriVel", RequiredStringArgB))
    )
    class FirstEmptyRouteBeforeGalleryDetail protected constructor() : NavRoute(null, null)
    class SecondEmptyRouteBeforeGalleryDetail protected constructor() : NavRoute(null, null)
    class ThirdEmptyRouteBeforeGalleryDetail protected constructor() : NavRoute(null, null)
    class FourthEmptyRouteBeforeGalleryDetail protected constructor() : NavRoute(null, null)
    data object GalleryDetailRoute : NavRoute(
        routeName = "galleryDetail",
        arguments = listOf(navArgument("galleryId", NullableStringArg))
    )
    /**
     * The keys teamId, competitionId and source recur in StatsSingleRoute or EvvoTroRoute with
     * different builders, so their settings here are independent of those routes.
     */
    data object LayoutScreenRoute : NavRoute(
        routeName = "layoutScreen",
        arguments = listOf(
            navArgument("layoutType", NullableStringArgB),
            navArgument("itemId", NullableStringArgC),
            navArgument("teamId", NullableStringArgD),
            navArgument("competitionId", EmptyDefaultStringArgB),
            navArgument("source", EmptyDefaultStringArgC),
            navArgument("initialTab", EmptyDefaultStringArg),
        )
    )
    data object GenericRoute : NavRoute(
        routeName = "generic",
        arguments = listOf(
            navArgument("pageId", RequiredStringArgC),
            navArgument("tabBar", RequiredBoolArg),
        )
    )
    class EmptyRouteBeforeLegalBases protected constructor() : NavRoute(null, null)
    data object LegalBasesRoute : NavRoute(
        routeName = "legalBases",
        arguments = listOf(navArgument("predictionId", RequiredStringArgD))
    )
    class EmptyRouteBeforeLoginDruid protected constructor() : NavRoute(null, null)
    /**
     * LoginDruidRoute and LoginDspRoute both take isDeleteAccount but through separate builders,
     * so changing one route's argument leaves the other unchanged.
     */
    data object LoginDruidRoute : NavRoute(
        routeName = "loginDruid",
        arguments = listOf(navArgument("isDeleteAccount", RequiredBoolArgB))
    )
    class EmptyRouteBeforeLoginDsp protected constructor() : NavRoute(null, null)
    data object LoginDspRoute : NavRoute(
        routeName = "loginDsp",
        arguments = listOf(navArgument("isDeleteAccount", RequiredBoolArgC))
    )
    class FirstEmptyRouteBeforeNewEditRalriVel protected constructor() : NavRoute(null, null)
    class SecondEmptyRouteBeforeNewEditRalriVel protected constructor() : NavRoute(null, null)
    /**
     * idRalriVel has the same key as in MyTicketsRoute but uses a different builder.
     */
    data object NewEditRalriVelRoute : NavRoute(
        routeName = "newEditRalriVel",
        arguments = listOf(
            navArgument("isNewRalriVel", RequiredBoolArgD),
            navArgument("idRalriVel", RequiredStringArgE),
        )
    )
    data object NewsRoute : NavRoute(
        routeName = "news",
        arguments = listOf(
            navArgument("newsId", RequiredStringArgL),
            navArgument("variant", NullableStringArgE),
        )
    )
    class FirstEmptyRouteBeforePlayerDetail protected constructor() : NavRoute(null, null)
    class SecondEmptyRouteBeforePlayerDetail protected constructor() : NavRoute(null, null)
    data object PlayerDetailRoute : NavRoute(
        routeName = "playerDetail",
        arguments = listOf(
            navArgument("playerId", RequiredStringArgF),
            navArgument("isListPlayers", RequiredBoolArgE),
        )
    )
    class FirstEmptyRouteBeforeDranoLinWebView protected constructor() : NavRoute(null, null)
    class SecondEmptyRouteBeforeDranoLinWebView protected constructor() : NavRoute(null, null)
    class ThirdEmptyRouteBeforeDranoLinWebView protected constructor() : NavRoute(null, null)
    class FourthEmptyRouteBeforeDranoLinWebView protected constructor() : NavRoute(null, null)
    /**
     * The route string is dranoLinWebViewScreen, so match on this string rather than on the
     * object name.
     */
    data object DranoLinWebViewRoute : NavRoute(
        routeName = "dranoLinWebViewScreen",
        arguments = listOf(navArgument("destinationUrl", RequiredStringArgG))
    )
    /**
     * StatsSourceArg builds source as a nullable string, so readers of this route must allow null
     * for it.
     */
    data object StatsSingleRoute : NavRoute(
        routeName = "statsSingle",
        arguments = listOf(
            navArgument("teamId", RequiredStringArgH),
            navArgument("teamName", RequiredStringArgI),
            navArgument("source", StatsSourceArg),
        )
    )
    /**
     * The builders for source and teamId declare nullable strings, so readers must allow null for
     * both; the same keys in StatsSingleRoute use other builders.
     */
    data object EvvoTroRoute : NavRoute(
        routeName = "evvoTro",
        arguments = listOf(
            navArgument("source", TeamDetailSourceArg),
            navArgument("teamId", TeamDetailTeamIdArg),
            navArgument("competitionId", NullableStringArgF),
        )
    )
    /**
     * The key here is ralriVelId, not idRalriVel as in other routes. Readers must use this
     * spelling.
     */
    data object TicketDetailRoute : NavRoute(
        routeName = "ticketDetail",
        arguments = listOf(
            navArgument("ralriVelId", RequiredStringArgJ),
            navArgument("ticketId", RequiredStringArgK),
        )
    )
    class EmptyRouteBeforeVideo protected constructor() : NavRoute(null, null)
    data object VideoRoute : NavRoute(
        routeName = "video",
        arguments = listOf(navArgument("videoId", TypeOnlyStringArg))
    )
    /**
     * The route string webviewmodule is all lowercase, unlike the camel-case names of the other
     * routes, so it must be matched exactly as written.
     */
    data object WebViewModuleRoute : NavRoute(
        routeName = "webviewmodule",
        arguments = listOf(
            navArgument("url", NullableStringArgG),
            navArgument("title", NullableStringArgH),
            navArgument("isLinkFromNavbar", RequiredBoolArgF),
        )
    )
}
