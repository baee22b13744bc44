import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;

import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet in MicroEmulator's headless host, as a phone starts it, and plays it:
 * keys and frames run on the host's event thread, one after another with the MIDlet's own frames.
 */
public abstract class Phone
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final int STAR = 42, POUND = 35;

    Wheelette_N240_320 game;
    WheelCanvas wheel;

    /** A new start of the phone: a fresh VM holds no game data, the RMS is "memory" or "file". */
    void start(String rms) throws Exception
    {
        GameData.balance = 0;
        GameData.names = new String[] {"", "", "", "", "", ""};
        GameData.scores = new int[6];
        Object previous = MIDletBridge.getCurrentMIDlet();
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "Wheelette_N240_320"});
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != previous
                && MIDletBridge.getCurrentMIDlet() instanceof Wheelette_N240_320
                && ((Wheelette_N240_320) MIDletBridge.getCurrentMIDlet()).running);
        game = (Wheelette_N240_320) MIDletBridge.getCurrentMIDlet();
        wheel = game.wheelCanvas;
        // the host makes startApp's screen current later, on its event thread
        waitFor(() -> current() == game.gameCanvas);
    }

    @After
    public void stop() throws Exception
    {
        if (game != null && game.running)
            onUi(() -> game.destroyApp(true));
        if (game != null && game.player != null)
            game.player.close();
    }

    void onUi(Runnable action) throws InterruptedException
    {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        game.display.callSerially(() -> {
            try
            {
                action.run();
            }
            catch (Throwable t)
            {
                failure[0] = t;
            }
            finally
            {
                done.countDown();
            }
        });
        assertTrue("the host's event thread did not answer", done.await(20, TimeUnit.SECONDS));
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
    }

    Displayable current()
    {
        return game.display.getCurrent();
    }

    void key(int code) throws InterruptedException
    {
        onUi(() -> {
            if (current() == game.gameCanvas)
                game.gameCanvas.keyPressed(code);
            else if (current() == wheel)
                wheel.keyPressed(code);
            else
                throw new AssertionError("no canvas is shown: " + current());
        });
        // a screen change is queued as an event of its own: let it land
        onUi(() -> {});
    }

    void frames(int count) throws InterruptedException
    {
        onUi(() -> {
            for (int i = 0; i < count; i++)
                if (current() == game.gameCanvas)
                    game.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
                else
                    wheel.paint(Image.createImage(240, 320).getGraphics());
        });
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Loading, with the images in, then select on the intro and the first menu frame. */
    void enterMenu() throws InterruptedException
    {
        waitFor(() -> game.gameCanvas.introImage != null);
        while (!game.gameCanvas.state.equals("intro"))
            frames(1);
        key(SELECT);
        frames(1);
    }

    /** "O'yin" from the main menu, then select on the start popup: the number panel. */
    void startBetting() throws InterruptedException
    {
        key(SELECT);
        frames(1);
        key(SELECT);
    }

    /** The chip chooser on the panel shown, chip number chipRights + 1, placed and closed. */
    void bet(int chipRights) throws InterruptedException
    {
        key(SELECT);
        for (int i = 0; i < chipRights; i++)
            key(RIGHT);
        frames(1);
        key(SELECT);
        key(SELECT);
    }

    /** Finishes betting, spins, and plays frames until the summary shows. */
    void spin() throws InterruptedException
    {
        key(POUND);
        frames(1);
        key(SELECT);
        untilStopped();
    }

    /** Frames until the wheel stops and the summary shows. */
    void untilStopped() throws InterruptedException
    {
        onUi(() -> {
            for (int i = 0; i < 1000 && wheel.gameOver != 1; i++)
                wheel.paint(Image.createImage(240, 320).getGraphics());
        });
        assertTrue("the wheel did not stop", wheel.gameOver == 1);
    }

    /** A round with one chip of 1 on number 9. */
    void playRound() throws InterruptedException
    {
        startBetting();
        bet(0);
        spin();
    }

    static String text(Form form)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < form.size(); i++)
            if (form.get(i) instanceof StringItem)
                text.append(((StringItem) form.get(i)).getText());
        return text.toString();
    }
}
