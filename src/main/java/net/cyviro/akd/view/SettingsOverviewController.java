package net.cyviro.akd.view;

import java.io.File;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import javax.swing.JFileChooser;
import javax.swing.UIManager;

import net.cyviro.akd.MainApp;
import net.cyviro.akd.SETTINGS;
import net.cyviro.akd.tools.CMD;
import net.cyviro.akd.tools.Settings;

/**
 * The View for the Configuration menu (Clone)
 * It runs the git clone.
 *
 */
public class SettingsOverviewController {

	private Stage dialogStage;

	private boolean okClicked = false;

	private CMD cmd;
	
	private MainApp mainApp;

	private String localPath;
	private String gitPath;
	private String email;
	private String name;

	private Settings set;

	private String log = "";

	@FXML
	private TextField tChoose;

	@FXML
	private TextField tClone;

	@FXML
	private TextField temail;

	@FXML
	private TextField tname;

	/**
	 * Construct an empty Git commands and settings.
	 */
	public SettingsOverviewController() {
		cmd = new CMD();
		set = new Settings();

		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Set the reference to the main app
	 * @param mainApp
     */
	public void setMainApp(MainApp mainApp) {
		this.mainApp = mainApp;
	}

	/**
	 * This method verify the fields in the Settings menu.
	 * If any field are empty, it will add up to the log variable.
	 */
	private void proof() {
		localPath = tChoose.getText();
		gitPath = tClone.getText();
		email = temail.getText();
		name = tname.getText();

		log = "";

		if (gitPath == null || gitPath.equals("")) {
			log = "Git Path is empty!";
		}
		if (localPath == null || localPath.equals("")) {
			log += "\nLocal Path is empty!";
		}
		if (email == null || email.equals("")) {
			log += "\nE-Mail is empty!";
		}
		if (name == null || name.equals("")) {
			log += "\nName is empty!";
		}
	}

	/**
	 * If the user ticks the button, the Git clone will execute.
	 * The Method will also present the log to the user,
	 * if the output contains errors.
	 */
	@FXML
	private void cloneButton() {
		proof();
		if (!log.equals("")) {
			mainApp.showLogOverview(log);
		} else {
			log = cmd.command("git config --global user.name \""
					+ tname.getText() + "\"", 1);
			log += cmd.command("git config --global user.email \""
					+ temail.getText() + "\"", 1);
			log += "git clone " + tClone.getText() + " " + tChoose.getText()
					+ "\n\n";

			log += "\n\n"
					+ cmd.command("git clone \"" + tClone.getText() + "\" \""
							+ tChoose.getText() + "\"", 1);

			if (log.contains("fatal")) {
				mainApp.showLogOverview(log);
			} else {
				set.setSetting("STATE", "OK");
				mainApp.showLogOverview("Successfull!");
			}
		}
	}

	/**
	 * If the user ticks the button,
	 * a open dialog for approving the selection will open.
	 */
	@FXML
	private void chooseButton() {
		try {
			JFileChooser chooser = new JFileChooser();

			chooser.setCurrentDirectory(new File(System
					.getProperty("user.home")));
			chooser.setDialogTitle("Wähle deinen Ordner für das Projekt");
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			chooser.setAcceptAllFileFilterUsed(false);

			chooser.showOpenDialog(null);

			tChoose.setText(chooser.getSelectedFile().getAbsolutePath());
		} catch (NullPointerException e) {
			// no folder was selected
		}
	}

	/**
	 * Initialize the settings.
	 * It fills the fields with the current values from SETTINGS.
	 */
	@FXML
	private void initialize() {
		tClone.setText(SETTINGS.GPATH);
		tChoose.setText(SETTINGS.LPATH);
		tname.setText(SETTINGS.NAME);
		temail.setText(SETTINGS.EMAIL);
	}

	/**
	 * Sets the stage of this dialog.
	 *
	 * @param dialogStage
	 */
	public void setDialogStage(Stage dialogStage) {
		this.dialogStage = dialogStage;
	}

	/**
	 * Returns true, if the user clicked OK, false otherwise.
	 *
	 * @return
	 */
	public boolean isOkClicked() {
		return okClicked;
	}

	/**
	 * Called when the user clicks ok. If the proof of the settings has an error
	 * it will show up an error message The message get given from the proof
	 * method. If there isn't any error, the dialog will close and save the
	 * settings.
	 */
	@FXML
	private void handleOk() {
		proof();
		if (!log.equals("")) {
			mainApp.showLogOverview(log);
		} else {
			set.setSetting("GPATH", tClone.getText());
			set.setSetting("LPATH", tChoose.getText());
			set.setSetting("NAME", tname.getText());
			set.setSetting("EMAIL", temail.getText());

			SETTINGS.GPATH = tClone.getText();
			SETTINGS.LPATH = tChoose.getText();
			SETTINGS.NAME = tname.getText();
			SETTINGS.EMAIL = temail.getText();

			okClicked = true;
			dialogStage.close();
		}
	}

	/**
	 * Called when the user clicks cancel.
	 */
	@FXML
	private void handleCancel() {
		dialogStage.close();
	}
}
