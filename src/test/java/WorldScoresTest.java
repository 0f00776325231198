/*
 * Runs the score server from stubs/ as a separate Java process on a free local port and points
 * http.proxyHost and http.proxyPort at it. Both the game's requests and worldTable's reads then
 * reach that server with their URLs unchanged. Scores go in through the registration and result
 * forms at the end of a game, and the world list is opened through main menu item 4. The server's
 * table lasts for the whole class, so entries one test adds are seen by the later ones; failures
 * come from moving the proxy port.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/** Submitting a score and reading the world list, against the score server stand-in in stubs/, which the game reaches through the HTTP proxy settings. */
public class WorldScoresTest {

    private static Process server;
    private static String serverPort;

    @BeforeClass
    public static void start() throws Exception {
        serverPort = String.valueOf(freePort());
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // The java launcher runs the source file directly, and its first line of output is taken
        // as the sign that it listens.
        server = new ProcessBuilder(java, "stubs/ScoreServer.java", serverPort).redirectErrorStream(true).start();
        String banner = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertTrue("stand-in up: " + banner, banner != null && banner.startsWith("score server stand-in"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", serverPort);
        Host.start(Host.STAR);
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port, which is closed again at once for the server or
        // serverDown to use.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** points the game at a port where nothing listens, as if the server were down */
    private static void serverDown(boolean down) throws Exception {
        // A port that was just freed has no listener, so connections to it are refused.
        System.setProperty("http.proxyPort", down ? String.valueOf(freePort()) : serverPort);
    }

    private static String worldTable() throws Exception {
        try (InputStream in = new URL("http://www.scores.example/backend/globalhighscore1.asp").openStream()) {
            // The server's whole answer is one line: entries each ended by "~~", then '{' and the
            // count.
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII)).readLine();
        }
    }

    /** at the end of a game: '*' to the registration form, the two fields, OK to the result form */
    private static ResultForm register(int score, String name, String email) {
        Host.finishGame(score);
        Host.press(Host.STAR);
        RegistrationForm form = Host.game.registrationForm;
        Host.await("the registration form", () -> Host.game.display.getCurrent() == form);
        Host.onEventThread(() -> {
            form.nameField.setString(name);
            form.emailField.setString(email);
        });
        Host.command("OK");
        return Host.game.resultForm;
    }

    private static String firstLine(ResultForm form) {
        return form.size() == 0 ? "" : ((StringItem) form.get(0)).getText();
    }

    @Test
    public void aScoreIsRegisteredAndSentToTheWorldTable() throws Exception {
        ResultForm result = register(9, "", "ali@test.uz");
        Host.await("the alert for an empty field", () -> Host.game.display.getCurrent() instanceof Alert);
        assertEquals("Tugmani bosmang '*'", ((Alert) Host.game.display.getCurrent()).getString());
        Host.command(Alert.DISMISS_COMMAND.getLabel());
        Host.await("the registration form again", () -> Host.game.display.getCurrent() == Host.game.registrationForm);

        Host.onEventThread(() -> Host.game.registrationForm.nameField.setString("Ali Test"));
        Host.command("OK");
        // These are checked straight after OK without waiting: by the time the command has run,
        // the game is in state 11 and has written the result text.
        assertEquals(11, BasketBall.gameState);
        assertTrue(firstLine(result), firstLine(result).contains("Ism: Ali Test") && firstLine(result).contains("Achko: 9"));
        Host.await("the result form", () -> Host.game.display.getCurrent() == result);
        Host.awaitState(2);
        Host.await("the menu", () -> Host.game.display.getCurrent() == Host.game.menuCanvas);
        // The table shows the name as Ali_Test, so the space reaches the server as an underscore.
        assertTrue(worldTable(), worldTable().contains(". Ali_Test 9~~"));
    }

    @Test
    public void withNoServerTheResultFormSaysSoBoshidanTriesAgainAndOrqagaGoesBack() throws Exception {
        try {
            serverDown(true);
            ResultForm result = register(4, "Vali", "vali@test.uz");
            // On a refused connection, the result form's first line reads "Aloqa yo'q" and the
            // form offers Boshidan to send again.
            Host.await("no connection", () -> firstLine(result).equals("Aloqa yo'q\n"));
            assertNotNull(Host.commandOf(result, "Boshidan"));
            serverDown(false);
            Host.command("Boshidan");
            Host.awaitState(2);
            assertTrue(worldTable(), worldTable().contains(". Vali 4~~"));

            serverDown(true);
            ResultForm again = register(3, "Vali", "vali@test.uz");
            Host.await("no connection", () -> firstLine(again).equals("Aloqa yo'q\n"));
            // Orqaga gives up: the game goes back to state 2 at once, the form is emptied, and the
            // last check shows score 3 was never sent later.
            Host.command("Orqaga");
            assertEquals(2, BasketBall.gameState);
            Host.await("the menu", () -> Host.game.display.getCurrent() == Host.game.menuCanvas);
            assertEquals(0, again.size());
        } finally {
            serverDown(false);
        }
        assertFalse(worldTable().contains("Vali 3"));
    }

    @Test
    public void anErrorStatusFromTheServerIsNoSuccess() throws Exception {
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // no context: 404 to every request
        failing.start();
        try {
            System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
            ResultForm result = register(5, "Lola", "lola@test.uz");
            Host.await("no connection", () -> firstLine(result).equals("Aloqa yo'q\n"));
            // A 404 is handled like a refused connection: the same text appears, and the game
            // stays in state 11 until Orqaga.
            assertEquals(11, BasketBall.gameState);
            Host.command("Orqaga");
            assertEquals(2, BasketBall.gameState);
        } finally {
            serverDown(false);
            failing.stop(0);
        }
    }

    @Test
    public void theWorldTableIsReadDecodedAndScrolledToItsLastEntry() throws Exception {
        // The count is taken at run time because earlier tests add entries; splitting on "~~"
        // leaves the "{count" tail as one extra piece.
        int entries = worldTable().split("~~").length - 1;
        Host.mainMenu(4);
        Host.awaitState(24);
        Host.press(Host.FIRE);
        // State 255 is awaited as the list having been fetched; the server sends non-ASCII names
        // as backslash-u escapes, and the game is expected to turn them back into characters.
        Host.awaitState(255);
        GameCanvas2 menu = Host.game.menuCanvas;
        String[] names = Host.field(menu, "highScoreNames");
        assertEquals(entries, names.length);
        assertEquals("1. Sardor 96", names[0]);
        assertEquals("2. O\u02BBtkir 84", names[1]);
        assertEquals("5. \u0492\u0430\u0439\u0440\u0430\u0442 51", names[4]);

        for (int i = 0; i < entries; i++) {
            Host.press(Host.DOWN);
        }
        // Pressing DOWN once per entry reaches the last one with the offset at entries - 5, e.g.
        // 12 entries give 7, and one UP then lowers it to 6.
        assertEquals("the last entry on the last of five rows", entries - 5, Host.get(menu, "scrollOffset"));
        Host.press(Host.UP);
        assertEquals(entries - 6, Host.get(menu, "scrollOffset"));
        Host.press(Host.FIRE);
        Host.awaitState(2);
    }

    @Test
    public void withNoServerTheWorldTableGoesBackToTheMainMenu() throws Exception {
        try {
            serverDown(true);
            Host.mainMenu(4);
            Host.awaitState(24);
            Host.press(Host.FIRE);
            // This is asserted without a wait: once FIRE has been synced, the failed fetch has
            // already led back to state 2.
            assertEquals(2, BasketBall.gameState);
        } finally {
            serverDown(false);
        }
    }
}
