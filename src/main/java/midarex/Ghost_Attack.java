package midarex;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet the phone starts. It makes one GameCanvas, shows it and starts its loop; host pauses
 * freeze the game clock until the next startApp.
 */
public class Ghost_Attack extends MIDlet {

    /**
     * Set in the constructor, so tests can reach the running MIDlet and its Display through
     * getInstance.
     */
    private static Ghost_Attack instance;
    private GameCanvas canvas = null;

    public Ghost_Attack() {
        instance = this;
    }

    public static Ghost_Attack getInstance() {
        return instance;
    }

    protected void startApp() throws MIDletStateChangeException {
        // Only the first startApp builds the canvas and starts its loop. Later calls just unpause,
        // so one canvas and one loop serve the whole life of the MIDlet.
        if (canvas==null) {
            canvas = new GameCanvas();
            Display.getDisplay(this).setCurrent(canvas);
            canvas.startThread();
        } else {
            canvas.setPaused(false);
        }
    }

    protected void pauseApp() {
        canvas.setPaused(true);
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }
}
