/*
 * Immutable record of twelve non-nullable strings covering identity, contact, postal address and
 * IBAN.
 */
package ralrivel.model

data class RalriVelPersonalData(
    val documentNumber: String,
    val email: String,
    val phone: String,
    val street: String,
    val streetType: String,
    val streetNumber: String,
    val floor: String,
    val floorStair: String,
    val country: String,
    val locality: String,
    val zip: String,
    val iban: String
)
