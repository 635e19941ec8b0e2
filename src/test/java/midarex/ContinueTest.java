/*
 * Checks the Continue entry end to end. Clearing a level saves the next level's number and adds
 * entry 21 to the menu. Choosing that entry resumes play at the saved level. Clearing level 19
 * sets the saved level back to 0, and the menu is left with five entries again.
 */
package midarex;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ContinueTest {

    private static byte[] menu() throws Exception {
        return (byte[]) Phone.get("menuItems");
    }

    @Test
    public void continueResumesTheSavedLevelUntilTheLastIsCleared() throws Exception {
        Phone.start();
        // With no level saved the menu has five entries; once one is saved it has six, with 21
        // first.
        assertEquals(5, menu().length);
        Phone.play(20);
        Phone.clearLevel();
        // Clearing level 0 stores 1, the index of the level to play next.
        assertEquals(1, HighScores.getSavedLevel());
        // The two SELECTs pass the after-level text and the level-1 story. quitRun then leaves
        // with a nonzero score, so the name box comes up.
        Phone.key(Phone.SELECT);
        Phone.key(Phone.SELECT);
        Phone.quitRun();
        Phone.enterName("ann");
        assertEquals(Phone.MENU, Phone.getInt("state"));
        assertEquals(6, menu().length);
        assertEquals(21, menu()[0]);

        Phone.choose(21);
        Phone.waitForState(Phone.STORY);
        assertEquals(1, Phone.getInt("level"));
        Phone.key(Phone.SELECT);
        Phone.quitRun();

        // as left by a player who has cleared 18 levels
        HighScores.setSavedLevel((byte) 18);
        // Entry 21 opens whatever level is stored, here 18, not the one reached earlier.
        Phone.play(21);
        assertEquals(18, Phone.getInt("level"));
        Phone.clearLevel();
        assertEquals(19, HighScores.getSavedLevel());
        Phone.key(Phone.SELECT);
        Phone.key(Phone.SELECT);
        Phone.waitForState(Phone.GAME);
        assertEquals(19, Phone.getInt("level"));
        Phone.clearLevel();
        // After level 19 is cleared, one SELECT leads to the name box and not to another story.
        assertEquals(0, HighScores.getSavedLevel());
        Phone.key(Phone.SELECT);
        Phone.enterName("cid");
        assertEquals(Phone.MENU, Phone.getInt("state"));
        assertEquals(5, menu().length);
    }
}
