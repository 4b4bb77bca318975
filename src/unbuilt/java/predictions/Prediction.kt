package predictions

import games.GamesItem
import model.SponsorModel

/**
 * state, homeScore and awayScore are var, so equals and hashCode change when they are updated.
 */
data class Prediction(
    val id: String,
    val prediction: String,
    val restrictedToRegisteredUsers: Boolean,
    val termsAndConditions: String,
    val game: GamesItem?,
    val reward: Reward?,
    var state: PredictionState,
    var homeScore: Int?,
    var awayScore: Int?,
    val sponsor: SponsorModel?,
    val incentiveTitle: String,
    val incentiveSubtitle: String,
    val unregisteredTitle: String,
    val unregisteredSubtitle: String
)
