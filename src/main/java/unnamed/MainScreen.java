/*
 * Builds the main form with three commands and routes each press. Activation and About switch the
 * display to screens the MIDlet built before this form was shown, and Exit ends the program.
 * activationCommand is package-visible because startApp removes it once the activation store holds
 * a record.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * The main screen: opens the registration and About screens, and exits.
 */
public final class MainScreen extends Form implements CommandListener {

	Command activationCommand;
	private Command aboutCommand;
	private Command exitCommand;

	private network midlet;

	public MainScreen(network midlet) {
		super("TĂNG TỐC");
		this.midlet = midlet;
		activationCommand = new Command("Kích hoạt", Command.SCREEN, 1);
		aboutCommand = new Command(midlet.aboutTitle, Command.SCREEN, 2);
		exitCommand = new Command("Thoát", Command.EXIT, 3);
		this.addCommand(activationCommand);
		this.addCommand(aboutCommand);
		this.addCommand(exitCommand);
		this.setCommandListener(this);
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == this.activationCommand) {
			this.midlet.display.setCurrent(midlet.registrationScreen);
		} else if (command == this.aboutCommand) {
			this.midlet.display.setCurrent(midlet.aboutScreen);
		} else if (command == this.exitCommand) {
			// destroyApp is empty here, so notifyDestroyed is the call that tells the platform the
			// MIDlet has ended.
			this.midlet.destroyApp(false);
			this.midlet.notifyDestroyed();
		}
	}
}
