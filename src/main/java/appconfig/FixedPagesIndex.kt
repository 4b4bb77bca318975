/*
 * An ads placement that puts ads at a fixed list of page indexes.
 */
package appconfig



internal data class FixedPagesIndex(val pageIndexes: List<Int>) : AdsPlacement()
