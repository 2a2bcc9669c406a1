// Replacement for a PIN entry widget no registry serves: the line-style PinField the layouts name.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PinField; its look is the EditText's own.
 */
public class LinePinField extends PinField {

    public LinePinField(Context context) {
        super(context);
    }

    public LinePinField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinePinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
