package io.valrato.reddit.markdown;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A vertical list of views, one for each block SubmissionParser gives: text as styled HTML,
 * tables and code as monospaced plain text.
 */
public class CommentOverflow extends LinearLayout {

    /**
     * DOTALL lets rows and cells span lines. The lazy group ends each match at the nearest closing
     * tag.
     */
    private static final Pattern ROW = Pattern.compile("<tr>(.*?)</tr>", Pattern.DOTALL);
    /**
     * Matches header and data cells alike, with or without attributes.
     */
    private static final Pattern CELL = Pattern.compile("<t[hd][^>]*>(.*?)</t[hd]>", Pattern.DOTALL);

    public CommentOverflow(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CommentOverflow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the children with one view for each block (text blocks that show nothing, such as
     * the bare md div, are left out) and shows the overflow, which the adapters hide before
     * binding a row.
     */
    public void setViews(List<String> blocks) {
        // Children from an earlier bind are removed first, so a reused view never shows old
        // blocks.
        removeAllViews();
        for (String block : blocks) {
            if (block.startsWith("<table")) {
                addView(plainView(tableText(block)));
            } else if (block.startsWith("<pre>")) {
                // Tags are stripped before unescaping, so an escaped "&lt;b&gt;" in code stays
                // visible text instead of being taken for a tag. Trailing whitespace, such as the
                // newline before the closing tags, is dropped.
                addView(plainView(SubmissionParser.unescapeHtml(stripTags(block)).replaceAll("\\s+$", "")));
            } else {
                SpoilerRobotoTextView view = new SpoilerRobotoTextView(getContext());
                view.setTextHtml(block);
                // The bare md div the adapters pass first has no text of its own.
                if (view.getText().length() > 0) {
                    addView(view);
                }
            }
        }
        setVisibility(VISIBLE);
    }

    private TextView plainView(String text) {
        TextView view = new TextView(getContext());
        view.setTypeface(Typeface.MONOSPACE);
        view.setText(text);
        return view;
    }

    /**
     * One line for each row, the cells' text joined by " | ".
     */
    private static String tableText(String table) {
        StringBuilder text = new StringBuilder();
        Matcher row = ROW.matcher(table);
        while (row.find()) {
            // "<tr><th>a</th><th>b</th></tr><tr><td>1</td><td>2</td></tr>" gives "a | b\n1 | 2".
            if (text.length() > 0)
                text.append('\n');
            Matcher cell = CELL.matcher(row.group(1));
            boolean first = true;
            while (cell.find()) {
                if (!first)
                    text.append(" | ");
                // Strip first, then unescape, for the same reason as for code blocks.
                text.append(SubmissionParser.unescapeHtml(stripTags(cell.group(1))).trim());
                first = false;
            }
        }
        return text.toString();
    }

    private static String stripTags(String html) {
        return html.replaceAll("<[^>]*>", "");
    }
}
