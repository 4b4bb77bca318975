/*
 * Fetches the ISO code from its repository, records it in the session and returns the raw
 * IsoCodeDto. If the fetch throws, it returns an error result instead.
 */
package app.auth.dsp

import app.errors.DspErrorMapperAlt
import app.navigation.logMessage
import app.repositories.ErrorResult
import app.repositories.IsoCodeRepository
import app.repositories.getMessageText
import com.weldaria.maker.repositories.remote.dto.config.IsoCodeDto
import either.Either
import either.ResultGuard
import app.session.Session
import util.log.Logger2

class GetIsoCodeAuthUseCase(
    private val isoCodeStore: Session,
    private val repository: IsoCodeRepository,
) {
    suspend fun getIsoCode(): Either<ErrorResult, IsoCodeDto> {
        val mapped = try {
            val isoCode = repository.getIsoCode()
            // The session is written before the Right is built, and only on success. A null iso
            // goes through the string template and is stored as the text "null".
            isoCodeStore.isoCode = "${isoCode.iso}"
            Either.Right(isoCode)
        } catch (e: Throwable) {
            Logger2.e(e)
            Either.Left(DspErrorMapperAlt.toErrorState(e))
        }
        ResultGuard.check(
            when (mapped) {
                is Either.Right -> mapped.value
                is Either.Left -> {
                    mapped.value.getMessageText().logMessage()
                    Unit
                }
            }
        )
        return mapped

    }
}
