/*
 * Lists the two kinds of personal identifier, each with its label string.
 */
package ralrivel.ui

enum class PersonalIdType(val label: String) {
    ID_PERSONA("idPersona"),
    NUM_SOCIO("numSocio")
}
