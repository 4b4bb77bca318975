/*
 * Submits a form's answers, first uploading any attached files that have neither an id nor a url.
 * Each successful upload writes the returned url and id back onto its FormFile, so a later call
 * skips that file. The request goes through formRepository only when no upload failed. Every path
 * ends in setSent on the view model for the given key, which FormScreen reads to pick its
 * snackbar.
 */
package app.forms

import android.content.Context
import either.Either
import failure.FormFailure
import app.forms.model.FormAnswer
import app.forms.model.FormField
import formdata.FormFile
import formdata.FormRequest
import formfields.FormFieldValue
import util.log.Logger2

suspend fun sendForm( files: MutableList<FormFile>,
                      formViewModel: FormViewModel,
                      id: String,
                      answers: ArrayList<FormFieldValue>,
                      questions: List<FormField>,
                      hashKey: String,
                      context: Context
                       ) {
    val uploadedFiles: MutableList<Pair<Boolean?, String>> = mutableListOf()
    if (files.isNotEmpty()) {
        // Upload every file that has neither an id nor a url yet; a failure does not stop the remaining uploads
        files.forEach { file ->
            if (file.id.isNullOrEmpty() && file.url.isNullOrEmpty()) {
                val uploadResult = formViewModel.fileUploader.upload(context, file)
                when (uploadResult) {
                    is Either.Left -> {
                        uploadedFiles.add(Pair(false, file.name))
                        // A failed upload replaces the stored answer with one carrying a fixed
                        // code and calls setSent with true right away, before the remaining files
                        // are tried.
                        formViewModel.answers[hashKey] = FormAnswer("", "7777", "", emptyList())
                        formViewModel.setSent(hashKey, true)
                        println("Respuesta del servidor errornea para el archivo: ${file.name}")
                    }

                    is Either.Right -> {
                        uploadedFiles.add(Pair(true, file.name))
                        file.url = uploadResult.value.url
                        file.id = uploadResult.value.id
                        println("Respuesta del servidor correcta para el archivo: ${file.name}")
                    }
                }
            }
        }

        // all is true on an empty list: if every file already had an id or url, nothing was
        // uploaded and the form is still sent. One failed upload, e.g. two of three succeeding,
        // skips the request and leaves the earlier setSent as the outcome.
        if (uploadedFiles.all { it.first == true }) {
            println("Todos los archivos se han subido")
            // buildAnswers receives the same files list, now carrying the ids and urls set by the
            // uploads above.
            val formAnswers = FormViewModel.buildAnswers(
                formViewModel,
                answers,
                questions,
                files
            )
            val requestResult: Either<FormFailure, FormAnswer> =
                formViewModel.formRepository.sendForm(
                    id,
                    FormRequest(formAnswers)
                )
            when (requestResult) {
                is Either.Right -> {
                    formViewModel.answers[hashKey] =
                        requestResult.value
                    // The second argument (failed) is true only when the answer carries no id: the
                    // backend refused the form.
                    formViewModel.setSent(hashKey, requestResult.value.id == "")
                }

                is Either.Left -> {
                    Logger2.forest.log("Error sending form with files -> ${requestResult.value}")
                    formViewModel.setSent(hashKey, true)
                }
            }
        } else {
            formViewModel.setSent(hashKey, true)
        }
        // Returning here keeps the file-free path below from sending the form a second time.
        return
    }

    val formAnswers = FormViewModel.buildAnswers(
        formViewModel,
        answers,
        questions,
        files
    )

    val requestResult: Either<FormFailure, FormAnswer> =
        formViewModel.formRepository.sendForm(id, FormRequest(formAnswers))
    when (requestResult) {
        is Either.Right -> {
            formViewModel.answers[hashKey] = requestResult.value
            formViewModel.setSent(hashKey, requestResult.value.id == "")
        }
        is Either.Left -> {
            // A repository failure is only logged and reported through setSent with true; the
            // stored answer keeps whatever value it had.
            Logger2.forest.log("Error sending form -> ${requestResult.value}")
            formViewModel.setSent(hashKey, true)
        }
    }
}
