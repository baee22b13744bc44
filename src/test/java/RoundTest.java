/*
 * Plays betting rounds on the wheel canvas: taking stakes, spinning with music, paying out,
 * pausing, playing again, the in-game menu, the mapping from wheel offset to number, and the
 * refusals and the thirty-bet limit. setUp starts on in-memory RMS and stops at the main menu.
 * payout and numberAt set the canvas fields directly on the event thread and read one result,
 * skipping the key flow.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

public class RoundTest extends Phone
{
    @Before
    public void setUp() throws Exception
    {
        start("memory");
        enterMenu();
    }

    @Test
    public void aRoundTakesTheStakeSpinsAndPaysTheWinningNumber() throws Exception
    {
        // SELECT on the first menu item shows the wheel; with an empty store the balance starts at
        // 1000.
        key(SELECT);
        assertSame(wheel, current());
        frames(1);
        assertEquals(0, wheel.screenMode);
        assertEquals(0, wheel.menuState);
        assertEquals(1000, wheel.balance);
        key(SELECT);
        assertEquals(1, wheel.menuState);
        // RIGHT moves the cursor from number 9, where bet(0) places its chips, to 10, as
        // bets[0][0] later shows.
        key(RIGHT);
        key(SELECT);
        assertEquals(1, wheel.betMode);
        key(RIGHT);
        frames(1);
        key(SELECT);
        // The second chip costs 5, and lastReturn 140 is 5 times the multiplier 28 that a number
        // bet pays in the payout test.
        assertEquals(995, wheel.balance);
        assertEquals(140, wheel.lastReturn);
        key(SELECT);
        assertEquals(0, wheel.betMode);
        key(POUND);
        assertEquals(4, wheel.menuState);
        frames(1);
        // totalStake is read only after one frame has been painted following POUND.
        assertEquals(5, wheel.totalStake);
        key(SELECT);
        frames(2);
        assertEquals(Player.STARTED, game.player.getState());
        untilStopped();
        assertEquals(10, wheel.bets[0][0]);
        // The test accepts either result, since the winning number is not fixed here: 995 + 140 on
        // a win of 10, otherwise 995.
        int won = wheel.winningNumber == 10 ? 140 : 0;
        assertEquals(995 + won, wheel.balance);
        assertEquals(won, wheel.numberWin + wheel.oddEvenWin + wheel.colorWin);
        assertTrue(game.player.getState() != Player.STARTED);
    }

    @Test
    public void theSpinPausesAndResumes() throws Exception
    {
        startBetting();
        bet(0);
        key(POUND);
        key(SELECT);
        frames(10);
        // POUND during the spin pauses it; frameCount then stays the same through ten frames until
        // SOFT_RIGHT resumes.
        key(POUND);
        assertTrue(wheel.paused);
        int frame = wheel.frameCount;
        frames(10);
        assertEquals(frame, wheel.frameCount);
        key(SOFT_RIGHT);
        frames(1);
        assertTrue(wheel.frameCount > frame);
    }

    @Test
    public void playAgainKeepsTheBalance() throws Exception
    {
        playRound();
        int balance = wheel.balance;
        // POUND on the summary starts another round with the balance kept, and a chip of 1 then
        // costs 1.
        key(POUND);
        frames(1);
        assertEquals(0, wheel.screenMode);
        assertEquals(0, wheel.menuState);
        assertEquals(balance, wheel.balance);
        key(SELECT);
        bet(0);
        assertEquals(balance - 1, wheel.balance);
        // The in-game menu's second item starts a new game at 1000.
        key(STAR);
        key(DOWN);
        key(SELECT);
        frames(1);
        assertEquals(1000, wheel.balance);
    }

    @Test
    public void inGameMenuContinuesStartsANewGameOrGoesToTheMenu() throws Exception
    {
        startBetting();
        bet(2);
        key(STAR);
        assertSame(game.gameCanvas, current());
        assertEquals("submenu", game.gameCanvas.state);
        // SELECT on the first submenu item continues the round with its bet and 990 kept.
        key(SELECT);
        assertSame(wheel, current());
        assertEquals(990, wheel.balance);
        assertEquals(1, wheel.menuState);

        // The new game still shows 1000 with 300 stored, so it does not take the stored balance.
        GameData.balance = 300;
        // SOFT_LEFT opens the in-game menu as STAR does.
        key(SOFT_LEFT);
        key(DOWN);
        key(SELECT);
        assertSame(wheel, current());
        frames(1);
        assertEquals(1000, wheel.balance);
        assertEquals(0, wheel.bets[0][0]);

        key(STAR);
        key(DOWN);
        key(DOWN);
        key(SELECT);
        assertEquals("menu", game.gameCanvas.state);
    }

    /**
     * Puts one stake of 1 under bet code `code`, settles it against `number` from a zero balance,
     * and returns the amount paid back.
     */
    private int payout(int number, int code) throws InterruptedException
    {
        onUi(() -> {
            wheel.resetGame();
            wheel.balance = 0;
            wheel.bets[0][0] = code;
            wheel.bets[0][1] = 1;
            wheel.pendingBets = 1;
            wheel.settleBets(Image.createImage(240, 320).getGraphics(), number, wheel.bets);
        });
        return wheel.balance;
    }

    @Test
    public void eachBetPaysItsMultiplierAndALosingBetNothing() throws Exception
    {
        // A number bet pays 28 for a stake of 1, and codes 33 to 38 pay 2, 2, 6, 3, 10 and 2 on
        // the numbers shown; a losing code pays 0.
        assertEquals(28, payout(7, 7));
        assertEquals(2, payout(7, 33));
        assertEquals(2, payout(8, 34));
        assertEquals(6, payout(3, 35));
        assertEquals(3, payout(7, 36));
        assertEquals(10, payout(16, 37));
        assertEquals(2, payout(20, 38));
        assertEquals(0, payout(7, 8));
        assertEquals(0, payout(7, 34));
        assertEquals(0, payout(7, 38));
    }

    /**
     * Sets up the spin so that the next painted frame reads winningNumber from wheel offset
     * `offset`.
     */
    private int numberAt(int offset) throws InterruptedException
    {
        onUi(() -> {
            wheel.resetGame();
            wheel.screenMode = 1;
            wheel.targetSpins = 100;
            wheel.frameCount = 1000;
            wheel.wheelOffset = offset;
        });
        frames(1);
        return wheel.winningNumber;
    }

    @Test
    public void eachNumberCoversTwoOffsetsAndThirtyTwoCanWin() throws Exception
    {
        // Shows the wheel so that frames() paints it.
        key(SELECT);
        // Each number covers two neighbouring offsets: 25 and 26 give 1, 27 and 28 give 32, and 63
        // wraps to 0, both giving 14.
        assertEquals(1, numberAt(26));
        assertEquals(1, numberAt(25));
        assertEquals(32, numberAt(28));
        assertEquals(32, numberAt(27));
        assertEquals(31, numberAt(29));
        assertEquals(14, numberAt(0));
        assertEquals(14, numberAt(63));
        assertEquals(13, numberAt(1));
    }

    @Test
    public void aStakeAboveTheBalanceIsRefused() throws Exception
    {
        startBetting();
        // 3 is below the 5 that the second chip costs.
        onUi(() -> wheel.balance = 3);
        bet(1);
        assertEquals(1, wheel.insufficientFlag);
        assertEquals(3, wheel.balance);
        // The refused chip takes no money and fills no row.
        assertEquals(0, wheel.betIndex);

        // a chip of 1 right after the refusal takes the row, a second refusal is neither counted nor paid
        key(SELECT);
        key(LEFT);
        frames(1);
        key(SELECT);
        key(SELECT);
        // Balance 3 minus 1 gives 2, and the row index moves to 1.
        assertEquals(2, wheel.balance);
        assertEquals(1, wheel.betIndex);
        bet(1);
        key(POUND);
        frames(1);
        assertEquals(1, wheel.totalStake);
        // The third bet, refused again, leaves row 1's code empty, so the total stays 1.
        assertEquals(0, wheel.bets[1][0]);
    }

    @Test
    public void thirtyBetsAreTakenAndSummedAndNoMore() throws Exception
    {
        startBetting();
        for (int i = 0; i < 31; i++)
            bet(0);
        // 31 chips of 1 are tried, but only 30 are taken: 1000 - 30.
        assertEquals(970, wheel.balance);
        key(POUND);
        frames(1);
        assertEquals(30, wheel.totalStake);
    }

    @Test
    public void finishingWithNoBetShowsTheNotEnoughPopup() throws Exception
    {
        startBetting();
        key(POUND);
        // POUND with no bet shows the popup and leaves betting open.
        assertEquals(1, wheel.notEnoughFlag);
        assertEquals(1, wheel.menuState);
    }
}
