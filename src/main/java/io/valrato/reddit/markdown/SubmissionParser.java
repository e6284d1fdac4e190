package io.valrato.reddit.markdown;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits reddit's rendered markdown into blocks, so text, tables and code can be shown by
 * different views.
 */
public class SubmissionParser {

    private static final String MD_DIV = "<div class=\"md\">";

    /**
     * One level of HTML escaping; the semicolon may be missing only because callers trim the
     * last character of a comment's body.
     */
    private static final Pattern ENTITY = Pattern.compile("&(lt|gt|quot|amp|apos|#39|#x27);?");

    /**
     * Takes reddit's escaped HTML as the adapters pass it (JSON text, quoted or not, with the
     * entities still escaped) and returns its blocks: text stays HTML, and each table and each
     * code block (&lt;pre&gt;) is a block of its own. The first block starts with the md div
     * (&lt;div class="md"&gt;), so when the post starts with a table or code block it is exactly
     * that div. The SC_OFF/SC_ON comments and the md div's closing tag are dropped, and so are
     * blank text blocks after the first.
     */
    public static List<String> getBlocks(String html) {
        // JSON escaping is undone first, since it hides the quotes and newlines in the HTML. One
        // level of HTML escaping is undone next, so tags become real. Entities left inside code
        // and table cells are undone later by CommentOverflow.
        String text = unescapeHtml(unescapeJson(html))
                .replace("<!-- SC_OFF -->", "")
                .replace("<!-- SC_ON -->", "")
                .trim();

        String prefix = "";
        if (text.startsWith(MD_DIV)) {
            prefix = MD_DIV;
            text = text.substring(MD_DIV.length());
            // Trimmed before checking, so a trailing newline does not hide the closing div.
            if (text.trim().endsWith("</div>")) {
                text = text.trim();
                text = text.substring(0, text.length() - "</div>".length());
            }
        }

        List<String> blocks = new ArrayList<>();
        int pos = 0;
        while (true) {
            int table = text.indexOf("<table", pos);
            int code = text.indexOf("<pre>", pos);
            int start;
            String endTag;
            // The earlier of the next table and the next pre wins. A pre inside a table stays part
            // of the table block, because the search resumes after the table's end.
            if (table >= 0 && (code < 0 || table < code)) {
                start = table;
                endTag = "</table>";
            } else if (code >= 0) {
                start = code;
                endTag = "</pre>";
            } else {
                break;
            }
            int end = text.indexOf(endTag, start);
            // An unclosed table or pre runs to the end of the text.
            end = (end < 0) ? text.length() : end + endTag.length();

            // The text before each block is added first, so blocks keep their source order. For
            // "<div class=\"md\"><p>a</p><pre>x</pre></div>" the result is ["<div
            // class=\"md\"><p>a</p>", "<pre>x</pre>"].
            addText(blocks, prefix, text.substring(pos, start));
            blocks.add(text.substring(start, end));
            pos = end;
        }
        addText(blocks, prefix, text.substring(pos));

        return blocks;
    }

    /**
     * The first text block always gets the prefix, even when empty; later blank ones are left out.
     */
    private static void addText(List<String> blocks, String prefix, String text) {
        if (blocks.isEmpty()) {
            // Without an md div the prefix is "", so a blank first block is the empty string;
            // CommentOverflow renders it as empty text and leaves it out.
            blocks.add(text.trim().isEmpty() ? prefix : prefix + text);
        } else if (!text.trim().isEmpty()) {
            blocks.add(text);
        }
    }

    /**
     * Undoes JSON string escaping, dropping the surrounding quotes if there are any.
     */
    static String unescapeJson(String json) {
        String s = json;
        if (s.startsWith("\"")) {
            s = s.substring(1);
        }
        // A trailing \" is an escaped quote inside the text, not the closing quote, so it is kept.
        if (s.endsWith("\"") && !s.endsWith("\\\"")) {
            s = s.substring(0, s.length() - 1);
        }
        StringBuilder out = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A lone backslash at the very end is kept as it is.
            if (c != '\\' || i + 1 >= s.length()) {
                out.append(c);
                continue;
            }
            char next = s.charAt(++i);
            switch (next) {
                case 'n':
                    out.append('\n');
                    break;
                case 't':
                    out.append('\t');
                    break;
                case 'r':
                    out.append('\r');
                    break;
                case 'b':
                    out.append('\b');
                    break;
                case 'f':
                    out.append('\f');
                    break;
                case 'u':
                    if (i + 4 < s.length()) {
                        out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                        i += 4;
                    }
                    break;
                default:
                    // \" \\ \/
                    out.append(next);
                    break;
            }
        }
        return out.toString();
    }

    /**
     * Undoes one level of HTML escaping (&amp;lt; &amp;gt; &amp;quot; &amp;#39; &amp;amp;) in a single
     * pass, so "&amp;amp;lt;" becomes "&amp;lt;".
     */
    static String unescapeHtml(String html) {
        Matcher matcher = ENTITY.matcher(html);
        // StringBuffer, since appendReplacement takes one.
        StringBuffer out = new StringBuffer(html.length());
        while (matcher.find()) {
            String name = matcher.group(1);
            String replacement;
            if (name.equals("lt"))
                replacement = "<";
            else if (name.equals("gt"))
                replacement = ">";
            else if (name.equals("quot"))
                replacement = "\"";
            else if (name.equals("amp"))
                replacement = "&";
            else
                replacement = "'";
            matcher.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
