package app.image.size

import com.weldaria.maker.repositories.remote.dto.profile.ralrivel.RalriVelDto
import org.junit.Assert.assertEquals
import org.junit.Test
import ralrivel.model.RalriVel

class RalriVelMappersTest {

    @Test
    fun passKeepsItsPinAndMissingFieldsBecomeEmpty() {
        val dto = RalriVelDto(
            id = "7", name = "Ana", surname = null, birthDate = null,
            documentNumber = null, number = "1234", pin = "9876"
        )
        assertEquals(
            RalriVel(id = "7", name = "Ana", number = "1234", documentNumber = "", pin = "9876"),
            dto.ralriVelFromDto()
        )
    }
}
