/*
 * On every edit, sets the watched EditText's text color to the given color and clears any error
 * shown by an enclosing TextInputLayout. It also strips leading spaces.
 */
package sybevel.posteapp.postelibrary.utils.view;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class ErrorClearingTextWatcher implements TextWatcher {

	private EditText editText;
	private int errorColor;

	public ErrorClearingTextWatcher(EditText editText, int errorColor) {
		this.editText = editText;
		this.errorColor = errorColor;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.setTextColor(errorColor);
		// The TextInputLayout is looked for only as the EditText's grandparent; with any other
		// nesting, the error is left untouched.
		if (editText.getParent() != null && editText.getParent().getParent() != null && editText.getParent().getParent() instanceof TextInputLayout) {
			TextInputLayout layout = (TextInputLayout) editText.getParent().getParent();
			layout.setErrorEnabled(false);
			layout.setError(null);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().startsWith(" ")) {
			// Deleting from the Editable notifies this watcher again, so the check repeats. "  ab"
			// loses one space per pass and ends as "ab".
			editText.getText().delete(0, 1);
		}
	}
}
