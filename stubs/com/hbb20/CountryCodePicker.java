// Stand-in for the Country Code Picker library (com.hbb20:ccp, not served by the registry): a country-code
// selector tied to a carrier-number field. Only the members the app calls: the selected code (Brazil, +55, unless
// a full number with another code is set), the full number with and without "+", and whether it is a valid number
// (10 or 11 national digits for +55, 6 to 14 for other codes).
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatTextView;

public class CountryCodePicker extends AppCompatTextView {
    private String countryCode = "55";
    private EditText carrierNumberEditText;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(getSelectedCountryCodeWithPlus());
    }

    public void registerCarrierNumberEditText(EditText editText) {
        carrierNumberEditText = editText;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + countryCode;
    }

    /** Sets the number, with or without "+" and its country code; the code of +55 numbers is taken off. */
    public void setFullNumber(String fullNumber) {
        String digits = fullNumber == null ? "" : fullNumber.replaceAll("\\D", "");
        if (fullNumber != null && fullNumber.trim().startsWith("+") && !digits.startsWith(countryCode) && digits.length() > 2) {
            countryCode = digits.substring(0, 2);
            setText(getSelectedCountryCodeWithPlus());
        }
        if (digits.startsWith(countryCode) && digits.length() > 11) digits = digits.substring(countryCode.length());
        if (carrierNumberEditText != null) carrierNumberEditText.setText(digits);
    }

    public String getFullNumber() {
        return countryCode + carrierDigits();
    }

    public String getFullNumberWithPlus() {
        return "+" + getFullNumber();
    }

    public boolean isValidFullNumber() {
        int length = carrierDigits().length();
        return "55".equals(countryCode) ? length == 10 || length == 11 : length >= 6 && length <= 14;
    }

    private String carrierDigits() {
        return carrierNumberEditText == null ? "" : carrierNumberEditText.getText().toString().replaceAll("\\D", "");
    }
}
