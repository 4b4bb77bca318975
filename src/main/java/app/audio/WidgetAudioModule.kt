package app.audio

import androidx.compose.runtime.Composable
import app.model.AudioModel
import app.page.Module
import audio.Content
import audio.WidgetAudioVariantB

/**
 * The audio widget (WIDGET_AUDIO) as ShowModule draws it: card design "B" (the module's
 * `variantKey`) shows the module's image, title and subtitle beside the player
 * (`WidgetAudioVariantB`); any other design the title and subtitle over the player, on a card
 * (`audio.Content`, variant A).
 */
object WidgetAudio {
    @Composable
    fun renderWidget(module: Module) {
        if (module.variantKey == "B") WidgetAudioVariantB(module) else Content(module)
    }
}

/** The player of the variants: [WidgetAudio] on [data], keyed by [parentId] (the module's id). */
@Composable
fun widgetAudio(data: AudioModel, parentId: String) = WidgetAudio(data, parentId)
