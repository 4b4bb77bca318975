/*
 * Declares an empty class with no members, state or behavior.
 */
package domain.usecases

class UseCaseMarker
