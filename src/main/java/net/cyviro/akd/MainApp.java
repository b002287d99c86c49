package net.cyviro.akd;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextInputDialog;
import javafx.stage.Modality;
import javafx.stage.Stage;

import net.cyviro.akd.tools.Settings;
import net.cyviro.akd.view.GitOverviewController;
import net.cyviro.akd.view.SettingsOverviewController;

/**
 * Starts the program and opens its windows.
 *
 */
public class MainApp extends Application {

	//Main window with the git buttons
	private Stage primaryStage;

	//Commit message the user put in the commit field
	public String commitText = "";

	/**
	 * Reads the saved settings back and shows the main window.
	 * @param primaryStage
	 */
	@Override
	public void start(Stage primaryStage) throws IOException {
		this.primaryStage = primaryStage;

		Settings set = new Settings();
		SETTINGS.LPATH = set.getSetting("LPATH");
		SETTINGS.GPATH = set.getSetting("GPATH");
		SETTINGS.NAME = set.getSetting("NAME");
		SETTINGS.EMAIL = set.getSetting("EMAIL");
		SETTINGS.STATE = set.getSetting("STATE");

		FXMLLoader loader = new FXMLLoader(MainApp.class.getResource("view/GitOverview.fxml"));
		primaryStage.setScene(new Scene(loader.load()));
		loader.<GitOverviewController>getController().setMainApp(this);
		primaryStage.setTitle("Git Helper");
		primaryStage.show();
	}

	/**
	 * Opens the dialog for the clone settings and waits until it is closed.
	 */
	public void showSettingsOverview() {
		try {
			FXMLLoader loader = new FXMLLoader(MainApp.class.getResource("view/SettingsOverview.fxml"));
			Stage dialogStage = new Stage();
			dialogStage.setTitle("Clone Settings");
			dialogStage.initModality(Modality.WINDOW_MODAL);
			dialogStage.initOwner(primaryStage);
			dialogStage.setScene(new Scene(loader.load()));

			SettingsOverviewController controller = loader.getController();
			controller.setDialogStage(dialogStage);
			controller.setMainApp(this);

			dialogStage.showAndWait();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the log in a new window.
	 * @param log
	 */
	public void showLogOverview(String log) {
		TextArea text = new TextArea(log);
		text.setEditable(false);

		Stage logStage = new Stage();
		logStage.setTitle("Log");
		logStage.setScene(new Scene(text));
		logStage.show();
	}

	/**
	 * Asks the user for the commit message and keeps it in commitText.
	 * @return true, if the user put in a message and clicked OK
	 */
	public boolean showCommitField() {
		TextInputDialog dialog = new TextInputDialog();
		dialog.initOwner(primaryStage);
		dialog.setTitle("Commit");
		dialog.setHeaderText("Commit message");

		commitText = dialog.showAndWait().orElse("");
		return !commitText.isEmpty();
	}

	/**
	 * Starts the program.
	 * @param args
	 */
	public static void main(String[] args) {
		launch(args);
	}
}
