package midarex;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.microemu.app.Headless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the MIDlet in MicroEmulator's headless host, once per JVM, and drives it as the phone
 * does: keys go through the emulator's event thread, where the game loop runs too.
 */
public class Phone {

    /**
     * MIDP key codes for the 5, *, # and 0 keys.
     */
    static final int SELECT = 53;
    static final int STAR = 42;
    static final int POUND = 35;
    static final int ZERO = 48;

    /**
     * Values the tests compare against the canvas's state field.
     */
    static final int GAME = 0;
    static final int MENU = 1;
    static final int SHATTER = 4;
    static final int LOADING = 9;
    static final int STORY = 10;
    static final int AFTER_LEVEL = 12;
    static final int PAUSE_BOX = 13;

    static GameCanvas canvas;
    static Display display;

    static GameCanvas start() throws Exception {
        // The canvas is static, so the emulator starts once and every test class shares one
        // running MIDlet.
        if (canvas == null) {
            // Using the system class loader means the MIDlet's classes are the ones the tests
            // load, so static fields such as GameCanvas.instance are seen from both sides.
            Headless.main(new String[]{"--usesystemclassloader", "midarex.Ghost_Attack"});
            waitFor(new Callable() {
                public Object call() {
                    return Boolean.valueOf(GameCanvas.instance != null && GameCanvas.instance.isShown());
                }
            }, 10000);
            canvas = GameCanvas.instance;
            display = Display.getDisplay(Ghost_Attack.getInstance());
        }
        return canvas;
    }

    static void onEventThread(final Runnable job) throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        // The job is queued behind whatever is already on the event thread, the game loop's turns
        // included. finally releases the latch even when the job throws.
        display.callSerially(new Runnable() {
            public void run() {
                try {
                    job.run();
                } finally {
                    done.countDown();
                }
            }
        });
        // Waits with no timeout, so a job that never runs hangs the test.
        done.await();
    }

    /** Lets the game loop run a few ticks. */
    static void tick() throws InterruptedException {
        // Three empty rounds, each waiting behind the work already queued, let the loop take a few
        // turns.
        for (int i = 0; i != 3; ++i)
            onEventThread(new Runnable() {
                public void run() {
                }
            });
    }

    static void key(int code) throws InterruptedException {
        hold(code, 0);
    }

    /** Presses a key, keeps it down for ms of game time, and lets it go. */
    static void hold(final int code, long ms) throws InterruptedException {
        onEventThread(new Runnable() {
            public void run() {
                canvas.keyPressed(code);
            }
        });
        // With ms at 0, as key() uses, the release follows the press with no ticks in between.
        if (ms > 0) {
            advance(ms);
            tick();
        }
        onEventThread(new Runnable() {
            public void run() {
                canvas.keyReleased(code);
            }
        });
    }

    static void up() throws InterruptedException {
        key(canvas.getKeyCode(Canvas.UP));
    }

    static void down() throws InterruptedException {
        key(canvas.getKeyCode(Canvas.DOWN));
    }

    static void left() throws InterruptedException {
        key(canvas.getKeyCode(Canvas.LEFT));
    }

    static void right() throws InterruptedException {
        key(canvas.getKeyCode(Canvas.RIGHT));
    }

    /** Moves the game clock on, as if ms had passed. */
    static void advance(final long ms) throws InterruptedException {
        onEventThread(new Runnable() {
            public void run() {
                // Changed on the event thread so it cannot race the game loop's own reads.
                GameCanvas.gameTime += ms;
            }
        });
    }

    static Object get(String name) throws Exception {
        // Reads private fields by reflection, so the name must match the field exactly. Arrays
        // come back as the live object, not a copy.
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas);
    }

    static int getInt(String name) throws Exception {
        // Taken as Number, so byte, int and long fields all read the same way.
        return ((Number) get(name)).intValue();
    }

    static void set(String name, Object value) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(canvas, value);
    }

    static void waitFor(Callable condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // Polls every 10 ms. The assertion fails the test once ms have passed.
        while (!Boolean.TRUE.equals(condition.call())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static void waitForState(final int state) throws Exception {
        waitFor(new Callable() {
            public Object call() throws Exception {
                return Boolean.valueOf(getInt("state") == state);
            }
        }, 10000);
    }

    /** Moves the menu to the entry and selects it. */
    static void choose(int entry) throws Exception {
        // Keeps stepping right, so an entry missing from the menu loops forever.
        while (((byte[]) get("menuItems"))[canvas.menuIndex] != entry)
            right();
        key(SELECT);
    }

    /** New Game or Continue from the menu, through the story screen, into play. */
    static void play(int entry) throws Exception {
        choose(entry);
        waitForState(STORY);
        key(SELECT);
        waitForState(GAME);
    }

    /** The pause box's Exit, which ends the run on the menu. */
    static void quitRun() throws Exception {
        // SELECT opens the pause box, DOWN moves to Exit, SELECT takes it.
        key(SELECT);
        down();
        key(SELECT);
        assertEquals(MENU, getInt("state"));
    }

    /** Asserts that the game clock stands still, and returns its time. */
    static long assertClockStopped() throws Exception {
        tick();
        long frozen = GameCanvas.gameTime;
        Thread.sleep(200);
        tick();
        assertEquals(frozen, GameCanvas.gameTime);
        return frozen;
    }

    /** Paints the canvas as the phone does and returns the 128x128 screen. */
    static int[] screen() throws InterruptedException {
        final int[] pixels = new int[128 * 128];
        onEventThread(new Runnable() {
            public void run() {
                Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
                canvas.paint(image.getGraphics());
                // Assumes a 128x128 screen. The scan length of 128 matches the pixels array.
                image.getRGB(pixels, 0, 128, 0, 0, 128, 128);
            }
        });
        return pixels;
    }

    static int pixel(int[] screen, int x, int y) {
        // Drops alpha, so colours compare as 0xRRGGBB.
        return screen[y * 128 + x] & 0xffffff;
    }

    static int[] entities() throws Exception {
        return (int[]) get("entities");
    }

    /** The slot of the lowest enemy that can be hit, or -1. */
    static int target() throws Exception {
        // Each of the 20 slots uses eight ints: index 0 is the kind, 3 and 4 are x and y, 5 is the
        // state. Enemies in states 1 to 3 can be hit.
        int[] entities = entities();
        int slot = -1;
        // A larger y is lower on the screen, so the enemy that has walked furthest wins.
        for (int i = 0; i != 20; ++i)
            if (entities[i * 8 + 5] >= 1 && entities[i * 8 + 5] <= 3
                    && (slot < 0 || entities[i * 8 + 4] > entities[slot * 8 + 4]))
                slot = i;
        return slot;
    }

    /** Puts the crosshair on the enemy in the slot. */
    static void aim(int slot) throws Exception {
        int[] entities = entities();
        set("cursorPosX", Integer.valueOf(entities[slot * 8 + 3]));
        set("cursorPosY", Integer.valueOf(entities[slot * 8 + 4]));
    }

    /**
     * Shoots every enemy down until the after-level text shows: kind 0 with arrows, the others
     * with bombs, so each dies at the first hit.
     */
    static void clearLevel() throws Exception {
        // 3500 ms gets past the banner. Enemies are not out at 3000 but are at 3600.
        advance(3500);
        while (getInt("state") == GAME)
            shootLowest();
    }

    /** Fires at the lowest enemy, or reloads, and waits out the cooldown. */
    static void shootLowest() throws Exception {
        int slot = target();
        if (slot >= 0) {
            aim(slot);
            // An out-of-ammo weapon reloads with 0 instead of firing.
            if (entities()[slot * 8] == 0)
                key(getInt("arrowsLeft") > 0 ? STAR : ZERO);
            else
                key(getInt("bombsLeft") > 0 ? POUND : ZERO);
        }
        // 1001 ms is just over the cooldown that weaponsShareOneCooldownAndRunOut shows, so the
        // next shot fires.
        advance(1001);
        tick();
    }

    /** Types the name into the name box and presses its Enter command. */
    static void enterName(final String name) throws Exception {
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(display.getCurrent() instanceof TextBox);
            }
        }, 10000);
        final TextBox box = (TextBox) display.getCurrent();
        final Command enter = (Command) get("enterCommand");
        onEventThread(new Runnable() {
            public void run() {
                box.setString(name);
                // Called on the event thread, where the emulator would deliver the command.
                canvas.commandAction(enter, box);
            }
        });
        tick();
    }
}


