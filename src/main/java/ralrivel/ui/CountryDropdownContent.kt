/*
 * Fills a dropdown column with one menu item per entry of countries.data, in list order, each
 * showing the country name; an empty list gives an empty menu. Clicking an item runs a
 * TicketSelectionAction built from that country, the selection callback, the current selection and
 * the shared text and expanded states.
 */
package ralrivel.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import ralrivel.model.CountriesDP
import ralrivel.model.CountryDP

@Composable
fun ColumnScope.CountryDropdownContent(
    countries: CountriesDP,
    onCountrySelected: (String, String) -> Unit,
    selectedCountry: String,
    countryText: MutableState<String>,
    dropdownExpanded: MutableState<Boolean>
) {
    countries.data.forEach { country ->
        DropdownMenuItem(
            onClick = remember(country, onCountrySelected, selectedCountry) {
                // The action is cached per country, callback and selection, so recomposition
                // reuses it until one of those three changes.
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

/** One country of the menu: its name. */
@Composable
private fun CountryItemContent(country: CountryDP) {
    Text(text = country.name)
}
