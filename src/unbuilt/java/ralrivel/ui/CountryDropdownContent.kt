package ralrivel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ralrivel.model.CountryList

@Composable
fun ColumnScope.CountryDropdownContent(
    countries: CountryList,
    onCountrySelected: (String, String) -> Unit,
    selectedCountry: String,
    countryText: MutableState<String>,
    dropdownExpanded: MutableState<Boolean>
) {
    countries.data.forEach { country ->
        DropdownMenuItem(
            onClick = remember(country, onCountrySelected, selectedCountry) {
                // Cached per country, callback and selection. The two MutableState holders are not
                // keys, so the cached action keeps the holders it was built with.
                TicketSelectionAction(
                    country,
                    onCountrySelected,
                    selectedCountry,
                    countryText,
                    dropdownExpanded
                )
            }
        ) {
            CountryItemContent(country)
        }
    }
}
