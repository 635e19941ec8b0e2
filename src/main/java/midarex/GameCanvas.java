package midarex;

import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameCanvas extends FullCanvas implements Runnable, CommandListener {

    /**
     * Because this starts at 40, the constructor's small-screen branch always runs and replaces
     * most of the layout and timing defaults below with values for a 128x128 display.
     */
    int difficulty = 40;
    /**
     * Frame rectangles per sprite sheet, indexed by the sheet's own frame numbers and filled by
     * loadFrames. The sheet must not use a frame number of frameTotal (25) or more, since each
     * array is exactly that long; numbers the sheet leaves out stay null, and the paint methods
     * skip a null frame.
     */
    Hitbox []deadFrames;
    Hitbox []demonFrames;
    Hitbox []skeletonFrames;
    final int frameTotal = 25;
    /**
     * Set by reloadImages only for the kinds the current level still has to spawn, and set back to
     * null by clearImageCache; the enemy painters draw with whatever these hold at the time.
     */
    Image deadImage = null;
    Image demonImage = null;
    Image skeletonImage = null;
    /**
     * Set to the newest canvas by the constructor.
     */
    public static GameCanvas instance;
    /**
     * startThread runs run() once on this thread; after that each tick is queued again through
     * callSerially rather than looping on the thread.
     */
    public volatile Thread gameThread = null;
    public boolean running;
    /**
     * Milliseconds of unpaused play. run() adds each wall-clock delta to it only while paused is
     * false, so every timer built on it (fades, the level banner, the spawn delay, enemy
     * animations, the key cooldown) stands still while the pause box is open.
     */
    public static long gameTime;
    /**
     * Wall-clock milliseconds when startThread ran; run() and reloadImages measure elapsed time
     * from here.
     */
    public static long startTime;
    public Font font;
    /**
     * Elapsed milliseconds since startTime as of the last tick; the next tick's delta is measured
     * against it.
     */
    public static long frameTime;
 
    private boolean paused = false;
    public Hashtable imageCache;
    /**
     * Fixed seed, so the random stream that chooses spawn kinds and positions is the same on every
     * launch.
     */
    public Random random = new Random(100);

    
    /**
     * Current screen. Its default 0 equals stateGame, which is why the constructor's
     * setState(stateMenu) takes the direct branch instead of the menu shatter.
     */
    private byte state;
    /**
     * gameTime when setState last ran; fades, the shatter, the level banner and the spawn delay
     * all count from it.
     */
    private long stateStartTime;
    /**
     * Row of levelData, storyText and creditsText in use; keyPressed advances it after the closing
     * text and sets it back to 0 after the last row.
     */
    private byte level;
    /**
     * Picks back1, back2 or back3 (0, 1, 2); paintBackground draws nothing for any other value.
     */
    private byte background;
    
    /**
     * paint maps these to painters by value: stateHelp and stateRecords draw aboutLines fading in
     * and out, stateIntro and stateIntroText draw helpLines the same way, stateCredits and
     * stateScores draw the score table, stateHelpLines the level's storyText, stateStoryDone its
     * creditsText, stateAbout the menu shatter, and stateNameEntry the frozen play field under the
     * pause box.
     */
    private final byte stateGame = 0;
    private final byte stateMenu = 1;
    private final byte stateHelp = 2;
    private final byte stateRecords = 3;
    private final byte stateAbout = 4;
    private final byte stateIntro = 5;
    private final byte stateIntroText = 6;
    private final byte stateCredits = 7;
    private final byte stateScores = 8;
    private final byte stateLoading = 9;
    private final byte stateHelpLines = 10;
    private final byte stateStoryNext = 11;
    private final byte stateStoryDone = 12;
    private final byte stateNameEntry = 13;
    /**
     * Screen to enter when the shatter in stateAbout ends; -1 outside that transition.
     */
    private byte pendingState;
    
    /**
     * Menu item ids double as frame numbers in /text.png, so each id picks the label image
     * paintMenu draws for that item.
     */
    private final byte menuContinue = 21;
    private final byte menuNewGame = 20;
    private final byte menuHelp = 22;
    private final byte menuRecords = 23;
    private final byte menuAbout = 24;
    private final byte menuExit = 25;

    
    /**
     * Values for a slot's kind, its int 0. pickEnemyKind returns only these three; kinds 3 and 4
     * have hit boxes in shootAt but their painters draw nothing and updateEnemies leaves them
     * unchanged.
     */
    private final byte kindSkeleton = 0;
    private final byte kindDemon = 1;
    private final byte kindZombie = 2;
    private final int zombieAnimStart = 0;
    private final int zombieAnimStep = 1;
    private final int demonAnimStart = 2;
    private final int demonAnimStep = 3;
    private final int skeletonAnimStart = 4;
    /**
     * Values for a slot's state, its int 5. A spawned enemy starts entering, then walks; a hit it
     * survives sends it to recoiling and back to walking, a killing hit to dying (arrow) or
     * burning (bomb), and both end in enemyFree, which also marks slots never used.
     */
    private final int enemyEntering = 1;
    private final int enemyWalking = 2;
    private final int enemyRecoiling = 3;
    private final int enemyDying = 4;
    private final int enemyBurning = 5;
    private final int enemyFree = 6;
    
    /**
     * Cursor movement set by key presses and cleared by any direction key release; the diagonal
     * values move both axes in updatePlayerMove.
     */
    private final byte dirNone = 0;
    private final byte dirUp = 1;
    private final byte dirDown = 2;
    private final byte dirLeft = 3;
    private final byte dirRight = 4;
    private final byte dirUpLeft = 5;
    private final byte dirUpRight = 6;
    private final byte dirDownLeft = 7;
    private final byte dirDownRight = 8;
    
    private final byte slotNone = 0;
    private final byte slotFirst = 1;

    
    /**
     * Cursor speed in 1/256 pixel per millisecond of gameTime: at 15, a 40 ms tick moves 600
     * units, about 2.3 pixels.
     */
    private int scaleX = 15;
    private int scaleY = 15;
    /**
     * Frame durations in milliseconds, shared by all three enemy kinds and chosen by state rather
     * than by kind: zombieStepMs for entering, demonStepMs for walking, skeletonStepMs for
     * recoiling, deadStepMs for dying and enemyStepMs for burning.
     */
    private int zombieStepMs = 80;
    private int demonStepMs = 100;
    private int skeletonStepMs = 100;
    private int deadStepMs = 100;
    private int enemyStepMs = 100;
    /**
     * Pixels added to an enemy's y on every hit, moving it the same way it walks.
     */
    int zombieDamage = 5;
    
    /**
     * Frame layout of the demon sheet, read by paintDemon and updateDemon: zombieMaxFrame is the
     * last entering frame, each Count is the highest step a state reaches and each Base the frame
     * that state starts at. The same numbers decide when updateDemon leaves a state, so the
     * animation and the state change stay in step.
     */
    int zombieMaxFrame = 11;
    int demonFrameCount = 8;
    int demonFrameBase = 10;
    int skeletonFrameCount = 4;
    int skeletonFrameBase = 20;
    int deadFrameCount = 12;
    int deadFrameBase = 34;
    int enemyFrameCount = 8;
    int enemyFrameBase = 25;
    int spawnBonus = 5;
    
    /**
     * Same layout for the dead sheet (kindZombie), used by paintDead and updateDead:
     * zombieFrameMax ends entering, demonFrameSpan and demonFrameStart drive walking,
     * skeletonFrameSpan and deadSpinStart recoiling, deadFrameSpan and deadFrameStart dying,
     * deadFrameMax and enemyFrameStart burning.
     */
    int zombieFrameMax = 9;
    int demonFrameSpan = 8;
    int demonFrameStart = 10;
    int skeletonFrameSpan = 4;
    int deadSpinStart = 18;
    int deadFrameSpan = 8;
    int deadFrameStart = 34;
    int deadFrameMax = 9;
    int enemyFrameStart = 24;
    int spawnCountMax = 9;
    
    int bonusCount = 0;
    int spawnBudget = 8;
    int zombieMaxLife = 9;
    int demonMaxLife = 9;
    int skeletonMaxLife = 0;
    int deadMaxLife = 9;
    int maxEnemies = 9;
    
    /**
     * Same layout for the skeleton sheet, used by paintSkeleton and updateSkeleton: zombieLimit
     * ends entering, demonLimit and skeletonStart drive walking, skeletonLimit and deadStart
     * recoiling, deadLimit and enemyStart dying, enemyLimit and skeletonOffset burning.
     */
    int zombieLimit = 13;
    int demonLimit = 8;
    int skeletonStart = 14;
    int skeletonLimit = 4;
    int deadStart = 22;
    int deadLimit = 9;
    int enemyStart = 38;
    int enemyLimit = 10;
    
    int skeletonOffset = 27;
    
    /**
     * Refill amounts for the fire keys; the '0' key and resetGame restore both.
     */
    int maxArrows = 7;
    int maxBombs = 10;
    /**
     * Walk-speed divisors: demonDamage for demons, zombieHitRate for skeletons and deadHitRate for
     * kindZombie. A larger value walks slower, and none may be 0 because each is a divisor.
     */
    int demonDamage = 1;
    int deadHitRate = 1;
    int zombieHitRate = 1;
    int demonHitRate = 3;
    /**
     * enemyCapacity is the top of the band where enemies appear (y in pixels), spawnSpread the
     * band's height, and killThreshold the y past which a walking enemy costs a life. With the
     * small-screen values spawns land at y 29 to 63 and must walk down to 140.
     */
    int enemyCapacity = 40;
    int spawnCapacity = 40;
    int maxSpawns = 40;
    int killThreshold = 190;
    int spawnThreshold = 190;
    int scoreThreshold = 190;
    int spawnSpread = 50;
    /**
     * Logical screen size: screenWidth bounds the cursor on both axes and the spawn x, interfaceY
     * is the top of the HUD bar, and viewWidth and viewHeight are the limits drawRegion trims its
     * clip to.
     */
    private int screenWidth = 176;
    private int interfaceY = 169;
    private int viewWidth = 176;
    private int viewHeight = 208;

    
    /**
     * Icon rows of the HUD: each arrow or bomb icon is drawn its step in pixels right of the one
     * before, starting at these origins.
     */
    private int arrowsX = 2;
    private int arrowsY = 183;
    private int arrowsStep = 5;
    
    private int bombX = 65;
    private int bombY = 183;
    private int bombStep = 5;
    
    /**
     * Left edge and top of the four-digit score.
     */
    private int hudScoreX = 123;
    private int hudScoreY = 186;
    
    /**
     * Offset of the level number from the top-left corner of the centred level banner.
     */
    private int levelNumberDx = 80;
    private int levelNumberDy = 16;
    
    /**
     * Right end of the life icon row, with livesY its top.
     */
    private int livesX = 127;
    private int livesY = 2;
    
    /**
     * Menu label box: the label is centred within menuWidth from menuX, with the arrow images just
     * outside both ends.
     */
    private int menuX = 60;
    private int menuY = 186;
    private int menuWidth = 70;
    private int menuStep = 3;
    
    /**
     * Text origins and line spacing. paintAbout draws aboutLines at helpX and helpY, while
     * paintHelp draws helpLines at aboutX and aboutY.
     */
    private int helpX = 40;
    private int helpY = 40;
    private int helpLineHeight = 14;

    private int aboutX = 40;
    private int aboutY = 40;
    private int aboutLineHeight = 14;

    /**
     * Score table: names at scoreX, scores scoreColumnWidth further right, one row per
     * scoreLineHeight; titleX and titleY place the heading.
     */
    private int scoreX = 16;
    private int scoreY = 40;
    private int scoreLineHeight = 14;
    private int scoreColumnWidth = 120;
    private int titleX = 60;
    private int titleY = 17;
    /**
     * Story and closing-text layout; linesPerPage is both how many entries one page shows and the
     * window size keyReleased uses to limit scrolling.
     */
    private int textX = 12;
    private int textY = 6;
    private int textLineHeight = 11;
    private int linesPerPage = 7;

    /**
     * Pause box geometry; the highlight is a row-high rectangle moved down by menuSelection rows.
     */
    private int pauseBoxX = 36;
    private int pauseBoxY = 43;
    private int pauseBoxWidth = 100;
    private int pauseBoxHeight = 39;
    private int pauseBoxRowHeight = 17;
    /**
     * Row highlighted in the pause box: 0 resumes, 1 ends the run; keyPressed holds it to 0..1.
     */
    int menuSelection = 0;
    /**
     * Most characters the name TextBox accepts.
     */
    private final int maxNameLength = 8;
    /**
     * Asks paintHud to redraw the bottom bar on the next frame; paintHud clears it after drawing
     * and sets it itself during the hit flash and the level banner.
     */
    private boolean redrawNeeded = false;
    /**
     * First entry shown on the paged story screens; setState resets it and keyReleased moves it.
     */
    private int scrollOffset = 0;
    /**
     * Type 4 is Command.OK; commandAction ignores every other command.
     */
    private static final Command enterCommand = new Command("Enter", 4, 0);

    /**
     * Clip heights: paint starts each frame at screenHeightFull so the play field stops at the HUD
     * bar (100, equal to interfaceY on the small layout), and full-screen painters switch to
     * screenHeightBase.
     */
    public static int screenHeightBase = 128;
    public static int screenHeightFull = 100;

    
    /**
     * Cursor position in 1/256 pixel, held to 0..screenWidth<<8 on both axes by updatePlayerMove.
     */
    private int cursorPosX = 100;
    private int cursorPosY = 110;
    /**
     * Score shown in the HUD; set to 0 only when New Game or Continue is chosen, so askName and
     * commandAction still see the last run's score.
     */
    private int playerScore = 123;
    private int arrowsLeft = maxArrows;
    private int bombsLeft = maxBombs;
    /**
     * gameTime of the last accepted fire or reload key, for the one-second cooldown in
     * canActOnKey.
     */
    private long lastActionTime = 0;
    /**
     * gameTime of the last lost life; drives the red bar flash and delays both the level-clear and
     * game-over checks.
     */
    private long lastHitTime = 0;
    /**
     * gameTime of the previous updatePlayerMove, so each move uses only the time since the last
     * tick.
     */
    private long lastMoveTime = 0;
    private byte moveDirection = 0;

    
    private final int visibleRows = 8;
    /**
     * Number of enemy slots; entities must hold entitySlots * 8 ints.
     */
    private final int entitySlots = 20;
    
    /**
     * Shared hit boxes, one per kind, with sizes in 1/256 pixel. shootAt moves a box onto each
     * enemy before testing it, so only their width and height carry over between shots.
     */
    private Hitbox mediumHitbox;
    private Hitbox smallHitbox;
    private Hitbox tinyHitbox;
    private Hitbox largeHitbox;
    private Hitbox hugeHitbox;
    // 8 ints per slot: kind, state start time, health, x, y (both <<8), state, last move time; state 6 marks a free slot
    private int[] entities;
    /**
     * Ids shown by the menu, in order; shuffleMenu rebuilds this with or without Continue.
     */
    private byte[] menuItems = new byte[]{20, 22, 23, 24, 25};
    /**
     * Lives left; loseLife never lets it go below 0, and 0 ends the run after a one-second pause.
     */
    int lives = 3;
    int levelIndex;
    /**
     * Enemies of each kind still to spawn in this level, loaded from levelData by loadLevel.
     * pickEnemyKind lowers the first three; deadCount and extraCount come from columns 3 and 4,
     * which are 0 in every row, and isLevelClear needs all five at 0.
     */
    int zombieCount;
    int demonCount;
    int skeletonCount;
    int deadCount;
    int extraCount;
    /**
     * One row per level: demons, kindZombie enemies and skeletons to spawn, two further counts,
     * the background index and the most enemies on screen at once. For example, row 3 {0, 20, 15,
     * 0, 0, 1, 3} spawns 20 kindZombie and 15 skeletons over back2.png, at most 3 at a time.
     */
    private byte[][] levelData = new byte[][]{{0, 10, 10, 0, 0, 0, 3}, {12, 10, 0, 0, 0, 0, 3}, {0, 15, 10, 0, 0, 0, 3},
            {0, 20, 15, 0, 0, 1, 3}, {20, 0, 20, 0, 0, 1, 3}, {10, 0, 10, 0, 0, 2, 4}, {10, 0, 30, 0, 0, 1, 4},
            {10, 0, 30, 0, 0, 0, 4}, {0, 19, 20, 0, 0, 0, 4}, {10, 23, 0, 0, 0, 0, 5}, {20, 0, 23, 0, 0, 2, 4},
            {21, 20, 0, 0, 0, 1, 4}, {20, 0, 20, 0, 0, 0, 5}, {20, 31, 0, 0, 0, 2, 3}, {17, 31, 0, 0, 0, 2, 4},
            {31, 31, 0, 0, 0, 0, 4}, {21, 0, 20, 0, 0, 1, 4}, {31, 0, 10, 0, 0, 1, 5}, {31, 0, 20, 0, 0, 2, 5},
            {31, 0, 30, 0, 0, 0, 6}};
    /**
     * Text shown before each level, one row per level index. The entries "enemy" and "our" are
     * markers rather than text: the painters draw head 0 or 1 of /heads.png for them, and they
     * compare with ==, which matches only because these literals and the ones in the comparison
     * are the same interned strings.
     */
    private String[][] storyText = new String[][]{{"enemy",
            "\u0413\u043b\u0443\u043f\u0435\u0446! \u0422\u044b \u0438\u0434\u0435\u0448\u044c ",
            "\u043f\u0440\u043e\u0442\u0438\u0432 \u0446\u0435\u043b\u043e\u0439 ",
            "\u0430\u0440\u043c\u0438\u0438, \u043a\u043e\u0442\u043e\u0440\u0443\u044e ",
            "\u043d\u0435\u043b\u044c\u0437\u044f ",
            "\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c - ",
            "\u043f\u0440\u043e\u0442\u0438\u0432 \u0430\u0440\u043c\u0438\u0438 ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u0445. "},
            {"enemy", "\u042f \u0445\u043e\u0437\u044f\u0438\u043d \u0436\u0438\u0437\u043d\u0438 \u0438 ",
            "\u0441\u043c\u0435\u0440\u0442\u0438 \u0438 \u0442\u044b ",
            "\u0431\u0435\u0441\u0441\u0438\u043b\u0435\u043d \u043f\u0435\u0440\u0435\u0434\u043e ",
            "\u043c\u043d\u043e\u0439. \u041c\u043e\u0438 ",
            "\u043f\u043e\u0434\u0434\u0430\u043d\u044b\u0435 \u043f\u043e\u0440\u0432\u0443\u0442 ",
            "\u0442\u0435\u0431\u044f \u043d\u0430 \u0447\u0430\u0441\u0442\u0438... ",
            "\u041e\u0431\u0435\u0440\u043d\u0438\u0441\u044c, \u0438 \u0442\u044b ",
            "\u0443\u0432\u0438\u0434\u0438\u0448\u044c \u0447\u0442\u043e \u043e\u043d\u0438 ",
            "\u0443\u0436\u0435 \u0440\u044f\u0434\u043e\u043c. "},
            {"enemy", "\u0422\u044b \u0445\u0440\u0430\u0431\u0440\u044b\u0439 \u0431\u043e\u0435\u0446 ",
            "\u0438 \u0432\u0435\u043b\u0438\u043a\u0438\u0439 \u0432\u043e\u0438\u043d. ",
            "\u041f\u043e\u0447\u0435\u043c\u0443 \u0431\u044b \u0442\u0435\u0431\u0435 ", "\u043d\u0435 ",
            "\u043f\u0440\u0438\u0441\u043e\u0435\u0434\u0438\u043d\u0438\u0442\u044c\u0441\u044f ",
            "\u043a\u043e \u043c\u043d\u0435? \u041f\u0440\u043e\u0441\u0442\u043e ",
            "\u043e\u043f\u0443\u0441\u0442\u0438 \u043e\u0440\u0443\u0436\u0438\u0435 \u0438 ",
            "\u0440\u0430\u0441\u0441\u043b\u0430\u0431\u044c\u0441\u044f... ",
            "\u0425\u0430-\u0445\u0430-\u0445\u0430! "},
            {"enemy", "\u042f \u0440\u0430\u0431\u043e\u0442\u0430\u043b \u0441 ",
            "\u043c\u0435\u0440\u0442\u0432\u044b\u043c\u0438, \u043c\u043d\u043e\u0433\u043e ",
            "\u0440\u0430\u0431\u043e\u0442\u0430\u043b. \u041f\u043e\u0432\u0435\u0440\u044c, ",
            "\u0433\u043b\u0443\u043f\u043e \u0438\u0445 ",
            "\u0431\u043e\u044f\u0442\u044c\u0441\u044f. \u041e\u043d\u0438 ",
            "\u0442\u0430\u043a\u0438\u0435 \u0436\u0435 \u043a\u0430\u043a \u043c\u044b. ",
            "\u0418 \u0435\u0441\u043b\u0438 \u0442\u044b ",
            "\u043f\u0440\u0435\u043a\u0440\u0430\u0442\u0438\u0448\u044c ",
            "\u0441\u0442\u0440\u0435\u043b\u044f\u0442\u044c, \u0442\u044b ",
            "\u043e\u0447\u0435\u043d\u044c \u0431\u044b\u0441\u0442\u0440\u043e \u044d\u0442\u043e ",
            "\u043f\u043e\u0439\u043c\u0435\u0448\u044c. "},
            {"enemy", "\u0413\u043b\u0443\u043f\u043e \u0436\u0434\u0430\u0442\u044c, ",
            "\u043a\u043e\u0433\u0434\u0430 \u043f\u0435\u0440\u0435\u0434 ",
            "\u0442\u043e\u0431\u043e\u0439 \u0441\u0430\u043c\u0430 ",
            "\u0432\u0435\u0447\u043d\u043e\u0441\u0442\u044c. \u042f \u043c\u043e\u0433\u0443 ",
            "\u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0442\u0435\u0431\u044f ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u043c \u0438 \u043c\u044b ",
            "\u0432\u043c\u0435\u0441\u0442\u0435 \u043f\u043e\u043a\u043e\u0440\u0438\u043c ",
            "\u043c\u0438\u0440. \u0417\u0430\u043a\u0440\u043e\u0439 ",
            "\u0433\u043b\u0430\u0437\u0430 \u0438 \u043b\u044f\u0433 \u043d\u0430 ",
            "\u0437\u0435\u043c\u043b\u044e... ", "our", "- \u041d\u0435\u0442!", "enemy",
            "\u0422\u043e\u0433\u0434\u0430 \u0443\u043c\u0440\u0438!!!"},
            {"enemy", "\u042f \u0431\u044b\u043b \u043e\u0431\u044b\u0447\u043d\u044b\u043c ",
            "\u0447\u0435\u043b\u043e\u0432\u0435\u043a\u043e\u043c, \u043f\u043e\u043a\u0430 ",
            "\u043d\u0435 \u043e\u0442\u043a\u0440\u044b\u043b \u0441\u0435\u043a\u0440\u0435\u0442 ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0438\u044f. \u041e\u043d ",
            "\u043e\u0447\u0435\u043d\u044c \u043f\u0440\u043e\u0441\u0442. ",
            "\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438 ",
            "\u0434\u0432\u0438\u0436\u0435\u043d\u0438\u0435 \u043e\u0442 ",
            "\u0436\u0438\u0437\u043d\u0438 \u043a \u0441\u043c\u0435\u0440\u0442\u0438. ",
            "\u041d\u0435 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c ",
            "\u043d\u0438 \u043c\u0435\u0440\u0442\u0432\u044b\u0445, \u043d\u0438 ",
            "\u0436\u0438\u0432\u044b\u0445, \u0442\u043e\u043b\u044c\u043a\u043e \u044f ",
            "\u0438 \u043c\u043e\u0438 ", "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u0435 ",
            "\u0441\u043b\u0443\u0433\u0438... "},
            {"enemy",
            "\u041a\u0440\u0443\u0433\u043e\u0432\u043e\u0440\u043e\u0442 \u0436\u0438\u0437\u043d\u0438 ",
            "\u0438 \u0441\u043c\u0435\u0440\u0442\u0438 \u0435\u0449\u0435 \u043d\u0435 ",
            "\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d, \u0438 ",
            "\u043d\u0430\u043c \u043d\u0443\u0436\u043d\u044b ",
            "\u0436\u0438\u0437\u043d\u0435\u043d\u043d\u044b\u0435 \u0441\u0438\u043b\u044b, ",
            "\u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u044b\u0435 \u043e\u0442 ",
            "\u0436\u0438\u0432\u044b\u0445. \u0410 \u043a\u0440\u043e\u043c\u0435 ",
            "\u0442\u043e\u0433\u043e, \u0447\u0442\u043e\u0431\u044b ",
            "\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c ",
            "\u043a\u0440\u0443\u0433\u043e\u0432\u043e\u0440\u043e\u0442, \u043d\u0430\u0434\u043e ",
            "\u0443\u043d\u0438\u0447\u0442\u043e\u0436\u0438\u0442\u044c \u0432\u0441\u0435\u0445 ",
            "\u0436\u0438\u0432\u044b\u0445, \u0432\u0441\u0435\u0445 \u0434\u043e ",
            "\u043e\u0434\u043d\u043e\u0433\u043e.... \u0418 ",
            "\u0434\u0430\u0436\u0435 \u0442\u044b \u043d\u0435 ",
            "\u0441\u043c\u043e\u0436\u0435\u0448\u044c \u043d\u0430\u043c ",
            "\u043f\u043e\u043c\u0435\u0448\u0430\u0442\u044c "},
            {"enemy", "\u042f \u043c\u043e\u0433\u0443 \u043f\u043e\u0434\u043d\u044f\u0442\u044c ",
            "\u0432\u0441\u0435\u0445 \u043c\u0435\u0440\u0442\u0432\u044b\u0445 \u043e\u0442 ",
            "\u041c\u043e\u0441\u043a\u0432\u044b \u0434\u043e ",
            "\u041d\u044c\u044e\u0419\u043e\u0440\u043a\u0430, \u044f \u043c\u043e\u0433\u0443 ",
            "\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c ",
            "\u0442\u0435\u0447\u0435\u043d\u0438\u0435 \u0432\u0440\u0435\u043c\u0435\u043d\u0438 ",
            "\u0438 \u0441\u0434\u0435\u043b\u0430\u0442\u044c ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0438\u0435 ",
            "\u0440\u0435\u0430\u043b\u044c\u043d\u043e\u0441\u0442\u044c. ",
            "\u041d\u0435\u0443\u0436\u0435\u043b\u0438 \u0442\u044b \u043d\u0435 ",
            "\u0445\u043e\u0447\u0435\u0448\u044c ",
            "\u043d\u0430\u0441\u043b\u0430\u0434\u0438\u0442\u044c\u0441\u044f \u044d\u0442\u0438\u043c ",
            "\u043c\u043e\u0433\u0443\u0449\u0435\u0441\u0442\u0432\u043e\u043c ",
            "\u0432\u043c\u0435\u0441\u0442\u0435 \u0441\u043e \u043c\u043d\u043e\u0439? ",
            "\u0421\u0435\u0439\u0447\u0430\u0441 \u044f ",
            "\u043e\u0442\u043f\u0440\u0430\u0432\u043b\u044e \u043a \u0442\u0435\u0431\u0435 ",
            "\u0441\u0432\u043e\u0438\u0445 \u043b\u0443\u0447\u0448\u0438\u0445 ",
            "\u0441\u043b\u0443\u0433, \u0432\u0441\u0442\u0440\u0435\u0442\u044c \u0438\u0445 ",
            "\u043f\u043e-\u0434\u043e\u0431\u0440\u043e\u043c\u0443... "},
            {"enemy", "\u042f \u043f\u043e\u0447\u0442\u0438 \u0441\u0442\u0430\u043b ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u043c \u0438 ",
            "\u043c\u043e\u0438 \u0441\u0438\u043b\u044b \u0442\u0435\u043f\u0435\u0440\u044c ",
            "\u043f\u043e\u0437\u0432\u043e\u043b\u044f\u044e\u0442 \u0447\u0438\u0442\u0430\u0442\u044c ",
            "\u0442\u0432\u043e\u0438 \u043c\u044b\u0441\u043b\u0438 \u0438 ",
            "\u0433\u043e\u0432\u043e\u0440\u0438\u0442\u044c \u0441 \u0442\u043e\u0431\u043e\u0439 ",
            "\u043d\u0430 \u0440\u0430\u0441\u0441\u0442\u043e\u044f\u043d\u0438\u0438... ",
            " \u0422\u043e\u043b\u044c\u043a\u043e ",
            "\u043f\u0440\u0435\u0434\u0441\u0442\u0430\u0432\u044c, \u0447\u0442\u043e ",
            "\u0442\u044b \u043c\u043e\u0433 \u0431\u044b \u0434\u0435\u043b\u0430\u0442\u044c ",
            "\u0442\u043e \u0436\u0435 \u0441\u0430\u043c\u043e\u0435? \u0418 ",
            "\u0442\u044b \u043c\u043e\u0436\u0435\u0448\u044c - ",
            "\u0442\u043e\u043b\u044c\u043a\u043e \u0434\u0430\u0439 \u043c\u043e\u0438\u043c ",
            "\u0437\u043e\u043c\u0431\u0438 \u0448\u0430\u043d\u0441 ",
            "\u0434\u043e\u0442\u044f\u043d\u0443\u0442\u044c\u0441\u044f \u0434\u043e ",
            "\u0442\u0435\u0431\u044f.. "},
            {"enemy", "\u0418 \u0431\u0435\u0441\u043f\u043e\u043b\u0435\u0437\u043d\u043e ",
            "\u0441\u0440\u0430\u0436\u0430\u0442\u044c\u0441\u044f, ",
            "\u0431\u0435\u0441\u043f\u043e\u043b\u0435\u0437\u043d\u043e ",
            "\u0431\u0435\u0436\u0430\u0442\u044c. \u041d\u0435\u043a\u0443\u0434\u0430 ",
            "\u0431\u0435\u0436\u0430\u0442\u044c, \u0438\u0431\u043e ",
            "\u0441\u043a\u043e\u0440\u043e \u044f \u043e\u043f\u0443\u0442\u0430\u044e ",
            "\u0441\u0432\u043e\u0435\u0439 \u0441\u0438\u043b\u043e\u0439 \u0432\u0435\u0441\u044c ",
            "\u043c\u0438\u0440, \u0438 \u043d\u0430 \u0417\u0435\u043c\u043b\u0435 ",
            "\u0432\u043e\u0446\u0430\u0440\u0438\u0442\u0441\u044f \u0432\u0435\u0447\u043d\u0430\u044f ",
            "\u0433\u0430\u0440\u043c\u043e\u043d\u0438\u044f. \u0411\u043e\u043b\u044c\u0448\u0435 ",
            "\u043d\u0435 \u0431\u0443\u0434\u0435\u0442 ",
            "\u0431\u043e\u043b\u0435\u0437\u043d\u0435\u0439, \u043d\u0435 ",
            "\u0431\u0443\u0434\u0435\u0442 \u0441\u043c\u0435\u0440\u0442\u0435\u0439, ",
            "\u0442\u043e\u043b\u044c\u043a\u043e \u043e\u0434\u043d\u043e ",
            "\u0432\u0435\u043b\u0438\u043a\u043e\u0435 \u0438 ",
            "\u0431\u0435\u0437\u043c\u043e\u043b\u0432\u043d\u043e\u0435 ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0438\u0435... ",
            "\u041f\u0440\u0438\u0433\u043e\u0442\u043e\u0432\u044c\u0441\u044f ",
            "\u0432\u0441\u0442\u0440\u0435\u0442\u0438\u0442\u044c \u0435\u0433\u043e!!! "},
            {"enemy",
            "\u041a\u0430\u043a \u0431\u0435\u0441\u0441\u043c\u044b\u0441\u043b\u0435\u043d\u043d\u043e ",
            "\u0438 \u0433\u043b\u0443\u043f\u043e ",
            "\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0430\u0442\u044c \u044d\u0442\u0443 ",
            "\u0431\u043e\u0439\u043d\u044e. \u0422\u044b ",
            "\u0432\u0442\u0440\u0430\u0432\u0438\u043b \u0441\u044e\u0434\u0430 \u0438 ",
            "\u0441\u0432\u043e\u044e \u043f\u043e\u0434\u0440\u0443\u0436\u043a\u0443 - ",
            "\u0436\u0430\u043b\u044c, \u043e\u0447\u0435\u043d\u044c ",
            "\u0436\u0430\u043b\u044c. \u041e\u0442\u043f\u0443\u0441\u0442\u0438 ",
            "\u0445\u043e\u0442\u044f \u0431\u044b \u0435\u0435, ",
            "\u0447\u0442\u043e\u0431\u044b \u043e\u043d\u0430 \u0441\u043c\u043e\u0433\u043b\u0430 ",
            "\u0432\u043a\u0443\u0441\u0438\u0442\u044c ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0438\u044f. \u0422\u0435\u0431\u0435 ",
            "\u043d\u0438\u043a\u043e\u0433\u0434\u0430 \u043d\u0435 ",
            "\u043f\u043e\u0431\u0435\u0434\u0438\u0442\u044c \u043c\u0435\u043d\u044f, ",
            "\u0438\u0431\u043e \u043c\u043e\u044f \u0441\u0438\u043b\u0430 - ",
            "\u0441\u0438\u043b\u0430 \u0432\u0441\u0435\u0445 ", "\u0443\u043c\u0435\u0440\u0448\u0438\u0445... "},
            {"our", "-\u041f\u043e\u0441\u043b\u0443\u0448\u0430\u0439! \u0415\u0441\u043b\u0438 ",
            "\u044f \u0443\u043d\u0438\u0447\u0442\u043e\u0436\u0443 \u0432\u0441\u0435\u0445 ",
            "\u0442\u0432\u043e\u0438\u0445 \u0441\u043b\u0443\u0433, \u0442\u044b ",
            "\u0441\u0442\u0430\u043d\u0435\u0448\u044c ", "\u0431\u0435\u0441\u0441\u0438\u043b\u0435\u043d! ",
            "enemy", "- \u0410\u0440\u0433\u0445\u0445\u0445\u0445\u0445\u0445\u0445!",
            "\u0422\u0435\u043f\u0435\u0440\u044c \u0442\u044b \u0442\u0440\u0443\u043f!"},
            {"enemy", "\u0422\u044b \u0431\u0443\u0434\u0435\u0448\u044c ",
            "\u0443\u043c\u0438\u0440\u0430\u0442\u044c \u0432 \u0430\u0434\u0441\u043a\u0438\u0445 ",
            "\u043c\u0443\u043a\u0430\u0445, \u0442\u044b \u0442\u044b\u0441\u044f\u0447\u0438 ",
            "\u0440\u0430\u0437 \u043f\u043e\u0436\u0430\u043b\u0435\u0435\u0448\u044c, ",
            "\u0447\u0442\u043e \u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0441\u044f \u043e\u0442 ",
            "\u043c\u043e\u0435\u0433\u043e ",
            "\u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u044f! \u042f ",
            "\u0441\u0434\u0435\u043b\u0430\u044e \u0442\u0435\u0431\u044f ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u043c - ",
            "\u0447\u0442\u043e\u0431\u044b \u0442\u044b \u043c\u043e\u0433 ",
            "\u043c\u0443\u0447\u0430\u0442\u044c\u0441\u044f ", "\u0432\u0435\u0447\u043d\u043e!!! ",
            "\u041f\u0440\u0438\u0433\u043e\u0442\u043e\u0432\u044c\u0441\u044f, \u0437\u0430 ",
            "\u0442\u043e\u0431\u043e\u0439 \u0443\u0436\u0435 \u0438\u0434\u0443\u0442! "},
            {"enemy", "\u042f \u041f\u043e\u0432\u0435\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\u0416\u0438\u0437\u043d\u0438 \u0438 \u0421\u043c\u0435\u0440\u0442\u0438, ",
            "\u0438 \u044f \u0440\u0430\u0437\u0434\u0430\u0432\u043b\u044e ",
            "\u0442\u0435\u0431\u044f \u043a\u0430\u043a \u043c\u0443\u0445\u0443. \u042f ",
            "\u0443\u043d\u0438\u0447\u0442\u043e\u0436\u0443 \u0432\u0441\u0435\u0445 ",
            "\u0442\u0432\u043e\u0438\u0445 \u0440\u043e\u0434\u043d\u044b\u0445 \u0438 ",
            "\u0431\u043b\u0438\u0437\u043a\u0438\u0445 \u0438 \u0442\u0432\u043e\u0439 ",
            "\u0434\u043e\u043c \u0441\u0442\u0430\u043d\u0435\u0442 \u0434\u043e\u043c\u043e\u043c ",
            "\u043c\u0435\u0440\u0442\u0432\u044b\u0445! "},
            {"enemy", "\u0425\u0430-\u0445\u0430-\u0445\u0430! \u0422\u044b ",
            "\u043f\u043e\u0447\u0442\u0438 \u0443\u0433\u0430\u0434\u0430\u043b, ",
            "\u0436\u0430\u043b\u043a\u0438\u0439 \u0447\u0435\u0440\u0432\u044f\u043a. ",
            "\u041d\u043e \u043f\u043e\u0447\u0442\u0438, \u043f\u043e\u0442\u043e\u043c\u0443 ",
            "\u0447\u0442\u043e \u043c\u043e\u0439 \u0434\u043e\u043c - ", "\u044d\u0442\u043e \u0434\u043e\u043c ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u043d\u044b\u0445... \u0418 ",
            "\u0441\u0435\u0439\u0447\u0430\u0441 \u043e\u043d\u0438 ",
            "\u0441\u043e\u0436\u0440\u0443\u0442 \u0442\u0435\u0431\u044f ",
            "\u0437\u0430\u0436\u0438\u0432\u043e! "},
            {"our", "\u0422\u044b \u0436\u0430\u043b\u043a\u0438\u0439 ",
            "\u0433\u0440\u043e\u0431\u043e\u0432\u0449\u0438\u043a. ",
            "\u041e\u0436\u0438\u0432\u043b\u044f\u0442\u044c ",
            "\u043c\u0435\u0440\u0442\u0432\u0446\u043e\u0432 - \u043a\u0430\u043a\u0430\u044f ",
            "\u0445\u0430\u043b\u0442\u0443\u0440\u0430! \u0425\u0430! ",
            "\u0421\u043c\u043e\u0442\u0440\u0438, \u043a\u0430\u043a \u043e\u043d\u0438 ",
            "\u0431\u044b\u0441\u0442\u0440\u043e \u0434\u043e\u0445\u043d\u0443\u0442!! "},
            {"enemy",
            "\u0412\u0441\u0435 \u0431\u0435\u0441\u0441\u043c\u044b\u0441\u043b\u0435\u043d\u043d\u043e ",
            "\u0438 \u0442\u044b \u0442\u043e\u043b\u044c\u043a\u043e ",
            "\u0443\u0432\u0435\u043b\u0438\u0447\u0438\u0432\u0430\u0435\u0448\u044c ",
            "\u0441\u0442\u0440\u0430\u0434\u0430\u043d\u0438\u044f. \u0422\u044b ",
            "\u0443\u0431\u0438\u043b \u043c\u043d\u043e\u0433\u0438\u0445, \u0430 ",
            "\u0432\u0435\u0434\u044c \u043e\u043d\u0438 \u043c\u043e\u0433\u043b\u0438 ",
            "\u0431\u044b \u0436\u0438\u0442\u044c \u0432\u0435\u0447\u043d\u043e... ",
            "\u041d\u0435\u0443\u0436\u0435\u043b\u0438 \u0442\u0435\u0431\u044f \u043d\u0435 ",
            "\u043c\u0443\u0447\u0430\u0435\u0442 \u0441\u043e\u0432\u0435\u0441\u0442\u044c? ",
            "\u042f \u0432\u0441\u0435 \u0440\u0430\u0432\u043d\u043e ",
            "\u043f\u043e\u043a\u0430\u0440\u0430\u044e \u0442\u0435\u0431\u044f. "},
            {"enemy", "\u0422\u044b \u0431\u0443\u0434\u0435\u0448\u044c \u043c\u043e\u043b\u0438\u0442\u044c ",
            "\u043e \u0441\u043c\u0435\u0440\u0442\u0438, \u0438 ",
            "\u043c\u0438\u043b\u043b\u0438\u043e\u043d\u044b \u0440\u0430\u0437 ",
            "\u043f\u043e\u0436\u0430\u043b\u0435\u0435\u0448\u044c \u0447\u0442\u043e ",
            "\u043e\u0442\u043a\u0430\u0437\u0430\u043b\u0441\u044f \u043e\u0442 ",
            "\u0432\u0435\u0447\u043d\u043e\u0439 \u0436\u0438\u0437\u043d\u0438. ",
            "\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0438\u043c, \u043a\u0430\u043a ",
            "\u0442\u044b \u0432\u044b\u0434\u0435\u0440\u0436\u0438\u0448\u044c ",
            "\u0430\u0442\u0430\u043a\u0443 \u043c\u043e\u0438\u0445 ",
            "\u043b\u0443\u0447\u0448\u0438\u0445 \u0441\u043b\u0443\u0433! "},
            {"enemy", "\u041f\u043e\u0441\u043c\u043e\u0442\u0440\u0438 \u043d\u0430 \u044d\u0442\u0443 ",
            "\u043b\u0443\u043d\u0443, \u043f\u043e\u0441\u043c\u043e\u0442\u0440\u0438 ",
            "\u043d\u0430 \u044d\u0442\u043e \u043d\u0435\u0431\u043e, \u0442\u044b ",
            "\u0438\u0445 \u0431\u043e\u043b\u044c\u0448\u0435 \u043d\u0435  ",
            "\u0443\u0432\u0438\u0434\u0438\u0448\u044c! \u0422\u044b ",
            "\u043e\u0447\u0435\u043d\u044c \u0441\u0438\u043b\u0435\u043d. \u041d\u043e ",
            "\u043c\u043e\u0435 \u0442\u0435\u0440\u043f\u0435\u043d\u0438\u0435 ",
            "\u043b\u043e\u043f\u043d\u0443\u043b\u043e, \u0438 \u044f ",
            "\u043e\u0442\u043f\u0440\u0430\u0432\u043b\u044f\u044e \u043a \u0442\u0435\u0431\u0435 ",
            "\u0441\u0432\u043e\u044e \u0430\u0434\u0441\u043a\u0443\u044e ",
            "\u0433\u0432\u0430\u0440\u0434\u0438\u044e. "},
            {"enemy", "\u041f\u0440\u0438\u0448\u043b\u043e \u0432\u0440\u0435\u043c\u044f \u0434\u043b\u044f ",
            "\u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0439 \u0431\u0438\u0442\u0432\u044b. ",
            "\u0422\u044b \u0438\u043b\u0438 \u044f! \u0416\u0438\u0437\u043d\u044c ", "\u0438\u043b\u0438... ",
            "\u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0438\u0435! "}};
    /**
     * Text shown after each level, indexed and marked like storyText; some rows start straight
     * with text and no marker, so no head is drawn above them.
     */
    private String[][] creditsText = new String[][]{{"our", "\u0425\u0430, \u043d\u0435 \u0442\u0430\u043a\u0438\u0435 \u0443\u0436 ",
            "\u043e\u043d\u0438 \u0438 \u043a\u0440\u0443\u0442\u044b\u0435, ",
            "\u044d\u0442\u0438 \u0437\u043e\u043c\u0431\u0438! \u042f ",
            "\u0441\u043f\u0440\u0430\u0432\u0438\u043b\u0441\u044f \u0441 \u043d\u0438\u043c\u0438 ",
            "\u043e\u0434\u043d\u043e\u0439 \u043b\u0435\u0432\u043e\u0439!  "},
            {"\u041a\u043e\u0433\u0434\u0430 \u0432\u0441\u043f\u044b\u0445\u043d\u0443\u043b ",
            "\u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0439 ",
            "\u043c\u0435\u0440\u0442\u0432\u044f\u043a, \u0442\u044b ",
            "\u043e\u0431\u0435\u0441\u0441\u0438\u043b\u0435\u043d\u043d\u043e ",
            "\u043e\u043f\u0443\u0441\u0442\u0438\u043b\u0441\u044f \u043d\u0430 ",
            "\u043a\u0440\u044b\u0448\u0443. \u0427\u0442\u043e \u0432\u0441\u0435 ",
            "\u044d\u0442\u043e \u0437\u043d\u0430\u0447\u0438\u0442? \u0418 ",
            "\u0447\u0435\u0439 \u0433\u043e\u043b\u043e\u0441 \u0442\u044b ",
            "\u0441\u043b\u044b\u0448\u0438\u0448\u044c \u0432\u0440\u0435\u043c\u044f \u043e\u0442 ",
            "\u0432\u0440\u0435\u043c\u0435\u043d\u0438? "},
            {"our", "\u0420\u0430\u0437\u043e\u0440\u0432\u0430\u043d\u043d\u044b\u0435 ",
            "\u0437\u043e\u043c\u0431\u0438 \u0432 ",
            "\u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u0439 \u0440\u0430\u0437 ",
            "\u043e\u0433\u043b\u0430\u0441\u0438\u043b\u0438 ",
            "\u043c\u0435\u0441\u0442\u043d\u043e\u0441\u0442\u044c \u0441\u0432\u043e\u0438\u043c ",
            "\u043a\u0440\u0438\u043a\u043e\u043c \u0438 ",
            "\u0437\u0430\u0442\u0438\u0445\u043b\u0438. \u0422\u044b ",
            "\u043d\u0435\u0442\u043e\u0440\u043e\u043f\u043b\u0438\u0432\u043e ",
            "\u043f\u0435\u0440\u0435\u043b\u043e\u0436\u0438\u043b \u0441\u0442\u0440\u0435\u043b\u044b ",
            "\u0438 \u0441\u043f\u0440\u043e\u0441\u0438\u043b, ", "\u0441\u043b\u043e\u0432\u043d\u043e ",
            "\u043d\u0435\u0432\u0437\u043d\u0430\u0447\u0430\u0439: ",
            "-\u041f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u0435, ",
            "\u043a\u043e\u043d\u0435\u0447\u043d\u043e, ",
            "\u0438\u043d\u0442\u0435\u0440\u0435\u0441\u043d\u043e\u0435, \u043d\u043e ",
            "\u043a\u0442\u043e \u0442\u044b, \u0447\u0442\u043e\u0431\u044b \u044f ",
            "\u0434\u043e\u0432\u0435\u0440\u044f\u043b \u0442\u0435\u0431\u0435? "},
            {"our", "\u041f\u0440\u043e\u0432\u043e\u0434\u0438\u0432 ",
            "\u0432\u0437\u0433\u043b\u044f\u0434\u043e\u043c ", "\u043e\u0448\u043c\u0435\u0442\u043a\u0438, ",
            "\u0440\u0430\u0437\u043b\u0435\u0442\u0435\u0432\u0448\u0438\u0435\u0441\u044f \u043e\u0442 ",
            "\u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0433\u043e ",
            "\u043c\u043e\u043d\u0441\u0442\u0440\u0430, \u0442\u044b ",
            "\u0433\u043e\u0432\u043e\u0440\u0438\u0448\u044c: - ",
            "\u041f\u043e\u0436\u0430\u043b\u0443\u0439, \u044f \u043b\u0443\u0447\u0448\u0435 ",
            "\u043d\u0435\u043c\u043d\u043e\u0433\u043e ", "\u043f\u043e\u0434\u043e\u0436\u0434\u0443... "},
            {"enemy", "\u0413\u043e\u043b\u043e\u0441 \u0441\u043d\u043e\u0432\u0430 ",
            "\u043e\u0431\u0440\u0430\u0449\u0430\u0435\u0442\u0441\u044f \u043a ",
            "\u0442\u0435\u0431\u0435: -\u042f \u0432\u0438\u0436\u0443, ",
            "\u0447\u0442\u043e \u0442\u044b \u043d\u0435 \u0442\u0430\u043a ",
            "\u043f\u0440\u043e\u0441\u0442, \u043a\u0430\u043a ",
            "\u043a\u0430\u0436\u0435\u0448\u044c\u0441\u044f. ",
            "\u041f\u043e\u0441\u0442\u043e\u0439, \u044f \u0441\u043a\u0430\u0436\u0443 ",
            "\u0442\u0435\u0431\u0435 \u043e \u0441\u0430\u043c\u043e\u043c ",
            "\u0433\u043b\u0430\u0432\u043d\u043e\u043c... "},
            {"our", "\u0422\u044b \u0435\u0449\u0435 \u0436\u0438\u0432 \u0438 \u044d\u0442\u043e ",
            "\u0443\u0434\u0438\u0432\u0438\u0442\u0435\u043b\u044c\u043d\u043e. \u0422\u044b ",
            "\u043a\u0440\u0438\u0447\u0438\u0448\u044c \u0432 \u043e\u0442\u0432\u0435\u0442: ",
            "-'\u0417\u0430\u0447\u0435\u043c \u0436\u0435 \u0442\u0435\u0431\u0435 ",
            "\u0443\u0431\u0438\u0432\u0430\u0442\u044c \u0432\u0441\u0435\u0445 ",
            "\u0436\u0438\u0432\u044b\u0445, \u0435\u0441\u043b\u0438 \u0442\u044b ",
            "\u0443\u0436\u0435 \u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0435\u043d?' "},
            {"\u0422\u0432\u043e\u0439 \u043b\u0443\u043a \u0435\u0449\u0435 \u043d\u0438 ",
            "\u0440\u0430\u0437\u0443 \u043d\u0435 \u043f\u043e\u0434\u0432\u0435\u043b ",
            "\u0442\u0435\u0431\u044f, \u0438 \u0442\u044b \u043e\u0447\u0435\u043d\u044c ",
            "\u043c\u0435\u0442\u043a\u0438\u0439 \u0441\u0442\u0440\u0435\u043b\u043e\u043a. ",
            "\u041d\u043e \u0442\u044b \u043d\u0435 \u0437\u043d\u0430\u0435\u0448\u044c, ",
            "\u0445\u0432\u0430\u0442\u0438\u0442 \u043b\u0438 \u0443 \u0442\u0435\u0431\u044f ",
            "\u0441\u0442\u0440\u0435\u043b, \u0438 ",
            "\u043a\u043e\u043d\u0447\u0438\u0442\u0441\u044f \u043b\u0438 \u044d\u0442\u043e ",
            "\u043a\u043e\u0433\u0434\u0430-\u043d\u0438\u0431\u0443\u0434\u044c? "},
            {"our", "\u0412\u0441\u0435 \u043f\u0440\u043e\u0441\u0442\u0440\u0430\u043d\u0441\u0442\u0432\u043e ",
            "\u0432\u043e\u043a\u0440\u0443\u0433 \u0434\u043e\u043c\u0430 ",
            "\u043d\u0430\u043f\u043e\u043c\u0438\u043d\u0430\u0435\u0442 ",
            "\u0431\u043e\u0439\u043d\u044e, \u043d\u043e \u0442\u044b \u0441 ",
            "\u0433\u043e\u0440\u0434\u043e\u0441\u0442\u044c\u044e ",
            "\u043e\u0442\u043c\u0435\u0447\u0430\u0435\u0448\u044c, \u0447\u0442\u043e ",
            "\u043c\u0430\u043b\u043e \u043a\u0442\u043e \u0438\u0437 ",
            "\u043c\u043e\u043d\u0441\u0442\u0440\u043e\u0432 \u0441\u0443\u043c\u0435\u043b ",
            "\u0445\u043e\u0442\u044f \u0431\u044b \u043f\u043e\u0434\u043e\u0439\u0442\u0438 ",
            "\u043a \u0434\u0432\u0435\u0440\u044f\u043c. \u0427\u0442\u043e\u0431\u044b ",
            "\u043f\u0440\u043e\u0442\u044f\u043d\u0443\u0442\u044c \u0432\u0440\u0435\u043c\u044f, ",
            "\u0442\u044b \u0441\u043f\u0440\u0430\u0448\u0438\u0432\u0430\u0435\u0448\u044c: ",
            "- \u041d\u043e \u043a\u0442\u043e \u0442\u044b \u0438 ", "\u0433\u0434\u0435 \u0442\u044b ",
            "\u043f\u0440\u044f\u0447\u0435\u0448\u044c\u0441\u044f? "},
            {"our", "\u0422\u0432\u043e\u044f \u043f\u043e\u0434\u0440\u0443\u0436\u043a\u0430 ",
            "\u043f\u0440\u0438\u0448\u043b\u0430 \u0432 \u0441\u0435\u0431\u044f \u0438 ",
            "\u043f\u0440\u0438\u0442\u0430\u0449\u0438\u043b\u0430 \u0441\u0432\u0435\u0436\u0443\u044e ",
            "\u0441\u0432\u044f\u0437\u043a\u0443 \u0441\u0442\u0440\u0435\u043b. \u0422\u044b ",
            "\u043f\u0440\u0438\u043e\u0431\u043e\u0434\u0440\u0435\u043d - ",
            "\u0442\u0435\u043f\u0435\u0440\u044c \u0432\u044b \u043c\u043e\u0436\u0435\u0442\u0435 ",
            "\u043f\u0440\u043e\u0434\u0435\u0440\u0436\u0430\u0442\u044c \u0435\u0449\u0435 ",
            "\u043e\u0447\u0435\u043d\u044c \u0434\u043e\u043b\u0433\u043e. \u041d\u043e ",
            "\u0433\u043e\u043b\u043e\u0441 \u043f\u043e\u0432\u0435\u043b\u0438\u0442\u0435\u043b\u044f ",
            "\u0437\u043e\u043c\u0431\u0438 \u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0430\u0435\u0442 ",
            "\u0432\u0435\u0449\u0430\u0442\u044c \u0432 \u0442\u0432\u043e\u0435\u0439 ",
            "\u0433\u043e\u043b\u043e\u0432\u0435... "},
            {"our", "\u041d\u0435\u0432\u0435\u0440\u043e\u044f\u0442\u043d\u043e, \u043d\u043e ",
            "\u043f\u043e\u0441\u043b\u0435 \u0441\u0442\u043e\u043b\u044c\u043a\u0438\u0445 ",
            "\u0431\u043e\u0435\u0432 \u0442\u044b \u0435\u0449\u0435 \u0432 ",
            "\u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0438 ",
            "\u0434\u0432\u0438\u0433\u0430\u0442\u044c\u0441\u044f. ",
            "\u041a\u0430\u0436\u0435\u0442\u0441\u044f, \u0447\u0442\u043e \u0442\u044b  ",
            "\u0441\u0440\u0430\u0436\u0430\u0435\u0448\u044c\u0441\u044f \u0443\u0436\u0435 ",
            "\u0446\u0435\u043b\u0443\u044e \u0432\u0435\u0447\u043d\u043e\u0441\u0442\u044c. ",
            "\u041a\u0430\u043a \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c ",
            "\u044d\u0442\u043e \u0431\u0435\u0437\u0443\u043c\u0438\u0435? "},
            {"our", "\u0422\u0432\u043e\u044f \u043f\u043e\u0434\u0440\u0443\u0436\u043a\u0430 ",
            "\u043f\u043e\u0447\u0442\u0438 \u0432 \u0438\u0441\u0442\u0435\u0440\u0438\u043a\u0435 ",
            "- \u043f\u043e\u0432\u0435\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\u043e\u0431\u0440\u0430\u0442\u0438\u043b\u0441\u044f \u0442\u0435\u043f\u0435\u0440\u044c ",
            "\u043a \u043d\u0435\u0439. \u0410 \u0442\u044b ",
            "\u0440\u0430\u0437\u043c\u044b\u0448\u043b\u044f\u0435\u0448\u044c \u043d\u0430\u0434 ",
            "\u0435\u0433\u043e \u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0438\u043c\u0438 ",
            "\u0441\u043b\u043e\u0432\u0430\u043c\u0438... ",
            "\u041a\u0430\u0436\u0435\u0442\u0441\u044f, \u0432 \u043d\u0438\u0445 ",
            "\u0441\u043a\u0440\u044b\u0442\u043e \u0440\u0435\u0448\u0435\u043d\u0438\u0435 ",
            "\u0432\u0441\u0435\u0439 \u043f\u0440\u043e\u0431\u043b\u0435\u043c\u044b! "},
            {"our", "\u0422\u044b \u0440\u0430\u0437\u0433\u0430\u0434\u0430\u043b ",
            "\u0441\u0435\u043a\u0440\u0435\u0442 \u041c\u0430\u0441\u0442\u0435\u0440\u0430 ",
            "\u0417\u043e\u043c\u0431\u0438 - \u043e\u043d ",
            "\u0447\u0435\u0440\u043f\u0430\u0435\u0442 \u0441\u0432\u043e\u0438 ",
            "\u0441\u0438\u043b\u044b \u0432 \u043e\u0436\u0438\u0432\u0448\u0438\u0445 ",
            "\u043c\u0435\u0440\u0442\u0432\u0435\u0446\u0430\u0445. \u0418 ",
            "\u0435\u0441\u043b\u0438 \u0443\u043d\u0438\u0447\u0442\u043e\u0436\u0438\u0442\u044c ",
            "\u0432\u0441\u0435\u0445, \u043e\u043d \u0441\u0442\u0430\u043d\u0435\u0442 ",
            "\u0431\u0435\u0441\u0441\u0438\u043b\u044c\u043d\u044b\u043c. "},
            {"our", "\u041f\u043e\u0432\u0435\u043b\u0438\u0442\u0435\u043b\u044c ",
            "\u043c\u043e\u043d\u0441\u0442\u0440\u043e\u0432 \u0432\u044b\u0448\u0435\u043b ",
            "\u0438\u0437 \u0441\u0435\u0431\u044f, \u0438 \u044d\u0442\u043e ",
            "\u0445\u043e\u0440\u043e\u0448\u0438\u0439 \u0437\u043d\u0430\u043a. \u0422\u044b ",
            "\u043d\u0430\u0449\u0443\u043f\u0430\u043b \u0435\u0433\u043e ",
            "\u0441\u043b\u0430\u0431\u043e\u0435 \u043c\u0435\u0441\u0442\u043e. ",
            "\u041e\u0441\u0442\u0430\u0435\u0442\u0441\u044f \u0442\u043e\u043b\u044c\u043a\u043e ",
            "\u043e\u0434\u0438\u043d \u0432\u043e\u043f\u0440\u043e\u0441. \u041a\u0430\u043a ",
            "\u043c\u043d\u043e\u0433\u043e \u043c\u0435\u0440\u0442\u0432\u0435\u0446\u043e\u0432 ",
            "\u043e\u043d \u0443\u0441\u043f\u0435\u043b \u043f\u043e\u0434\u043d\u044f\u0442\u044c ",
            "\u0438\u0437 \u043c\u043e\u0433\u0438\u043b??? "},
            {"our", "\u041f\u043e\u0441\u043b\u0435 \u044d\u0442\u043e\u0433\u043e \u0431\u043e\u044f ",
            "\u0442\u0432\u043e\u044f \u043f\u043e\u0434\u0440\u0443\u0436\u043a\u0430 ",
            "\u0441\u043e\u0448\u043b\u0430 \u0441 \u0443\u043c\u0430, \u0438 ",
            "\u0442\u044b \u0431\u044b\u043b \u0432\u044b\u043d\u0443\u0436\u0434\u0435\u043d ",
            "\u043f\u0440\u0438\u0432\u044f\u0437\u0430\u0442\u044c \u0435\u0435 \u043a ",
            "\u043a\u0440\u043e\u0432\u0430\u0442\u0438. ",
            "\u0412\u0435\u0440\u043d\u0443\u0432\u0448\u0438\u0441\u044c \u043d\u0430 ",
            "\u043a\u0440\u044b\u0448\u0443, \u0442\u044b ",
            "\u043a\u0440\u0438\u0447\u0438\u0448\u044c \u0432 \u043e\u0442\u0432\u0435\u0442 ",
            "- \u041c\u043e\u0439 \u0434\u043e\u043c \u0436\u0438\u0432\u0435\u0435 ",
            "\u0432\u0441\u0435\u0445 \u0436\u0438\u0432\u044b\u0445! \u0418 ",
            "\u044d\u0442\u043e \u0442\u0432\u043e\u0439 \u0434\u043e\u043c - ",
            "\u0434\u043e\u043c \u043c\u0435\u0440\u0442\u0432\u044b\u0445!!! "},
            {"our", "\u0412\u043d\u0435\u0437\u0430\u043f\u043d\u043e \u0442\u0435\u0431\u044f ",
            "\u043e\u0441\u0435\u043d\u044f\u0435\u0442 \u0434\u043e\u0433\u0430\u0434\u043a\u0430. ",
            "\u0414\u043e\u043c \u043c\u0435\u0440\u0442\u0432\u044b\u0445! \u041d\u0443 ",
            "\u043a\u043e\u043d\u0435\u0447\u043d\u043e. \u0418 \u0442\u044b ",
            "\u0441\u043c\u043e\u0442\u0440\u0438\u0448\u044c \u043d\u0430 ",
            "\u0441\u043e\u0441\u0435\u0434\u043d\u0438\u0439 \u0434\u043e\u043c, ",
            "\u0433\u0434\u0435 \u043f\u043e ",
            "\u0440\u0430\u0441\u0441\u043a\u0430\u0437\u0430\u043c, \u0436\u0438\u043b ",
            "\u0433\u0440\u043e\u0431\u043e\u0432\u0449\u0438\u043a... "},
            {"\u0421\u043d\u0438\u0437\u0443 \u0434\u043e\u043d\u043e\u0441\u044f\u0442\u0441\u044f ",
            "\u043a\u0440\u0438\u043a\u0438. \u0422\u044b ",
            "\u0441\u043f\u0443\u0441\u043a\u0430\u0435\u0448\u044c\u0441\u044f \u0432 ",
            "\u0434\u043e\u043c, \u0438 \u0443\u0431\u0438\u0432\u0430\u0435\u0448\u044c ",
            "\u043f\u0430\u0440\u043e\u0447\u043a\u0443 \u0437\u043e\u043c\u0431\u0438, ",
            "\u043f\u0440\u043e\u043d\u0438\u043a\u0448\u0438\u0445 \u0438\u0437 ",
            "\u043f\u043e\u0434\u0432\u0430\u043b\u0430. \u041d\u0430 ",
            "\u0442\u0432\u043e\u0435\u0439 \u043f\u043e\u0434\u0440\u0443\u0436\u043a\u0435 ",
            "\u043d\u0435\u0442 \u0443\u043a\u0443\u0441\u043e\u0432, ",
            "\u043a\u0430\u0436\u0435\u0442\u0441\u044f... \u0418 \u0442\u044b ",
            "\u0431\u044b\u0441\u0442\u0440\u043e ",
            "\u0432\u043e\u0437\u0432\u0440\u0430\u0449\u0430\u0435\u0448\u044c\u0441\u044f ",
            "\u043e\u0431\u0440\u0430\u0442\u043d\u043e. "},
            {"\u0422\u0432\u043e\u0439 \u0434\u043e\u043c - \u0442\u0432\u043e\u044f ",
            "\u043a\u0440\u0435\u043f\u043e\u0441\u0442\u044c. ",
            "\u0421\u0435\u0433\u043e\u0434\u043d\u044f \u0442\u044b ",
            "\u043f\u043e\u043d\u0438\u043c\u0430\u0435\u0448\u044c, \u043a\u0430\u043a ",
            "\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e \u044d\u0442\u043e ",
            "\u0437\u0432\u0443\u0447\u0438\u0442. \u0418 \u043d\u0438 ",
            "\u043e\u0434\u0438\u043d \u0437\u043e\u043c\u0431\u0438 \u043d\u0435 ",
            "\u0441\u043c\u043e\u0436\u0435\u0442 ",
            "\u043f\u0440\u043e\u043d\u0438\u043a\u043d\u0443\u0442\u044c \u0432 ",
            "\u043d\u0435\u0433\u043e. \u0422\u0435\u043f\u0435\u0440\u044c \u0442\u044b ",
            "\u043f\u043e\u0447\u0442\u0438 \u0443\u0432\u0435\u0440\u0435\u043d \u0432 ",
            "\u044d\u0442\u043e\u043c... \u041f\u043e\u0447\u0442\u0438... "},
            {"\u041e\u0442 \u0431\u043e\u044f \u043a \u0431\u043e\u044e ",
            "\u0447\u0443\u0434\u043e\u0432\u0438\u0449\u0430 ",
            "\u0441\u0442\u0430\u043d\u043e\u0432\u044f\u0442\u0441\u044f \u0432\u0441\u0435 ",
            "\u0441\u0438\u043b\u044c\u043d\u0435\u0435 \u0438 ",
            "\u043e\u043f\u0430\u0441\u043d\u0435\u0435, \u043e\u043d\u0438 ",
            "\u0438\u0434\u0443\u0442 \u0432\u043e\u043b\u043d\u0430\u043c\u0438. \u0418 ",
            "\u043e\u0434\u043d\u0430 \u043d\u0430\u0434\u0435\u0436\u0434\u0430 \u043d\u0430 ",
            "\u0442\u043e, \u0447\u0442\u043e \u044d\u0442\u043e \u043d\u0435 ", "\u043c\u043e\u0436\u0435\u0442 ",
            "\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0430\u0442\u044c\u0441\u044f ",
            "\u0432\u0435\u0447\u043d\u043e... "},
            {"our", "\u041d\u0435\u0431\u043e \u0441\u043e\u0437\u0434\u0430\u043d\u043e \u0434\u043b\u044f ",
            "\u0436\u0438\u0432\u044b\u0445, - \u0448\u0435\u043f\u0447\u0435\u0448\u044c ",
            "\u0442\u044b. - \u0430 \u043c\u0435\u0440\u0442\u0432\u044b\u0435 ",
            "\u0434\u043e\u043b\u0436\u043d\u044b \u043b\u0435\u0436\u0430\u0442\u044c \u0432 ",
            "\u0437\u0435\u043c\u043b\u0435. \u0418 \u043e\u043d\u0438 ",
            "\u043b\u044f\u0433\u0443\u0442 \u0442\u0443\u0434\u0430, \u0441 ",
            "\u043f\u043e\u043c\u043e\u0449\u044c\u044e \u043e\u0433\u043d\u044f \u0438 ",
            "\u0432\u0437\u0440\u044b\u0432\u0447\u0430\u0442\u043a\u0438 - ",
            "\u043d\u0435\u0432\u0430\u0436\u043d\u043e. \u041d\u043e ", "\u043b\u044f\u0433\u0443\u0442: "},
            {"enemy", "\u0418 \u043a\u043e\u0433\u0434\u0430 ",
            "\u043f\u043e\u0441\u043b\u0435\u0434\u043d\u044f\u044f \u0441\u0442\u0440\u0435\u043b\u0430 ",
            "\u0432\u043e\u043d\u0437\u0438\u043b\u0430\u0441\u044c \u0432 ",
            "\u043f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0433\u043e ",
            "\u043c\u0435\u0440\u0442\u0432\u0435\u0446\u0430, \u0432\u0441\u0435 ",
            "\u0432\u043e\u043a\u0440\u0443\u0433 ",
            "\u043e\u0433\u043b\u0430\u0441\u0438\u043b\u043e\u0441\u044c ",
            "\u0432\u0435\u043b\u0438\u043a\u0438\u043c \u043a\u0440\u0438\u043a\u043e\u043c. ",
            "- \u042d\u0442\u043e ", "\u043d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e! \u0422\u044b ",
            "\u043f\u043e\u0431\u0435\u0434\u0438\u043b \u043c\u0435\u043d\u044f! \u0422\u044b ",
            "\u043e\u0442\u043d\u044f\u043b \u0443 \u043c\u0435\u043d\u044f \u0432\u0441\u0435 ",
            "\u0441\u0438\u043b\u044b! \u042f ",
            "\u0443\u043c\u0438\u0440\u0430\u044e... \u041d\u043e \u043d\u0435 ",
            "\u0440\u0430\u0434\u0443\u0439\u0441\u044f - ",
            "\u043a\u0440\u0443\u0433\u043e\u0432\u043e\u0440\u043e\u0442 \u0436\u0438\u0437\u043d\u0438 ",
            "\u0438 \u0441\u043c\u0435\u0440\u0442\u0438 ",
            "\u043d\u0430\u0441\u0442\u0438\u0433\u043d\u0435\u0442 \u0438 ",
            "\u0442\u0435\u0431\u044f... \u0415\u0441\u043b\u0438 \u044f ",
            "\u043d\u0435 \u0432\u0435\u0440\u043d\u0443\u0441\u044c ", "\u0440\u0430\u043d\u044c\u0448\u0435... "}};
    /**
     * Lines paintAbout fades in and out.
     */
    private String[] aboutLines = new String[]{"         \u041e\u0431 \u0438\u0433\u0440\u0435:", "Chost Attack v1.0",
            "\u0420\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u0447\u0438\u043a:", "   Sample Studio",
            "\u0418\u0437\u0434\u0430\u0442\u0435\u043b\u044c:", "   Acme Publisher",
            "\u0414\u0438\u0441\u0442\u0440\u0438\u0431\u0443\u0442\u043e\u0440:", "      Demo Distrib",
            "www.distributor.example"};
    /**
     * Lines paintHelp fades in and out.
     */
    private String[] helpLines = new String[]{"        \u041f\u043e\u043c\u043e\u0449\u044c:",
            "6,4-\u0412\u043f\u0440\u0430\u0432\u043e, \u0432\u043b\u0435\u0432\u043e.",
            "2,8-\u0412\u0432\u0435\u0440\u0445, \u0432\u043d\u0438\u0437.",
            "*-\u0420\u0430\u0437\u0440\u044b\u0432\u043d\u0430\u044f",
            "     \u0441\u0442\u0440\u0435\u043b\u0430.",
            "#-\u0417\u0430\u0436\u0438\u0433\u0430\u0442\u0435\u043b\u044c\u043d\u0430\u044f",
            "     \u0441\u0442\u0440\u0435\u043b\u0430.",
            "0-\u041f\u0435\u0440\u0435\u0437\u0430\u0440\u044f\u0434\u043a\u0430",
            "      \u043e\u0440\u0443\u0436\u0438\u044f."};
    /**
     * Heading of the score table and the two rows of the pause box.
     */
    private String recordsTitle = "\u0420\u0435\u043a\u043e\u0440\u0434\u044b";
    private String resumeLabel = "\u0412\u0435\u0440\u043d\u0443\u0442\u044c\u0441\u044f \u0432 \u0438\u0433\u0440\u0443";
    private String exitLabel = "\u0412\u044b\u0439\u0442\u0438 \u0438\u0437 \u0438\u0433\u0440\u044b";
    /**
     * Position within menuItems; wraps at both ends on left and right, and shuffleMenu clamps it
     * when the list shrinks.
     */
    int menuIndex;
    /**
     * Maps each image path such as "/dead.png" to a Hashtable from Integer frame number to that
     * frame's source Hitbox, as read by loadSpriteSheet.
     */
    private Hashtable spriteTable;
    /**
     * Flipped on every HUD redraw during the hit flash, so the red bar shows on every other
     * redraw.
     */
    boolean blinkOn;
    
    /**
     * Sets up layout, caches and the sprite index, then enters the menu. loadSprites needs
     * spriteTable, so the tables are made first; setState(stateMenu) runs before entities exists,
     * which works because the menu path never touches the slots. The loop is not started here;
     * startThread does that.
     */
    public GameCanvas() {
        // layout and timing for the 128x128 screen
        if (difficulty==40) {     	
	    // Enemy animation steps on the small layout: 180 ms for entering and 200 ms for every
	    // other state.
	    zombieStepMs = 180;
	    demonStepMs = 200;
	    skeletonStepMs = 200;
	    deadStepMs = 200;
    	    enemyStepMs = 200;
	    zombieDamage = 2;
	    
	    zombieMaxFrame = 4;
	    demonFrameCount = 4;
	    demonFrameBase = 6;
	    skeletonFrameCount = 2;
	    skeletonFrameBase = 11;
	    deadFrameCount = 5;
	    deadFrameBase = 18;
	    enemyFrameCount = 3;
	    enemyFrameBase = 14;
	    spawnBonus = 2;
	    
	    zombieFrameMax = 5;
	    demonFrameSpan = 3;
	    demonFrameStart = 6;
	    skeletonFrameSpan = 2;
	    deadSpinStart = 10;
	    deadFrameSpan = 4;
	    deadFrameStart = 17;
	    deadFrameMax = 3;
	    enemyFrameStart = 13;
	    
	    zombieLimit = 2;
	    demonLimit = 4;
	    skeletonStart = 6;
	    skeletonLimit = 2;
	    deadStart = 11;
	    deadLimit = 4;
	    enemyStart = 19;
	    enemyLimit = 4;
	    
	    skeletonOffset = 14;
	    
	    // Walk-speed divisors and play-field limits for the 128-pixel screen; with 14, a demon
	    // walks about 2.8 pixels per second.
	    demonDamage = 14;
	    deadHitRate = 13;
	    zombieHitRate = 15;
	    demonHitRate = 3;
	    enemyCapacity = 29;
	    spawnCapacity = 29;
	    maxSpawns = 29;
	    killThreshold = 140;
	    spawnThreshold = 140;
	    scoreThreshold = 140;
	    spawnSpread = 35;
	 
	    	screenWidth = 128;
		    interfaceY = 100;
		    viewWidth = 128;
		    viewHeight = 128;

	            arrowsX = 2;
	            arrowsY = 110;
	            arrowsStep = 3;
	            
	            bombX = 40;
	            bombY = 110;
	            bombStep = 3;
	            
	            hudScoreX = 90;
	            hudScoreY = 112;
	            
	            levelNumberDx = 64;
	            levelNumberDy = 11;

	            menuX = 35;
	            menuY = 112;
	            menuWidth = 60;
	            menuStep = 3;
	            
	            helpX = 20;
	            helpY = 14;
	            helpLineHeight = 12;

	            aboutX = 18;
	            aboutY = 14;
	            aboutLineHeight = 12;

	            scoreX = 11;
	            scoreY = 25;
	            scoreLineHeight = 12;
	            scoreColumnWidth = 80;
	            titleX = 36;
	            titleY = 15;
	            textX = 13;
	            textY = 13;
	            textLineHeight = 11;
	            linesPerPage = 7;

	            pauseBoxX = 13;
	            pauseBoxY = 43;
	            pauseBoxWidth = 100;
	            pauseBoxHeight = 39;
	            pauseBoxRowHeight = 17;
        } 
        
        instance = this;
        imageCache = new Hashtable();
        spriteTable = new Hashtable();
        // Font constants 32, 0, 8 are FACE_MONOSPACE, STYLE_PLAIN and SIZE_SMALL.
        font = Font.getFont(32, 0, 8);
        loadSprites();
        setState(stateMenu);
        background = 0;
        
        // Every slot starts with its state int at enemyFree, so spawnEnemy sees it as empty.
        entities = new int[160];
        for(int i = 0; i != entitySlots; ++i)
            entities[i * 8 + 5] = enemyFree;
        
        // Box sizes in 1/256 pixel: 22x29 pixels for kindZombie, 26x33 for demons, 18x28 for
        // skeletons and 40x50 for kinds 3 and 4.
        smallHitbox = new Hitbox(0, 0, 22 << 8, 29 << 8);
        mediumHitbox = new Hitbox(0, 0, 26 << 8, 33 << 8);
        tinyHitbox = new Hitbox(0, 0, 18 << 8, 28 << 8);
        
        largeHitbox = new Hitbox(0, 0, 40 << 8, 50 << 8);
        hugeHitbox = new Hitbox(0, 0, 40 << 8, 50 << 8);
        
        level = 0;
    }

    /**
     * One tick of the loop: update, clock, repaint, re-queue. callSerially runs this again after
     * the pending repaint has been served, so ticks follow frames for as long as the display keeps
     * serving its queue.
     */
    public void run() {
        updateGame();
        // The clock moves only when the wall clock did. For example, with frameTime 1000 and 1040
        // ms now elapsed, gameTime grows by 40 unless paused; frameTime becomes 1040 either way,
        // so paused time is dropped rather than caught up later.
        if (frameTime != System.currentTimeMillis() - startTime) {
            if (!paused)
                gameTime += System.currentTimeMillis() - startTime - frameTime;
            frameTime = System.currentTimeMillis() - startTime;
        }
        repaint();      
        Display.getDisplay(Ghost_Attack.getInstance()).callSerially(this);
    }

    /**
     * True when no slot is in use and every count still to spawn is 0; checking the counts keeps
     * the level from ending in the gap between one enemy dying and the next spawning.
     */
    boolean isLevelClear() {
        boolean allClear = true;
        for(int i=entitySlots-1; i>=0; i--) {
            if (entities[i * 8 + 5] != enemyFree)
                allClear = false;
        }
        
        if (zombieCount != 0 || demonCount != 0 || skeletonCount != 0 || deadCount != 0 ||
                extraCount != 0)
            allClear = false;
        
        return allClear;
    }
    /**
     * Synchronized like paint and keyPressed, so a tick never runs halfway through a frame or a
     * key handler. Only the game state does work: move the cursor, spawn at most one enemy, then
     * step every slot.
     */
    public synchronized void updateGame() {
        
        if (state==stateGame) {
            updatePlayerMove();
            spawnEnemy();
            updateEnemies();
            
            // The 1200 ms wait lets the hit flash, which lasts 1000 ms from lastHitTime, finish
            // before the closing text replaces the play field. Once state leaves the game, this
            // block does not run again for the level.
            if (isLevelClear() && gameTime - lastHitTime>1200) {
                clearImageCache();
                setState(stateStoryDone);
                // The saved level only ever rises here, so the furthest level reached is kept for
                // Continue.
                byte hsLevel = HighScores.getSavedLevel();
                if (level+1>hsLevel)
                    HighScores.setSavedLevel((byte)(level+1));
                
                // Clearing the last row leaves nothing to continue, so the saved level goes back
                // to 0.
                if (level+1==levelData.length)
                    HighScores.setSavedLevel((byte)0);
            }
            
            // Game over waits one second after the last life is lost so the final flash is seen;
            // lives and level are reset before askName switches to the menu.
            if (lives == 0 && gameTime - lastHitTime>1000){
            	lives = 3;
            	level = 0;
            	clearImageCache();
            	askName();           	 
            }
            
        }
    }
        
    /**
     * Only freezes gameTime in run(); state changes and key handling go on.
     */
    public void setPaused(boolean pause) {
        paused = pause;
    }

    /**
     * Draws the current state; some painters called here call setState themselves when a fade or
     * the shatter ends.
     */
    public synchronized void paint(Graphics g) {   
        viewHeight = screenHeightFull;        
        switch(state) {
            case stateHelp: paintAbout(g); break;
            case stateGame:
                paintBackground(g);
                paintEntities(g);
                paintCursor(g);
                paintHud(g);
                break;
		
            case stateRecords: paintAbout(g);break;
            case stateLoading: paintLoading(g); break;
            case stateNameEntry:
                paintBackground(g);
                paintEntities(g);
                paintHud(g);
                paintCursor(g);
                paintPauseBox(g);
                break;
        			
            case stateMenu: paintMenu(g); break;
            case stateScores: paintRecords(g); break;
	        case stateCredits: paintRecords(g); break;
    	    case stateAbout: paintMenu(g);break;
            case stateIntroText: paintHelp(g); break;
            case stateStoryDone: paintCredits(g); break;
            case stateIntro: paintHelp(g); break;
            case stateHelpLines: paintStory(g); break; 
        } 
        paintOverlay(g);
    }

    /**
     * Starts a thread that runs run() once, which then keeps itself going through callSerially,
     * and resets the clocks so gameTime counts from zero. running also stops setState from calling
     * run() again when a game starts.
     */
    synchronized void startThread() {
        running = true;
        gameThread = new Thread(this);
        gameThread.start();
        startTime = System.currentTimeMillis();
        gameTime = 0L;
        frameTime = 0L;
    }

    /**
     * Continue is offered only when the saved level is not 0. The clamp keeps menuIndex valid when
     * the list shrinks: index 5, Exit among six items, becomes 4, Exit among five.
     */
    void shuffleMenu() { 
        if (HighScores.getSavedLevel() != 0)
            menuItems = new byte[] {menuContinue, menuNewGame, menuHelp,
                                        menuRecords, menuAbout, menuExit};
        else
            menuItems = new byte[] { menuNewGame, menuHelp,
                    menuRecords, menuAbout, menuExit};
        menuIndex = clamp(menuIndex, 0, menuItems.length-1);
    }
    
    /**
     * Changes screen and restarts the state timer.
     */
    void setState(byte newState) {
        // Every timed screen measures from here, so a screen entered a second time starts its fade
        // or delay again.
        stateStartTime = gameTime;
        
        // The paged screens open on their first page.
        if (newState == stateHelpLines || newState == stateStoryDone)
            scrollOffset = 0;
            
        if (newState == stateMenu) {
            shuffleMenu();
        }
        
        // Leaving the menu goes through the shatter animation in stateAbout. paintMenu later
        // calls setState(pendingState). By then state is no longer the menu, so that call takes
        // the else branch. Loading is the only direct exit.
        if (state==stateMenu) {
            if (newState == stateLoading) {
                state = newState;
            } else {
                // leave the menu through the shatter transition
                pendingState = newState;
                state = stateAbout;
            }
        } else {
            // -1 here means no shatter is pending.
            pendingState = -1;
            state = newState;
            // Entering the game shows the loading screen, reloads images and clears slots, and
            // runs one tick so the clocks move, unless the loop already runs: each run() call
            // queues one more loop. Only then does it switch to the game state with a fresh
            // stateStartTime.
            if (newState == stateGame) {
                state = stateLoading;
                
                // A run that ended with no lives starts again with three.
                if(lives == 0 )
                    lives =3;
                
                // resetGame calls reloadImages, which shows the loading screen for about two
                // seconds and then restores state, here stateLoading.
                resetGame();
                state = stateLoading;
                updateGame();
                if (!running)
                    run();
                
                // With the timer restarted after the loading delay, the 3 s level banner and the
                // 3.5 s spawn delay count from the start of play.
                stateStartTime = gameTime;
                state = newState;

            }
        }
    }

    /**
     * Returns the image for a resource path, loading it once and caching it by path;
     * clearImageCache removes entries so the next call loads the file again.
     */
    public Image loadImage(String url) {
        Image result = (Image)imageCache.get(url);
        
        if (result==null) {
            try {
                result = Image.createImage(url);
            } catch (IOException e) {
                System.err.println(e.toString());
            } 
            imageCache.put(url, result);
        }
        
        return result;
    }

    // reverses the byte order of the int read from the stream
    public int readLittleEndianInt(DataInputStream stream)
        throws IOException {
        int a = stream.readInt();
        // Example: a stream holding 0x01 0x00 0x00 0x00 reads as 0x01000000 and comes back as 1.
        int b = (a & 0xFF)     << 24;
        int c = ((a >> 8) & 0xFF)   << 16;
        int d = ((a >> 16) & 0xFF)   << 8;
        int e = ((a >> 24) & 0xFF);
        return b | c | d | e;
    }
    
    /**
     * Draws the w by h region at (xs, ys) of img with its top-left at (x, y), by clipping to that
     * rectangle and drawing the whole image shifted by (xs, ys). The clip is trimmed to the view
     * and reset to the full view afterwards, so any clip a caller set is gone after each call.
     */
    public void drawRegion(Graphics g, Image img, int x, int y, int xs, int ys, int w, int h) {
        
        // The untrimmed x and y are kept to place the image; only the clip is trimmed, so a sprite
        // half off the left edge is cut rather than shifted.
        int y_ = y;
        
        int x2 = x;
        int w_ = w;
        int h_ = h;
        
        // Example: x = -5 and w = 20 give a clip from 0 of width 15, while the image still lands
        // at -5 - xs. A region entirely left of or above the view returns here.
        if (x<0) {
            w_ += x;
            if (w_ <= 0)
                return;
            
            x = 0;
        }
        
        if (y<0) {
            h_ += y;
            if (h_ <= 0)
                return;
            
            y = 0;
        }
        
        // Trims the far edges so the clip ends at the view: with y 90, h 20 and viewHeight 100, h_
        // becomes 10.
        if (h_+y>=viewHeight)
            h_ = viewHeight-y; 
        
        if (w_+x>=viewWidth)
            w_ = viewWidth-x; 
        
        // A region starting at or past the right or bottom edge is skipped.
        if (x>=viewWidth)
            return;
        
        if (y>=viewHeight)
            return;

        
        g.setClip(x,y,w_,h_);
        g.drawImage(img, x2-xs, y_-ys, Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,viewWidth,viewHeight);
    }
    
    /**
     * Reads a string stored as a little-endian length followed by that many bytes, decoded with
     * the platform's default charset. A negative length makes the array allocation throw.
     */
    private String readString(DataInputStream stream)
        throws IOException {
        int l = readLittleEndianInt(stream);
        byte[] bytes = new byte[l];
        
        for(int i=0; i!=l; ++i)
            bytes[i] = stream.readByte();
        
        return new String(bytes);
    }

    /**
     * Same trimming and drawing as drawRegion.
     */
    public void drawSprite(Graphics g, Image img, int x, int y, int xs, int ys, int w, int h) {
        int y_ = y;
        
        int x2 = x;
        int w_ = w;
        int h_ = h;
       
        if (x<0) {
            w_ += x;
            if (w_ <= 0)
                return;
            
            x = 0;
        }
        
        if (y<0) {
            h_ += y;
            if (h_ <= 0)
                return;
            
            y = 0;
        }
        
        if (h_+y>=viewHeight)
            h_ = viewHeight-y; 
        
        if (w_+x>=viewWidth)
            w_ = viewWidth-x; 
        
        if (x>=viewWidth)
            return;
        
        if (y>=viewHeight)
            return;

        
        g.setClip(x,y,w_,h_);
        g.drawImage(img, x2-xs, y_-ys, Graphics.TOP|Graphics.LEFT);
        g.setClip(0,0,viewWidth,viewHeight);
    }

    /**
     * Rebuilds spriteTable from an index resource. Layout, all ints little-endian: a string that
     * is skipped, the entry count, then per entry a file name, its frame count and, per frame, its
     * number, x, y, width and height. On an IOException the entries read so far stay in the table
     * and the error is only printed.
     */
    public void loadSpriteSheet(String url){
        InputStream s = null;
        try {
            // Clearing first means a second call replaces the previous index rather than merging
            // with it.
            spriteTable.clear();
            
            s = getClass().getResourceAsStream(url);
            DataInputStream stream = new DataInputStream(s);
            readString(stream);
            
            int entries = readLittleEndianInt(stream);
            for(int i=0; i!=entries; ++i) {
                Hashtable indices = new Hashtable();
                String fname = readString(stream);
                int indicesTotal = readLittleEndianInt(stream);
                for (int k=0; k!=indicesTotal; ++k) {
                    int index = readLittleEndianInt(stream);
                    int x = readLittleEndianInt(stream);
                    int y = readLittleEndianInt(stream);
                    int w = readLittleEndianInt(stream);
                    int h = readLittleEndianInt(stream);
                    indices.put(new Integer(index), new Hitbox(x,y,w,h));                    
                }

                // The stored name loses its last four characters and gains a leading slash and
                // ".png", so "dead" plus any four-character suffix is filed under "/dead.png", the
                // same path loadImage and the paint methods use.
                fname = new StringBuffer().append("/").append(fname.substring(0, fname.length()-4)).append(".png").toString();
                spriteTable.put(fname, indices);
                
            } 
        } catch (IOException e) {
            System.err.println(e.toString());
        } finally {
            // The stream is closed whether or not reading failed.
            try {if (s!=null) s.close();}catch(IOException e){}
        }
    }
    
    
    /**
     * Applies max before min, so when min > max the result is min. keyReleased relies on this:
     * with 5 entries and 7 per page the range is 0..-2 and the offset becomes 0.
     */
    public static int clamp(int val, int min, int max) {
        int result = val;
        
        if (result>max)
            result = max;
        
        if (result<min)
            result = min;
        
        return result;
    }
    
    /**
     * Looks up a frame's source rectangle. A missing sheet or frame number gives a new Hitbox(0,
     * 0, 0, 0), so callers always get an object back and never null.
     */
    public Hitbox getFrame(String spriteSheet, int index){
        Hitbox error = new Hitbox(0,0,0,0);
        Hashtable indices = (Hashtable)spriteTable.get(spriteSheet);
        if (indices==null)
            return error;
        
        Hitbox result = (Hitbox)indices.get(new Integer(index));
        if (result == null)
            return error;
        
        return result;
    }

    /**
     * Copies every frame of a loaded sheet into slots at its frame number. The sheet must already
     * be in spriteTable, so loadSpriteSheet comes first, and every frame number must fit the
     * array.
     */
    public void loadFrames(String spriteSheet, Hitbox[] slots) {
        Hashtable indices = (Hashtable)spriteTable.get(spriteSheet);        
        for(Enumeration e = indices.keys(); e.hasMoreElements();) {
            Integer intIndex = (Integer)e.nextElement();
            Hitbox frame = (Hitbox)indices.get(intIndex);            
            slots[intIndex.intValue()] = frame;
        }
    }

    /**
     * The sprite index is read before the three frame arrays are filled from it; these arrays are
     * built once and outlive clearImageCache, which drops only images.
     */
    private void loadSprites() {
        loadSpriteSheet("/gfx.obj");
        deadFrames = new Hitbox[frameTotal];
        demonFrames = new Hitbox[frameTotal];
        skeletonFrames = new Hitbox[frameTotal];
        loadFrames("/dead.png", deadFrames);
        loadFrames("/demon.png", demonFrames);
        loadFrames("/skeleton.png", skeletonFrames);
    }

    private void paintOverlay(Graphics g) {
    }

    
    /**
     * The cursor position is in 1/256 pixel; >>8 gives pixels, and subtracting half the frame size
     * centres frame 2 of /ingame.png on it.
     */
    private void paintCursor(Graphics g) {
        Hitbox frame = getFrame("/ingame.png", 2);
        drawRegion(g, loadImage("/ingame.png"), (cursorPosX>>8)-(frame.width>>1), (cursorPosY>>8)-(frame.height>>1),
                    frame.x, frame.y, frame.width, frame.height);
    }


    /**
     * Draws the closing text for the finished level, one page of creditsText[level] inside a
     * window frame. A page starts at scrollOffset and holds linesPerPage entries; the end is
     * capped to the row length only on the first page, because keyReleased already keeps
     * scrollOffset at most length - linesPerPage.
     */
    private void paintCredits(Graphics g) {
        viewHeight = screenHeightBase;
        g.setColor(0,0,0);
        g.fillRect(0,0,viewWidth,viewHeight);
        
        paintWindowFrame(g, 5, 4);
        
        g.setColor(0xff, 0x00, 0x00);
        
        g.setFont(font);
        // Text window inside the frame, 11..117 across and 14..114 down, worked out from a fixed
        // 128-pixel screen rather than from viewWidth.
        int scissorX = 11;
        int scissorY = 14;
        
        int scissorW = 128-2*scissorX;
        int scissorH = 128-2*scissorY;
        
            g.setClip(scissorX,scissorY,scissorW,scissorH);
            
            int startDrawing = 0;
            int endDrawing = linesPerPage;
            if (endDrawing>creditsText[level].length)
                endDrawing = creditsText[level].length;
            
            if (scrollOffset!=0) {
                startDrawing = scrollOffset;
                endDrawing = startDrawing + linesPerPage;
            }
            
            int nextLine = 0;
            int carryDy = 0;
            
            for(int i = startDrawing; i!=endDrawing; ++i) {
                String s = creditsText[level][i];
                
                // A marker entry draws a head centred above the lines that follow, takes one line
                // slot itself and pushes every later line a further 19 pixels down. With textY 13
                // and 11-pixel lines, a marker at entry 0 puts the next line at 13 + 11 + 19 = 43.
                if (s=="enemy" || s=="our") {                        
                    
                    int imageIndex = 0;
                    // drawRegion resets the clip to the full view on return, so the window clip is
                    // set again before each head.
                    g.setClip(scissorX,scissorY,scissorW,scissorH);
                    if (s=="our")
                        imageIndex = 1;
                      
                    Hitbox frame = getFrame("/heads.png", imageIndex);
                    drawRegion(g, loadImage("/heads.png"), (viewWidth-frame.width)>>1, textY+textLineHeight*nextLine+carryDy, frame.x, frame.y, frame.width, frame.height);
                    carryDy += 19;
                    
                } else {
                    g.drawString(creditsText[level][i], textX, textY+textLineHeight*nextLine+carryDy, 0);
                }
                
                nextLine++;
            }
    }


    /**
     * Draws the pause box over the frozen play field: two labels and a highlight rectangle moved
     * down 17 pixels per menuSelection.
     */
    private void paintPauseBox(Graphics g) {
        g.setColor(0x00, 0x00, 0x00);        
        g.fillRect(pauseBoxX, pauseBoxY, pauseBoxWidth, pauseBoxHeight);
        
        g.setColor(0xff, 0x00, 0x00);
        g.drawRect(pauseBoxX, pauseBoxY, pauseBoxWidth, pauseBoxHeight);

        g.setFont(font);
        g.drawString(resumeLabel, pauseBoxX+4, pauseBoxY+4, 0);
        g.drawString(exitLabel, pauseBoxX+4, pauseBoxY+4+pauseBoxRowHeight, 0);

        int selectorOffset = menuSelection*pauseBoxRowHeight;
        
        g.drawRect(pauseBoxX+2, pauseBoxY+2+selectorOffset, pauseBoxWidth-4, pauseBoxRowHeight);

    }

    
    /**
     * Draws one page of the level's storyText, with the same window, markers and 19-pixel head
     * spacing as paintCredits. Here the end is capped to the row length after scrolling is
     * applied, and the clip is set before each entry because every head drawn through drawRegion
     * resets it.
     */
    private void paintStory(Graphics g) {
    	viewHeight = screenHeightBase;

        g.setColor(0,0,0);
        g.fillRect(0,0,viewWidth,viewHeight);
        g.setFont(font);
        
        paintWindowFrame(g, 5, 4);
        int scissorX = 11;
        int scissorY = 14;
        
        int scissorW = 128-2*scissorX;
        int scissorH = 128-2*scissorY;
        
            g.setClip(scissorX,scissorY,scissorW,scissorH);

            g.setColor(0xff, 0x00, 0x00);
            int carryDy = 0;
            
            int startDrawing = 0;
            int endDrawing = linesPerPage;
            
            if (scrollOffset!=0) {
                startDrawing = scrollOffset;
                endDrawing = startDrawing + linesPerPage;
            }
            
            if (endDrawing>storyText[level].length)
                endDrawing = storyText[level].length;
            
            int nextLine = 0;
            for(int i = startDrawing; i!=endDrawing; ++i, ++nextLine) {
                String s = storyText[level][i];
                g.setClip(scissorX,scissorY,scissorW,scissorH);
                
                if (s=="enemy" || s=="our") {                        
                    int imageIndex = 0;
                    if (s=="our")
                        imageIndex = 1;
                                            
                    Hitbox frame = getFrame("/heads.png", imageIndex);
                    drawRegion(g, loadImage("/heads.png"), (viewWidth-frame.width)>>1, textY+textLineHeight*nextLine+carryDy, frame.x, frame.y, frame.width, frame.height);
                    carryDy += 19;
                } else {
                    g.drawString(storyText[level][i], textX, textY+textLineHeight*nextLine+carryDy, 0);                    
                }
            }
    }


    /**
     * Fades helpLines in over one second (stateIntro) or out over one second (stateIntroText) by
     * scaling the red channel of the text colour, and goes back to the menu once the fade-out is
     * nearly black.
     */
    private void paintHelp(Graphics g) {
        viewHeight = screenHeightBase;
        g.setColor(0,0,0);
        g.fillRect(0,0,viewWidth,viewHeight);
        paintWindowFrame(g, 5, 5);
        
        int deltaMs = (int)(gameTime-stateStartTime);
        
        // Example: 500 ms after setState, alpha is 500 * 255 / 1000 = 127; the clamp holds it at
        // 255 after one second.
        int alpha = (deltaMs * 255)/1000;
        
        if (state==stateIntroText)
            alpha = 255-(deltaMs * 255)/1000;
        
        int alphaClamped = clamp(alpha, 0x00, 0xff);
                
            g.setColor(alphaClamped, 30, 30);        
            
            g.setFont(font);
            for(int i = 0; i!=helpLines.length; ++i) {
                g.drawString(helpLines[i], aboutX, aboutY+aboutLineHeight*i, 0);
            }

        // Alpha falls below 2 from 997 ms, when 255 - 254 = 1; setState is called from inside
        // paint, so the menu shows on the next frame.
        if (state==stateIntroText) {
            if(alphaClamped<2)
                setState(stateMenu);
        }
    }

        
    /**
     * Shows frame 0 of /windows.png centred on the 128-pixel screen while reloadImages holds the
     * loading state.
     */
    private void paintLoading(Graphics g) {
        viewHeight = screenHeightBase;

        g.setColor(0,0,0);
        g.fillRect(0,0,viewWidth,viewHeight);

        Hitbox frame = getFrame("/windows.png", 0);
        drawRegion(g, loadImage("/windows.png"), (viewWidth-frame.width)>>1, (viewHeight-frame.height)>>1, frame.x, frame.y, frame.width, frame.height);
    }


    /**
     * Draws the score table over a window frame, reading HighScores.getScores() as alternating
     * name String and Integer score; a trailing odd element is left out by size()/2.
     */
    private void paintRecords(Graphics g) {
        viewHeight = screenHeightBase;

        g.setColor(0,0,0);
        g.fillRect(0,0,viewWidth,viewHeight);
        
        paintWindowFrame(g, 5, 5);
        
        // Same 1000 ms fade as paintHelp, with stateScores as the fading-out state.
        int deltaMs = (int)(gameTime-stateStartTime);
        
        int alpha = (deltaMs * 255)/1000;
        
        if (state==stateScores)
            alpha = 255-(deltaMs * 255)/1000;
        
        int alphaClamped = clamp(alpha, 0x00, 0xff);
        
            g.setColor(alphaClamped, 0, 0);
            g.setFont(font);
            g.drawString(recordsTitle, titleX, titleY, 0);
            
            Vector result = HighScores.getScores();
            for(int i=0; i!=result.size()/2; ++i) {
                String s = (String)result.elementAt(i*2);
                Integer v = (Integer)result.elementAt(i*2+1);
                g.drawString(s, scoreX, scoreY+scoreLineHeight*i, 0);
                g.drawString(v+"", scoreX+scoreColumnWidth, scoreY+scoreLineHeight*i, 0);
            }
        
        if (state==stateScores) {
            if(alphaClamped<2)
                setState(stateMenu);
        }                
    }


    /**
     * Stacks a window frame down the left edge: the top piece (frame 2) at y = posX, esse copies
     * of the middle piece (frame 13) below it, then the bottom piece (frame 14). posX is used as
     * the starting y, and every piece is drawn at x 0.
     */
    private void paintWindowFrame(Graphics g, int posX, int esse) {
        int borderY = posX;
        int _x = 0;        
        Hitbox frameB = getFrame("/windows.png", 2);        
        Hitbox frameC = getFrame("/windows.png", 13);
        Hitbox frameD = getFrame("/windows.png", 14);
        
        drawRegion(g, loadImage("/windows.png"), _x, borderY, frameB.x, frameB.y, frameB.width, frameB.height);
        borderY += frameB.height;
        
        for (int i=0; i!=esse; ++i) {
                drawRegion(g, loadImage("/windows.png"), _x, borderY, frameC.x, frameC.y, frameC.width, frameC.height);
                borderY += frameC.height;
        }
        
        drawRegion(g, loadImage("/windows.png"), _x, borderY, frameD.x, frameD.y, frameD.width, frameD.height);
        
    }
        
    /**
     * Fades aboutLines in (stateHelp) or out (stateRecords), the same way paintHelp handles
     * helpLines, then goes back to the menu once faded out.
     */
    private void paintAbout(Graphics g) {
        viewHeight = screenHeightBase;

        g.setColor(0,0,0);
        g.fillRect(0,0,viewWidth,viewHeight);
        paintWindowFrame(g, 5, 5);
        int deltaMs = (int)(gameTime-stateStartTime);
        
        int alpha = (deltaMs * 255)/1000;
        
        if (state==stateRecords)
            alpha = 255-(deltaMs * 255)/1000;
        
        int alphaClamped = clamp(alpha, 0x00, 0xff);
                
            g.setColor(alphaClamped, 30, 30);        
            
            g.setFont(font);
            for(int i = 0; i!=aboutLines.length; ++i) {
                
                g.drawString(aboutLines[i], helpX, helpY+helpLineHeight*i, 0);
            }

        if (state==stateRecords) {
            if(alphaClamped<2)
                setState(stateMenu);
        }
    }


    /**
     * In stateMenu draws the cover and the selected item's label between two arrows; in stateAbout
     * draws the shatter transition and hands over to pendingState after 700 ms.
     */
    private void paintMenu(Graphics g) {
       viewHeight = screenHeightBase;
        
        if (state==stateMenu) {
            Image splashImage = loadImage("/text.png");
            
            g.drawImage(loadImage("/cover.png"), 0, 0, 0);
            
            // The item id is the label's frame number in /text.png.
            Hitbox frame = getFrame("/text.png", menuItems[menuIndex]);
            drawRegion(g, splashImage, menuX+((menuWidth-frame.width)>>1), menuY+menuStep, frame.x, frame.y, frame.width, frame.height);

            // Frames 27 and 26 are the left and right arrows, placed flush against either end of
            // the label box.
            Hitbox arrL = getFrame("/text.png", 27);
            Hitbox arrR = getFrame("/text.png", 26);
            
            drawRegion(g, splashImage, menuX-arrL.width, menuY, arrL.x, arrL.y, arrL.width, arrL.height);
            drawRegion(g, splashImage, menuX+menuWidth, menuY, arrR.x, arrR.y, arrR.width, arrR.height);
        }
        
        if (state==stateAbout) { // shatter
            
            g.setColor(0,0,0);
            // The shatter covers a 10-pixel grid with black squares centred on each grid point,
            // growing with time: at 300 ms each is 5 pixels wide, and at 600 ms they are 10 wide
            // and touch. The grid has 128 / 10 + 2 = 14 points each way, 196 squares in all.
            int scale = 10;
            int deltaMs = (int)(gameTime-stateStartTime);
            int xCount = (viewWidth/scale)+2;
            int yCount = (viewHeight/scale)+2;
            int a = ((deltaMs%700)*scale)/600;
            int a2 = a >> 1;
            
            for(int i = 0; i!=xCount; i++)
                for(int k = 0; k!=yCount; ++k)
                    g.fillRect((scale*i)-a2,(scale*k)-a2,a,a);                

            // Past 700 ms the pending screen takes over.
            if (deltaMs>700)
                setState(pendingState);
        }
        
    }
    
    /**
     * Draws the full background image chosen by the level's background index at the top-left
     * corner.
     */
    private void paintBackground(Graphics g) {
        if(background==0)
            g.drawImage(loadImage("/back1.png"), 0, 0, 0);
            
        if(background==1)
            g.drawImage(loadImage("/back2.png"), 0, 0, 0);
            
        if(background==2)
            g.drawImage(loadImage("/back3.png"), 0, 0, 0);            
    }
    
    /**
     * Draws active slots from the last to the first, so lower-numbered slots end up on top. The
     * five ints passed are the slot's state time, health, x, y and state; kinds 3 and 4 go to
     * painters that draw nothing.
     */
    private void paintEntities(Graphics g) {
        for(int i=entitySlots-1; i>=0; i--) {
            int offset = i * 8;
            if (entities[offset + 5] == enemyFree)
                continue;

            switch(entities[offset]) {
                case kindSkeleton: paintSkeleton(g, entities[offset + 1], entities[offset + 2], entities[offset + 3], entities[offset + 4], entities[offset + 5]); break;
                case kindDemon: paintDemon(g, entities[offset + 1], entities[offset + 2], entities[offset + 3], entities[offset + 4], entities[offset + 5]);break;
                case kindZombie: paintDead(g, entities[offset + 1], entities[offset + 2], entities[offset + 3], entities[offset + 4], entities[offset + 5]);break;
                case 3: paintSpecialA(g, entities[offset + 1], entities[offset + 2], entities[offset + 3], entities[offset + 4], entities[offset + 5]);break;
                case 4: paintSpecialB(g, entities[offset + 1], entities[offset + 2], entities[offset + 3], entities[offset + 4], entities[offset + 5]);break;
            }
        }
    }


    /**
     * Drops the enemy images and the cached screen and background images, then asks for garbage
     * collection so the memory can be reused before the next set loads. /ingame.png and
     * /interface.png are not removed, so the HUD images stay cached.
     */
    private synchronized void clearImageCache() {
        deadImage = null;
        demonImage = null;
        skeletonImage = null;
        
        if (imageCache.containsKey("/windows.png"))
            imageCache.remove("/windows.png");
        
        if (imageCache.containsKey("/text.png"))
            imageCache.remove("/text.png");
        
        if (imageCache.containsKey("/back1.png"))
            imageCache.remove("/back1.png");
        
        if (imageCache.containsKey("/back2.png"))
            imageCache.remove("/back2.png");
        
        if (imageCache.containsKey("/back3.png"))
            imageCache.remove("/back3.png");

        if (imageCache.containsKey("/cover.png"))
            imageCache.remove("/cover.png");
        
        if (imageCache.containsKey("/text.png"))
            imageCache.remove("/text.png");

        if (imageCache.containsKey("/heads.png"))
            imageCache.remove("/heads.png");
        
        if (imageCache.containsKey("/demon.png"))
            imageCache.remove("/demon.png");
        
        if (imageCache.containsKey("/skeleton.png"))
            imageCache.remove("/skeleton.png");
        
        if (imageCache.containsKey("/dead.png"))
            imageCache.remove("/dead.png");
        
        Runtime.getRuntime().gc();
        
    }
    /**
     * Shows the loading screen, then loads the images the current level needs: its background, the
     * sheets of the kinds with enemies left to spawn, and the HUD bar. The counts must already be
     * set by loadLevel, since they choose which sheets load.
     */
    private synchronized void reloadImages() {
        clearImageCache();

        Vector images = new Vector();

        switch(background) {
            case 0: images.addElement("/back1.png"); break;
            case 1: images.addElement("/back2.png"); break;
            case 2: images.addElement("/back3.png"); break;
        }
        
        if (demonCount>0)
            images.addElement("/demon.png");
        
        if(zombieCount>0)
            images.addElement("/dead.png");
        
        if(skeletonCount>0)
            images.addElement("/skeleton.png");
        
        images.addElement("/interface.png");        
         
        // The state is switched to loading and painted at once through serviceRepaints, then the
        // calling thread sleeps twice for a second each, so this call takes at least two seconds
        // and the loading frame stays on screen.
        byte saved = state;
        state = stateLoading;
        repaint();
        serviceRepaints();
       try {Thread.sleep(1000);}catch(InterruptedException e){}
        repaint();
        serviceRepaints();
        try {Thread.sleep(1000);}catch(InterruptedException e){}
        // The cache is cleared again just before loading, so only the listed images are held.
        clearImageCache();
       
        for (int i=0; i!=images.size(); ++i)
            loadImage((String)images.elementAt(i));
        
        // The loading time is skipped like paused time, so the screen after it, such as the
        // shatter, starts its timer fresh.
        frameTime = System.currentTimeMillis() - startTime;
                               
        updateGame();       
        
        // The enemy fields take the freshly cached images, so the painters use the same objects
        // loadImage returns.
        if (demonCount>0)
            demonImage = loadImage("/demon.png");
        
        if(zombieCount>0)
            deadImage = loadImage("/dead.png");
        
        if(skeletonCount>0)
            skeletonImage = loadImage("/skeleton.png");
        
        // Restores whatever state the caller had set.
        state = saved;
    }
    
    /**
     * Prepares the play field for a level: loads its images, refills both ammo counts, stops the
     * cursor and frees every slot.
     */
    private void resetGame() {
        reloadImages();
        
        arrowsLeft = maxArrows;
        bombsLeft = maxBombs;
        lastActionTime = 0;
        lastMoveTime = 0;
        moveDirection = dirNone;
        
        for(int i=0; i!=entitySlots; ++i)
            entities[i * 8 + 5] = enemyFree;        
    }
    
    /**
     * Handles a key press for the current screen. The game-action mapping comes first because
     * getGameAction throws for key codes it does not know; such keys go on with action 0 and can
     * still match by key code. Key codes -7, -6, -5 and 53 ('5') act as the confirm key on every
     * screen.
     */
    protected synchronized void keyPressed(int key_code) {
        int action = 0;
        try {
            action = getGameAction(key_code);
        } catch (IllegalArgumentException e) {
            System.err.println(e.toString());
        }
        
        if (state==stateGame) {                    
            switch (action) {
                case Canvas.DOWN: moveDirection = dirDown; break;
                case Canvas.UP: moveDirection = dirUp; break;
                case Canvas.RIGHT: moveDirection = dirRight; break;
                case Canvas.LEFT: moveDirection = dirLeft; break;
            }
            
            // Key codes are keypad characters: '*' (42) fires an arrow, '#' (35) a bomb, '0' (48)
            // reloads both. '1', '3', '7' and '9' set diagonal moves, and '2', '4', '6' and '8' the
            // straight ones on phones that give those keys no game action. All three actions share
            // the canActOnKey cooldown.
            switch (key_code) {
                case 42: 
                    if (arrowsLeft>0 && canActOnKey()) {
                        shootAt(cursorPosX>>8, cursorPosY>>8, (byte)0);                    
                        arrowsLeft--;
                        redrawNeeded = true;
                    }                
                    break;
                
                case 35: 
                    if (bombsLeft>0 && canActOnKey()) {
                        shootAt(cursorPosX>>8, cursorPosY>>8, (byte)1);
                        bombsLeft--;
                        redrawNeeded = true;
                    }                
                    break;            
                case 48: 
                    if (canActOnKey()) {
                        bombsLeft = maxBombs;
                        arrowsLeft = maxArrows;
                        redrawNeeded = true;
                    }
                    break;
                case 55: moveDirection = dirDownLeft; break;
                case 57: moveDirection = dirDownRight; break;
                case 51: moveDirection = dirUpRight; break;
                case 49: moveDirection = dirUpLeft; break;
                case 50: moveDirection = dirUp; break;
                case 56: moveDirection = dirDown; break;
                case 52: moveDirection = dirLeft; break;
                case 54: moveDirection = dirRight; break;
            }
            
            // A confirm key during play opens the pause box. state is set directly, so
            // stateStartTime is kept, and setPaused freezes gameTime until the box closes.
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53)
            {
	            state = stateNameEntry;
	            setPaused(true);
	            return;
            }
        }
        
        
        if (state==stateNameEntry) {
		if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53) {
		            // Row 0 resumes play; row 1 ends the run, resetting menuSelection so the next
		            // pause opens on row 0, and goes through askName to the menu.
		            if (menuSelection==0) {
		                state = stateGame;
		                redrawNeeded = true;
		                setPaused(false);
		            } else {
		            	menuSelection=0;
		                setPaused(false);
		            	lives = 3;
		            	level = 0;
		            	clearImageCache();
		            	askName();           
		            }
            return;
		}
        
        // Up and down move the highlight, held to the two rows.
        switch (action) {
            case Canvas.UP: menuSelection--; break;
            
            case Canvas.DOWN: menuSelection++; break;
            
        }
        
        menuSelection = clamp(menuSelection, 0, 1);
        }
        
        // Confirm on the level's story page starts play through setState(stateGame), which loads
        // images and clears the slots.
        if (state==stateHelpLines) {
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53) {
                setState(stateGame);
                redrawNeeded = true;
                return;
            }
        }
        
            
        // On the closing text only confirm does anything, and every other key is used up by the
        // return below. Confirm moves to the next level, or after the last row goes back to level
        // 0 and offers name entry.
        if (state==stateStoryDone) {
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53) {
                level++;
                
                if (level==levelData.length) {
                    level=0;
                    clearImageCache();
                    askName();
                }else {
                    clearImageCache();
                    loadLevel(level);
                }
            }
            
            return;
        }
        
        
        // Left and right cycle through menuItems with wraparound: with five items, right from
        // index 4 goes to 0.
        if (state == stateMenu) {
            switch (action) {            
                case Canvas.RIGHT: 
                    menuIndex++; if (menuIndex>=menuItems.length) menuIndex = 0;
                    break;
                
                case Canvas.LEFT: 
                    menuIndex--; if (menuIndex<0) menuIndex = menuItems.length-1;
                    break;
                
            }
            
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53)
            {
            	// New Game and Continue both zero the score, pick the level, load its counts
            	// through loadLevel and so land on the story page; play itself starts from there.
            	if (menuItems[menuIndex] == menuNewGame) {
                    playerScore = 0;
                    level = 0;
                    background = levelData[0][5];
                    reloadImages();                    
                    clearImageCache();
                    loadLevel(0);
                    redrawNeeded = true;
                    return;
                }

            	if (menuItems[menuIndex] == menuContinue) {
                    playerScore = 0;
                    level = HighScores.getSavedLevel();
                    
                    // A saved level outside levelData falls back to the first level.
                    if (level<0 || level>=levelData.length)
                        level=0;
                    
                    background = levelData[level][5];
                    reloadImages();                    
                    clearImageCache();
                    loadLevel(level);
                    redrawNeeded = true;
                    return;
                }
            	
                // The remaining items go through setState from the menu, so each passes the
                // shatter first: About leads to aboutLines, Records to helpLines and Help to the
                // score table, as paint maps those states.
                if (menuItems[menuIndex] == menuAbout) {
                    setState(stateHelp);
                    return;
            	}
                
                if (menuItems[menuIndex] == menuRecords) {
                    setState(stateIntro);
                    return;
                }

                if (menuItems[menuIndex] == menuHelp) {
                    setState(stateCredits);
                    return;
                }

                // Exit asks the MIDlet to clean up and then reports it destroyed; a state change
                // exception is ignored.
                if (menuItems[menuIndex] == menuExit) {
                    try {
                        Ghost_Attack.getInstance().destroyApp(false);
                        Ghost_Attack.getInstance().notifyDestroyed();
                    } catch (MIDletStateChangeException e) {
                    }
                    
                }
            }                
        }
        
        
        // On the three info screens confirm switches to the fading-out partner state, whose
        // painter goes back to the menu when the fade ends.
        if (state == stateHelp) { 
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53) {
                setState(stateRecords);
                return;
            }
        }
        
        if (state == stateIntro) {
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53) {
                setState(stateIntroText);
                return;
            }
        }
        
        if (state == stateCredits) {
            if (key_code == -7 || key_code == -6 || key_code == -5 || key_code == 53) {
                setState(stateScores);
                return;
            }
        }    
    }

    /**
     * Stops the cursor on release of any direction key, even while another direction key is still
     * held, and scrolls the paged text screens by one entry per up or down release.
     */
    protected void keyReleased(int key_code) {
        int action = 0;
        try {
            action = getGameAction(key_code);
        } catch (IllegalArgumentException e) {
            System.err.println(e.toString());
        }
        
        if (action == Canvas.UP || action == Canvas.DOWN || action == Canvas.LEFT || action == Canvas.RIGHT || key_code == 49 || key_code == 55 || key_code == 51 || key_code == 57 ||
                key_code == 50 || key_code == 56 || key_code == 52 || key_code == 54) {
            moveDirection = dirNone;
        }


        if (state==stateHelpLines || state==stateStoryDone) {
            
            int units = 0;
            
            if (state==stateHelpLines)
                units = storyText[level].length;
            
            if (state==stateStoryDone)
                units = creditsText[level].length;
        
            // Scrolling needs more entries than one page holds. Example: 19 entries at 7 per page
            // allow offsets 0 to 12, so the last page ends on the last entry.
            if (units>linesPerPage) {
                
                if (action == Canvas.UP)
                    scrollOffset--;
                
                if (action == Canvas.DOWN)
                    scrollOffset++;
            }  
                scrollOffset = clamp(scrollOffset, 0, units-linesPerPage);
        }
    }


    /**
     * Moves the cursor by the time since the previous tick times the per-axis speed; diagonal
     * directions apply both axes, so they cover about 1.4 times the distance.
     */
    private void updatePlayerMove() {
        long dt = gameTime - lastMoveTime;
        lastMoveTime = gameTime;
        
        if (moveDirection==dirUp || moveDirection==dirUpLeft || moveDirection==dirUpRight )
            cursorPosY -= dt*scaleY;
        
        if (moveDirection==dirDown || moveDirection==dirDownLeft || moveDirection==dirDownRight )
            cursorPosY += dt*scaleY;
        
        if (moveDirection==dirLeft || moveDirection==dirDownLeft || moveDirection==dirUpLeft )
            cursorPosX -= dt*scaleX;
        
        if (moveDirection==dirRight || moveDirection==dirDownRight || moveDirection==dirUpRight )
            cursorPosX += dt*scaleX;
        
        // Both axes are held to 0..screenWidth pixels in 1/256 units, 0..32768 on the small
        // layout.
        cursorPosX = clamp(cursorPosX, 0, screenWidth<<8);
        cursorPosY = clamp(cursorPosY, 0, screenWidth<<8);
        
    }
    
    
    /**
     * Draws one ASCII digit byte with frames 3 to 12 of the sheet ('0' is frame 3, '9' frame 12)
     * and returns its width so drawNumber can advance. Any other byte, such as the '-' of a
     * negative number, keeps the Hitbox from the no-argument constructor.
     */
    private int drawDigit(Graphics g, byte digit, int destX, int destY, String sprite) {
        Image img = loadImage(sprite);
        Hitbox frame = new Hitbox();
        
        switch (digit) {
            case '0': frame = getFrame(sprite, 3); break;
            case '1': frame = getFrame(sprite, 4); break;
            case '2': frame = getFrame(sprite, 5); break;
            case '3': frame = getFrame(sprite, 6); break;
            case '4': frame = getFrame(sprite, 7); break;
            case '5': frame = getFrame(sprite, 8); break;
            case '6': frame = getFrame(sprite, 9); break;
            case '7': frame = getFrame(sprite, 10); break;
            case '8': frame = getFrame(sprite, 11); break;
            case '9': frame = getFrame(sprite, 12); break;
        }                            
        
        drawRegion(g, img, destX, destY, frame.x, frame.y, frame.width, frame.height);
        return frame.width;
    }
    
    /**
     * Draws num padded on the left with '0' to at least digits characters, one pixel apart.
     * Example: 57 with digits 4 draws 0057; digits 0 adds no padding.
     */
    private void drawNumber(Graphics g, int num, int x, int y, int digits, String sprite) {
        int currX = x;
        int currY = y;

        byte[] bytes = (Integer.toString(num)).getBytes();        
        for(int i = digits-bytes.length; i>0; --i){
            currX += drawDigit(g, (byte)'0', currX, currY, sprite)+1;
        }
        
        for (int i=0; i!=bytes.length; ++i) {
            byte digit = bytes[i];
            currX += drawDigit(g, digit, currX, currY, sprite)+1;
        }        
    }
        
    /**
     * Draws the HUD. The bar with ammo, score, hit flash and level banner is drawn only when
     * redrawNeeded is set, which is forced on every frame for one second after a lost life and for
     * the first three unpaused seconds of a level.
     */
    private void paintHud(Graphics g) {
        int deltaMs = (int)(gameTime-stateStartTime);
        
        
        Image interfaceImg;
                        
        interfaceImg = loadImage("/ingame.png");        
        
        int ax = livesX;
        int ay = livesY;
        
        Hitbox frame = getFrame("/ingame.png", 20);

        // Life icons are drawn every frame, right to left from livesX.
        for (int k=0; k!=lives; ++k) {                        
                // Example: with icons 8 pixels wide and livesX 127, three lives land at x 118, 109
                // and 100.
                ax-=frame.width+1;                        
                drawRegion(g, interfaceImg, ax, ay, frame.x, frame.y, frame.width, frame.height);
         }

         if (gameTime-lastHitTime<1000)
                redrawNeeded = true;
        
        if (deltaMs<3000 && !paused)
                redrawNeeded = true;
        
        // The bar lies below screenHeightFull, so the clip limit is raised to the whole screen
        // before drawing it; an early return leaves it raised until paint resets it on the next
        // frame.
        viewHeight = screenHeightBase;

        if (!redrawNeeded)
            return;
        redrawNeeded = false;
        g.setClip(0,0,viewWidth,viewHeight);
        g.drawImage(loadImage("/interface.png"), 0, interfaceY, 0);
        
        frame = getFrame("/ingame.png", 0);
        Hitbox frameB = getFrame("/ingame.png", 1);

        // One icon per remaining bomb and arrow, spaced by bombStep and arrowsStep.
        for (int k=0; k!=bombsLeft; ++k) {                        
            drawRegion(g, interfaceImg, bombX+k*bombStep, bombY, frame.x, frame.y, frame.width, frame.height);
        }

        for (int k=0; k!=arrowsLeft; ++k) {                        
            drawRegion(g, interfaceImg, arrowsX+k*arrowsStep, arrowsY, frameB.x, frameB.y, frameB.width, frameB.height);
        }
        
        
        drawNumber(g, playerScore, hudScoreX, hudScoreY, 4, "/ingame.png");

        if (gameTime-lastHitTime<1000) {
            
            // Alternates on each redraw, so the bar flashes red on every other frame during the
            // hit second.
            blinkOn = !blinkOn;
            
            if (blinkOn) {            
                g.setColor(0xff,0,0);                
                g.fillRect(0, interfaceY, viewWidth, viewHeight-interfaceY);
            }
        }
        
        if (deltaMs<3000 && !paused) {
            Hitbox tf = getFrame("/ingame.png", 15);
            int ndx = (viewWidth-tf.width)>>1;
            int ndy = (viewHeight-tf.height)>>1;

            drawRegion(g,loadImage("/ingame.png"),ndx, ndy, tf.x, tf.y, tf.width, tf.height);
            
            // The level number is one-based and unpadded, drawn at a fixed offset inside the
            // banner.
            drawNumber(g, level+1, ndx+levelNumberDx, ndy+levelNumberDy, 0, "/ingame.png");            

        }
        
        // Restores the play-field clip height for anything drawn after the HUD.
        viewHeight = screenHeightFull;
        
    }
    
    /**
     * Draws a demon from its slot ints. The frame is the step count, time in the current state
     * over that state's step time, clamped or cycled and offset into the demon sheet. Example:
     * walking for 850 ms gives 850 / 200 = 4, 4 % 4 = 0, plus demonFrameBase 6, frame 6. A frame
     * missing from the sheet is null and the enemy is not drawn.
     */
    private void paintDemon(Graphics g, int birthTime, int unused1, int x, int y, int state) {
        Hitbox frame;
        Image spriteImage = demonImage;

        long entityAge = gameTime - birthTime;
        int frameIndex = 0;
        
        // Entering shows frames 0 to zombieMaxFrame and then holds the last one.
        if (state == enemyEntering) {            
            frameIndex = (int)(entityAge / zombieStepMs);            
            frameIndex = clamp(frameIndex, 0, zombieMaxFrame);
        }
        
        if (state == enemyWalking) {            
            frameIndex = (int)(entityAge / demonStepMs);            
            frameIndex = (frameIndex%demonFrameCount);
            frameIndex = clamp(frameIndex, 0, demonFrameCount);
            frameIndex += demonFrameBase;
        } 
        
        if (state == enemyRecoiling) {            
            frameIndex = (int)(entityAge / skeletonStepMs);            
            frameIndex = clamp(frameIndex, 0, skeletonFrameCount);
            frameIndex += skeletonFrameBase;
        } 
        
        if (state == enemyDying) {            
            frameIndex = (int)(entityAge / deadStepMs);            
            frameIndex = clamp(frameIndex, 0, deadFrameCount);
            frameIndex += deadFrameBase;
        } 
        
        if (state == enemyBurning) {            
            frameIndex = (int)(entityAge / enemyStepMs);            
            frameIndex = clamp(frameIndex, 0, enemyFrameCount);
            frameIndex += enemyFrameBase;
        }
        
        frame = demonFrames[frameIndex];        
        
        if (frame==null)
            return;
        drawRegion(g, spriteImage, (x>>8)-(frame.width>>1), (y>>8)-(frame.height>>1),frame.x, frame.y, frame.width, frame.height);
        
    }
    
    /**
     * Same frame choice as paintDemon with the skeleton sheet's limits. Example: dying for 500 ms
     * gives 500 / 200 = 2, within deadLimit 4, plus enemyStart 19, frame 21.
     */
    private void paintSkeleton(Graphics g, int birthTime, int unused1, int x, int y, int state) {
        Hitbox frame;
        Image spriteImage = skeletonImage;

        long entityAge = gameTime - birthTime;
        int frameIndex = 0;
        
        if (state == enemyEntering) {            
            frameIndex = (int)(entityAge / zombieStepMs);            
            frameIndex = clamp(frameIndex, 0, zombieLimit);
        }
        
        if (state == enemyWalking) {            
            frameIndex = (int)(entityAge / demonStepMs);            
            frameIndex = (frameIndex%demonLimit);
            frameIndex = clamp(frameIndex, 0, demonLimit);
            frameIndex += skeletonStart;
        } 
        
        if (state == enemyRecoiling) {            
            frameIndex = (int)(entityAge / skeletonStepMs);            
            frameIndex = clamp(frameIndex, 0, skeletonLimit);
            frameIndex += deadStart;
        } 
        
        if (state == enemyDying) {            
            frameIndex = (int)(entityAge / deadStepMs);            
            frameIndex = clamp(frameIndex, 0, deadLimit);
            frameIndex += enemyStart;
        } 
        
        if (state == enemyBurning) {            
            frameIndex = (int)(entityAge / enemyStepMs);            
            frameIndex = clamp(frameIndex, 0, enemyLimit);
            frameIndex += skeletonOffset;
        }
        
        frame = skeletonFrames[frameIndex];        
        
        if (frame==null)
            return;
        
        drawRegion(g, spriteImage, (x>>8)-(frame.width>>1), (y>>8)-(frame.height>>1),frame.x, frame.y, frame.width, frame.height);
    }


    /**
     * Same frame choice for kindZombie with the dead sheet's limits. Example: burning for 700 ms
     * gives 700 / 200 = 3, at deadFrameMax 3, plus enemyFrameStart 13, frame 16.
     */
    private void paintDead(Graphics g, int birthTime, int unused1, int x, int y, int state) {
        Hitbox frame;
        Image spriteImage = deadImage;

        long entityAge = gameTime - birthTime;
        int frameIndex = 0;
        
        if (state == enemyEntering) {            
            frameIndex = (int)(entityAge / zombieStepMs);            
            frameIndex = clamp(frameIndex, 0, zombieFrameMax);
        }
        
        if (state == enemyWalking) {            
            frameIndex = (int)(entityAge / demonStepMs);            
            frameIndex = (frameIndex%demonFrameSpan);
            frameIndex = clamp(frameIndex, 0, demonFrameSpan);
            frameIndex += demonFrameStart;
        } 
        
        if (state == enemyRecoiling) {            
            frameIndex = (int)(entityAge / skeletonStepMs);            
            frameIndex = clamp(frameIndex, 0, skeletonFrameSpan);
            frameIndex += deadSpinStart;
        } 
        
        if (state == enemyDying) {            
            frameIndex = (int)(entityAge / deadStepMs);            
            frameIndex = clamp(frameIndex, 0, deadFrameSpan);
            frameIndex += deadFrameStart;
        } 
        
        if (state == enemyBurning) {            
            frameIndex = (int)(entityAge / enemyStepMs);            
            frameIndex = clamp(frameIndex, 0, deadFrameMax);
            frameIndex += enemyFrameStart;
        }
        
        frame = deadFrames[frameIndex];        
        
        if (frame==null)
            return;
        
        drawRegion(g, spriteImage, (x>>8)-(frame.width>>1), (y>>8)-(frame.height>>1),frame.x, frame.y, frame.width, frame.height);
    }


    private void paintSpecialA(Graphics g, int unused0, int unused1, int unused2, int unused3, int unused4) {
        
    }


    private void paintSpecialB(Graphics g, int unused0, int unused1, int unused2, int unused3, int unused4) {

    }


    /**
     * Most enemies of the three spawnable kinds allowed on screen at once, from column 6 of the
     * current row.
     */
    int getSpawnLimit() {
        return levelData[level][6];
    }
    
    
    int getZombieLimit() {
        return enemyCapacity;
    }    

    int getDemonLimit() {
        return killThreshold;
    }
    
    /**
     * No spawns for 3500 ms of unpaused play after the state began, half a second after the level
     * banner goes.
     */
    boolean canSpawn() {
        if ((int)(gameTime-stateStartTime)<3500)
            return false;
        
        return true;
    }
    
    /**
     * Draws random kinds until one has enemies left, then takes one from its count: 0 is
     * kindZombie, 1 skeleton, 2 demon. Each kind with any left is equally likely, so with 1 demon
     * and 20 kindZombie left the next spawn is a demon half the time. At least one of the three
     * counts must be above 0 or this never returns; spawnEnemy checks that first.
     */
    int pickEnemyKind() {
        int ek = -1;
        
        while(ek==-1) {
            int rand = Math.abs(random.nextInt())%3;
            
            if (rand==0 && zombieCount>0) {
                ek = kindZombie;
                zombieCount--;
            }
            
            if (rand==2 && demonCount>0) {
                ek = kindDemon;
                demonCount--;
            }
            
            if (rand==1 && skeletonCount>0) {
                ek = kindSkeleton;
                skeletonCount--;
            }
            
         }
            
        return ek;
    }    
    
    /**
     * Spawns at most one enemy per tick into the first free slot, once the level's on-screen
     * limit, the remaining counts and the start delay all allow it.
     */
    void spawnEnemy() {
        int localCount = 0;
        // This local count of kinds 3 and 4 shadows the field of the same name, so the field is
        // not changed here.
        int extraCount = 0;
        
        for(int i = 0; i!= entitySlots; ++i) {           
            int offset = i *8;
            if (entities[offset+5]==enemyFree)
                continue;

            if (entities[offset]==kindSkeleton || entities[offset]==kindDemon ||
                        entities[offset]==kindZombie ) {
                localCount ++;
            }
            else
                extraCount ++;            
        }

        // Only the three spawnable kinds count against the limit.
        int spawnLimit = getSpawnLimit();
        
        if (spawnLimit<=localCount)
            return;
        
        if (zombieCount==0 && demonCount==0 && skeletonCount==0)
            return;
        
        if (!canSpawn())
            return;
        
        for(int i = 0; i!= entitySlots; ++i) {           
            int offset = i *8;
            if (entities[offset+5]!=enemyFree)
                continue;
            
            // pickEnemyKind runs only after the checks above, so a count goes down exactly when
            // its enemy spawns.
            entities[offset] = pickEnemyKind();
            entities[offset+1] = (int)gameTime;
            // Health 10: two arrows kill a demon or kindZombie (10 - 6 - 6 < 0), and one arrow
            // kills a skeleton.
            entities[offset+2] = 10;
            // x anywhere across the screen and y in the spawn band, for example enemyCapacity 29
            // plus a draw of 0..34 gives 29 to 63 pixels, both stored in 1/256 pixel.
            entities[offset+3] = (Math.abs(random.nextInt())%screenWidth)<<8;
            entities[offset+4] = ((Math.abs(random.nextInt())%spawnSpread)+enemyCapacity)<<8;
            // State time and last move time both start now.
            entities[offset+5] = enemyEntering;
            entities[offset+6] = (int)gameTime;
            break;
        }    
    }
    

    /**
     * Steps each active slot through its kind's state machine; kinds 3 and 4 are left unchanged.
     */
    void updateEnemies() {
        for(int i = 0; i!= entitySlots; ++i) {           
            int offset = i *8;
            if (entities[offset+5]==enemyFree)
                continue;
            
            switch (entities[offset]) {
                case kindSkeleton: updateSkeleton(entities, offset); break;
                case kindDemon: updateDemon(entities, offset); break;
                case kindZombie: updateDead(entities, offset); break;                
                default: break;
            }
        }
        
    }

    
    /**
     * Frees the slot; its other ints stay until spawnEnemy reuses it.
     */
    void killEnemy(int []enemies, int enemyOffset) {        
        enemies[enemyOffset+5] = enemyFree;
    }
    
    /**
     * Advances a demon's state. enemies[offset+1] holds when the current state began, so birthTime
     * here is the time spent in it. Each timed state ends when its step count passes the limit
     * paintDemon clamps to: entering after 900 ms (more than 4 steps of 180), recoiling after 600
     * ms, dying after 1200 ms and burning after 800 ms, at 200 ms steps.
     */
    void updateDemon(int []enemies, int enemyOffset) {
        long birthTime = gameTime - enemies[enemyOffset+1];
        
        if (enemies[enemyOffset+5]==enemyEntering) {
            if ((int)(birthTime/zombieStepMs)>zombieMaxFrame) {
                enemies[enemyOffset+1] = (int)gameTime;
                // Resetting the move time keeps the time spent entering from being walked off in
                // one jump.
                enemies[enemyOffset+5] = enemyWalking;
                enemies[enemyOffset+6] = (int)gameTime;
                return;
            }
        } else
        
        if (enemies[enemyOffset+5]==enemyWalking) {
            // Speed is dt*10/rate in 1/256 px. For example, 100 ms at rate 14 is 71 units, about
            // 0.28 px. The rate must not be 0. The move time is kept until a whole unit is due, so
            // ticks shorter than that still add up.
            long dt = gameTime-enemies[enemyOffset+6];
            if (dt*10/demonDamage!=0) {
                enemies[enemyOffset+6] = (int)gameTime;
                enemies[enemyOffset+4] += dt*10/demonDamage;
            }
            // Passing killThreshold pixels costs a life and frees the slot at once, with no death
            // animation.
            if (enemies[enemyOffset+4]>killThreshold<<8) {
                loseLife();
                enemies[enemyOffset+5] = enemyFree;
            }
            return;
        } else
        
        if (enemies[enemyOffset+5]==enemyRecoiling) {
            if ((int)(birthTime/skeletonStepMs)>skeletonFrameCount) {
                enemies[enemyOffset+1] = (int)gameTime;
                enemies[enemyOffset+5] = enemyWalking;
                // The move time is reset so the recoil time is not added to the walk.
                enemies[enemyOffset+6] = (int)gameTime;
                return;
            }
        } else
        
        if (enemies[enemyOffset+5]==enemyDying || enemies[enemyOffset+5]==enemyBurning) {
        
            int maxStepsCount;
            
            if (enemies[enemyOffset+5]==enemyDying)
                maxStepsCount = (int)(birthTime/deadStepMs);
            else
                maxStepsCount = (int)(birthTime/enemyStepMs);
            
            if ((maxStepsCount>deadFrameCount && enemies[enemyOffset+5]==enemyDying) || (maxStepsCount>enemyFrameCount && enemies[enemyOffset+5]==enemyBurning)) {
                killEnemy(enemies, enemyOffset);
                return;
            }            
        }
    }    

    /**
     * Same machine for skeletons with the skeleton sheet's limits: entering ends after 540 ms
     * (more than 2 steps of 180), recoiling after 600 ms, dying and burning after 1000 ms. Walking
     * uses zombieHitRate 15: 100 ms moves 1000 / 15 = 66 units, about 0.26 pixel.
     */
    void updateSkeleton(int []enemies, int enemyOffset) {
        long birthTime = gameTime - enemies[enemyOffset+1];
        
        if (enemies[enemyOffset+5]==enemyEntering) {
            if ((int)(birthTime/zombieStepMs)>zombieLimit) {
                enemies[enemyOffset+1] = (int)gameTime;
                enemies[enemyOffset+5] = enemyWalking;
                enemies[enemyOffset+6] = (int)gameTime;
                return;
            }
        } else
        
        if (enemies[enemyOffset+5]==enemyWalking) {
            long dt = gameTime-enemies[enemyOffset+6];
            if (dt*10/zombieHitRate!=0) {
                enemies[enemyOffset+6] = (int)gameTime;
                enemies[enemyOffset+4] += dt*10/zombieHitRate;
            }
            if (enemies[enemyOffset+4]>killThreshold<<8) {
                
                enemies[enemyOffset+5] = enemyFree;
                loseLife();
            }
            return;
        } else
        
        if (enemies[enemyOffset+5]==enemyRecoiling) {
            if ((int)(birthTime/skeletonStepMs)>skeletonLimit) {
                enemies[enemyOffset+1] = (int)gameTime;
                enemies[enemyOffset+5] = enemyWalking;
                enemies[enemyOffset+6] = (int)gameTime;
                return;
            }
        } else
        
        if (enemies[enemyOffset+5]==enemyDying || enemies[enemyOffset+5]==enemyBurning) {
        
            int maxStepsCount;
            
            if (enemies[enemyOffset+5]==enemyDying) 
                maxStepsCount = (int)(birthTime/deadStepMs);
            else
                maxStepsCount = (int)(birthTime/enemyStepMs);
            
            if ((maxStepsCount>deadLimit && enemies[enemyOffset+5]==enemyDying) || (maxStepsCount>enemyLimit && enemies[enemyOffset+5]==enemyBurning)) {
                killEnemy(enemies, enemyOffset);
                return;
            }            
        }
        
    }    

    /**
     * Same machine for kindZombie: entering ends after 1080 ms (more than 5 steps of 180),
     * recoiling after 600 ms, dying after 1000 ms and burning after 800 ms. Walking uses
     * deadHitRate 13, about 3 pixels per second.
     */
    void updateDead(int []enemies, int enemyOffset) {
        long birthTime = gameTime - enemies[enemyOffset+1];
        
        if (enemies[enemyOffset+5]==enemyEntering) {
            if ((int)(birthTime/zombieStepMs)>zombieFrameMax) {
                enemies[enemyOffset+1] = (int)gameTime;
                enemies[enemyOffset+5] = enemyWalking;
                enemies[enemyOffset+6] = (int)gameTime;
                return;
            }
        } else
        
        if (enemies[enemyOffset+5]==enemyWalking) {
            long dt = gameTime-enemies[enemyOffset+6];
            if (dt*10/deadHitRate!=0) {
                enemies[enemyOffset+6] = (int)gameTime;
                enemies[enemyOffset+4] += dt*10/deadHitRate;
            }
            if (enemies[enemyOffset+4]>killThreshold<<8) {
                loseLife();
                enemies[enemyOffset+5] = enemyFree;
            }
            return;
        } else
        
        if (enemies[enemyOffset+5]==enemyRecoiling) {
            if ((int)(birthTime/skeletonStepMs)>skeletonFrameSpan) {
                enemies[enemyOffset+1] = (int)gameTime;
                enemies[enemyOffset+5] = enemyWalking;
                enemies[enemyOffset+6] = (int)gameTime;
                return;
            }
        } else
        
        if (enemies[enemyOffset+5]==enemyDying || enemies[enemyOffset+5]==enemyBurning) {
        
            int maxStepsCount;
            
            if (enemies[enemyOffset+5]==enemyDying) 
                maxStepsCount = (int)(birthTime/deadStepMs);
            else
                maxStepsCount = (int)(birthTime/enemyStepMs);
            
            if ((maxStepsCount>deadFrameSpan && enemies[enemyOffset+5]==enemyDying) || (maxStepsCount>deadFrameMax && enemies[enemyOffset+5]==enemyBurning)) {
                killEnemy(enemies, enemyOffset);
                return;
            }            
        }
        
    }    

    /**
     * Applies one shot at a pixel position to every enemy whose box contains it; the loop does not
     * stop at the first hit, so overlapping enemies are all hit. Only entering, walking and
     * recoiling enemies can be hit, and each box is centred on the enemy's position.
     */
    void shootAt(int xAsPixs, int yAsPixs, byte what) {
        int x = xAsPixs<<8;
        int y = yAsPixs<<8;
                
        for(int i = 0; i!= entitySlots; ++i) {           
            int offset = i *8;
            if (entities[offset+5]==enemyEntering || entities[offset+5]==enemyWalking || entities[offset+5]==enemyRecoiling) {
                boolean hit = false;
                switch(entities[offset]) {
                    case kindSkeleton: 
                        tinyHitbox.setPosition(entities[offset+3]-(tinyHitbox.width>>1), entities[offset+4]-(tinyHitbox.height>>1));
                        hit = tinyHitbox.contains(x,y);
                        break;
                    
                    case kindDemon: 
                        mediumHitbox.setPosition(entities[offset+3]-(mediumHitbox.width>>1), entities[offset+4]-(mediumHitbox.height>>1));
                        hit = mediumHitbox.contains(x,y);
                        break;
                    
                    case kindZombie :
                        smallHitbox.setPosition(entities[offset+3]-(smallHitbox.width>>1), entities[offset+4]-(smallHitbox.height>>1));
                        hit = smallHitbox.contains(x,y);
                        break;
                    
                    case 3 : 
                        largeHitbox.setPosition(entities[offset+3]-(largeHitbox.width>>1), entities[offset+4]-(largeHitbox.height>>1));
                        hit = largeHitbox.contains(x,y);
                        break;
                    
                    case 4 : 
                        hugeHitbox.setPosition(entities[offset+3]-(hugeHitbox.width>>1), entities[offset+4]-(hugeHitbox.height>>1));
                        hit = hugeHitbox.contains(x,y);
                        break;                    
                }
                
                if (hit) {                    
                    // Arrow: 6 damage, 16 for skeletons. From health 10 a demon or kindZombie
                    // recoils at 4 and dies on the second arrow at -2 for 7 points; a skeleton
                    // dies on the first. The state time restarts so the new animation begins at
                    // its first frame, and the enemy is pushed zombieDamage pixels down.
                    if (what==0) {                                                
                        entities[offset+2] -= 6;
                        if (entities[offset]==kindSkeleton)
                            entities[offset+2] -= 10;
                        
                        entities[offset+1] = (int)gameTime;
                        entities[offset+4] += zombieDamage<<8;
                        if(entities[offset+2]<0) {
                            playerScore += 7;
                            redrawNeeded = true;
                            entities[offset+5] = enemyDying;
                        } else {
                            entities[offset+5] = enemyRecoiling;
                        }
                        
                    }

                    // Bomb: a skeleton takes 6 and recoils at 4, burning on the second bomb for 7
                    // points; every other kind burns at once for 5 points whatever its health.
                    if (what==1) {                                                
                        entities[offset+4] += zombieDamage<<8;
                        entities[offset+1] = (int)gameTime;
                        if (entities[offset]==kindSkeleton) {
                            entities[offset+2] -= 6;
                            if(entities[offset+2]<0) {
                                playerScore += 7;
                                redrawNeeded = true;
                                entities[offset+5] = enemyBurning;
                            } else {
                                entities[offset+5] = enemyRecoiling;
                            }
                        } else {
                            entities[offset+5] = enemyBurning;
                            entities[offset+2] -= 4;
                            playerScore += 5;
                            redrawNeeded = true;
                        }
                        
                    }
                                        
                    // Kinds 3 and 4 go back to walking after any hit unless dying.
                    if (entities[offset]==3 || entities[offset]==4)
                        if (entities[offset+5]!=enemyDying)
                            entities[offset+5] = enemyWalking;
                }                
            }                
        }
    }

    /**
     * One shared one-second cooldown for fire and reload. The && tests in keyPressed check ammo
     * first, so pressing fire with none left does not use up the cooldown. Math.abs keeps a stale
     * lastActionTime from blocking keys after gameTime restarts at 0: 0 against 5000 still passes.
     */
    private boolean canActOnKey() {        
        if (Math.abs(gameTime-lastActionTime)>1000) {
            lastActionTime = gameTime;
            return true;
        }
        
        return false;
    }
    
    /**
     * Takes the name typed into askName's TextBox, returns the display to the canvas, inserts the
     * name and score before the first lower score among the first eight saved pairs, then saves
     * the list. Inserting the score and then the name at the same index leaves them in name, score
     * order. The list must hold at least eight pairs for the indexed reads.
     */
    public synchronized void commandAction(Command command, Displayable displayable) {
        if (command != enterCommand)
            return;
       String name = ((TextBox) displayable).getString();
       // An empty entry is stored as "noname".
       name = name.length()==0 ? "noname" : name;
       Display.getDisplay(Ghost_Attack.getInstance()).setCurrent(this);
       
       Vector scores = HighScores.getScores();
       for(int i=0; i!=8; i++) {
            if (((Integer)scores.elementAt(i*2+1)).intValue()<playerScore) {
                scores.insertElementAt(new Integer(playerScore), i*2);
                scores.insertElementAt(name, i*2);
                break;
            }
       }

       HighScores.saveScores(scores);
   }
    
    /**
     * Opens a name entry box only when the score beats some saved score, then switches to the
     * menu; while the box is shown the menu waits behind it until commandAction makes the canvas
     * current again.
     */
    private void askName() {
      Vector scores = HighScores.getScores();
      for(int i=0; i!=scores.size()/2; i++) {
           if (((Integer)scores.elementAt(i*2+1)).intValue()<playerScore) {
               TextBox nameBox = new TextBox("Enter you name:", "", maxNameLength,  TextField.ANY);
               Display display = Display.getDisplay(Ghost_Attack.getInstance());
               nameBox.addCommand(enterCommand);
               nameBox.setCommandListener(this);
               display.setCurrent(nameBox);
               
               setState(stateMenu);
               return;
           }
      }
      
      setState(stateMenu);
   }
    
    /**
     * Records when the life was lost and takes one away, stopping at 0.
     */
    void loseLife() {        
        lastHitTime = gameTime;
        lives--;
        
        if (lives<0)
            lives = 0;
        
    }

    /**
     * Copies the level row into the spawn counts and background and shows the story page; images
     * and slots are set up later, when confirm on that page calls setState(stateGame).
     */
    void loadLevel(int index) {
        levelIndex = index;
        
        demonCount = levelData[index][0];
        zombieCount = levelData[index][1];            
        skeletonCount = levelData[index][2];            
        deadCount = levelData[index][3];            
        extraCount = levelData[index][4];            
        background = levelData[index][5];
            
        setState(stateHelpLines);
        
    }

}
