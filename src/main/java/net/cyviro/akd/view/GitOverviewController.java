package net.cyviro.akd.view;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

import net.cyviro.akd.MainApp;
import net.cyviro.akd.SETTINGS;
import net.cyviro.akd.tools.CMD;

/**
 * This Class will be called if a user opens the application.
 * It comes with buttons for the git actions.
 *
 */
public class GitOverviewController {

	//Runs the git commands
	private CMD cmd = new CMD();

	//MainApp class
	private MainApp mainApp;

	/**
	 * Stash and drop button,
	 * this button throws away the local changes
	 *
	 */
	@FXML
	private Button dstash;

	/**
	 * Pull and fetch button
	 *
	 */
	@FXML
	private Button fp;

	/**
	 * Create commit and push to the remote gitserver
	 *
	 */
	@FXML
	private Button cp;

	/**
	 * Button for the settings
	 *
	 */
	@FXML
	private Button clone;

	/**
	 * Initialize the icons and tooltips of the buttons.
	 */
	@FXML
	private void initialize() {
		cp.setGraphic(new ImageView(
				new Image("/ic_cloud_upload_white_18dp.png")));
		fp.setGraphic(new ImageView(new Image(
				"/ic_cloud_download_white_18dp.png")));
		dstash.setGraphic(new ImageView(new Image(
				"/ic_delete_forever_white_18dp.png")));
		clone.setGraphic(new ImageView(new Image(
				"/ic_content_copy_white_18dp.png")));

		cp.setTooltip(new Tooltip("Create a Commit and push your Files"));
		fp.setTooltip(new Tooltip("Pull and Fetch"));
		dstash.setTooltip(new Tooltip("Delete Stash (Do this if you have changes local and on your Server!) \n" +
				"PLEASE BE AWARE! It delete all your local changes you have made!!"));
		clone.setTooltip(new Tooltip("Clone Settings"));

	}

	/**
	 * If the user ticks the button, a dialog for putting in the settings will open.
	 */
	@FXML
	private void cloneButton() {
		mainApp.showSettingsOverview();
	}

	/**
	 * If the user ticks the button, the changes get pulled
	 * and the log is shown in a new Window.
	 */
	@FXML
	private void fpButton() {
		String log = cmd.command("cd /d \"" + SETTINGS.LPATH + "\" && git pull", 1);

		if (log != "") {
			mainApp.showLogOverview(log);
		} else {
			log = cmd.command("cd /d \"" + SETTINGS.LPATH + "\" && git fetch", 1);

			if (log.contains("Already")) {
				mainApp.showLogOverview(log);
			}
		}
	}

	/**
	 * If the user ticks the button, a commit will created. This commit get pushed as well.
	 */
	@FXML
	private void cpButton() {
		cmd.command("cd /d \"" + SETTINGS.LPATH
				+ "\" && git add *", 1);
		String log = cmd.command("cd /d \"" + SETTINGS.LPATH + "\" && git status", 1);
		if (log.contains("Changes to be committed")) {
			if (mainApp.showCommitField()) {
				log = cmd.command(SETTINGS.LPATH, "git", "commit", "-m", mainApp.commitText);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                log = cmd.command("cd /d \"" + SETTINGS.LPATH
						+ "\" && git push", 1);
				mainApp.showLogOverview(log);
			}
		} else {
			mainApp.showLogOverview("Nothing to commit! All up to date on your repository!"
					+ "\n\nLOG:" + log);
		}
	}

	/**
	 * If the user ticks the button, the actual state gets stashed
	 * and the stash is dropped, which deletes the local changes.
	 */
	@FXML
	private void dStashButton() {
		String log = cmd.command("cd /d \"" + SETTINGS.LPATH
				+ "\" && git stash save", 1);
		log += "\n\n"
				+ cmd.command("cd /d \"" + SETTINGS.LPATH
						+ "\" && git stash drop", 1);
		if (log != "") {
			mainApp.showLogOverview(log);
		}
	}

	/**
	 * Set the reference for the main app
	 * @param mainApp
	 */
	public void setMainApp(MainApp mainApp) {
		this.mainApp = mainApp;
	}
}
