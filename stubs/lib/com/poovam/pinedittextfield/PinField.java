// Replacement for a PIN entry widget no registry serves: an EditText with a fixed number of fields.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import org.jetbrains.annotations.NotNull;

/**
 * One character per field; the number of fields is android:maxLength, or 4. Once every field is
 * filled, the OnTextCompleteListener gets the text.
 */
public class PinField extends EditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int numberOfFields = 4;
    private OnTextCompleteListener onTextCompleteListener;

    public PinField(Context context) {
        super(context);
        init(null);
    }

    public PinField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // The count comes from android:maxLength here, whereas the library reads it from its
            // own noOfFields attribute.
            numberOfFields = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", numberOfFields);
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs from EditText's own constructor, before this class's fields are set.
        if (onTextCompleteListener != null && text.length() == numberOfFields) {
            // true means the entry is done: the field gives up focus.
            if (onTextCompleteListener.onTextComplete(text.toString())) {
                // The library closes the keyboard when the listener returns true, while this stub
                // only clears focus.
                clearFocus();
            }
        }
    }

    public interface OnTextCompleteListener {
        boolean onTextComplete(@NotNull String enteredText);
    }
}
