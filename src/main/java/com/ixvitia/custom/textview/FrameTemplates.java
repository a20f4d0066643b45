/*
 * Builds the text styles for the photo frames, indexed like the sorted frame assets and mixing
 * date-only and four-text layouts.
 */
package com.ixvitia.custom.textview;

import java.util.ArrayList;

/**
 * One style per frame in assets/photo_frames/, in the order AssetManager.list gives them (sorted
 * names). Texts lie on the photo inside the frame, so they are light.
 */
public class FrameTemplates {
    /**
     * A frame picture added to the assets needs a style at the same sorted index, or every
     * position after it picks the wrong style.
     */
    public ArrayList<TemplateStyle> styles = new ArrayList<>();

    public FrameTemplates() {
        // frame1.png: gold band, date at the foot
        styles.add(new TemplateStyle("DejaVuSerif-Italic.ttf", "#fff8e1", 22, 200, 1080));
        // frame2.png: purple band, names at the top, message, date and time below
        styles.add(new TemplateStyle(
                "DejaVuSans.ttf", "#ffffff", 18, 100, 1080,
                "DejaVuSans.ttf", "#ffffff", 18, 380, 1080,
                "DejaVuSerif-Italic.ttf", "#ffeb3b", 26, 120, 110,
                "DejaVuSans-Bold.ttf", "#ffffff", 18, 120, 220));
        // frame3.png: teal band, date at the top
        styles.add(new TemplateStyle("DejaVuSansMono.ttf", "#e0f7fa", 22, 160, 110));
    }
}
