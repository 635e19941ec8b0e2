/*
 * Clears level 0 and checks the order of screens: the after-level text first, where Down leaves
 * the offset at 0, then SELECT opens the story of level 1.
 */
package midarex;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LevelTest {

    @Test
    public void clearingALevelShowsItsAfterTextThenTheNextStory() throws Exception {
        Phone.start();
        Phone.play(20);
        Phone.clearLevel();
        assertEquals(Phone.AFTER_LEVEL, Phone.getInt("state"));
        assertEquals(0, Phone.getInt("level"));

        // six lines fit on a page
        Phone.down();
        assertEquals(0, Phone.getInt("scrollOffset"));

        Phone.key(Phone.SELECT);
        assertEquals(Phone.STORY, Phone.getInt("state"));
        assertEquals(1, Phone.getInt("level"));
    }
}
