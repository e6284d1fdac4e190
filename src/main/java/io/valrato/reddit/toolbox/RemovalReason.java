package io.valrato.reddit.toolbox;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

public class RemovalReason extends RealmObject {

    @PrimaryKey
    private String reason;
    private String reasonTitle, flairText, flairClass;

    private RealmList<GenericInputObject> inputs;

    public RemovalReason() {
        inputs = new RealmList<>();
    }

    public RemovalReason(String reason, String reasonTitle, String flairText, String flairClass) {
        inputs = new RealmList<>();
        this.reason = reason;
        this.reasonTitle = reasonTitle;
        this.flairText = flairText;
        this.flairClass = flairClass;
        parseReason();
    }

    /**
     * Rewrites the reason text in place, replacing each form tag with a numbered placeholder such
     * as {0}, {1}, and records one input per tag in the same order.
     */
    private void parseReason() {
        // Closing input and textarea tags are dropped up front so only opening tags remain for the
        // loop to find.
        reason = reason.replace("</input>", "").replace("</textarea>", "");
        reason = reason.replace("\\]", "]"); // Unescapes brackets and parentheses
        reason = reason.replace("\\[", "[");
        reason = reason.replace("\\)", ")");
        reason = reason.replace("\\(", "(");
        int index = 0;
        // Each pass handles the earliest remaining tag, so placeholder numbers follow the order in
        // the text.
        while (reason.contains("<input") || reason.contains("<select") || reason.contains("<textarea")) {
            int selectStart = reason.indexOf("<select"), inputStart = reason.indexOf("<input"), textareaStart = reason.indexOf("<textarea");
            if (inputStart > -1 && (selectStart < 0 || inputStart < selectStart) && (textareaStart < 0 || inputStart < textareaStart)) { // If there is an input tag, and it comes before the select tag
                // Everything from the tag start to its first '>' (or the end, for a tag left open)
                // becomes the placeholder; the stored index is the tag position before this
                // replacement.
                int inputEnd = reason.indexOf(">", inputStart);
                reason = reason.substring(0, inputStart) + "{" + index + "}" + (inputEnd < 0 ? "" : reason.substring(inputEnd + 1));
                inputs.add(new GenericInputObject(null, inputStart, 0));
            } else if (selectStart > -1 && (inputStart < 0 || selectStart < inputStart) && (textareaStart < 0 || selectStart < textareaStart)) { // If there is a select tag, and it comes before the input tag
                // Takes the text between the select's '>' and "</select>" (or the end, for a select
                // left open) without the white space around the options, then removes option
                // openers so splitting on closers yields one entry per option.
                int selectEnd = reason.indexOf("</select>", selectStart);
                String data = reason.substring(reason.indexOf(">", selectStart) + 1, selectEnd < 0 ? reason.length() : selectEnd).trim().replace("<option>", "");
                // Nine is the length of "</select>", so the closing tag is skipped entirely.
                reason = reason.substring(0, selectStart) + "{" + index + "}" + (selectEnd < 0 ? "" : reason.substring(selectEnd + 9));
                List<RealmStringWrapper> list = new ArrayList<>();
                for (String string : data.split("</option>")) {
                    RealmStringWrapper wrapper = new RealmStringWrapper(string);
                    list.add(wrapper);
                }
                inputs.add(new GenericInputObject(list, selectStart, 1));
            } else if (textareaStart > -1 && (inputStart < 0 || textareaStart < inputStart) && (selectStart < 0 || textareaStart < selectStart)) {
                int textareaEnd = reason.indexOf(">", textareaStart);
                reason = reason.substring(0, textareaStart) + "{" + index + "}" + (textareaEnd < 0 ? "" : reason.substring(textareaEnd + 1));
                inputs.add(new GenericInputObject(null, textareaStart, 2));
            }
            index++;
        }
    }

    public String getReason() {
        return reason;
    }

    public String getReasonTitle() {
        return reasonTitle;
    }

    public String getFlairText() {
        return flairText;
    }

    public String getFlairClass() {
        return flairClass;
    }

    public RealmList<GenericInputObject> getInputs() {
        return inputs;
    }
}
