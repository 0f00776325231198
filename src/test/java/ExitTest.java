import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

/** Exit, and the "Yo'q(#)" answer to the sound question: a start with sound off, then "Chiqish". */
public class ExitTest {

    private static GameCanvas2 menu;

    @BeforeClass
    public static void start() {
        // The sound answer counts only if no other class has started the game in this JVM first.
        menu = Host.start(Host.POUND).menuCanvas;
    }

    @Test
    public void poundAtTheSoundQuestionTurnsSoundOff() {
        assertEquals(1, Host.game.soundMode);
        String[] items = Host.field(menu, "mainMenuItems");
        assertEquals("Ovoz YO'Q", items[2]);
    }

    @Test
    public void chiqishDestroysTheMidlet() {
        BasketBall game = Host.game;
        // Host.game still holds the exited MIDlet after this, so a later Host.start in this JVM
        // starts nothing.
        Host.exit();
        assertNull(game.gameCanvas);
    }
}
