// Stand-in for the Colorful theming library's ColorfulActivity (org.polaric.colorful), which is not
// served: an AppCompatActivity that takes the Colorful theme.
package org.polaric.colorful;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Puts the Colorful theme on the activity before it creates its content.
 */
public class ColorfulActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Colorful.applyTheme(this, true);
        super.onCreate(savedInstanceState);
    }
}
