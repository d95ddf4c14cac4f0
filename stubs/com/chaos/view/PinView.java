// Stand-in for the PinView widget (com.chaos.view), which no registry serves: a plain EditText
// that takes the one-time password typed on the login screen.
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PinView extends EditText {
    public PinView(Context context) {
        super(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
