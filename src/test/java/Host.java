import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts the game once a test JVM in MicroEmulator's headless host, and works it as a player would. */
final class Host {
    /**
     * These are the key codes as the host delivers them. '*' and '#' equal MIDP's KEY_STAR and
     * KEY_POUND.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = '*', POUND = '#';

    /**
     * There is one MIDlet for the whole test JVM, shared by every test class.
     */
    static BasketBall game;
    /** the game states seen while starting, in order */
    static final List<Integer> startStates = new ArrayList<>();

    private Host() {}

    /** starts the MIDlet and answers the sound question with the key given; then at the main menu */
    static BasketBall start(int soundAnswer) {
        // Only the first call starts the game. Later calls return it as it stands and ignore their
        // sound answer.
        if (game == null) {
            // The system class loader gives the game the same classes as the test, so the cast to
            // BasketBall and the reflective reads work. The 240 x 320 screen matches the images
            // MenusTest paints.
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--appclassloader", "system", "BasketBall"});
            walkIn(soundAnswer);
        }
        return game;
    }

    /** "Chiqish", then the host starts the game anew on the same record store, as the next run of it would */
    static BasketBall restart(int soundAnswer) {
        // The order matters: exit first, then the flag reset, then initMIDlet. The new BasketBall
        // reads the store while it starts, and walkIn takes it from MIDletBridge.
        exit();
        try {
            declared(RecordStorage.class, "loaded").set(null, false); // a new run has read nothing yet
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        walkIn(soundAnswer);
        return game;
    }

    /** "Chiqish": waits until the game has let go of its canvases and the host has left the MIDlet */
    static void exit() {
        BasketBall old = game;
        // Item 6 of the main menu is the one that exits.
        mainMenu(6);
        // Both conditions must hold: the game has dropped its canvases, and the host no longer
        // holds the old MIDlet as current.
        await("the MIDlet to be destroyed", () -> old.menuCanvas == null && MIDletBridge.getCurrentMIDlet() != old);
    }

    private static void walkIn(int soundAnswer) {
        // This is set before any press, since press goes through this MIDlet's display.
        game = (BasketBall) MIDletBridge.getCurrentMIDlet();
        startStates.clear();
        // Each state is awaited in turn by polling every 10 ms. A state that passes between two
        // polls is missed, and the wait fails.
        seeOnStart(0);
        seeOnStart(101);
        // The answer is pressed at 101, where the sound question stands.
        press(soundAnswer);
        seeOnStart(1);
        press(FIRE);
        seeOnStart(2);
    }

    private static void seeOnStart(int state) {
        awaitState(state);
        startStates.add(state);
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(game).getDisplayAccess();
    }

    /** presses and releases a key through the host's event queue */
    static void press(int key) {
        // The sync after each half lets the game handle the key before the caller reads any field.
        hold(key);
        release(key);
    }

    static void hold(int key) {
        display().keyPressed(key);
        sync();
    }

    static void release(int key) {
        display().keyReleased(key);
        sync();
    }

    /** runs on the host's event thread, between two paints, and waits for it */
    static void onEventThread(Runnable action) {
        // callSerially runs after the events already queued, so this also acts as a barrier. A run
        // not done within 10 s fails the test.
        CountDownLatch done = new CountDownLatch(1);
        game.display.callSerially(() -> {
            action.run();
            done.countDown();
        });
        try {
            assertTrue("event thread stuck", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * An empty run on the event thread: it returns once everything queued before it has been
     * handled.
     */
    static void sync() {
        onEventThread(() -> {});
    }

    static void await(String what, BooleanSupplier condition) {
        // The limit is 15 s, polled every 10 ms. The failure message names the state the game was
        // in.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what + " (gameState " + BasketBall.gameState + ")");
            }
            sleep(10);
        }
    }

    static void awaitState(int state) {
        await("gameState " + state, () -> BasketBall.gameState == state);
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** picks a main menu item: UP/DOWN to it, then FIRE */
    static void mainMenu(int item) {
        awaitState(2);
        // Only DOWN is pressed, so this counts on DOWN reaching the item from wherever the index
        // stands.
        while (get(game.menuCanvas, "mainMenuIndex") != item) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** a fresh game for the team given, from the main menu or from a game under way */
    static GameCanvas newGame(int team) {
        // From a game, STAR opens the in-game menu (state 100) and the second item is picked. From
        // the menus, the first item is picked.
        if (game.display.getCurrent() == game.gameCanvas) {
            press(STAR);
            awaitState(100);
            press(DOWN);
            press(FIRE);
        } else {
            mainMenu(0);
        }
        // Team 0 is selected first, and RIGHT picks team 1.
        awaitState(20);
        if (team == 1) {
            press(RIGHT);
        }
        press(FIRE);
        GameCanvas canvas = game.gameCanvas;
        // This waits for background as well as for the screen switch, not for the switch alone.
        await("the game canvas", () -> game.display.getCurrent() == canvas && canvas.state == 0 && canvas.background != null);
        return canvas;
    }

    /** FIRE starts the quarter under way */
    static void startQuarter(GameCanvas canvas) {
        await("a quarter to start", () -> get(canvas, "phase") == 0);
        press(FIRE);
        await("the quarter on", () -> get(canvas, "phase") == 1);
    }

    /** runs the shot clock of the quarter under way down to its last second */
    static void endQuarter(GameCanvas canvas) {
        // The value is set between frames; with one second left, the clock runs out on its own.
        onEventThread(() -> set(canvas, "shotClock", 1));
    }

    /** plays the last quarter out with the score given, then FIRE to the statistics and FIRE again to the menus */
    static void finishGame(int score) {
        GameCanvas canvas = newGame(0);
        // Level 4 and the score are set before the quarter starts, so this quarter is the last one
        // and ends with that score.
        onEventThread(() -> {
            canvas.level = 4;
            canvas.score = score;
        });
        startQuarter(canvas);
        endGame(canvas);
    }

    /** ends the last quarter under way, then FIRE to the statistics and FIRE again to the menus */
    static void endGame(GameCanvas canvas) {
        endQuarter(canvas);
        // FIRE at phase 4 shows the statistics (canvas state 2), and the next FIRE leads to
        // gameState 13.
        await("the end of the game", () -> get(canvas, "phase") == 4);
        press(FIRE);
        await("the statistics", () -> canvas.state == 2);
        press(FIRE);
        awaitState(13);
    }

    /** fires the command of the current screen that has the label given, as its soft key would */
    static void command(String label) {
        // The current screen is read here, and the command is then fired on the event thread with
        // that screen.
        Displayable screen = game.display.getCurrent();
        Command command = commandOf(screen, label);
        assertTrue("no command " + label + " on " + screen, command != null);
        onEventThread(() -> display().commandAction(command, screen));
    }

    static Command commandOf(Displayable screen, String label) {
        try {
            // getCommands is not public in the host's Displayable, hence the reflection. Labels
            // must match exactly.
            Method commands = Displayable.class.getDeclaredMethod("getCommands");
            commands.setAccessible(true);
            for (Object c : (List<?>) commands.invoke(screen)) {
                if (((Command) c).getLabel().equals(label)) {
                    return (Command) c;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** the saved table: record 1 of the game's record store "BasketBall" */
    static String savedRecord() throws Exception {
        // With false, a missing store throws instead of being created. readUTF takes the first
        // string from its length prefix.
        RecordStore store = RecordStore.openRecordStore("BasketBall", false);
        return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF();
    }

    private static Field declared(Class<?> owner, String name) throws NoSuchFieldException {
        // Only fields declared by the class itself are found, not those of a superclass.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** reads a private field of the game's own classes */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            return (T) declared(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int get(Object owner, String name) {
        // This unboxes, so a null or non-Integer field throws.
        return Host.<Integer>field(owner, name);
    }

    static void set(Object owner, String name, Object value) {
        try {
            declared(owner.getClass(), name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
