/*
 * Turns app actions, page configs and nav bar items into route strings for NavController.navigate.
 * Each helper joins a NavRoute name or literal route with path segments or "/?key=value" pieces,
 * so argument order must match the destination's route pattern. Dispatchers such as
 * handleButtonAction, navigateToContent, openLink and navigateToNavBarItem only pick a target:
 * navigateToWebView, navigateToPage or the UriHandler. Only navigateToWebView URL-encodes its
 * values; elsewhere a null interpolated into a template becomes the text "null".
 */
package app.navigation

import androidx.compose.ui.platform.UriHandler
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.common.utils.AccountAction
import app.navigation4.NavRoute
import app.page.ButtonAction
import app.page.LinkType
import app.page.MetadataCollection
import app.page.Module
import app.page.PageConfig
import navigation.model.NavBarScreenItem
import repoconfig.RepositoryType
import ma.DefaultValues
import design.HeroVariant
import news.NewsVariant
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * URL destinations open in the web view with an empty title; page destinations open the generic
 * page route.
 */
fun handleButtonAction(navController: NavController, buttonAction: ButtonAction) {
    when (buttonAction) {
        is ButtonAction.UrlDestination -> navController.navigateToWebView(buttonAction.value)
        is ButtonAction.PageDestination -> navController.navigateToPage(buttonAction.value)
    }
}

/**
 * Route is the LoginDruidRoute name plus one boolean segment, "/true" or "/false".
 */
fun NavController.navigateToBoolRoute(bool : Boolean? = false){
    // A null argument counts as false.
    navigate("${NavRoute.LoginDruidRoute.routeName}/${bool ?: false}")
}
/**
 * Both values go in raw, so navigateToPathWithArgs(null, "x") builds "<NewEditRalriVelRoute
 * name>/null/x".
 */
fun NavController.navigateToPathWithArgs(bool : Boolean? = false,arg : String?){
    navigate("${NavRoute.NewEditRalriVelRoute.routeName}/$bool/$arg")
}
fun NavController.navigateWithFlag(flag: Boolean = false) {
    // The first boolean segment is always the literal false and only the second comes from flag;
    // single-top stops a duplicate copy stacking on top.
    navigate("${NavRoute.ConsentsProfileRoute.routeName}/false/$flag") {
        launchSingleTop = true
    }
}
fun NavController.navigateToMain() {
    navigate("main", MainNavOptions)
}
fun NavController.navigateToOnBoarding(){
    navigate("onBoarding")
}
/**
 * Passing metadataItems = null makes navigateToPlayer skip the metadata branch and use the
 * module's repository type.
 */
fun navigateToPlayerSimple(navController: NavController, playerId: String,module: Module? = null) {
    navController.navigateToPlayer(
        playerId = playerId,
        module = module,
        metadataItems = null,
        isLinkFromNavBar = false
    )
}

fun NavController.navigateToDestination( destination: AccountAction){
        navigate("${NavRoute.DranoLinWebViewRoute.routeName}/${destination.type}")
}

// Navigate to the content described by a page config
fun NavController.navigateToContent(pageConfig: PageConfig?, title:String) {
    // A null config does nothing; a LINK with a null url passes "", which navigateToWebView
    // ignores; any other type opens the page by id.
    pageConfig?.let { config ->
        when (config.type) {
            LinkType.LINK -> navigateToWebView(config.url?:"", title, false)
            else -> navigateToPage(config.id)
        }
    }
}

fun NavController.navigateToPlayer(
    playerId: String,
    module: Module?,
    metadataItems: List<MetadataCollection>? = emptyList(),
    isLinkFromNavBar: Boolean = false
) {
    // Only the first metadata item is read; a null or empty list, or an empty source, falls
    // through to the repository-type route.
    val metadata = metadataItems?.firstOrNull()
    if (metadata != null && metadata.source.isNotEmpty()) {
        // Route using the source of the first metadata item
        val routeBuilder = StringBuilder()
            .append(NavRoute.PlayerDetailRoute.routeName)
            .append("/")
            .append(playerId)
            .append("/")
            .append(isLinkFromNavBar)
            .append("/")
            .append(metadata.source)
            .append("/")
            .append(module?.moduleConfig?.listCardDesign)

        navigate(routeBuilder.toString())
    } else {
        // Route using the repository type of the module preset, Client by default
        val clientType = module?.preset?.origin?.let { repositoryType ->
            when (repositoryType) {
                RepositoryType.MASTER -> RepositoryType.MASTER.type
                else -> RepositoryType.CLIENT.type
            }
        } ?: RepositoryType.CLIENT.type
        // Both routes share the shape playerId/isLinkFromNavBar/type/design; without a module the
        // last segment is DefaultValues.A.
        if (module != null) {
            navigate("${NavRoute.PlayerDetailRoute.routeName}/$playerId/$isLinkFromNavBar/$clientType/${module.moduleConfig?.listCardDesign}")
        } else {
            navigate("${NavRoute.PlayerDetailRoute.routeName}/$playerId/$isLinkFromNavBar/$clientType/${DefaultValues.A}")
        }
    }
}

fun NavController.navigateToItemDetails(routeName: String?, itemId: String?, teamId: String? = null, competitionId:String? = null, source: String?=null, initialTab:String? = null){
    // Null nullable arguments are appended as the text "null" (read back as null); the three with a
    // default are left empty instead, as "null" cannot fill them. Values are not URL-encoded.
    val route = buildString {
        // Example: navigateToItemDetails("x", "1") builds
        // "/?layoutType=x/?itemId=1/?teamId=null/?competitionId=/?source=/?initialTab=" after the
        // route name, so teamId is the only defaulted argument written as "null".
        append(NavRoute.LayoutScreenRoute.routeName)
            .append("/?layoutType=")
            .append(routeName)
            .append("/?itemId=")
            .append(itemId)
            .append("/?teamId=")
            .append(teamId)
            .append("/?competitionId=")
            .append(competitionId.orEmpty())
            .append("/?source=")
            .append(source.orEmpty())
            .append("/?initialTab=")
            .append(initialTab.orEmpty())
    }
    this.navigate(route)
}

fun NavController.navigateToPage(pageId: String) {
    // pageId is inserted raw and always followed by the literal "?true" suffix.
    navigate("${NavRoute.GenericRoute.routeName}/$pageId?true")
}

fun NavController.navigateToPredictions(){
    navigate("userPredictions")
}
fun NavController.navigateToGallery(galleryId: String){
    navigate("${NavRoute.GalleryDetailRoute.routeName}/?galleryId=$galleryId")
}
fun NavController.navigateToProfile(){
    navigate("profile")
}
fun NavController.navigateToVideo(videoId: String) {
    navigate("${NavRoute.VideoRoute.routeName}/?videoId=$videoId")
}
fun NavController.navigateToTeamFixtures(source:String, teamId:String, competitionId: String){
    navigate("${NavRoute.EvvoTroRoute.routeName}/?source=$source/?teamId=$teamId/?competitionId=$competitionId")
}
fun NavController.navigateToNews(newsId: String, variant: String?){
    // Hero keys A and B map to the first alias of the matching NewsVariant; other values pass
    // through, and null becomes "null" in the route.
    val newVariant = when{
        variant == HeroVariant.A.key -> NewsVariant.A.aliases[0]
        variant == HeroVariant.B.key -> NewsVariant.B.aliases[0]
        else ->variant
    }
    val route = "${NavRoute.NewsRoute.routeName}/?newsId=$newsId/?variant=$newVariant"

    navigate(route)
}

fun NavController.navigateToNotifications(){
    navigate("notifications")
}

fun NavHostController.navigateToNavBarItem(navBarScreenItem: NavBarScreenItem){
    navBarScreenItem.navBarItem.pageConfig?.let { pageConfig ->
        when (pageConfig.type) {
            LinkType.LINK -> {
                // LINK items open the web view flagged as from the nav bar, titled with the item
                // title; a null url becomes "" and is ignored.
                this.navigateToWebView(url = pageConfig.url.orEmpty(), isLinkFromNavbar = true, title = navBarScreenItem.navBarItem.title)
            }
            else -> this.navigate(navBarScreenItem.route) {
                // Other types pop to destination id 0 inclusively and launch single-top, the same
                // options as ClearBackstackNavOptions written inline.
                popUpTo(0) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
    }
}

fun NavController.navigatePrivacyPolicy(){
    this.navigate("privacyPolicy")
}

fun NavController.openUri(uriHandler: UriHandler, url: String){
    uriHandler.openUri(url)
}
fun openLink(navController: NavController, source: String, target: String, page: String, webViewTitle: String, url: String, uriHandler: UriHandler){
    // Checks run in order: source "page" wins even with target "_self"; only a non-page "_self"
    // link uses the web view, and anything else goes to the UriHandler.
    when{
        source == "page"-> navController.navigateToPage(page)
        target == "_self" ->navController.navigateToWebView(url, title = webViewTitle, isLinkFromNavbar = false)
        else -> navController.openUri(uriHandler, url)

    }
}

// Function to navigate to WebView
fun NavController.navigateToWebView(url: String, title: String = "", isLinkFromNavbar: Boolean = false) {
    // Form encoding turns "/" into "%2F" and spaces into "+", so "a/b c" becomes "a%2Fb+c" and
    // cannot split route segments.
    val encodedDestination = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
    val encodedTitle = URLEncoder.encode(title, StandardCharsets.UTF_8.toString())
    val route = "${NavRoute.WebViewModuleRoute.routeName}/?url=" + encodedDestination + "/?title=" + encodedTitle + "/?isLinkFromNavbar=" + isLinkFromNavbar
    // The route is built first, but an empty url makes the call a no-op.
    if (url.isNotEmpty()) {
        navigate(route)
    }
}
