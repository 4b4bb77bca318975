/*
 * Pairs a stored total count, kept apart from data.size, with a list of predictions.
 */
package predictions

data class PredictionsList(val total: Int, val data: List<Prediction>)
