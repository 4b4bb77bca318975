package app.theme.hero

import androidx.compose.ui.graphics.Color

/**
 * Every color may be null, as in the default of LocalHeroColors.
 */
data class ModuleStyleHeroItem(
    /**
     * цвет заголовка
     */
    val titleColor: Color?,
    /**
     * цвет текста
     */
    val subtitleColor: Color?,
    /**
     * цвет карточки
     */
    val cardColor: Color?,
    /**
     * цвет даты
     */
    val dateColor: Color?,
)
