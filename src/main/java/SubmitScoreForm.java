/*
 * Collects a name, an optional e-mail and a country, and sends them with the game's exit balance
 * to an online scoreboard as one HTTP GET. commandAction checks the required fields, copies them
 * into name, eMail and country, and starts run on a new thread. run shows a summary, sends the
 * request and returns to the menu on a 200 reply. Ortga nulls the fields, and run tests
 * backCommand for null so it leaves the display alone after that.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class SubmitScoreForm extends Form implements CommandListener, Runnable
{
	TextField nameField; 
	TextField emailField;
	TextField countryField;
	String name, eMail, country;

	Command okCommand; 
	Command backCommand;

	Wheelette_N240_320 game;
	Thread thread;
	HttpConnection connection;
	Alert alert;

	SubmitScoreForm(Wheelette_N240_320 _game)
	{
		super("Dunyo achkosi");
		game=_game;

		alert=new Alert("Dunyo achkosi");
		alert.setString("Hech narsa kiritilmadi");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);

		nameField= new TextField("* ism:","", 10,TextField.ANY);
		emailField= new TextField("E-mail:","",50,TextField.EMAILADDR);
		countryField= new TextField("* mamlakat:","",30,TextField.ANY);

		okCommand = new Command("OK", Command.OK, 1);
		backCommand=new Command("Ortga", Command.CANCEL, 2);

		append(nameField);
		append(emailField);
		append(countryField);
		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable d)
	{

		if( c == okCommand)
		{
			// Name and country, the starred fields, are required; e-mail may be empty.
			if( nameField.getString().equals("") || countryField.getString().equals("") )
				{
				game.display.setCurrent(alert,this);
				return;
				}

				// The values are copied here because run reads these fields, not the text fields.
				// OK is removed so it can't start a second thread.
				name= nameField.getString();
				eMail= emailField.getString();
				country= countryField.getString();
				thread= new Thread(this);
				thread.start();
				removeCommand(okCommand);

		}
		if( c == backCommand)
		{
			okCommand=null;
			backCommand=null;
			nameField=null;
			emailField=null;
			countryField=null;
			game.gameCanvas.state="menu";
			game.gameCanvas.selectedItem=0;
			game.display.setCurrent(game.gameCanvas);
		}
	}

	public final void run()
	{
		try
		{
			System.out.println(size());
			while(size()>0 )
				delete(size()-1);
			append("\nAchko qo'shilmoqda...");
		append(		"\nIsm "+name
					+"\nAchko "+game.wheelCanvas.exitBalance+
					"\nE-mail "+eMail+
					"\nMamlakat "+country+"\n");

			// Spaces in the name become '_' first, and every value is percent-encoded by encode so
			// it fits in the query string.
			connection=(HttpConnection)Connector.open("http://www.scoreboard.example/backend/scoresubmission.asp?game=Wheelette&name="+encode(name.replace(' ','_')) +"&score="+game.wheelCanvas.exitBalance+"&series=N240_320"+
					"&email="+encode(eMail)+
					"&country="+encode(country));

			System.out.println("Xato " + connection );
			// getLength makes the request go out. Any reply other than 200 is thrown as an
			// IOException and shown as Xato.
			connection.getLength();
			if( connection.getResponseCode()!=HttpConnection.HTTP_OK )
				throw new IOException("HTTP "+connection.getResponseCode());
			// the player has gone back while it was sent
			if( backCommand==null )
				return;
			while( size()>0 )
				delete(size()-1);
			
			removeCommand(okCommand);

			okCommand=null;
			backCommand=null;
			nameField=null;
			emailField=null;
			countryField=null;
			game.gameCanvas.state="menu";
			game.display.setCurrent(game.gameCanvas);

		}
		catch(Exception e)
		{
			System.out.println("Exception caught "+e);
			e.printStackTrace();
			// On any failure the form keeps only the error text and its back command, so the
			// player can still leave.
			while(size()>=1 )
				delete(size()-1);
			append("Xato\n" );
		}
		finally
		{
			if( connection !=null)
			try{connection.close();}
				catch(Exception e) {}
		}

	}

	// a query value as UTF-8, with every byte but letters, digits and - _ . ~ sent as %XX
	private static String encode(String value) throws IOException
	{
		// UTF-8 getBytes can throw UnsupportedEncodingException, an IOException, which the throws
		// clause passes to run's catch.
		byte[] bytes=value.getBytes("UTF-8");
		StringBuffer encoded=new StringBuffer();
		for( int i=0; i<bytes.length; i++ )
		{
			// Masking with 0xff turns a negative byte into 128 to 255, so b>>4 indexes the hex
			// table. For example, a space (32) becomes %20, and é, whose UTF-8 bytes are 195 and
			// 169, becomes %C3%A9.
			int b=bytes[i]&0xff;
			if( (b>='a' && b<='z') || (b>='A' && b<='Z') || (b>='0' && b<='9') || b=='-' || b=='_' || b=='.' || b=='~' )
				encoded.append((char)b);
			else
				encoded.append('%').append("0123456789ABCDEF".charAt(b>>4)).append("0123456789ABCDEF".charAt(b&15));
		}
		return encoded.toString();
	}

}
