/*
 * Keeps per-preset input lists and validity flags in Compose snapshot maps, keyed by
 * PresetKeys.keyOf. initInputs must run for a preset first: it creates one wrapper per question
 * and marks optional ones error-free with -1. validateInput then maps an edited value to an error
 * string resource id, or -1, replaces the wrapper at that index and recomputes whether the whole
 * preset is valid. findViolation picks the first violation whose property name matches an id.
 */
package com.weldaria.maker.common.forms.validations

import androidx.compose.runtime.mutableStateMapOf
import androidx.lifecycle.ViewModel
import com.weldaria.maker.common.R
import forminputs.InputFormWrapper
import forminputs.QuestionType
import formmodel.InputRequirement
import formmodel.Question
import formmodel.Violation
import tabs.TabsConfig
import util.PresetKeys

class InputValidationFormViewModel : ViewModel() {

    val inputsByPreset = mutableStateMapOf<String, ArrayList<InputFormWrapper>>()
    val validByPreset = mutableStateMapOf<String, Boolean>()

    fun initInputs(questions: MutableList<Question>, preset: TabsConfig) {
        val id = PresetKeys.keyOf(preset)
        val inputs = ArrayList<InputFormWrapper>()
        // Calling again for the same preset replaces its list and resets validity to false,
        // discarding any earlier input.
        inputsByPreset[id] = inputs
        validByPreset[id] = false
        // Wrappers are added in question order, so list index i corresponds to questions[i].
        inputsByPreset[id]?.let { list ->
            questions.map { question ->
                if (question.required) list.add(InputFormWrapper()) else list.add(
                    InputFormWrapper(errorId = -1)
                )
            }
        }
    }

    fun validateInput(
        index: Int,
        input: String,
        questionType: QuestionType,
        requirement: InputRequirement?,
        required: Boolean,
        preset: TabsConfig
    ) {
        val id = PresetKeys.keyOf(preset)
        val errorId: Int = when (questionType) {
            QuestionType.TEXT -> {
                // With no requirement, the minimum is 0 and the maximum is the input's own length,
                // so no length error can occur. With minLength 3, "ab" yields
                // text_validator_short.
                val minLength = requirement?.minLength ?: 0
                val maxLength = requirement?.maxLength ?: input.length

                when {
                    // Emptiness is checked before length, so an empty required input reports empty
                    // rather than short.
                    input.isEmpty() && required -> R.string.text_validator_empty
                    input.length < minLength -> R.string.text_validator_short
                    input.length > maxLength -> R.string.text_validator_long
                    else -> -1
                }
            }

            QuestionType.EMAIL -> {
                when {
                    input.isEmpty() && required -> R.string.email_validator_empty
                    else -> -1
                }
            }

            QuestionType.PHONE -> {
                when {
                    input.isEmpty() && required -> R.string.phone_validator_empty
                    else -> -1
                }
            }

            QuestionType.DATE -> {
                when {
                    input.isEmpty() && required -> R.string.date_validator_empty
                    else -> -1
                }
            }

            QuestionType.CHECKBOX -> {
                when {
                    // Only the exact string "true" satisfies a required checkbox.
                    input != "true" && required -> R.string.form_required_field
                    else -> -1
                }
            }

            QuestionType.FILE -> {
                when {
                    // The input is parsed as an integer, and a required file question with 0 gets
                    // the required-field error.
                    input.toInt() == 0 && required -> R.string.form_required_field
                    else -> -1
                }
            }

            else -> -1
        }

        // Optional questions always end with -1, so length bounds are enforced only when required
        // is true.
        val specificErrorId = if (required) errorId else -1

        inputsByPreset[id]?.let { inputsList ->
            val reference = inputsList.clone() as ArrayList<InputFormWrapper>
            reference[index] = InputFormWrapper(value = input, errorId = specificErrorId)
            inputsByPreset[id] = reference
            inputsList[index] = InputFormWrapper(value = input, errorId = specificErrorId)
            // True only when every wrapper has errorId -1, including required inputs never edited
            // since initInputs.
            validByPreset[id] = inputsList.all { it.errorId == -1 }
        }
    }

    companion object {
        @JvmStatic
        fun findViolation(
            id: String,
            violationsList: List<Violation>
        ): Violation? {
            // Returns null when nothing matches; if several violations match, the earliest in the
            // list wins.
            return violationsList.firstOrNull { it.propertyName == id }
        }
    }
}
