package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * Shows a message in an alert over the current screen.
 */
public final class Notifier {

	// 1 shows an error, anything else an information.
	int mode;

	private network midlet;

	public Notifier(network midlet) {
		this.midlet = midlet;
	}

	public void show(String text) {
		Alert alert;
		if (mode == 1) {
			alert = new Alert(midlet.failureTitle, text, null, AlertType.ERROR);
		} else {
			alert = new Alert(null, text, null, AlertType.INFO);
		}
		midlet.display.setCurrent(alert, midlet.display.getCurrent());
	}
}
