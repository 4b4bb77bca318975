/*
 * Enumerates three repository types, each mapped to a lowercase string.
 */
package repoconfig

enum class RepositoryType(val type: String) {
    CLIENT("client"),
    MASTER("master"),
    MIXED("mixed")
}
