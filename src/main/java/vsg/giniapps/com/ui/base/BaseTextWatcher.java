package vsg.giniapps.com.ui.base;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * These callbacks do nothing, so subclasses override only the text events they need.
 */
public class BaseTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
