/*
 * Points the proxy at a port nobody listens on, runs an activation task directly, and checks that
 * pressing Exit on the activation screen ends the MIDlet.
 */
package unnamed;

import java.net.ServerSocket;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ActivationExitTest {

	@Test
	public void exitFromActivationScreenEndsMidlet() throws Exception {
		// Nothing listens on the proxy's port: the task ends at once.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(socket.getLocalPort()));
		network midlet = Phone.start();
		Phone.shows(midlet.mainScreen);

		new ActivationController(midlet, "http://studio.example/register/acc/register.php", 3).start();
		Phone.await(() -> "Kích hoạt".equals(Phone.current().getTitle()) ? midlet : null);
		Phone.press("Thoát");
		// The MIDlet counts as ended once MicroEmulator no longer reports it as current.
		Phone.await(() -> MIDletBridge.getCurrentMIDlet() != midlet ? midlet : null);
	}
}
