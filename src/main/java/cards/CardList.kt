/*
 * Wraps a list of cards in a single holder type.
 */
package cards

class CardList(val cards: List<Card>)
