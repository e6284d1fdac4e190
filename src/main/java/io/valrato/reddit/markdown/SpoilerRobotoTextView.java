package io.valrato.reddit.markdown;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

import io.valrato.reddit.Util;

/**
 * A TextView that shows reddit's HTML as styled text with tappable links.
 */
public class SpoilerRobotoTextView extends TextView {

    public SpoilerRobotoTextView(Context context) {
        super(context);
    }

    public SpoilerRobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Renders the HTML; the blank lines paragraphs leave at the end are dropped.
     */
    @SuppressWarnings("deprecation")
    public void setTextHtml(CharSequence html) {
        // The single-argument fromHtml is deprecated, hence the suppression.
        setText(Util.trimTrailingWhitespace(Html.fromHtml(html.toString())));
        // Links made by fromHtml respond to taps only with this movement method.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
