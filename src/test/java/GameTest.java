/*
 * Drives one running game through the host's key queue and reads and sets the canvas's private
 * fields by reflection, to check movement, scoring, pausing and the in-game menu. The MIDlet is
 * started once for the class, with '*' at the sound question. Each test gets a fresh game through
 * Host.newGame, from the main menu or from a game under way. Field writes go through
 * Host.onEventThread, so they land between two frames rather than inside one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** Playing, pausing and the in-game menu, and the shot rules. */
public class GameTest {

    @BeforeClass
    public static void start() {
        Host.start(Host.STAR);
    }

    /** puts the defender area on the player, or far from it, and waits for a frame to see it */
    private static void defenderArea(GameCanvas canvas, boolean onThePlayer) {
        // The defender goes on the player's x, or 100 pixels to one side: x = 50 gives 150 and x =
        // 200 gives 100, so either way it stays inside the 240-pixel-wide screen.
        Host.onEventThread(() -> {
            int x = Host.get(canvas, "playerX");
            Host.set(canvas, "defenderX", onThePlayer ? x : x < 120 ? x + 100 : x - 100);
            Host.set(canvas, "defenderY", Host.get(canvas, "playerY"));
        });
        // inDefenderArea is only read here, so the wait lasts until the game itself has worked it
        // out again from the new positions.
        Host.await("the player " + (onThePlayer ? "in" : "out of") + " the area", () -> Host.get(canvas, "inDefenderArea") == (onThePlayer ? 1 : 0));
    }

    /** holds FIRE and lets it go at once, or when the moving meter stands on the red pointer */
    private static void shoot(GameCanvas canvas, boolean onThePointer) {
        Host.hold(Host.FIRE);
        if (!onThePointer) {
            Host.release(Host.FIRE);
        } else {
            // This is a one-element array because the lambda cannot assign a local; it also stops
            // a later poll from releasing FIRE a second time.
            boolean[] released = {false};
            Host.await("the meter on the pointer", () -> {
                Host.onEventThread(() -> {
                    // The check and the release run in the same event-thread task, so the meter
                    // cannot move between them; a window of 2 around aimOffset + 6 counts, e.g.
                    // aimOffset 30 takes meterOffset 34 to 38.
                    if (!released[0] && Math.abs(Host.get(canvas, "aimOffset") + 6 - Host.get(canvas, "meterOffset")) <= 2) {
                        // The key is released on the canvas directly rather than through the
                        // host's queue, where frames could pass before the key-up arrives.
                        canvas.keyReleased(Host.FIRE);
                        released[0] = true;
                    }
                });
                return released[0];
            });
        }
        Host.await("the shot to end", () -> Host.get(canvas, "playerAction") == 0);
    }

    @Test
    public void aGameIsFourQuartersOfMovingAndShootingThenTheStatistics() {
        GameCanvas canvas = Host.newGame(1);
        assertEquals(1, canvas.team);
        assertEquals(1, canvas.level);
        Host.startQuarter(canvas);

        int x = Host.get(canvas, "playerX");
        Host.hold(Host.LEFT);
        Host.await("the player to run left", () -> Host.get(canvas, "playerX") < x);
        Host.release(Host.LEFT);
        int y = Host.get(canvas, "playerY");
        Host.hold(Host.UP);
        Host.await("the player to run up", () -> Host.get(canvas, "playerY") < y);
        Host.release(Host.UP);

        defenderArea(canvas, true);
        shoot(canvas, true);
        assertEquals(3, canvas.score);

        // Each quarter ends by running its shot clock down, and the next level is awaited before
        // FIRE starts it, up to the fourth.
        for (int quarter = 1; quarter < 4; quarter++) {
            Host.endQuarter(canvas);
            int next = quarter + 1;
            Host.await("quarter " + next, () -> canvas.level == next);
            Host.startQuarter(canvas);
        }
        Host.endGame(canvas);
        assertEquals(4, canvas.level);
        assertEquals(1, Host.get(canvas, "made3"));
        assertEquals(1, Host.get(canvas, "attempts3"));
        Host.await("the menus", () -> Host.game.display.getCurrent() == Host.game.menuCanvas);
        // '#' at this prompt leads back to the main menu, where '*' would open the registration
        // form that WorldScoresTest uses.
        Host.press(Host.POUND);
        Host.awaitState(2);
    }

    @Test
    public void aShotOffThePointerOrOutsideTheDefenderAreaScoresNothing() {
        GameCanvas canvas = Host.newGame(0);
        Host.startQuarter(canvas);
        defenderArea(canvas, true);
        shoot(canvas, false);
        assertEquals(0, canvas.score);
        assertEquals(1, Host.get(canvas, "attempts3"));
        // Outside the area, even a shot on the pointer leaves attempts3 at 1, so it does not count
        // as an attempt.
        defenderArea(canvas, false);
        shoot(canvas, true);
        assertEquals(0, canvas.score);
        assertEquals(0, Host.get(canvas, "made3"));
        assertEquals(1, Host.get(canvas, "attempts3"));
    }

    @Test
    public void aDunkInsideTheAreaScoresTwoAndPlaysTheWinSoundOnlyWithSoundOn() {
        GameCanvas canvas = Host.newGame(0);
        List<String> calls = new ArrayList<>();
        // The game's Player is swapped for a proxy that only records each method name and returns
        // null, so start calls can be counted.
        Host.game.player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class<?>[] {Player.class},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null);
        Host.startQuarter(canvas);
        int[] startsDuringDunk = new int[2];
        for (byte mode = 0; mode < 2; mode++) {
            calls.clear();
            Host.game.soundMode = mode;
            // With defenseMode 1 set, FIRE inside the area is expected to start action 15, the
            // dunk, instead of a three-point shot.
            Host.onEventThread(() -> Host.set(canvas, "defenseMode", 1));
            defenderArea(canvas, true);
            Host.press(Host.FIRE);
            assertEquals(15, Host.get(canvas, "playerAction"));
            Host.await("the dunk to end", () -> Host.get(canvas, "playerAction") == 0);
            // Scores add up over the two turns: 2 after mode 0 (sound on, as the '*' answer gives
            // in MenusTest) and 4 after mode 1.
            assertEquals(2 * (mode + 1), canvas.score);
            startsDuringDunk[mode] = (int) calls.stream().filter("start"::equals).count();
        }
        assertTrue("started with sound on", startsDuringDunk[0] > 0);
        assertEquals("not started with sound off", 0, startsDuringDunk[1]);
    }

    @Test
    public void poundPausesAndResumesTheGame() {
        GameCanvas canvas = Host.newGame(0);
        Host.startQuarter(canvas);
        Host.press(Host.POUND);
        assertTrue(canvas.paused);
        // While paused, frameCounter must not move over 400 ms; after the second '#' it has to
        // advance again.
        int frame = Host.get(canvas, "frameCounter");
        Host.sleep(400);
        assertEquals("no frame while paused", frame, Host.get(canvas, "frameCounter"));
        Host.press(Host.POUND);
        assertFalse(canvas.paused);
        Host.await("the game to go on", () -> Host.get(canvas, "frameCounter") > frame);
    }

    @Test
    public void theInGameMenuContinuesGoesToTheMainMenuAndStartsANewGame() {
        BasketBall game = Host.game;
        GameCanvas canvas = Host.newGame(0);
        Host.startQuarter(canvas);
        // A score set by hand marks this game, so a later check can tell the resumed game from a
        // new one.
        Host.onEventThread(() -> canvas.score = 7);

        Host.press(Host.STAR);
        Host.awaitState(100);
        Host.await("the in-game menu", () -> game.display.getCurrent() == game.menuCanvas);
        Host.press(Host.FIRE); // Davomidan
        Host.await("the game again", () -> game.display.getCurrent() == canvas && !canvas.paused);

        Host.press(Host.STAR);
        Host.awaitState(100);
        // Two steps down reach the third item of the in-game menu, which leaves for the main menu;
        // that menu's first item then reads Davomidan.
        Host.press(Host.DOWN);
        Host.press(Host.DOWN);
        Host.press(Host.FIRE); // Bosh menyu
        Host.awaitState(2);
        String[] items = Host.field(game.menuCanvas, "mainMenuItems");
        assertEquals("Davomidan", items[0]);
        Host.mainMenu(0);
        Host.await("the same game", () -> game.display.getCurrent() == canvas && !canvas.paused);
        assertEquals(7, canvas.score);

        // The second item leads to team selection (state 20), and FIRE there restarts the same
        // canvas with state 0 and score 0.
        Host.press(Host.STAR);
        Host.awaitState(100);
        Host.press(Host.DOWN);
        Host.press(Host.FIRE); // Yangi o'yin
        Host.awaitState(20);
        Host.press(Host.FIRE);
        Host.await("a new game", () -> game.display.getCurrent() == canvas && canvas.state == 0 && canvas.score == 0);
    }
}
