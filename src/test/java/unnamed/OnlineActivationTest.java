/*
 * Runs the MIDlet with its HTTP proxy at RegistrationServer, which refuses the register path and
 * answers other paths with 404. One test goes through the registration form and checks the query
 * sent and that nothing was stored. The other starts activation tasks directly to check the 404
 * text and the text for a refused connection. Both read the result from the form that
 * finishedActivation waits for.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.RegistrationServer;

public class OnlineActivationTest {

	private static network midlet;
	private static int serverPort;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the proxy setting and
		// for the later restore.
		serverPort = RegistrationServer.start(0).getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(serverPort));
		midlet = Phone.start();
	}

	// The activation screen shown after the given screen, once its task ended.
	static Form finishedActivation(Displayable before) throws Exception {
		// Requiring a screen other than before keeps an activation form left by an earlier task
		// from being taken as the new one, and the Back command appearing marks the task as
		// finished.
		Form form = Phone.await(() -> Phone.current() != before
				&& "Kích hoạt".equals(Phone.current().getTitle()) ? (Form) Phone.current() : null);
		Phone.await(() -> Phone.command("Trở lại"));
		assertEquals(6, ((Gauge) form.get(0)).getValue());
		assertEquals("Thất bại.", form.get(1).getLabel());
		return form;
	}

	@Test
	public void activationRefusedByServer() throws Exception {
		midlet.display.setCurrent(midlet.mainScreen);
		Phone.shows(midlet.mainScreen);
		Phone.press("Kích hoạt");
		Phone.shows(midlet.registrationScreen);
		// The user ID is read from the form, so the expected query holds whatever ID the form
		// shows.
		String userId = ((TextField) midlet.registrationScreen.get(0)).getString();
		((TextField) midlet.registrationScreen.get(1)).setString("ABCDEFGHIJKLMNO");
		((TextField) midlet.registrationScreen.get(2)).setString("user@mail.example");
		Phone.press(midlet.registerLabel);

		Form form = finishedActivation(midlet.registrationScreen);
		assertEquals(midlet.activationFailedText, ((StringItem) form.get(1)).getText());
		assertEquals("userid=" + userId + "&email=user@mail.example&regcode=ABCDEFGHIJKLMNO",
				RegistrationServer.lastQuery);

		Phone.press(midlet.backLabel);
		Phone.shows(midlet.registrationScreen);
		Phone.stillLocked(midlet);
	}

	@Test
	public void activationErrorPaths() throws Exception {
		Displayable before = Phone.current();
		new ActivationController(midlet, "http://studio.example/register/acc/missing.php", 3).start();
		Form form = finishedActivation(before);
		assertEquals("CẢNH BÁO: Không tìm thấy URL [404] ", ((StringItem) form.get(1)).getText());

		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyPort", Integer.toString(socket.getLocalPort()));
		try {
			new ActivationController(midlet, "http://studio.example/register/acc/register.php", 3).start();
			String text = ((StringItem) finishedActivation(form).get(1)).getText();
			assertTrue(text, text.startsWith("Hoạt động bị hỏng do bất ngờ bị gián đoạn: java.net.ConnectException"));
			assertTrue(text, text.endsWith("Mã lỗi: -1"));
		} finally {
			// Restoring the server's port keeps later tests reaching it even when an assertion
			// above fails.
			System.setProperty("http.proxyPort", Integer.toString(serverPort));
		}
	}
}
