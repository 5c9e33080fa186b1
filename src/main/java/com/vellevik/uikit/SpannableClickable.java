package com.vellevik.uikit;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable span for links inside text: drawn in the link colour without an underline. The
 * subclass supplies onClick(View). The TextView holding it needs a LinkMovementMethod for the
 * click to arrive.
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {

    /** Default link colour, a medium blue. */
    public static final int DEFAULT_COLOR = Color.parseColor("#3F7DD4");

    private final int textColor;

    public SpannableClickable() {
        this(DEFAULT_COLOR);
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the link colour and underline. Both are then overridden here.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }

    /**
     * Redeclared abstract so every subclass must supply it. The same method also satisfies
     * View.OnClickListener.
     */
    @Override
    public abstract void onClick(View widget);
}
