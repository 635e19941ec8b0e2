/*
 * Paints the 128x128 screen to check the menu's colours and the frame width of each entry as the
 * five entries cycle both ways. It also checks that a host pause freezes the game clock, and that
 * startApp resumes it on the same canvas.
 */
package midarex;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class MidletTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /** The width of the current entry's frame in the menu strip, read off the screen. */
    private static int entryWidth(int[] screen) {
        // Counts pixels of colour 0xf0f0f0 along row 120 for x 36..94; entry 0's frame gives 48.
        int width = 0;
        for (int x = 36; x != 95; ++x)
            if (Phone.pixel(screen, x, 120) == 0xf0f0f0)
                width++;
        return width;
    }

    @Test
    public void menuShowsTheCurrentEntryAndCyclesBothWays() throws Exception {
        GameCanvas canvas = Phone.canvas;
        int[] screen = Phone.screen();
        assertEquals(0x5a1e6e, Phone.pixel(screen, 5, 5));
        assertEquals(0xf0f0f0, Phone.pixel(screen, 30, 116));
        assertEquals(0xf0f0f0, Phone.pixel(screen, 98, 116));
        assertEquals(48, entryWidth(screen));

        // Widths are indexed by i % 5, so the fifth Right lands back on entry 0 and expects 48
        // again.
        int[] widths = {48, 24, 40, 32, 24};
        for (int i = 1; i != 6; ++i) {
            Phone.right();
            assertEquals(i % 5, canvas.menuIndex);
            assertEquals(widths[i % 5], entryWidth(Phone.screen()));
        }
        // Left from entry 0 wraps to entry 4, and Right from 4 returns to 0.
        Phone.left();
        assertEquals(4, canvas.menuIndex);
        Phone.right();
        assertEquals(0, canvas.menuIndex);
    }

    @Test
    public void hostPauseFreezesTheClockUntilStartApp() throws Exception {
        Phone.play(20);
        MIDletAccess host = MIDletBridge.getMIDletAccess(Ghost_Attack.getInstance());

        host.pauseApp();
        long frozen = Phone.assertClockStopped();

        host.startApp();
        // Real time passes here rather than advance, so only the resumed loop can move the clock
        // past frozen.
        Thread.sleep(300);
        Phone.tick();
        assertTrue(GameCanvas.gameTime > frozen);
        // startApp with a canvas already present only unpauses, so the same canvas stays current.
        assertSame(Phone.canvas, GameCanvas.instance);
        assertTrue(Phone.canvas.isShown());

        Phone.quitRun();
    }
}
