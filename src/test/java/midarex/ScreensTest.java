/*
 * Tests drive the running game through the Phone harness: they pick menu entries, wait for states,
 * advance time, press keys and read screen pixels back. The about and help screens and the records
 * screen must fade in, then fade out to the menu on select. The records table must redraw from the
 * stored names, and the sprite index must hold the frames the painters request.
 */
package midarex;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ScreensTest {

    @BeforeClass
    public static void start() throws Exception {
        // Runs once for the whole class, so all tests share one game session; each test ends by
        // waiting for the menu state so the next one starts from there.
        Phone.start();
    }

    /** Pixels of text at full red, which only a finished fade-in draws. */
    private static int brightText(int[] screen) {
        int count = 0;
        for (int i = 0; i != screen.length; ++i)
            if ((screen[i] >> 16 & 0xff) > 200)
                count++;
        return count;
    }

    @Test
    public void aboutAndHelpFadeInThenOutToTheMenu() throws Exception {
        // menu entry, fade-in state, fade-out state
        int[][] screens = {{24, 2, 3}, {23, 5, 6}};
        for (int i = 0; i != screens.length; ++i) {
            Phone.choose(screens[i][0]);
            Phone.waitForState(screens[i][1]);
            // Just after the fade-in state is reached no text is bright yet; after one second of
            // advanced time some is.
            assertEquals(0, brightText(Phone.screen()));
            Phone.advance(1000);
            assertTrue(brightText(Phone.screen()) > 0);

            Phone.key(Phone.SELECT);
            // Select switches to the fade-out state at once, before any time passes.
            assertEquals(screens[i][2], Phone.getInt("state"));
            Phone.advance(1000);
            Phone.waitForState(Phone.MENU);
        }
    }

    @Test
    public void recordsShowTheStoredTableThenFadeOut() throws Exception {
        int[] scores = {80, 70, 60, 50, 40, 30, 20, 10};
        RecordsTest.saveTable(new String[]{"i", "i", "i", "i", "i", "i", "i", "i"}, scores);
        Phone.choose(22);
        Phone.waitForState(7);
        Phone.advance(1000);
        int[] before = Phone.screen();
        RecordsTest.saveTable(new String[]{"WWWW", "WWWW", "WWWW", "WWWW", "WWWW", "WWWW", "WWWW", "WWWW"}, scores);
        // The screen is read again with no time advanced, so any difference comes from the newly
        // stored names.
        int[] after = Phone.screen();

        // each row's name column changes with the stored name
        for (int row = 0; row != 8; ++row) {
            boolean changed = false;
            // Rows are 12 pixels tall from y = 25, so row 2 covers y 49 to 60 and x 11 to 89.
            for (int y = 25 + 12 * row; y != 37 + 12 * row; ++y)
                for (int x = 11; x != 90; ++x)
                    changed |= Phone.pixel(before, x, y) != Phone.pixel(after, x, y);
            assertTrue("row " + row, changed);
        }

        Phone.key(Phone.SELECT);
        assertEquals(8, Phone.getInt("state"));
        Phone.advance(1000);
        Phone.waitForState(Phone.MENU);
    }

    private static void assertFrames(String sheet, int[] indices) {
        for (int i = 0; i != indices.length; ++i)
            assertTrue(sheet + " " + indices[i], Phone.canvas.getFrame(sheet, indices[i]).width > 0);
    }

    private static void assertFrames(Hitbox[] frames, int from, int to) {
        // Both ends are inclusive, and numbers left out between the calls below are not checked.
        for (int i = from; i <= to; ++i)
            assertNotNull("frame " + i, frames[i]);
    }

    @Test
    public void spriteIndexHoldsEveryFrameThePaintersAskFor() {
        assertFrames("/ingame.png", new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15, 20});
        assertFrames("/heads.png", new int[]{0, 1});
        assertFrames("/windows.png", new int[]{0, 2, 13, 14});
        assertFrames("/text.png", new int[]{20, 21, 22, 23, 24, 25, 26, 27});

        // entry, walk, recoil, death and burn runs of each kind
        assertFrames(Phone.canvas.skeletonFrames, 0, 2);
        assertFrames(Phone.canvas.skeletonFrames, 6, 23);
        assertFrames(Phone.canvas.demonFrames, 0, 4);
        assertFrames(Phone.canvas.demonFrames, 6, 9);
        assertFrames(Phone.canvas.demonFrames, 11, 23);
        assertFrames(Phone.canvas.deadFrames, 0, 8);
        assertFrames(Phone.canvas.deadFrames, 10, 21);
    }
}
