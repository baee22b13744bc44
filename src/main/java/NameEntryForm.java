/*
 * Asks for a name for a local high score and saves it with the balance the game ended on, then
 * shows the online-submission prompt on the canvas. Ortga goes back to the main menu without
 * saving.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameEntryForm extends Form implements CommandListener
{   
	TextField nameField; 
	Command okCommand;
	Command backCommand;
	Wheelette_N240_320 game;
	Alert alert;

	NameEntryForm(Wheelette_N240_320 _game)
	{ 
		super("Achkolar");
		game = _game;

		alert=new Alert("Achkolar");
		alert.setString("Ismni kiriting");
		alert.setType(AlertType.ERROR);
		alert.setTimeout(1000);

		nameField= new TextField("Ismni kiriting","",8,TextField.ANY);
		okCommand = new Command("OK", Command.OK, 1);
		backCommand= new Command("Ortga", Command.CANCEL, 1);

		append(nameField); 
		addCommand(okCommand); 
		addCommand(backCommand); 
		setCommandListener(this); 
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == okCommand) 
		{
			// An empty name shows the alert, which then returns to this form, so nothing is saved.
			if( nameField.getString().equals(""))
			{
				game.display.setCurrent(alert,this);
				return;
			}
			// The new entry goes into slot 5 of the shared arrays before saveScores writes them,
			// and the canvas then opens the wannacompete prompt with row 0 selected.
			GameData.scores[5] =game.wheelCanvas.exitBalance;
			GameData.names[5] = nameField.getString();
			GameData.saveScores(GameData.names,GameData.scores);
			nameField=null;
			okCommand=null;
			game.display.setCurrent(game.gameCanvas); 
			game.gameCanvas.state="wannacompete";
			game.gameCanvas.selectedItem=0;
		}
		if (c == backCommand) 
		{
			okCommand=null;
			backCommand=null;
			nameField=null;
			game.gameCanvas.state="menu";
			game.gameCanvas.selectedItem=0;
			game.display.setCurrent(game.gameCanvas); 
		}
	}

}
