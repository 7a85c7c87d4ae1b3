/*
 * Starts a fresh MIDlet and checks that the main screen offers activation and exit, that About
 * returns through Back, and that Exit ends the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void startShowsMainScreenWhoseCommandsOpenAboutAndExit() throws Exception {
		network midlet = Phone.start();
		Phone.shows(midlet.mainScreen);
		assertNotNull(Phone.command("Kích hoạt"));
		assertNotNull(Phone.command("Thoát"));

		Phone.press(midlet.aboutTitle);
		Phone.shows(midlet.aboutScreen);
		Phone.press(midlet.backLabel);
		Phone.shows(midlet.mainScreen);

		Phone.press("Thoát");
		Phone.await(() -> MIDletBridge.getCurrentMIDlet() != midlet ? midlet : null);
	}
}
