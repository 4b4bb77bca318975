// The routes of createMainNavigation (app/navigation2/MainNavigation.kt) whose screens are not in the
// build, as written there, each to go back in its place once its screen is in (README): the
// ticket detail (TicketDetailRoute: ralrivel.ui.TicketDetailScreen; note it is built but never
// invoked with (this, it)).

        composable(
            route = "${TicketDetailRoute.routeName}/{ralriVelId}/{ticketId}",
            arguments = TicketDetailRoute.arguments.orEmpty()
        ) {
            app.navigation2.TicketDetailRoute(scaffoldState = scaffoldState, navController = navController)
        }

