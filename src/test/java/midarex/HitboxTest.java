/*
 * Puts an 18x28 px box at (100, 50), all in 1/256 px, and probes its edges. x 100..117 and y
 * 50..77 are inside; x 118, y 78 and one unit before the top or left edge are outside.
 */
package midarex;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HitboxTest {

    @Test
    public void containsTheTopLeftEdgesButNotTheBottomRightOnes() {
        Hitbox box = new Hitbox(0, 0, 18 << 8, 28 << 8);
        box.setPosition(100 << 8, 50 << 8);
        assertTrue(box.contains(100 << 8, 50 << 8));
        assertTrue(box.contains(117 << 8, 77 << 8));
        assertFalse(box.contains(118 << 8, 60 << 8));
        assertFalse(box.contains(110 << 8, 78 << 8));
        assertFalse(box.contains((100 << 8) - 1, 60 << 8));
        assertFalse(box.contains(110 << 8, (50 << 8) - 1));
    }
}
