package app.forms

import app.converters.mapFormAnswer
import app.forms.model.FormAnswer
import app.repositories.FormRepository
import com.weldaria.maker.repositories.remote.dto.form.FormToSendDto
import either.Either
import failure.FormFailure
import formdata.FormRequest

/**
 * Sends the answers of form [id]: the answer to the email question goes as the sender's email.
 * The backend's answer (accepted with an id, or refused with its code, message and violations)
 * is the right side; no answer at all (the repository's code "7777") is a [FormFailure].
 */
suspend fun FormRepository.sendForm(id: String, request: FormRequest): Either<FormFailure, FormAnswer> {
    val answer = mapFormAnswer(sendForm(id, FormToSendDto(request.email, request.answers)))
    return if (answer.code == "7777") Either.Left(FormFailure(answer.message)) else Either.Right(answer)
}
