package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Dispatches the commands of the activation screen and starts the
 * activation task.
 */
public final class ActivationController
	implements CommandListener
{
    private network midlet;

    private ActivationTask activationTask;
    
    protected Command backCommand;
    
    /**
     * Command for exiting from the application.
     */
    protected Command exitCommand;    
    
    /**
     * String representation of an URL for completing activation with the
     * RegistrationServer.
     */
    private String url = null;        
    
    /**
     * Selects the screen shown on 'Back'.
     */
    private int state;

    public ActivationController(network midlet,
    		String url, 
            int state) {
        // Store the reference to the midlet.
        this.midlet = midlet;
        this.url = url;

        this.backCommand = new Command("Trở lại", Command.BACK, 1);
        this.exitCommand = new Command("Thoát", Command.EXIT, 1);

        this.state = state;
    }

    public final void start() {
        // Start a worker thread.
        this.activationTask = new ActivationTask(this, this.midlet, this.url, this);
        this.activationTask.start();
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.exitCommand) {
            try {
            	this.midlet.destroyApp(false);
                this.midlet.notifyDestroyed();
            } catch (Exception ignored) {
                // Well try our best..
                System.out.println(midlet.exitErrorText);
            }
        } else {

            // Any other command shows the screen chosen by the state.
            if (this.state == 1) {

            	this.midlet.display.setCurrent(midlet.mainScreen);
            }
            else if (this.state == 2) {
            	
            	this.midlet.display.setCurrent(midlet.aboutScreen);            	
            }
            else if (this.state == 3) {
            	
            	this.midlet.display.setCurrent(midlet.registrationScreen);
            }
        }
    }

    // Makes 'Back' return to the main screen.
    static void markReady(ActivationController controller, int i) {
		
		controller.state = 1;
    }
}
