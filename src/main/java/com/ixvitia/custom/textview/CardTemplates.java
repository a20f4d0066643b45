/*
 * Builds the text styles for the card pictures, one entry per card in the same order as the asset
 * listing, so a card's grid position picks its style. Cards with all four texts use the
 * twenty-argument constructor, and a date-only card uses the five-argument one.
 */
package com.ixvitia.custom.textview;

import java.util.ArrayList;

/**
 * One style per card in assets/Magazine/, in the order AssetManager.list gives them (sorted
 * names), so a card's position indexes both.
 */
public class CardTemplates {
    /**
     * Index i must stay paired with the i-th file in sorted name order, so a new card needs its
     * style inserted at its sorted place; for example, a card10.png sorts between card1.png and
     * card2.png.
     */
    public ArrayList<TemplateStyle> styles = new ArrayList<>();

    public CardTemplates() {
        // card1.png: pink, names and message above, date and time below
        styles.add(new TemplateStyle(
                "DejaVuSerif.ttf", "#880e4f", 20, 200, 760,
                "DejaVuSans-Bold.ttf", "#880e4f", 18, 200, 860,
                "DejaVuSerif-Italic.ttf", "#880e4f", 26, 120, 330,
                "DejaVuSans.ttf", "#ad1457", 18, 120, 460));
        // card2.png: cream with a gold disc, texts in brown around the disc
        styles.add(new TemplateStyle(
                "DejaVuSans-Bold.ttf", "#4e342e", 18, 120, 1000,
                "DejaVuSansMono.ttf", "#4e342e", 16, 380, 1000,
                "DejaVuSerif-Italic.ttf", "#3e2723", 28, 150, 180,
                "DejaVuSerif.ttf", "#5d4037", 18, 180, 560));
        // card3.png: blue, the date alone in the middle
        styles.add(new TemplateStyle("DejaVuSans-Bold.ttf", "#0d47a1", 20, 180, 600));
        // card4.png: green with a disc, names at the top, date and time at the foot
        styles.add(new TemplateStyle(
                "DejaVuSerif.ttf", "#1b5e20", 18, 100, 1060,
                "DejaVuSerif.ttf", "#1b5e20", 18, 380, 1060,
                "DejaVuSans-Bold.ttf", "#1b5e20", 26, 140, 120,
                "DejaVuSerif-Italic.ttf", "#1b5e20", 20, 200, 600));
    }
}
