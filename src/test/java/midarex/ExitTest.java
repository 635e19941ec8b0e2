/*
 * Moves the menu to its last entry, selects it, and waits up to ten seconds for the emulator to
 * stop reporting this MIDlet as current, then expects its context to be gone.
 */
package midarex;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertNull;

public class ExitTest {

    @Test
    public void exitOnTheLastEntryClosesTheMidlet() throws Exception {
        Phone.start();
        // Left from entry 0 wraps round to the last entry.
        Phone.left();
        // the key is not let go: the MIDlet is gone by then
        Phone.onEventThread(new Runnable() {
            public void run() {
                Phone.canvas.keyPressed(Phone.SELECT);
            }
        });
        Phone.waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(MIDletBridge.getCurrentMIDlet() != Ghost_Attack.getInstance());
            }
        }, 10000);
        assertNull(MIDletBridge.getMIDletContext(Ghost_Attack.getInstance()));
    }
}
