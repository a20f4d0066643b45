/*
 * Checks that the first cell of the Cards tab grid shows the image named by its adapter entry. The
 * test starts the tab activity directly, waits for the first cell, reads that entry's url and
 * passes it to the shared assertShows helper.
 */
package com.ixvitia.engagement.invitationcard.maker;

import static com.evroza.mylibrary.ExitActivityConfigTest.assertShows;
import static com.evroza.mylibrary.ExitActivityConfigTest.await;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The card picker's thumbnails, shown through Universal Image Loader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardGridImagesTest {
    @Test
    public void cardThumbnailsShowThroughUniversalImageLoader() throws Exception {
        // the Cards tab of kitty_Tab_Activity (started on its own: the tab host starts no child activity here)
        Activity cards = Robolectric.buildActivity(kitty_TabActivity_1.class).setup().get();
        GridView grid = cards.findViewById(R.id.Grid);
        // getChildAt(0) returns null until the grid has laid out a child, so the cell is fetched
        // through await with a supplier instead of being read once.
        View cell = await(() -> grid.getChildAt(0));
        String url = ((ImageEntry) grid.getAdapter().getItem(0)).url;
        assertShows(cell.findViewById(R.id.ivpip_tiny), url.replace("assets://", ""));
    }
}
