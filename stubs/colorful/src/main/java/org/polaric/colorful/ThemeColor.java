// Stand-in for the Colorful theming library's theme colour (org.polaric.colorful), which is not
// served: one colour resource.
package org.polaric.colorful;

/**
 * A theme colour, given as a colour resource id.
 */
public class ThemeColor {

    private final int colorRes;

    ThemeColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
