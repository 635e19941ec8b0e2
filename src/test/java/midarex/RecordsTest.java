/*
 * Fills the records table with fixed scores, earns a score by shooting until the first kill, and
 * leaves through the pause box. It then checks where that score lands. It goes into the table
 * under the typed name, or under "noname" when the name is empty. It is left out, with the menu
 * returning and no name box, when no entry is lower.
 */
package midarex;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RecordsTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    /**
     * Writes the pairs in the given order through saveScores, which keeps at most eight.
     */
    static void saveTable(String[] names, int[] scores) {
        Vector table = new Vector();
        for (int i = 0; i != names.length; ++i) {
            table.addElement(names[i]);
            table.addElement(Integer.valueOf(scores[i]));
        }
        HighScores.saveScores(table);
    }

    /** Plays New Game until the first kill and ends the run from the pause box. */
    static int scoreAndQuit() throws Exception {
        Phone.play(20);
        Phone.advance(3500);
        // shootLowest repeats until the first kill adds to the score.
        while (Phone.getInt("playerScore") == 0)
            Phone.shootLowest();
        int score = Phone.getInt("playerScore");
        Phone.quitRun();
        return score;
    }

    @Test
    public void aScoreAboveAnEntryTakesItsPlaceWithTheName() throws Exception {
        // The test expects the first kill to score between 3 and 10. So it takes place seven
        // (elements 12 and 13): "f" keeps 10 and 11, "g" moves to 14 and "h" drops off.
        saveTable(new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}, new int[]{60, 50, 40, 30, 20, 10, 3, 1});
        int score = scoreAndQuit();
        Phone.enterName("ann");
        assertSame(Phone.canvas, Phone.display.getCurrent());
        assertEquals(Phone.MENU, Phone.getInt("state"));
        Vector table = HighScores.getScores();
        assertEquals(16, table.size());
        assertEquals("f", table.elementAt(10));
        assertEquals("ann", table.elementAt(12));
        assertEquals(Integer.valueOf(score), table.elementAt(13));
        assertEquals("g", table.elementAt(14));

        score = scoreAndQuit();
        // An empty name is stored as "noname". The table held none after the first insert, so
        // indexOf finds the new entry.
        Phone.enterName("");
        table = HighScores.getScores();
        int place = table.indexOf("noname");
        assertTrue(place >= 0);
        assertEquals(Integer.valueOf(score), table.elementAt(place + 1));
    }

    @Test
    public void aScoreAboveNoEntryGoesStraightToTheMenu() throws Exception {
        // Every entry is 90, so a first-kill score places nowhere and last place keeps 90.
        saveTable(new String[]{"a", "b", "c", "d", "e", "f", "g", "h"}, new int[]{90, 90, 90, 90, 90, 90, 90, 90});
        scoreAndQuit();
        // One round of the loop lets any pending change of screen happen before the state is read.
        Phone.tick();
        assertEquals(Phone.MENU, Phone.getInt("state"));
        assertSame(Phone.canvas, Phone.display.getCurrent());
        assertEquals(Integer.valueOf(90), HighScores.getScores().elementAt(15));
    }
}
