// Stand-in for the CountryPicker library, which no registry serves: a country of the platform's
// ISO list (java.util.Locale), named in the device's language, with its dial code where the table
// below has one. The flag is a plain placeholder: the platform's map icon.
package com.mukesh.countrypicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Country {
    private static final String DIAL_CODES = " QA974 SA966 AE971 KW965 BH973 OM968 EG20 JO962 LB961 SY963 IQ964 "
            + "YE967 SD249 PS970 TR90 IR98 IN91 PK92 BD880 LK94 NP977 PH63 ID62 CN86 GB44 US1 CA1 FR33 DE49";
    final String code;
    final String name;
    final String dialCode;

    private Country(String code, String dialCode) {
        this.code = code;
        this.name = new Locale("", code).getDisplayCountry();
        this.dialCode = dialCode;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlag() {
        return android.R.drawable.ic_dialog_map;
    }

    /** Qatar first, then every other ISO country by name. */
    static List<Country> all() {
        List<Country> countries = new ArrayList<>();
        for (String iso : Locale.getISOCountries()) {
            int at = DIAL_CODES.indexOf(" " + iso);
            countries.add(new Country(iso, at < 0 ? "" : DIAL_CODES.substring(at + 3).split(" ")[0]));
        }
        countries.sort((a, b) -> a.code.equals("QA") ? -1 : b.code.equals("QA") ? 1 : a.name.compareToIgnoreCase(b.name));
        return countries;
    }
}
