package predictions

/**
 * Where a prediction stands for the user, as the mapper reads it from the backend's result: still
 * open to predict, closed, predicted and pending, hit, missed, missed out on (the game has scores
 * and the user gave none) or an unknown result.
 */
enum class PredictionStatus {
    PREDICTABLE, BLOCKED, PREDICTED, SUCCESS, FAILURE, NOT_PREDICTED, PREDICTED_ERROR
}
