package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

/**
 * This worker thread connects to the specified Registration URL, and displays
 * an appropriate screen for continuing the application. SUCCESS, FAILURE or
 * ERROR.
 * 
 */

final class ActivationTask
    extends Thread
{   

    // This gauge is used as a progress indicator.
    private Gauge gauge;    

    // Activation screen.
    private Form form;    

    // This String Item displays the progress of the Registration Task.
    private StringItem statusItem = new StringItem("Đang thiết lập..", "", Item.PLAIN);        
    
    /**
     * Number of steps to show on the Gauge and on the Status item.
     *
     * @see #showStatus(String, int)
     */
    private int maxValue = 6;    
    private network midlet;
    private String url;
    private ActivationController owner;

    private boolean finished = false;

    public ActivationTask(ActivationController controller,
    		network midlet,
    		String url,
    		ActivationController owner) {
        // Store the references.
        this.midlet = midlet;
        this.url = url;
        this.owner = owner;

        // Create a new Form.
        this.form = new Form("Kích hoạt");

        // Initialize the Gauge and append it to the Form..
        this.gauge = new Gauge("", false, this.maxValue, 0);
        this.form.append(this.gauge);
        // Show the status item.
        this.form.append(this.statusItem);
        this.form.addCommand(this.owner.exitCommand);

        // Attach a command listener to the Form.
        this.form.setCommandListener(this.owner);

        // Show the Form.
        this.midlet.display.setCurrent(this.form);
    }
    
	public final void run() {

	    HttpConnection conn = null;

	    int rc = -1;
	    
	    String result = null;
	    String errors = null;
	    String interruptedText = "Hoạt động bị hỏng do bất ngờ bị gián đoạn: ";
	    String noServerText = "Không thể liên kết với máy chủ.";	    

	    try {
	    	// Establish connection with the registration server.
	    	// Prepare to obtain some info from the HTTP Headers..
	    	conn = (HttpConnection) Connector.open(this.url);
	    	rc = conn.getResponseCode();
	    	conn.getHeaderField("rc");
	    	conn.getHeaderField("re");
	    	conn.getHeaderField(5);
	    	conn.getHeaderField(6);

            // Pause before each progress step.
            Thread.sleep(2000);
            // Start
            if (!showStatus("Liên kết đến máy chủ..", 2)) {

                // Check the Response Code.
                if (rc != HttpConnection.HTTP_OK) {
                    Thread.sleep(2000);
                    // Notify the user that things are about to seriously go bad..
                    if (!showStatus("Thử lại kết nối..", 4)) {

                        // What happend?
                        switch (rc) {
                            case HttpConnection.HTTP_MOVED_PERM:
                            case HttpConnection.HTTP_MOVED_TEMP:
                            case HttpConnection.HTTP_SEE_OTHER:
                            case HttpConnection.HTTP_INTERNAL_ERROR:
                            case HttpConnection.HTTP_NOT_IMPLEMENTED:
                            case HttpConnection.HTTP_BAD_GATEWAY:
                            case HttpConnection.HTTP_GATEWAY_TIMEOUT:
                            case HttpConnection.HTTP_VERSION:
                            	errors = new StringBuffer(
                                		"CẢNH BÁO: Lỗi nơi máy chủ [").append(Integer.toString(rc)).
                                		append("] ").toString();
                                break;

                            case HttpConnection.HTTP_NOT_FOUND:
                            	errors = new StringBuffer(
                                		"CẢNH BÁO: Không tìm thấy URL [").append(Integer.toString(rc)).append(
                                		"] ").toString();
                                break;

                            default:
                            	errors = noServerText;
                                break;
                        }
                        // Wait a little bit more for the user to understand...
                        Thread.sleep(2000);
                        this.showStatus("Thất bại.", this.maxValue);

                        // Change the status item.
                        this.statusItem.setText(errors);

                        // Add the Back command so the user can leave.
                        this.form.addCommand(this.owner.backCommand);

                    }
                } else {
                    // The Registration Server reports the result in the "rc" header.
                    result = conn.getHeaderField("rc");
                    if ((result != null) && result.equals("S")) {

                        Thread.sleep(2000);
                        if (!showStatus("Đang kích hoạt..", 4)) {
                        	
                        	deleteStore(midlet.activationStoreName);
                        	midlet.activationStore = openStore(midlet.activationStoreName);
                        	String value = Integer.toString(1000); 
                        	midlet.saveActivation(value);
                        	// Remove the activation command.
                        	midlet.mainScreen.removeCommand(midlet.mainScreen.activationCommand);
                            Thread.sleep(2000);
                            this.showStatus("Xong!", this.maxValue);

                            // Change the status item.
                            this.statusItem.setText(this.midlet.activationSuccessText);

                            // Add the Back command so the user can leave.
                            this.form.addCommand(this.owner.backCommand);

                            // From now on 'Back' returns to the main screen.
                            ActivationController.markReady(this.owner, 1);
                        }
                    } else {
                        Thread.sleep(2000);
                        if (!showStatus("Đang kích hoạt..", 4)) {
                        	
                        	Thread.sleep(2000);
                            this.showStatus("Thất bại.", this.maxValue);

                            // Change the status item.
                            this.statusItem.setText(this.midlet.activationFailedText);

                            // Add the Back command so the user can leave.
                            this.form.addCommand(this.owner.backCommand);
                        }                        
                    }
                }
            }

        } catch (Exception e) {
        	
        	errors = new StringBuffer(interruptedText).append(e.toString()).append(
                    "Mã lỗi: ").append(Integer.toString(rc)).toString();
        	// Notify of failure.
            this.showStatus("Thất bại.", this.maxValue);

            // Change the status item to the error message instead.
            this.statusItem.setText(errors);

            // Add the Back command so the user can leave.
            this.form.addCommand(this.owner.backCommand); 
        } finally {
        	// Close the connection.
        	try {
        		if (conn != null) {
                    conn.close();
        		}
    		} catch (Exception e) {
    			errors = noServerText;
    			// Notify of failure.
	            showStatus("Thất bại.", this.maxValue);
	
	            // Change the status item to the error message instead.
	            statusItem.setText(errors);
	
	            // Add the Back command so the user can leave.
	            form.addCommand(this.owner.backCommand);
	            return;
        	}
        }
    } 
    private boolean showStatus(String string,  int progress) {
        // Simply set the progress and status..does not do more than that!

        // Progress the gauge.
        this.gauge.setValue(progress);

        // Show the status string as the label of the StringItem.
        this.statusItem.setLabel(string);

        return false;

    }
    // Helpers for opening and deleting a Record Store
    private static RecordStore openStore(String storeName) {
		
		try {
			return RecordStore.openRecordStore(storeName, true);
		} catch (Exception e) {
			return null;
		}
	}
    private static void deleteStore(String storeName) {
		
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch (Exception e) {
			
		}
	}
	}
