/*
 * Drives the registration and About screens of one shared MIDlet, returning to the main screen
 * before each test. A MicroEmulator message listener collects texts, so link commands are checked
 * by the URL request message the emulator reports.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.ui.Message;

public class RegistrationTest {

	private static network midlet;
	private static Vector messages = new Vector();

	@BeforeClass
	public static void start() throws Exception {
		// The listener is added before the MIDlet starts, so no message from the run is missed.
		Message.addListener((level, title, text, throwable) -> messages.addElement(text));
		midlet = Phone.start();
	}

	@Before
	public void showMainScreen() throws Exception {
		// Clearing the list keeps a request made in an earlier test from satisfying requested.
		messages.removeAllElements();
		midlet.display.setCurrent(midlet.mainScreen);
		Phone.shows(midlet.mainScreen);
	}

	// Waits until the device was asked to open the URL.
	private static void requested(String url) throws Exception {
		String text = "MIDlet requests that the device handle the following URL: " + url;
		Phone.await(() -> messages.contains(text) ? text : null);
	}

	@Test
	public void registrationScreenShowsStoredUserId() throws Exception {
		Phone.press("Kích hoạt");
		Phone.shows(midlet.registrationScreen);
		TextField userId = (TextField) midlet.registrationScreen.get(0);
		// The stored user ID is nine digits, a dash and four digits, for example 123456789-0123,
		// and the field must not be editable.
		assertTrue(userId.getString().matches("\\d{9}-\\d{4}"));
		assertTrue((userId.getConstraints() & TextField.UNEDITABLE) != 0);
		assertEquals("", ((TextField) midlet.registrationScreen.get(1)).getString());
		assertEquals("Email:", midlet.registrationScreen.get(2).getLabel());

		// A second form built for the same MIDlet must show the same ID, so the ID is not made
		// anew for each form.
		RegistrationForm again = new RegistrationForm(midlet);
		assertEquals(userId.getString(), ((TextField) again.get(0)).getString());

		Phone.press(midlet.backLabel);
		Phone.shows(midlet.mainScreen);
	}

	@Test
	public void offlineCheckRefusesWrongAndEmptyCodes() throws Exception {
		Phone.press("Kích hoạt");
		// A wrong code and an empty code must each raise the failure alert with the
		// failed-activation text.
		String[] codes = {"XXXXXXXXXXXXXX", ""};
		for (int i = 0; i < codes.length; i++) {
			Phone.shows(midlet.registrationScreen);
			((TextField) midlet.registrationScreen.get(1)).setString(codes[i]);
			Phone.press(midlet.registerLabel);
			Alert alert = Phone.await(() -> Phone.current() instanceof Alert ? (Alert) Phone.current() : null);
			assertEquals(midlet.failureTitle, alert.getTitle());
			assertEquals(midlet.activationFailedText, alert.getString());
		}
		Phone.shows(midlet.registrationScreen);
		// Neither refusal may write to the activation store or remove the activation command.
		Phone.stillLocked(midlet);
	}

	@Test
	public void siteLinkAsksDeviceToOpenForum() throws Exception {
		Phone.press("Kích hoạt");
		Phone.shows(midlet.registrationScreen);
		Phone.press(midlet.registrationSiteLabel);
		requested("http://www.forum.example");
	}

	@Test
	public void aboutScreenShowsLogoCreditsAndLinks() throws Exception {
		Phone.press(midlet.aboutTitle);
		AboutForm about = midlet.aboutScreen;
		Phone.shows(about);
		assertNotNull(((ImageItem) about.get(0)).getImage());
		StringBuffer text = new StringBuffer();
		// Item 0 is the logo, and the remaining StringItems have their labels and texts joined, a
		// null label counting as empty, so one expected text can span several items.
		for (int i = 1; i < about.size(); i++) {
			StringItem item = (StringItem) about.get(i);
			text.append(item.getLabel() == null ? "" : item.getLabel()).append(item.getText());
		}
		assertTrue(text.toString().contains("TĂNG TỐC v2.00 - Việt Nam\n"));
		assertTrue(text.toString().contains("Lê Văn Minh\n"));
		assertTrue(text.toString().endsWith(
				"Diễn đàn Việt Nam:www.forum.exampleTruy cập Example Studiowap.studio.example"));

		// Each link must produce its request message before the next command is pressed.
		Phone.press("Cập nhật phiên bản");
		requested("http://wap.studio.example/update_networkacc.php");
		Phone.press(midlet.aboutSiteLabel);
		requested("http://www.forum.example");
		Phone.press(midlet.backLabel);
		Phone.shows(midlet.mainScreen);
	}
}
