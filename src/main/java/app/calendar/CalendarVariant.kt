package app.calendar

/** How the calendar draws its games, named by key in the module: rows, cards, or cards for started games and rows for the rest. */
enum class CalendarVariant(val key: String) {
    LIST("list"),
    CARDS("cards"),
    MIX("mix"),
}
