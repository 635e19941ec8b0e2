/*
 * Drives runs of level 1 through the Phone helpers and checks the story screen, loading, enemy
 * spawning and walking, crosshair keys, weapon effects by kind, the shared cooldown, ammunition,
 * lives and the pause box. Entities are read as 20 slots of 8 ints: kind at 0, a field at 2 that
 * is 10 on fresh enemies, x at 3, y at 4, and a state at 5. States 1 to 3 can be hit, and 6 counts
 * as not alive. The canvas and game clock are shared by all tests, so each must end on the menu.
 */
package midarex;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each test starts a run from the menu and ends it back there with no score. */
public class PlayTest {

    @BeforeClass
    public static void start() throws Exception {
        Phone.start();
    }

    @Test
    public void newGameShowsTheStoryThenPlaysLevelOne() throws Exception {
        // Entry 20 is New Game; it shows SHATTER before the story.
        Phone.choose(20);
        assertEquals(Phone.SHATTER, Phone.getInt("state"));
        Phone.waitForState(Phone.STORY);
        assertEquals(0, Phone.getInt("level"));

        // eight lines against a page of seven
        Phone.down();
        // With eight lines and seven per page the largest offset is 8 - 7 = 1, so a second Down
        // stays at 1.
        assertEquals(1, Phone.getInt("scrollOffset"));
        Phone.down();
        assertEquals(1, Phone.getInt("scrollOffset"));
        Phone.up();
        assertEquals(0, Phone.getInt("scrollOffset"));

        // The watcher polls without sleeping so a brief LOADING state between story and play is
        // still seen. The one-element array carries the flag out of the anonymous class.
        final boolean[] loading = new boolean[1];
        Thread watcher = new Thread() {
            public void run() {
                try {
                    while (Phone.getInt("state") != Phone.GAME)
                        loading[0] |= Phone.getInt("state") == Phone.LOADING;
                } catch (Exception e) {
                }
            }
        };
        watcher.start();
        Phone.key(Phone.SELECT);
        Phone.waitForState(Phone.GAME);
        watcher.join();
        assertTrue(loading[0]);
        // Level 1 spawns 0 demons, 10 zombies and 10 skeletons.
        assertEquals(0, Phone.canvas.demonCount);
        assertEquals(10, Phone.canvas.zombieCount);
        assertEquals(10, Phone.canvas.skeletonCount);

        Phone.quitRun();
    }

    @Test
    public void enemiesSpawnAfterTheBannerAndWalkDown() throws Exception {
        Phone.play(20);
        Phone.advance(3000);
        Phone.tick();
        // 3000 ms after play starts nothing can be hit yet; by 3600 ms one enemy can.
        assertEquals(-1, Phone.target());

        Phone.advance(600);
        Phone.tick();
        int slot = Phone.target();
        assertTrue(slot >= 0);
        Phone.advance(2000);
        Phone.tick();
        // 2000 ms after spawning, that enemy's state has reached 2.
        assertEquals(2, Phone.entities()[slot * 8 + 5]);

        // walking on the game's own short ticks
        int y = Phone.entities()[slot * 8 + 4];
        // Sleeping rather than advancing lets the loop run on real time. A rise of more than 500
        // units in y is about 2 px of walking.
        Thread.sleep(1500);
        Phone.tick();
        assertTrue(Phone.entities()[slot * 8 + 4] - y > 500);

        int alive = 0;
        for (int i = 0; i != 20; ++i)
            if (Phone.entities()[i * 8 + 5] != 6)
                alive++;
        // Only three slots are in use at this point of level 1.
        assertEquals(3, alive);

        Phone.quitRun();
    }

    @Test
    public void startingPlayAgainKeepsOneGameLoop() throws Exception {
        Phone.play(20);
        Phone.quitRun();
        Phone.play(20);

        // Each loop queued on the event thread spawns one enemy when its turn comes, so one round
        // of the queue shows how many loops there are.
        final int[] entities = Phone.entities();
        final int[] alive = new int[1];
        Phone.onEventThread(new Runnable() {
            public void run() {
                GameCanvas.gameTime += 3600;
                Phone.display.callSerially(new Runnable() {
                    public void run() {
                        for (int i = 0; i != 20; ++i)
                            if (entities[i * 8 + 5] != 6)
                                alive[0]++;
                    }
                });
            }
        });
        Phone.tick();
        assertEquals(1, alive[0]);

        Phone.quitRun();
    }

    @Test
    public void keysMoveTheCrosshairWithinTheScreen() throws Exception {
        Phone.play(20);
        // Each row holds a key, the expected sign of the x change and the expected sign of the y
        // change. Keys 2, 8, 4 and 6 move straight, and 1, 3, 7 and 9 move diagonally. The key
        // code of game action UP moves up like 2.
        int[][] moves = {{50, 0, -1}, {56, 0, 1}, {52, -1, 0}, {54, 1, 0},
                {49, -1, -1}, {51, 1, -1}, {55, -1, 1}, {57, 1, 1}, {Phone.canvas.getKeyCode(1), 0, -1}};
        Phone.set("cursorPosX", Integer.valueOf(64 << 8));
        Phone.set("cursorPosY", Integer.valueOf(64 << 8));
        for (int i = 0; i != moves.length; ++i) {
            int x = Phone.getInt("cursorPosX");
            int y = Phone.getInt("cursorPosY");
            // Holding for 200 ms of game time gives the loop time to move the crosshair.
            Phone.hold(moves[i][0], 200);
            assertEquals("key " + moves[i][0], moves[i][1], Integer.signum(Phone.getInt("cursorPosX") - x));
            assertEquals("key " + moves[i][0], moves[i][2], Integer.signum(Phone.getInt("cursorPosY") - y));
        }

        // Holding 9, then 1, for 20000 ms pins both coordinates at 128 px and then at 0 px, all in
        // 1/256 px. So the crosshair clamps to 0..128 px.
        Phone.hold(57, 20000);
        assertEquals(128 << 8, Phone.getInt("cursorPosX"));
        assertEquals(128 << 8, Phone.getInt("cursorPosY"));
        Phone.hold(49, 20000);
        assertEquals(0, Phone.getInt("cursorPosX"));
        assertEquals(0, Phone.getInt("cursorPosY"));

        Phone.quitRun();
    }

    /** True when the enemy can be hit and no other one is near enough to share the shot. */
    private static boolean lone(int slot) throws Exception {
        // Another live enemy closer than 14 px horizontally and 17 px vertically counts as sharing
        // the shot.
        int[] entities = Phone.entities();
        if (entities[slot * 8 + 5] < 1 || entities[slot * 8 + 5] > 3)
            return false;
        for (int k = 0; k != 20; ++k)
            if (k != slot && entities[k * 8 + 5] != 6
                    && Math.abs(entities[k * 8 + 3] - entities[slot * 8 + 3]) < 14 << 8
                    && Math.abs(entities[k * 8 + 4] - entities[slot * 8 + 4]) < 17 << 8)
                return false;
        return true;
    }

    /**
     * Waits out the cooldown, aims at the enemy and fires; returns the points it gave, or -1 with
     * nothing fired when another enemy would share the shot.
     */
    private static int fire(int slot, int key) throws Exception {
        // 1001 ms of game time clears the shared cooldown before the shot.
        Phone.advance(1001);
        Phone.tick();
        if (!lone(slot))
            return -1;
        int score = Phone.getInt("playerScore");
        Phone.aim(slot);
        Phone.key(key);
        // The points are the score change caused by this one shot.
        return Phone.getInt("playerScore") - score;
    }

    /** An arrow kills kind 0 at once and the others at the second; a bomb the other way round. */
    @Test
    public void arrowsAndBombsHitByKind() throws Exception {
        Phone.play(20);
        Phone.advance(3500);
        int[] first = {0, 7, 0};
        int[] second = {0, 7, 7};
        // done[weapon][kind] uses weapon 0 for arrows and 1 for bombs. The loop ends once both
        // weapons have been tried on kinds 0 and 2.
        boolean[][] done = new boolean[2][3];
        while (!done[0][0] || !done[0][2] || !done[1][0] || !done[1][2]) {
            assertEquals(Phone.GAME, Phone.getInt("state"));
            Phone.advance(100);
            Phone.tick();
            int[] entities = Phone.entities();
            int slot = 0;
            // Picks the first slot that is fresh (field 2 equals 10) and alone.
            while (slot != 20 && (entities[slot * 8 + 2] != 10 || !lone(slot)))
                slot++;
            if (slot == 20) {
                // none fresh and alone: clear the way
                slot = Phone.target();
                if (slot >= 0) {
                    Phone.advance(1001);
                    Phone.key(Phone.ZERO);
                    Phone.advance(1001);
                    Phone.aim(slot);
                    Phone.key(Phone.POUND);
                }
                continue;
            }
            int kind = entities[slot * 8];
            // Each kind is tried with an arrow first and with a bomb once the arrow case is done.
            int weapon = done[0][kind] ? 1 : 0;
            int key = weapon == 0 ? Phone.STAR : Phone.POUND;
            Phone.advance(1001);
            // Reloading before every shot keeps arrows available.
            Phone.key(Phone.ZERO);
            int points = fire(slot, key);
            if (points < 0)
                continue;
            // A bomb kills kind 2 for 5 points and leaves state 5. An arrow kills kind 0 for 7
            // points and leaves state 4.
            if (weapon == 1 && kind == 2) {
                assertEquals(5, points);
                assertEquals(5, entities[slot * 8 + 5]);
            } else if (weapon == 0 && kind == 0) {
                assertEquals(7, points);
                assertEquals(4, entities[slot * 8 + 5]);
            } else {
                // Otherwise the first hit scores nothing and leaves state 3. The second kills for
                // 7 points, leaving state 4 after an arrow or 5 after a bomb.
                assertEquals(0, points);
                assertEquals(3, entities[slot * 8 + 5]);
                points = fire(slot, key);
                // If another enemy moved near, the case stays undone and is tried again with a new
                // enemy.
                if (points < 0)
                    continue;
                assertEquals(7, points);
                assertEquals(weapon == 0 ? 4 : 5, entities[slot * 8 + 5]);
            }
            done[weapon][kind] = true;
        }

        // leaves with no score, so no name box
        Phone.set("playerScore", Integer.valueOf(0));
        Phone.quitRun();
    }

    @Test
    public void weaponsShareOneCooldownAndRunOut() throws Exception {
        Phone.play(20);
        // After 1001 ms one arrow leaves (7 to 6). The bomb, the second arrow and the reload that
        // follow fall inside the same cooldown and do nothing.
        Phone.advance(1001);
        Phone.key(Phone.STAR);
        Phone.key(Phone.POUND);
        Phone.key(Phone.STAR);
        Phone.key(Phone.ZERO);
        assertEquals(6, Phone.getInt("arrowsLeft"));
        assertEquals(10, Phone.getInt("bombsLeft"));

        // Eleven rounds, each press 1001 ms apart, are enough to empty six arrows and ten bombs.
        // Extra presses with none left change nothing.
        for (int i = 0; i != 11; ++i) {
            Phone.advance(1001);
            Phone.key(Phone.STAR);
            Phone.advance(1001);
            Phone.key(Phone.POUND);
        }
        assertEquals(0, Phone.getInt("arrowsLeft"));
        assertEquals(0, Phone.getInt("bombsLeft"));

        Phone.advance(1001);
        Phone.key(Phone.ZERO);
        // A reload refills arrows to 7 and leaves bombs at 0... the assertion expects 10, so it
        // refills bombs to 10 as well.
        assertEquals(7, Phone.getInt("arrowsLeft"));
        assertEquals(10, Phone.getInt("bombsLeft"));

        Phone.quitRun();
    }

    @Test
    public void enemiesPastTheBottomTakeLivesUntilTheRunEnds() throws Exception {
        Phone.play(20);
        int lives = Phone.canvas.lives;
        assertEquals(3, lives);
        // In 500 ms steps, lives never rise during play. The last value seen in play is 0, and the
        // menu then shows a fresh 3 for the next run.
        while (Phone.getInt("state") == Phone.GAME) {
            Phone.advance(500);
            Phone.tick();
            if (Phone.getInt("state") == Phone.GAME) {
                assertTrue(Phone.canvas.lives <= lives);
                lives = Phone.canvas.lives;
            }
        }
        assertEquals(0, lives);
        assertEquals(Phone.MENU, Phone.getInt("state"));
        assertEquals(3, Phone.canvas.lives);
    }

    @Test
    public void pauseBoxFreezesTheClockAndResumesOrExits() throws Exception {
        Phone.play(20);
        // SELECT during play opens the pause box.
        Phone.key(Phone.SELECT);
        assertEquals(Phone.PAUSE_BOX, Phone.getInt("state"));
        long frozen = Phone.assertClockStopped();

        // Two Downs stop at entry 1 with no wrap. Up returns to entry 0, which resumes play.
        Phone.down();
        Phone.down();
        assertEquals(1, Phone.canvas.menuSelection);
        Phone.up();
        assertEquals(0, Phone.canvas.menuSelection);
        Phone.key(Phone.SELECT);
        assertEquals(Phone.GAME, Phone.getInt("state"));
        Thread.sleep(200);
        Phone.tick();
        assertTrue(GameCanvas.gameTime > frozen);

        // Key code -6 opens the pause box as well, and its entry 1 ends the run.
        Phone.key(-6);
        assertEquals(Phone.PAUSE_BOX, Phone.getInt("state"));
        Phone.down();
        Phone.key(Phone.SELECT);
        assertEquals(Phone.MENU, Phone.getInt("state"));
    }
}


