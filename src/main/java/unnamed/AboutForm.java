package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends Form implements CommandListener {
	
	private Command backCommand;
	private Command updateCommand;
	private Command siteCommand;
	
	private network midlet;
	
	private StringItem linkItem;
	// Logo shown at the top of the form.
	private Image logoImage = null;

	public AboutForm(network midlet) {
		
		super(midlet.aboutTitle);
		this.midlet = midlet;
		backCommand = new Command(midlet.backLabel, Command.BACK, 1);
		updateCommand = new Command("Cập nhật phiên bản", Command.SCREEN, 2);
		siteCommand = new Command(midlet.aboutSiteLabel, Command.SCREEN, 3);
		try {
			logoImage = javax.microedition.lcdui.Image.createImage("/ball601.png");
		} catch (Exception e) {
				System.out.println("Ặc..Ặc.., Lỗi tạo ảnh..Lỗi...");
		}
		
		// Append an Item that displays the product logo.
		ImageItem aboutLogo = new ImageItem(null,
				logoImage,
				ImageItem.LAYOUT_CENTER | ImageItem.LAYOUT_NEWLINE_AFTER,
				null);
		this.append(aboutLogo);
		this.append("\n");
		// Append a short string about the product.
		this.append("TĂNG TỐC v2.00 - Việt Nam\n");
		// Credits.
		this.append("Thực hiện \n");
		this.append("Lê Văn Minh\n");
		this.append("Y!M: example_user\n");		
		// Link item for the forum.
		this.linkItem = new StringItem("Diễn đàn Việt Nam:", "www.forum.example",
				Item.HYPERLINK);
		this.append(linkItem);
		// Link item for the studio site.
		this.linkItem = new StringItem("Truy cập Example Studio", "wap.studio.example",
				Item.HYPERLINK);
		this.append(linkItem);
		
		this.addCommand(backCommand);
		this.addCommand(updateCommand);
		this.addCommand(siteCommand);
		
		this.setCommandListener(this);
	}
	public final void commandAction(Command command, Displayable displayable) {
		
		// Check the user's choice.
		if (command == this.backCommand) {
			this.midlet.display.setCurrent(midlet.mainScreen);
		} else if (command == this.siteCommand) {
			try {
				// Bring up a platform specific dialog to navigate to the site.
				this.midlet.platformRequest("http://www.forum.example");
			} catch (ConnectionNotFoundException e) {
				midlet.notifier.mode = 1;
				midlet.notifier.show(midlet.connectionErrorText);
			}
		} else if (command == this.updateCommand) {
			try {
				// Bring up a platform specific dialog to navigate to the site.
				this.midlet.platformRequest("http://wap.studio.example/update_networkacc.php");
			} catch (ConnectionNotFoundException e) {
				midlet.notifier.mode = 1;
				midlet.notifier.show(midlet.connectionErrorText);
			}
		}		
	}
}
