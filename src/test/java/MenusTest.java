/*
 * Walks the main menu of the one shared game, started with '*' at the sound question. It checks
 * the start-up states, the table of a new record store, the sound item, and the top-score, help
 * and about screens. Each screen test opens its item, checks it and presses FIRE back to state 2,
 * so the next test finds the main menu again.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Start, the sound item, top scores, help and about, started with sound on. */
public class MenusTest {

    /** picks a main menu item and waits for its screen */
    private static void open(int item, int state) {
        Host.start(Host.STAR);
        Host.mainMenu(item);
        Host.awaitState(state);
    }

    private static void fireBackToTheMenu() {
        Host.press(Host.FIRE);
        Host.awaitState(2);
    }

    /**
     * Paints the menu canvas on the event thread onto an off-screen image of 240 by 320, the size
     * the host was started with, so that pixels can be read back.
     */
    private static Image paintMenu() {
        Image image = Image.createImage(240, 320);
        Host.onEventThread(() -> Host.game.menuCanvas.paint(image.getGraphics()));
        return image;
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops the alpha byte, so colours compare as 0xRRGGBB.
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void startGoesFromLoadingThroughSoundAndIntroToTheMenuWithTheTableOfANewStore() throws Exception {
        BasketBall game = Host.start(Host.STAR);
        assertEquals(Arrays.asList(0, 101, 1, 2), Host.startStates);
        assertSame(game.menuCanvas, game.display.getCurrent());
        assertEquals(0, game.soundMode);

        assertEquals(1, RecordStore.openRecordStore("BasketBall", false).getNumRecords());
        assertEquals("A@0/B*0~C^0(D)0!E#0%F&0$::::0::0::lv0", Host.savedRecord());
        // startApp parsed it: the form data behind '$' and the level digit
        assertEquals("::::0::0::lv", game.savedData);
        assertEquals(0, game.menuCanvas.level);
        assertArrayEquals(new String[] {"A", "B", "C", "D", "E", "F"}, game.menuCanvas.topNames);
    }

    @Test
    public void theSoundItemFlipsTheMode() {
        BasketBall game = Host.start(Host.STAR);
        // items is fetched once and read again after each press, so the game is expected to change
        // this same array in place.
        String[] items = Host.field(game.menuCanvas, "mainMenuItems");
        Host.mainMenu(2);
        assertEquals("Ovoz YO'Q", items[2]);
        assertEquals(1, game.soundMode);
        Host.press(Host.FIRE);
        assertEquals("Ovoz BOR", items[2]);
        assertEquals(0, game.soundMode);
        assertEquals(2, BasketBall.gameState);
    }

    @Test
    public void topScoresListFiveRows() {
        open(3, 23);
        Image screen = paintMenu();
        for (int row = 0; row < 5; row++) {
            // Rows are 25 pixels apart from y 147: a white pixel at x 200 marks the line under
            // each of rows 0 to 4, and y 272 must not be white.
            assertEquals("line under row " + row, 0xFFFFFF, pixel(screen, 200, 147 + row * 25));
        }
        assertNotEquals("no sixth row", 0xFFFFFF, pixel(screen, 200, 147 + 5 * 25));
        fireBackToTheMenu();
    }

    @Test
    public void helpHasTwoPagesTurnedWithUpAndDown() {
        open(1, 21);
        // Paging stops at both ends: the second DOWN stays on page 2 and the second UP stays on
        // page 1.
        int[] expected = {2, 2, 1, 1};
        int[] keys = {Host.DOWN, Host.DOWN, Host.UP, Host.UP};
        paintMenu();
        assertEquals(1, Host.get(Host.game.menuCanvas, "pageIndex"));
        for (int i = 0; i < keys.length; i++) {
            Host.press(keys[i]);
            paintMenu();
            assertEquals("after key " + i, expected[i], Host.get(Host.game.menuCanvas, "pageIndex"));
        }
        fireBackToTheMenu();
    }

    @Test
    public void aboutShowsAndFireGoesBack() {
        open(5, 25);
        paintMenu();
        fireBackToTheMenu();
    }
}
