/*
 * Holds one prediction with its optional game, reward and sponsor, plus separate texts for
 * unregistered users.
 */
package predictions

import games.GamesItem
import domain.models.Sponsor

/**
 * state and both scores are vars, so this data class's equals and hashCode can change after
 * construction.
 */
data class Prediction(
    val id: String,
    val prediction: String,
    val restrictedToRegisteredUsers: Boolean,
    val termsAndConditions: String,
    val game: GamesItem?,
    val reward: Reward?,
    var state: PredictionStatus,
    var homeScore: Int?,
    var awayScore: Int?,
    val sponsor: Sponsor?,
    val incentiveTitle: String,
    val incentiveSubtitle: String,
    val unregisteredTitle: String,
    val unregisteredSubtitle: String
)
