// Stand-in for the Colorful theming library's theme delegate (org.polaric.colorful), which is not
// served: the style and colour resources of the one fixed theme.
package org.polaric.colorful;

/**
 * The current theme's styles and primary colour.
 */
public class ThemeDelegate {

    private final ThemeColor primaryColor = new ThemeColor(R.color.colorful_primary);

    public ThemeColor getPrimaryColor() {
        return primaryColor;
    }

    public int getStyleResBase() {
        return R.style.Colorful_Base;
    }

    public int getStyleResPrimary() {
        return R.style.Colorful_Primary;
    }

    public int getStyleResAccent() {
        return R.style.Colorful_Accent;
    }

    public boolean isDark() {
        return Colorful.Defaults.isDarkTheme();
    }
}
