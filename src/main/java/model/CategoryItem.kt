package model

/**
 * A content category (news, videos, galleries, magazines) as the app shows it: its id, its
 * display name and its slug.
 */
data class CategoryItem(
    val id: String,
    val name: String,
    val slug: String
)
