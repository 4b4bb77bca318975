package com.melmetix.engagementsdk.core.data.models

/**
 * What a program rewards, by the key the server gives in "rewards_type".
 */
enum class RewardsType(val key: String) {
    NONE("none"),
    POINTS("points"),
    BADGES("badges");

    companion object {
        /** The type of [key]; an unknown key counts as no rewards. */
        fun fromKey(key: String?): RewardsType = entries.firstOrNull { it.key == key } ?: NONE
    }
}
