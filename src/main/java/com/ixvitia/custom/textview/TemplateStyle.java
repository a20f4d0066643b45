/*
 * Plain holder of placement data that the card and frame lists fill and the editor reads;
 * layoutMode tells a reader which of the four field groups were set. The five-argument constructor
 * fills only the date group, and the twenty-argument one chains to it and then fills the other
 * three.
 */
package com.ixvitia.custom.textview;

/**
 * How a card or frame template places its texts: the date view (primary), the time view
 * (secondary) and the two text fields (tertiary, quaternary). Fonts are file names in
 * assets/fonts_add/, colours are "#rrggbb", margins are pixels on a 720 x 1280 screen.
 * Layout mode 1 shows only the date, its size scaled with the screen width; mode 0 shows all four.
 */
public class TemplateStyle {
    /**
     * Set to 1 by the short constructor and 0 by the long one; in mode 1 the time and both text
     * groups stay null and 0, so a reader must check this before using them.
     */
    public int layoutMode;
    public String primaryFont, secondaryFont, tertiaryFont, quaternaryFont;
    public String primaryColor, secondaryColor, tertiaryColor, quaternaryColor;
    public int primaryTextSize, secondaryTextSize, tertiaryTextSize, quaternaryTextSize;
    public int primaryMarginX, secondaryMarginX, tertiaryMarginX, quaternaryMarginX;
    public int primaryMarginY, secondaryMarginY, tertiaryMarginY, quaternaryMarginY;

    /** Layout mode 1: the date alone. */
    public TemplateStyle(String font, String color, int textSize, int marginX, int marginY) {
        layoutMode = 1;
        primaryFont = font;
        primaryColor = color;
        primaryTextSize = textSize;
        primaryMarginX = marginX;
        primaryMarginY = marginY;
    }

    /** Layout mode 0: date, time, first and second text field, each as font, colour, size, x, y. */
    public TemplateStyle(String font1, String color1, int size1, int x1, int y1,
                         String font2, String color2, int size2, int x2, int y2,
                         String font3, String color3, int size3, int x3, int y3,
                         String font4, String color4, int size4, int x4, int y4) {
        // Must run first: it sets layoutMode to 1 and the next line overwrites it with 0, so
        // swapping them would leave a four-text style marked as date-only.
        this(font1, color1, size1, x1, y1);
        layoutMode = 0;
        secondaryFont = font2;
        secondaryColor = color2;
        secondaryTextSize = size2;
        secondaryMarginX = x2;
        secondaryMarginY = y2;
        tertiaryFont = font3;
        tertiaryColor = color3;
        tertiaryTextSize = size3;
        tertiaryMarginX = x3;
        tertiaryMarginY = y3;
        quaternaryFont = font4;
        quaternaryColor = color4;
        quaternaryTextSize = size4;
        quaternaryMarginX = x4;
        quaternaryMarginY = y4;
    }
}
