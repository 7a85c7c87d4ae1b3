package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Drives the MIDlet in MicroEmulator as the device does.
 */
final class Phone {

	static network start() throws Exception {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.network"});
		return (network) await(() -> MIDletBridge.getCurrentMIDlet() instanceof network
				? MIDletBridge.getCurrentMIDlet() : null);
	}

	static Displayable current() {
		return display().getCurrent();
	}

	// Waits, within a bound, until the given displayable is shown.
	static void shows(Displayable displayable) throws Exception {
		await(() -> current() == displayable ? displayable : null);
	}

	// The current screen's command with the given label, or null.
	static Command command(String label) {
		Vector commands = display().getCurrentUI().getCommandsUI();
		for (int i = 0; i < commands.size(); i++) {
			Command command = ((CommandUI) commands.elementAt(i)).getCommand();
			if (command.getLabel().equals(label)) {
				return command;
			}
		}
		return null;
	}

	// Presses the command as the device's soft key does.
	static void press(String label) throws Exception {
		Command command = await(() -> command(label));
		display().commandAction(command, current());
	}

	// On the registration form: the activation store is empty, and Back shows
	// the main screen with its activation command.
	static void stillLocked(network midlet) throws Exception {
		RecordStore store = RecordStore.openRecordStore(midlet.activationStoreName, true);
		assertEquals(0, store.getNumRecords());
		store.closeRecordStore();
		press(midlet.backLabel);
		shows(midlet.mainScreen);
		assertNotNull(command("Kích hoạt"));
	}

	static <T> T await(Callable<T> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		T value;
		while ((value = condition.call()) == null) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
		return value;
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}
}
