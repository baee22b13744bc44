/*
 * Plays the score flow against a ScoreboardServer on localhost, which the JVM's HTTP proxy
 * settings route the game's requests to. It covers the local top-score table after a round is
 * saved, online submission and the world top ten, the alerts for empty fields, a server that
 * refuses connections, and a reply that arrives in two pieces. saveAndLeave and enterName drive
 * the screens as a player would, and storeScores sets up the table that a start would find.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import scoreboard.ScoreboardServer;

public class ScoreTest extends Phone
{
    /**
     * One server serves the whole class and keeps its entries, so only one test submits, and its
     * check for a single listed line relies on that.
     */
    static ScoreboardServer scoreboard;

    @BeforeClass
    public static void startScoreboard() throws Exception
    {
        // Port 0 lets the system pick a free port.
        scoreboard = new ScoreboardServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + scoreboard.port());
    }

    @AfterClass
    public static void stopScoreboard()
    {
        scoreboard.stop();
    }

    @Before
    public void setUp() throws Exception
    {
        start("memory");
        enterMenu();
    }

    /** The table as a start finds it: stored, and loaded into GameData. */
    private void storeScores(String[] names, int[] scores) throws InterruptedException
    {
        // Done on the event thread so the MIDlet does not read the arrays while they are replaced
        // and written to the memory store.
        onUi(() -> {
            GameData.names = names;
            GameData.scores = scores;
            GameData.saveScores(names, scores);
        });
    }

    /** A round played, then save and leave from the summary. */
    private void saveAndLeave() throws InterruptedException
    {
        playRound();
        key(STAR);
    }

    private void enterName(String name) throws InterruptedException
    {
        // Fills the field and fires OK as a press would; the empty second call lets the resulting
        // screen change land.
        onUi(() -> {
            game.nameEntry.nameField.setString(name);
            game.nameEntry.commandAction(game.nameEntry.okCommand, game.nameEntry);
        });
        onUi(() -> {});
    }

    @Test
    public void aWinningBalanceSavedUnderANameShowsInTheTopScoresInOrder() throws Exception
    {
        // After a round with a chip of 1 the balance is 999 on a loss or 1027 on a win, between 10
        // and 5000 either way, so Ali ranks second.
        storeScores(new String[] {"Low", "Top", "", "", "", ""}, new int[] {10, 5000, 0, 0, 0, 0});
        saveAndLeave();
        int balance = wheel.balance;
        assertSame(game.nameEntry, current());
        enterName("Ali");
        assertSame(game.gameCanvas, current());
        assertEquals("wannacompete", game.gameCanvas.state);
        // SOFT_RIGHT declines going online and returns to the menu.
        key(SOFT_RIGHT);
        assertEquals("menu", game.gameCanvas.state);

        // Three UP presses from item 0 wrap round to index 3, the top scores.
        key(UP);
        key(UP);
        key(UP);
        key(SELECT);
        assertEquals("topscore", game.gameCanvas.state);
        // With names cleared, the expected table can only come from the store, reread when the
        // screen is painted.
        GameData.names = new String[] {"", "", "", "", "", ""};
        frames(1);
        assertEquals("Top Ali Low ", GameData.names[0] + " " + GameData.names[1] + " " + GameData.names[2] + " " + GameData.names[3]);
        assertEquals(balance, GameData.scores[1]);
    }

    @Test
    public void aScoreSubmittedOnlineIsListedInTheWorldTopTen() throws Exception
    {
        saveAndLeave();
        int balance = wheel.balance;
        enterName("Ali");
        // SOFT_LEFT accepts, opening the submit form.
        key(SOFT_LEFT);
        SubmitScoreForm form = game.submitScoreForm;
        assertSame(form, current());
        onUi(() -> {
            // The space must come back as an underscore and the ampersand must survive, although
            // the server splits its query on ampersands.
            form.nameField.setString("Ali Bek&Co");
            form.countryField.setString("O'zbekiston Respublikasi");
            form.commandAction(form.okCommand, form);
        });
        // The submission runs off the event thread, so the test waits for the screen to come back.
        waitFor(() -> current() == game.gameCanvas);
        assertEquals("menu", game.gameCanvas.state);

        key(UP);
        key(UP);
        key(UP);
        key(SELECT);
        key(SOFT_LEFT);
        assertEquals("HOF", game.gameCanvas.state);
        // A second SOFT_LEFT on the hall-of-fame screen opens the world table, which fills only
        // after its request answers.
        key(SOFT_LEFT);
        HighScoreForm table = game.highScoreForm;
        assertSame(table, current());
        waitFor(() -> text(table).contains("1. "));
        assertEquals("Top 10 \n1. Ali_Bek&Co - " + balance + "\n", text(table));
        onUi(() -> table.commandAction(table.returnCommand, table));
        onUi(() -> {});
        assertSame(game.gameCanvas, current());
    }

    @Test
    public void aBalanceThatBeatsNoStoredScoreGoesToTheMenu() throws Exception
    {
        // Five scores of 9000 fill the shown places, and no balance after one round reaches them,
        // so no name form is ever made.
        storeScores(new String[] {"A", "B", "C", "D", "E", ""}, new int[] {9000, 9000, 9000, 9000, 9000, 0});
        saveAndLeave();
        assertSame(game.gameCanvas, current());
        assertEquals("menu", game.gameCanvas.state);
        assertNull(game.nameEntry);
    }

    @Test
    public void anEmptyNameOnTheNameFormShowsAnAlertAndSavesNothing() throws Exception
    {
        saveAndLeave();
        enterName("");
        assertTrue(current() instanceof Alert);
        // Nothing was sorted into the table, so the top score is still 0.
        assertEquals(0, GameData.scores[0]);
    }

    @Test
    public void anEmptyNameOrCountryOnTheSubmitFormShowsAnAlertAndSendsNothing() throws Exception
    {
        saveAndLeave();
        enterName("Ali");
        key(SOFT_LEFT);
        SubmitScoreForm form = game.submitScoreForm;
        onUi(() -> {
            form.nameField.setString("Ali");
            // Name without a country gives the alert; the reverse case then starts no sending
            // thread.
            form.commandAction(form.okCommand, form);
        });
        onUi(() -> {});
        assertTrue(current() instanceof Alert);
        onUi(() -> {
            form.nameField.setString("");
            form.countryField.setString("UZ");
            form.commandAction(form.okCommand, form);
        });
        assertNull(form.thread);
    }

    @Test
    public void theWorldTableWithTheServerDownShowsAnErrorAndABackCommand() throws Exception
    {
        int closed;
        // Opens and closes a socket to find a port that nothing listens on, so the request is
        // refused.
        try (ServerSocket socket = new ServerSocket(0))
        {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", "" + closed);
        try
        {
            // Sets the state directly to skip the menu keys.
            game.gameCanvas.state = "HOF";
            key(SOFT_LEFT);
            HighScoreForm table = game.highScoreForm;
            waitFor(() -> text(table).contains("Orqa"));
            onUi(() -> {});
            assertTrue(current() instanceof Alert);
            // Backing out of the failed table returns to the main menu.
            onUi(() -> table.commandAction(table.returnCommand, table));
            onUi(() -> {});
            assertSame(game.gameCanvas, current());
            assertEquals("menu", game.gameCanvas.state);
        }
        finally
        {
            // Restores the shared server's port for the tests that follow.
            System.setProperty("http.proxyPort", "" + scoreboard.port());
        }
    }

    @Test
    public void aWorldTableThatArrivesInPiecesIsListedWhole() throws Exception
    {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "Ali~~900~~Vali~~800~~".getBytes("ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            // The first ten bytes are exactly "Ali~~900~~", a whole entry, so a reader that
            // stopped after the first piece would list only Ali.
            out.write(body, 0, 10);
            out.flush();
            try
            {
                Thread.sleep(300);
            }
            catch (InterruptedException e)
            {
            }
            out.write(body, 10, body.length - 10);
            out.close();
        });
        server.start();
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try
        {
            game.gameCanvas.state = "HOF";
            key(SOFT_LEFT);
            HighScoreForm table = game.highScoreForm;
            waitFor(() -> text(table).contains("1. "));
            assertEquals("Top 10 \n1. Ali - 900\n2. Vali - 800\n", text(table));
        }
        finally
        {
            server.stop(0);
            System.setProperty("http.proxyPort", "" + scoreboard.port());
        }
    }
}
