// Stand-in for the CountryPicker library, which no registry serves: told of the country picked
// in the bottom sheet.
package com.mukesh.countrypicker.listeners;

import com.mukesh.countrypicker.Country;

public interface OnCountryPickerListener {
    void onSelectCountry(Country country);
}
