/*
 * Plays the title screen through the Phone harness: startup from loading to intro to menu with the
 * intro music, menu wrapping and digit keys, help scrolling while a key is held, the sound toggle,
 * the about screen, and exit. setUp starts each test on in-memory RMS. The exit test restarts on
 * file RMS so the balance can outlive one start.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class MenuTest extends Phone
{
    @Before
    public void setUp() throws Exception
    {
        start("memory");
    }

    @Test
    public void startShowsLoadingThenIntroWithSoundThenMenu() throws Exception
    {
        assertEquals("loading", game.gameCanvas.state);
        assertSame(game.gameCanvas, current());
        // the MIDlet's own frames fill the progress bar
        waitFor(() -> game.gameCanvas.state.equals("intro"));
        frames(1);
        assertEquals(Player.STARTED, game.player.getState());
        key(SELECT);
        assertEquals("menu", game.gameCanvas.state);
        frames(1);
        assertNotEquals(Player.STARTED, game.player.getState());
    }

    @Test
    public void menuWrapsBothWaysAndSelectOpensTheItem() throws Exception
    {
        enterMenu();
        key(UP);
        // UP from the first item wraps to the last index, 5, and DOWN wraps back to 0.
        assertEquals(5, game.gameCanvas.selectedItem);
        key(DOWN);
        assertEquals(0, game.gameCanvas.selectedItem);
        // The digit keys are expected to move the selection as the arrows do, so that with the two
        // DOWN presses it ends at index 4, where '5' opens "about" as SELECT would.
        key('8');
        key('8');
        key('8');
        key('2');
        key(DOWN);
        key(DOWN);
        assertEquals(4, game.gameCanvas.selectedItem);
        key('5');
        assertEquals("about", game.gameCanvas.state);
    }

    @Test
    public void helpScrollsWhileAKeyIsHeldAndGoesBack() throws Exception
    {
        enterMenu();
        key(DOWN);
        key(SELECT);
        assertEquals("instruction", game.gameCanvas.state);
        // keyPressed is called without key(), so no release follows, and the offset keeps moving
        // each frame until keyReleased.
        onUi(() -> game.gameCanvas.keyPressed(DOWN));
        frames(4);
        onUi(() -> game.gameCanvas.keyReleased(DOWN));
        int released = game.gameCanvas.scrollOffset;
        // At least 20 after four frames, so about 5 per frame; the next four frames prove
        // scrolling stopped on release.
        assertTrue(released <= -20);
        frames(4);
        assertEquals(released, game.gameCanvas.scrollOffset);
        onUi(() -> game.gameCanvas.keyPressed(UP));
        // For example, released at -20 gives 14 frames, enough at 5 per frame to reach 0 with 10
        // to spare, so the assertion also shows scrolling stops at 0.
        frames(-released / 5 + 10);
        assertEquals(0, game.gameCanvas.scrollOffset);
        key(SOFT_RIGHT);
        assertEquals("menu", game.gameCanvas.state);
    }

    @Test
    public void soundOffStartsNoSoundInTheSpinAndOnAgainDoes() throws Exception
    {
        enterMenu();
        key(DOWN);
        key(DOWN);
        key(SELECT);
        assertEquals("Ovoz yo'q", game.gameCanvas.mainMenuItems[2]);
        // The menu label and the wheel's flag change together.
        assertFalse(wheel.soundOn);
        key(UP);
        key(UP);
        startBetting();
        bet(0);
        key(POUND);
        key(SELECT);
        // With sound off, twenty spin frames pass without the intro player starting.
        frames(20);
        assertEquals(0, wheel.gameState);
        assertNotEquals(Player.STARTED, game.player.getState());

        // STAR opens the in-game menu, and its third item leads back to the main menu, where two
        // DOWN presses reach the sound item again.
        key(STAR);
        key(DOWN);
        key(DOWN);
        key(SELECT);
        key(DOWN);
        key(DOWN);
        key(SELECT);
        assertEquals("Ovoz bor", game.gameCanvas.mainMenuItems[2]);
        assertTrue(wheel.soundOn);
    }

    @Test
    public void aboutShowsAndGoesBack() throws Exception
    {
        enterMenu();
        key(UP);
        key(UP);
        key(SELECT);
        assertEquals("about", game.gameCanvas.state);
        frames(1);
        key(SOFT_RIGHT);
        assertEquals("menu", game.gameCanvas.state);
    }

    @Test
    public void exitSavesTheBalanceAndTheNextStartPlaysOnWithIt() throws Exception
    {
        // Ends the memory-RMS start from setUp, so the file store is read by a fresh start.
        stop();
        start("file");
        enterMenu();
        startBetting();
        bet(1);
        int balance = wheel.balance;
        key(STAR);
        // UP wraps to the in-game menu's last item.
        key(UP);
        // the host takes no more events once the MIDlet has ended
        onUi(() -> game.gameCanvas.keyPressed(SELECT));
        // running is false, so SELECT there ended the MIDlet.
        assertFalse(game.running);

        start("file");
        enterMenu();
        key(SELECT);
        frames(1);
        // start() zeroes GameData.balance, so this equality shows the balance came back from the
        // file store.
        assertEquals(balance, wheel.balance);
    }
}
