import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public final class Wheelette_N240_320 extends MIDlet implements Runnable
{
	Display display;
	GameCanvas gameCanvas;
	WheelCanvas wheelCanvas;
	Player player;
	NameEntryForm nameEntry;
	HighScoreForm highScoreForm;
	SubmitScoreForm submitScoreForm;
	boolean running;
	Thread loop;

	public final void startApp()
	{
		if( display==null )
		{
			display=Display.getDisplay(this);
			GameData.load();
			GameData.loadScores(GameData.names,GameData.scores);
			gameCanvas=new GameCanvas(this);
			wheelCanvas=new WheelCanvas(this);
			try
			{
				player=Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"),"audio/midi");
				// the game starts and stops it itself, so it plays on until stopped
				player.setLoopCount(-1);
				player.prefetch();
			}catch(Exception e){System.out.println("Exception in creating Intro Sound "+e);}
			display.setCurrent(gameCanvas);
		}
		running=true;
		loop=new Thread(this);
		loop.start();
	}

	public final void pauseApp()
	{
		running=false;
	}

	public final void destroyApp(boolean unconditional)
	{
		running=false;
	}

	// repaints the current canvas every frame; the canvases count frames for every animation.
	// A loop left over from before a pause ends once a resume has started the next one.
	public final void run()
	{
		while( running && loop==Thread.currentThread() )
		{
			if( display.getCurrent() instanceof Canvas )
				((Canvas)display.getCurrent()).repaint();
			try{Thread.sleep(50);}catch(Exception e){}
		}
	}
}
