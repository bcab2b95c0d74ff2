/*
 * Reformats an EditText as a currency amount on each change, using the separators and currency
 * symbol from the shared CommonConfiguration. It detaches itself around its own setText so that
 * edit does not re-enter, and lastText skips callbacks whose text it already produced. The field
 * is held only weakly.
 */
package com.teldenex.unified.validators;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.teldenex.unified.ui.configuration.common.CommonConfiguration;

import java.lang.ref.WeakReference;

public class MoneyTextWatcher implements TextWatcher {
    private final WeakReference<EditText> editTextRef;
    private String lastText = "";
    private CommonConfiguration configuration;

    public MoneyTextWatcher(EditText editText, FragmentActivity activity, boolean isBackground) {
        editTextRef = new WeakReference<>(editText);
        configuration = CommonConfiguration.getInstance(activity);
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {

        if (!charSequence.toString().equals(lastText)) {

            editTextRef.get().removeTextChangedListener(this);

            String text = charSequence.toString();
            String valueRegrex = "([0-9,]*\\.[0-9]{2}).*";
            String rejectInvalidFirstCharInput = "^\\.";

            // With '.' as the thousand separator, dots are stripped, ',' becomes the decimal mark
            // and a second comma after digits is dropped. Otherwise commas are stripped and a
            // doubled '.' collapses to one.
            if (".".equals(configuration.getThousandSeparator())) {
                text = text.replaceAll("\\.", "");
                text = text.replaceAll(",([0-9]*),", ",$1");
                valueRegrex = "([0-9.]*,[0-9]{2}).*";
                rejectInvalidFirstCharInput = "^,";
            } else {
                text = text.replaceAll(",", "");
                text = text.replaceAll("\\.\\.", ".");
            }


            // Cuts anything past two decimal places, so "$12.345" becomes "$12.34". A leading
            // decimal mark becomes "0" followed by the configured decimal separator.
            text = text.replaceAll(valueRegrex, "$1");
            text = text.replaceAll(rejectInvalidFirstCharInput, "0" + configuration.getDecimalSeparator());

            // Adds the currency symbol when it is missing. Text that is a fragment of the symbol
            // is replaced by the whole symbol: with symbol "USD", "US" becomes "USD".
            if (text.length() >= 1 && !text.contains(configuration.getCurrencySymbol())) {
                if (configuration.getCurrencySymbol().contains(text)) {
                    text = configuration.getCurrencySymbol();
                } else {
                    text = configuration.getCurrencySymbol() + text;
                }
            }

            text = text.replaceAll("^\\d*", "");

            lastText = text;

            editTextRef.get().setText(text);
            editTextRef.get().setSelection(text.length());
            editTextRef.get().addTextChangedListener(this);
        }
    }
}
