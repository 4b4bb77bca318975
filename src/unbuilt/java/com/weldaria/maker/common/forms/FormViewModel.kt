/*
 * Tracks the outcome of sending a form through four private state flows, each exposed to observers
 * only as a read-only StateFlow. resetStatus and setResult move the success and error flags, and
 * setResult also clears the loading flag. The companion's buildAnswers turns index-aligned lists
 * of inputs and questions, plus the selected answers, into a request map keyed by question id.
 */
package com.weldaria.maker.common.forms

import androidx.lifecycle.ViewModel
import formfields.EmptyFieldList
import forminputs.InputFormWrapper
import formmodel.Answer
import formmodel.FormState
import formmodel.Question
import formusecase.FormValidator
import formusecase.SendFormUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import util.AnswerFormatter

internal class FormViewModel(
    private val sendFormUseCase: SendFormUseCase,
    private val validator: FormValidator?,
) : ViewModel() {

    /**
     * All status flags start false and can only change through the methods of this class, since
     * observers get read-only views.
     */
    private val isLoading = MutableStateFlow(false)
    private val hasError = MutableStateFlow(false)
    private val isSuccess = MutableStateFlow(false)
    /**
     * Starts from a FormState with three empty strings and the shared empty field list.
     */
    private val formState = MutableStateFlow(FormState("", "", "", EmptyFieldList.instance))

    val formStateFlow: StateFlow<FormState> = formState.asStateFlow()
    val loadingFlow: StateFlow<Boolean> = isLoading.asStateFlow()
    val errorFlow: StateFlow<Boolean> = hasError.asStateFlow()
    val successFlow: StateFlow<Boolean> = isSuccess.asStateFlow()

    /**
     * Clears both outcome flags but leaves loading untouched, so the next setResult starts from a
     * clean state.
     */
    fun resetStatus() {
        hasError.value = false
        isSuccess.value = false
    }

    /**
     * Each call raises one outcome flag and clears neither, so without resetStatus between two
     * results, success and error can both end up true.
     */
    fun setResult(isSuccess: Boolean) {
        isLoading.value = false
        if (isSuccess) this.isSuccess.value = true else hasError.value = true
    }

    companion object {
        /**
         * Builds the answer parameters keyed by question id; empty and file inputs
         * are filled with the option ids of the matching answers.
         */
        @JvmStatic
        fun buildAnswers(
            viewModel: FormViewModel,
            inputs: ArrayList<InputFormWrapper>,
            questions: MutableList<Question>,
            answers: MutableList<Answer>
        ): LinkedHashMap<String, Any> {
            // LinkedHashMap keeps entries in input order; if a question id repeats, the later
            // value overwrites the earlier one.
            val answersParams = LinkedHashMap<String, Any>()
            // inputs and questions are read at the same index, so questions must have at least as
            // many entries as inputs.
            for (i in inputs.indices) {
                val question = inputs[i].value
                val questionType = questions[i].type
                if (question != "" && questionType != "file") {
                    // Checkbox values arrive as the strings "true" or "false" and are stored as
                    // Booleans; any other checkbox string falls through to the raw-value branch.
                    if (inputs[i].value == "true" && questions[i].type == "checkbox") {
                        answersParams[questions[i].id] = true
                    } else if (inputs[i].value == "false" && questions[i].type == "checkbox") {
                        answersParams[questions[i].id] = false
                    } else {
                        // Text answers pass through AnswerFormatter, while every other type keeps
                        // the raw input string.
                        if (questions[i].type == "text") {
                            answersParams[questions[i].id] = AnswerFormatter.format(inputs[i].value)
                        } else {
                            answersParams[questions[i].id] = inputs[i].value
                        }
                    }
                } else {
                    // Reached for empty inputs and for every file question. It gathers the option
                    // ids of all answers for this question, so answers a and b give a formatted
                    // [a, b], and no matching answers give an empty list.
                    val arrayOptionIds = ArrayList<String>()
                    answers.forEach {
                        if (it.questionId == questions[i].id) {
                            // A null option id is stored as an empty string rather than dropped.
                            arrayOptionIds.add(it.optionId?.let { f -> AnswerFormatter.format(f) } ?: run { "" })
                        }
                    }
                    answersParams[questions[i].id] = arrayOptionIds
                }
            }
            return answersParams
        }
    }
}
