package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

/**
 * This class is used to display and collect information needed prior to
 * contacting the Registration Server to complete the Registration Process.
 *
 */
public final class RegistrationForm
	extends Form
	implements CommandListener
{
	private network midlet;
		
	/**
	 * Text field showing the generated user ID.
	 */
	private TextField userIdField;
	
	/**
	 * Text field for the registration code.
	 */
	private TextField regCodeField;
	
	/**
	 * Text field for entering the user's
	 * email address.
	 */
	private TextField emailField;
	
	/**
	 * Command for moving back to the main screen.
	 */
	private Command backCommand;	
	
	/**
	 * Command for submitting the registration.
	 */
	private Command saveCommand;
	
	/**
	 * Command for opening the site.
	 */
	private Command siteCommand;	

	// Generated user ID
	private String userId = "NA";
	private byte[] recordBuffer;
	

	public RegistrationForm(network midlet) {
		super(midlet.registerLabel);
		
		this.midlet = midlet;
		this.backCommand = new Command(midlet.backLabel, Command.BACK, 1);
		this.saveCommand = new Command(midlet.registerLabel, Command.SCREEN, 2);
		this.siteCommand = new Command(midlet.registrationSiteLabel, Command.SCREEN, 3);

		int regSize = 0;
		midlet.userIdStore = openStore(midlet.userIdStoreName);
	    try {
	    	regSize = midlet.userIdStore.getNumRecords();
	    } catch (Exception  e) {
	    	System.out.println(e.toString());
	    }
	    if (regSize < 1) {
	    	
			// Generate a random user ID of the form 123456789-1234.
			Random generator;
			long first =  0;
			long last =  0;
			String first2 = null;
			String last2 = null;
			
			long newvalue =  0;
			long order =  12345 ;
	        while (first2 == null)
	        {
	        	
	        	newvalue = System.currentTimeMillis();
	        	generator = new Random( newvalue);
	        	first = Math.abs(generator.nextInt() % 1000000000);
	        	if (Long.toString(first).length() == 9) {
	        		
	        		first2 = Long.toString(first);
	        	}
	        }
	        while (last2 == null)
	        {

    			newvalue = System.currentTimeMillis() + order;
	        	generator = new Random(newvalue );
	        	last = Math.abs(generator.nextInt() % 10000);
	        	if (Long.toString(last).length() == 4) {
	        		
	        		last2 = Long.toString(last);
	        	}
	        }
		    // Keep the user ID
		    userId = new StringBuffer(first2).append("-").append(last2).toString();
		    
		    try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeUTF(userId);
				dos.flush();
				byte buffer[] = baos.toByteArray();
	
				midlet.userIdStore.addRecord(buffer, 0, buffer.length);
				baos.close();
				dos.close();
			} catch (Exception e) {
				System.out.println(e.toString());
			}
	        		
	    } else {

	    	recordBuffer = new byte[30]; 
	    	userId = loadUserId();
		}
	    try {
	    	midlet.userIdStore.closeRecordStore();
	    } catch (Exception e) {
	    	
	    }
		this.userIdField = new TextField(midlet.userIdLabel, 
						userId, 20, TextField.UNEDITABLE);
		this.regCodeField = new TextField(midlet.regCodeLabel, null, 20, TextField.ANY); 
		this.emailField = new TextField("Email:", null, 20, TextField.ANY);
		
		// Add the save and back commands.
		this.addCommand(saveCommand);
		this.addCommand(backCommand);
		// Add the siteCommand.
		this.addCommand(siteCommand);
		
		this.append(userIdField);
		this.append(regCodeField);
		this.append(emailField);
		
		this.setCommandListener(this);
	}
	public final void commandAction(Command command, Displayable displayable) {
				
		// Check the user's choice.
		if (command == this.saveCommand ) {

			if (this.userId.length() != 14) {
				// Pop up an alert stating that user ID is not there.
				Alert alert = new Alert(midlet.failureTitle,
						midlet.activationFailedText,
						null,
						AlertType.INFO);
				alert.setTimeout(2000);
				// Show the alert.
				midlet.display.setCurrent(alert, this);				
			} else {
				if ((this.regCodeField.getString().length() == 15)) {
					String url = new StringBuffer("http://studio.example/register/acc/register.php?userid=")
							.append(this.userIdField.getString())
							.append("&email=")
							.append(this.emailField.getString())
							.append("&regcode=")
							.append(this.regCodeField.getString())
							.toString();
						// Start a worker thread with the above url.
						ActivationController activationController = 
								new ActivationController(this.midlet,	
								 		url,
								 		3);
						activationController.start();
				} else if ((this.regCodeField.getString().length() != 14) || !checkCode(this.userId,
						this.regCodeField.getString())) {
						// Pop up an alert about the invalid code.
						Alert alert = new Alert(midlet.failureTitle,
								midlet.activationFailedText,
								null,
								AlertType.INFO);
						alert.setTimeout(2000);
						// Show the alert.
						midlet.display.setCurrent(alert, this);
				} else {
					recordBuffer = new byte[30]; 
					try {
					
						RecordStore.deleteRecordStore(midlet.activationStoreName);
					} catch (Exception e) {		
						
					}
					midlet.activationStore = openStore(midlet.activationStoreName);
					String value = Integer.toString(1000);
					midlet.saveActivation(value);
					// Pop up an alert to say activation has been succesful.
					Alert alert = new Alert(midlet.successTitle,
							midlet.activationSuccessText,
							null,
							AlertType.INFO);
					alert.setTimeout(2000);
					// Remove the activation command.
					midlet.mainScreen.removeCommand(this.midlet.mainScreen.activationCommand);
					// Show alert and set the main screen as the next screen.
					midlet.display.setCurrent(alert, midlet.mainScreen);
				}
			}
		} else if (command == this.backCommand) {
			this.midlet.display.setCurrent(midlet.mainScreen);
		} else if (command == this.siteCommand) {
			try {
				// Bring up a platform specific dialog to navigate to the site.
				this.midlet.platformRequest("http://www.forum.example");
			} catch (ConnectionNotFoundException e) {
				midlet.notifier.mode = 1;
				midlet.notifier.show(midlet.connectionErrorText);
			}
		}
	}
	private String loadUserId() {
		
		String storedId = "NA";
		try {
 		   ByteArrayInputStream bais = new ByteArrayInputStream(recordBuffer);
 		   DataInputStream dis = new DataInputStream(bais);
	       midlet.userIdStore.getRecord(1, recordBuffer, 0); 
	       
	       storedId = dis.readUTF();
	       bais.close();
	       dis.close();
	    }catch (Exception e) {
         System.out.println(e.toString());
	    }
		return storedId;
    }
	private static RecordStore openStore(String storeName) {
		
		try {
			return RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
			return null;
		}
	}
	// Compares selected digits of the user ID with the letters at the same
	// positions of the entered code.
	private static boolean checkCode(String userId, String code) {
		
		boolean tick = true;
		
		String value1 = userId.substring(1, 2);
		String value2 = userId.substring(3, 4);
		String value3 = userId.substring(4, 5);
		String value4 = userId.substring(8, 9);
		String value5 = userId.substring(12, 13);
		
		String tempv1 = code.substring(1, 2);
		String tempv2 = code.substring(3, 4);
		String tempv3 = code.substring(4, 5);
		String tempv4 = code.substring(8, 9);
		String tempv5 = code.substring(12, 13);
		
  		if (!checkDigitPair(value1, tempv1))
			tick = false;
		if (!checkDigitPair(value2, tempv2))
			tick = false;
		if (!checkDigitPair(value3, tempv3))
			tick = false;
		if (!checkDigitPair(value4, tempv4))
			tick = false;
		if (!checkDigitPair(value5, tempv5))
			tick = false;
		
		return tick;
	}
	private static boolean checkDigitPair(String str1, String str2) {
		if (str1.equals("0")) {
			if (!str2.equals("C"))
				return false;
		} else if (str1.equals("1")) {
			if (!str2.equals("P"))
				return false;
		} else if (str1.equals("2")) {
			if (!str2.equals("Y"))
				return false;
		} else if (str1.equals("3")) {
			if (!str2.equals("K"))
				return false;
		} else if (str1.equals("4")) {
			if (!str2.equals("L"))
				return false;
		} else if (str1.equals("5")) {
			if (!str2.equals("W"))
				return false;
		} else if (str1.equals("6")) {
			if (!str2.equals("M"))
				return false;
		} else if (str1.equals("7")) {
			if (!str2.equals("B"))
				return false;
		} else if (str1.equals("8")) {
			if (!str2.equals("E"))
				return false;
		} else if (str1.equals("9")) {
			if (!str2.equals("R"))
				return false;
		}
		return true;		
	}	
}
