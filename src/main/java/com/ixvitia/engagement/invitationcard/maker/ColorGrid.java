/*
 * Builds a color picker: a GridView of square swatches filled from a fixed HSV palette.
 * createGridView sets up the grid and feeds it the list from buildPalette. ColorSwatchAdapter
 * paints each cell in its color instead of showing text. swatchSize sets both the column width and
 * each cell's size.
 */
package com.ixvitia.engagement.invitationcard.maker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ColorGrid {
    /**
     * Swatch edge length in pixels, used for the grid's column width and for each cell's width and
     * height.
     */
    private static int swatchSize = 120;

    /**
     * Alpha 255 makes every color opaque; h=120, s=1, v=1 gives 0xFF00FF00, pure green.
     */
    public static int toHsvColor(float h, float s, float v) {
        return Color.HSVToColor(255, new float[]{h, s, v});
    }

    @SuppressLint("WrongConstant")
    public static View createGridView(Context context) {
        GridView view = new GridView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        // The column count follows the available width at swatchSize per column.
        view.setNumColumns(GridView.AUTO_FIT);
        view.setColumnWidth(swatchSize);
        view.setHorizontalSpacing(0);
        view.setVerticalSpacing(0);
        view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setPadding(5, 5, 5, 5);
        view.setGravity(Gravity.CENTER);

        ArrayList arrayList = buildPalette();
        // The list is passed twice: ArrayAdapter counts items from the first, and getView reads
        // colors from the second.
        view.setAdapter(new ColorSwatchAdapter(context, android.R.layout.simple_list_item_1, arrayList, arrayList));
        return view;
    }


    public static ArrayList buildPalette() {
        // Each hue loop runs from 0 through 360 in steps of 20, visiting 19 hues, so the three hue
        // passes add 19, 57 and 38 colors.
        int steps = 20;
        ArrayList arrayList = new ArrayList();
        int h = 0;
        while (h <= 360) {
            arrayList.add(toHsvColor(h, 1.0f, 1.0f));
            h += steps;
        }
        int i = 0;
        while (i <= 360) {
            arrayList.add(toHsvColor(i, 0.25f, 1.0f));
            arrayList.add(toHsvColor(i, 0.5f, 1.0f));
            arrayList.add(toHsvColor(i, 0.75f, 1.0f));
            i += steps;
        }
        int i2 = 0;
        while (i2 <= 360) {
            arrayList.add(toHsvColor(i2, 1.0f, 0.5f));
            arrayList.add(toHsvColor(i2, 1.0f, 0.75f));
            i2 += steps;
        }
        // Grey scale from black to white
        float f = 0.0f;
        // f grows by repeated float addition, so whether the last step near 1.0 passes the <= test
        // depends on rounding.
        while (f <= 1.0f) {
            arrayList.add(toHsvColor(0.0f, 0.0f, f));
            f += 0.1f;
        }
        return arrayList;
    }


    static class ColorSwatchAdapter extends ArrayAdapter<Integer> {
        private final ArrayList colors;

        ColorSwatchAdapter(Context context, int i, List list, ArrayList arrayList) {
            super(context, i, list);
            colors = arrayList;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // simple_list_item_1 inflates a TextView, so the cast holds; clearing the text then
            // hides the Integer's printed number.
            TextView textView = (TextView) super.getView(i, view, viewGroup);
            textView.setBackgroundColor((Integer) colors.get(i));
            textView.setText("");
            // Fresh params replace any the recycled view carried, and their width and height are
            // then overwritten with swatchSize to make a square cell.
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) textView.getLayoutParams();
            layoutParams.width = swatchSize;
            layoutParams.height = swatchSize;
            textView.setLayoutParams(layoutParams);
            textView.requestLayout();
            return textView;
        }
    }
}
