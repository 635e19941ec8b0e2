/*
 * Checks that the table always reads back as sixteen elements (eight name/score pairs), all at
 * score 0 here, and that saving nine pairs keeps the inserted one on top.
 */
package midarex;

import java.util.Vector;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HighScoresTest {

    @Test
    public void theTableAlwaysHasEightPlaces() throws Exception {
        Phone.start();
        Vector table = HighScores.getScores();
        assertEquals(16, table.size());
        for (int i = 0; i != 8; ++i)
            assertEquals(Integer.valueOf(0), table.elementAt(i * 2 + 1));

        // a name entry inserts a ninth pair, which falls off when saved
        table.insertElementAt(Integer.valueOf(5), 0);
        table.insertElementAt("ann", 0);
        HighScores.saveScores(table);
        table = HighScores.getScores();
        assertEquals(16, table.size());
        assertEquals("ann", table.elementAt(0));
        assertEquals(Integer.valueOf(5), table.elementAt(1));
        assertEquals(0, HighScores.getSavedLevel());
    }
}
