/*
 * Builds a form from a list of GenericInputObject and returns the entered values as strings. The
 * constructor inflates the layout, binds it and, for each input, adds a vertical block to root
 * holding one widget and a grey divider. It also records each widget in dataInputs in input order.
 * submit reads every recorded widget back into a string list, dismisses the dialog and passes the
 * list to the listener. Unlike the other dialogs here, all setup happens in the constructor, so
 * the widgets exist before show.
 */
package io.valrato.reddit.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.valrato.reddit.R;
import io.valrato.reddit.toolbox.GenericInputObject;
import io.valrato.reddit.toolbox.RealmStringWrapper;

import java.util.ArrayList;
import java.util.List;

public class RemovalReasonsInputDialog extends Dialog {

    @BindView(R.id.input_widget_container) LinearLayout root;

    @BindView(R.id.remove_input_toolbar) Toolbar toolbar;

    /**
     * Widgets in the order of inputs, for types 0 to 2. An input with any other type gets a
     * divider but no entry here, so later positions no longer line up with inputs.
     */
    private List<View> dataInputs = new ArrayList<>();

    private InputSelectedListener listener;

    public RemovalReasonsInputDialog(Context c, List<GenericInputObject> inputs, InputSelectedListener listener) {
        super(c);
        this.listener = listener;
        // Layout and binding happen here, not in onCreate, because the loop below needs root
        // immediately.
        setContentView(R.layout.dialog_reasons_input);
        ButterKnife.bind(this);

        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(R.string.reason);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        for (int i = 0; i < inputs.size(); i++) {
            GenericInputObject obj = inputs.get(i);

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);

            // Type 0 is a one-line text box, 1 is a dropdown of obj.getData strings, and 2 is an
            // unbounded text box.
            switch (obj.getType()) {
                case 0:
                    EditText smallTextBox = new EditText(getContext());
                    smallTextBox.setMaxLines(1);
                    layout.addView(smallTextBox);
                    dataInputs.add(smallTextBox);
                    break;
                case 1:
                    Spinner dropDown = new Spinner(getContext());
                    List<String> items = new ArrayList<>();
                    // Each RealmStringWrapper is unwrapped to its string so a plain ArrayAdapter
                    // can show it.
                    for (RealmStringWrapper s : obj.getData())
                        items.add(s.getString());
                    dropDown.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items));
                    layout.addView(dropDown);
                    dataInputs.add(dropDown);
                    break;
                case 2:
                    EditText largeTextBox = new EditText(getContext());
                    layout.addView(largeTextBox);
                    dataInputs.add(largeTextBox);
                    break;
            }

            View v = new View(getContext());
            // Height of 1 pixel at full width, giving a thin divider under each input.
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(getContext().getResources().getColor(R.color.md_grey_500));
            layout.addView(v);

            root.addView(layout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.remove_input_cancel)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.remove_input_confirm)
    public void submit() {
        List<String> data = new ArrayList<>();

        // Produces one string per recorded widget, in order: EditText gives its text and Spinner
        // gives its selected item's text. For two inputs, a text box holding "spam" and a dropdown
        // set to its first item, the list is ["spam", that first item].
        for (View inputView : dataInputs)
            if (inputView instanceof EditText)
                data.add(((EditText) inputView).getText().toString());
            else if (inputView instanceof Spinner)
                data.add(((Spinner) inputView).getSelectedItem().toString());
            else
                data.add("");

        dismiss();
        listener.onInputSelected(data);
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface InputSelectedListener {
        void onInputSelected(List<String> inputs);
    }
}
