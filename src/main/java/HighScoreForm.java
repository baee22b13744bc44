/*
 * Fetches the global top ten over HTTP, on a thread the constructor starts, and lists it in the
 * form. run reads the whole response, parseScores splits it into name and score rows, and only
 * then is the back command swapped for the return one. commandAction nulls the command fields when
 * the player leaves, and run checks returnCommand for null so it stops changing the form after
 * that.
 */
import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

final class HighScoreForm extends Form implements CommandListener, Runnable 
{ 
	Command backCommand, returnCommand;
	Wheelette_N240_320 game;
	/**
	 * Holds eleven rows of name and score, filled by parseScores.
	 */
	private String[][] scoreTable;
	private String scoreResponse;
	private Alert errorAlert;
	Thread loaderThread;
	HttpConnection connection;
	DataInputStream iStrm;

	HighScoreForm(Wheelette_N240_320 _game) 
	{ 
		super("Dunyo achkosi");
		game=_game;
		backCommand=new Command("Ortga", Command.CANCEL, 2);
		returnCommand=new Command("Orqa", Command.BACK, 2);
		append("Top 10  ... "); 
		addCommand(backCommand); 
		setCommandListener(this);

		errorAlert = new Alert("Connection Error");
		errorAlert.setString("Kun xato");
		errorAlert.setType(AlertType.ERROR);
		errorAlert.setTimeout(1000);

		loaderThread= new Thread(this);
		loaderThread.start();
	}

	public final void commandAction(Command c, Displayable d) 
	{
		if( c==backCommand||c==returnCommand)
		{
			backCommand=null;
			errorAlert=null;
			returnCommand=null;
			game.gameCanvas.state="menu";
			game.gameCanvas.selectedItem=0;

			game.display.setCurrent(game.gameCanvas);
		}

	}


    public final void run()
	{
		try
		{
			scoreTable=null;// to clear
			scoreTable=new String[11][2];
			scoreResponse="";

			connection=(HttpConnection)Connector.open("http://www.scoreboard.example/backend/globalhighscore.asp?game=Wheelette&series=N240_320&top=10");
			System.out.println("Xato " + connection );
			iStrm = connection.openDataInputStream();
			System.out.println("line executed ");
			// With a known length the body is read in one readFully call; with a length of -1 or 0
			// it is read byte by byte to the end. Each byte becomes one char, with no charset
			// decoding.
			int length = (int)connection.getLength();
			if( length >0 )
			{
				byte data[]=new byte[length];
				iStrm.readFully(data);
				for( int i=0; i<data.length; i++ )
					scoreResponse += (char)data[i];
			}

			else
			{
				int ch;
				while( (ch=iStrm.read())!=-1 )
					scoreResponse += (char)ch;

			}

			parseScores();
			// the player has gone back while it loaded
			if( returnCommand==null )
				return;
			removeCommand(backCommand);
			addCommand(returnCommand);

		}
		catch(Exception e)
		{
			if( returnCommand==null )
				return;
			// On failure the canvas is set back to menu, and the alert is shown before returning
			// to this form. The form's items are then replaced by a back hint, and the return
			// command takes Ortga's place.
			game.gameCanvas.state="menu";
			game.display.setCurrent(errorAlert,this);
			while( size()>0)
				delete(size()-1);
			e.printStackTrace();
			removeCommand(backCommand);
			addCommand(returnCommand);
			append("Orqa tugmasi ortga");
		}
			finally
		{
			if( iStrm !=null)
			try{iStrm.close();}
				catch(Exception e) {}
			if( connection !=null)
			try{connection.close();}
				catch(Exception e) {}
					}

	}

	// the response lists name and score alternately, each value ended by "~~"
	private final void parseScores()
    {
	try
		{
			// Drops the "Top 10 ..." placeholder appended by the constructor.
			delete(0);
			int row=0;
			int column=0;
			scoreTable[0][0]="";

			// Example: "Ann~~50~~Bob~~40~~" gives the rows Ann/50 and Bob/40 and leaves row 2's
			// name empty. A single '~' as the last char, or more than 11 rows, throws and ends in
			// the catch below.
			for( int i=0; i<scoreResponse.length(); i++ )
			{
				if( scoreResponse.charAt(i)=='~' && scoreResponse.charAt(i+1)=='~' )
				{
					if( column==1 ){row++;column=0;}
					else column++;
					scoreTable[row][column]="";
					i++;
				}

				else
					scoreTable[row][column]+=scoreResponse.charAt(i);

			}

			try
			{
				while( size()>0 )
					delete(size()-1);
			}
			catch(Exception e){}

			append("Top 10 \n");
			// Lists only the first 10 rows and skips names that are empty or the text "null".
			// Numbers come from the row index, so a skipped row leaves a gap.
			for( int i=0; i<10; i++ )
				if( scoreTable[i][0]!=null && scoreTable[i][0].length()!=0 && !scoreTable[i][0].equals("null") )
			{
					append(""+(i+1)+". "+scoreTable[i][0]+" - "+scoreTable[i][1]+"\n");
			}

		}
		catch(Exception e)
		{
			System.out.println("cud not format");
		}

    }

}
