/*
 * Plain value holder for a role's id, name and type.
 */
package role

data class Role(val id: String, val name: String, val type: String)
