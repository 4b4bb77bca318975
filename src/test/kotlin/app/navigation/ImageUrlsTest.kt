/*
 * Checks that resolveImageUrl rewrites an image's address to the requested size with a webp
 * extension and keeps its host.
 */
package app.navigation

import media.ImageSize
import model.ImageModel
import model.ImageSize2
import org.junit.Assert.assertEquals
import org.junit.Test

class ImageUrlsTest {
    @Test
    fun anImageWithAnIdIsAskedAtItsSizeOnTheSameHostAsWebp() {
        val image = ImageModel("img-1", "https://images.example.org/original/pic.jpg", "", "", ImageSize2())
        // The size took the host's place ("https://small/original/pic.webp").
        assertEquals("https://images.example.org/small/pic.webp", resolveImageUrl(image, ImageSize.SMALL))
    }
}
