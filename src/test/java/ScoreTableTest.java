/*
 * Seeds the menu's score table, then plays a last quarter out with a chosen score and declines
 * registration with '#'. It then checks the sorted table, the saved record, and what a restarted
 * MIDlet reads back.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** At the end of a game the score is sorted into the top five and saved, and read back at start. */
public class ScoreTableTest {

    @BeforeClass
    public static void start() {
        Host.start(Host.STAR);
    }

    private static void table(int... scores) {
        Host.onEventThread(() -> {
            // Six scores and six names are written, so topScores and topNames hold at least six
            // entries each.
            System.arraycopy(scores, 0, Host.game.menuCanvas.topScores, 0, scores.length);
            System.arraycopy(new String[] {"A", "B", "C", "D", "E", "F"}, 0, Host.game.menuCanvas.topNames, 0, 6);
        });
    }

    @Test
    public void aScoreThatBeatsOneOfTheTopFiveIsSortedInSavedAndReadBackAtStart() throws Exception {
        table(50, 40, 30, 20, 10, 0);
        Host.finishGame(25);
        Host.press(Host.POUND);
        Host.awaitState(2);
        GameCanvas2 menu = Host.game.menuCanvas;
        // 25 beats 20, so it goes in at index 3 and the 0 falls off the end; no name was entered,
        // so the name is saved and read back as null.
        assertArrayEquals(new int[] {50, 40, 30, 25, 20, 10}, menu.topScores);
        assertEquals("A@50/B*40~C^30(null)25!D#20%E&10$::::null::lv0", Host.savedRecord());

        GameCanvas2 next = Host.restart(Host.STAR).menuCanvas;
        assertArrayEquals(new int[] {50, 40, 30, 25, 20, 10}, next.topScores);
        assertArrayEquals(new String[] {"A", "B", "C", "null", "D", "E"}, next.topNames);
        assertEquals("::::null::lv", Host.game.savedData);
    }

    @Test
    public void aScoreBelowAllOfTheTopFiveIsNotSaved() throws Exception {
        table(50, 40, 30, 20, 10, 0);
        String before = Host.savedRecord();
        Host.finishGame(5);
        Host.press(Host.POUND);
        Host.awaitState(2);
        // 5 is below the fifth score, 10, so the record stays as it was.
        assertEquals(before, Host.savedRecord());
        assertEquals(10, Host.game.menuCanvas.topScores[4]);
    }
}
