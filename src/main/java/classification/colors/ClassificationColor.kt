/*
 * Reads the classification color set provided nearest in the current composition.
 */
package classification.colors

import androidx.compose.runtime.Composable

val classificationColors: ModuleStyleClassification
    @Composable
    get() = LocalClassificationColors.current
