package data.mapper

import app.page.Preset

// Taken out of Mapper.kt: the key a module's state is kept under.

/**
 * The two parts are joined with no separator.
 */
fun Preset.concatenate() = presetId + randomHash
