// Stand-in for the unpublished com.jasonchen.base library: ExamRadioButton, a plain RadioButton
// usable from layouts.
package com.jasonchen.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class ExamRadioButton extends RadioButton {

    public ExamRadioButton(Context context) {
        super(context);
    }

    public ExamRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExamRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
