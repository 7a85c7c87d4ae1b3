package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: holds the display, the screens, the record stores and the
 * texts that the screens read.
 */
public final class network extends MIDlet {

	Display display;
	MainScreen mainScreen;
	RegistrationForm registrationScreen;
	AboutForm aboutScreen;
	Notifier notifier;

	// Record stores for the user ID and the activation.
	RecordStore userIdStore;
	RecordStore activationStore;
	String userIdStoreName = "userid";
	String activationStoreName = "activation";

	// Texts of the screens.
	String aboutTitle = "Giới thiệu";
	String aboutSiteLabel = "Diễn đàn";
	String backLabel = "Trở lại";
	String registerLabel = "Đăng ký";
	String registrationSiteLabel = "Diễn đàn";
	String userIdLabel = "Mã người dùng:";
	String regCodeLabel = "Mã kích hoạt:";
	String successTitle = "Thành công";
	String failureTitle = "Thất bại";
	String activationSuccessText = "Kích hoạt thành công!";
	String activationFailedText = "Kích hoạt không thành công!";
	String connectionErrorText = "Không thể kết nối!";
	String exitErrorText = "Lỗi khi thoát!";

	protected void startApp() {
		if (display == null) {
			display = Display.getDisplay(this);
			notifier = new Notifier(this);
			mainScreen = new MainScreen(this);
			registrationScreen = new RegistrationForm(this);
			aboutScreen = new AboutForm(this);
			// An activated program offers no activation command.
			try {
				activationStore = RecordStore.openRecordStore(activationStoreName, true);
				if (activationStore.getNumRecords() > 0) {
					mainScreen.removeCommand(mainScreen.activationCommand);
				}
				activationStore.closeRecordStore();
			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
		display.setCurrent(mainScreen);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	// Writes the value as one record into the opened activation store.
	void saveActivation(String value) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			dos.writeUTF(value);
			dos.flush();
			byte buffer[] = baos.toByteArray();
			activationStore.addRecord(buffer, 0, buffer.length);
			activationStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
