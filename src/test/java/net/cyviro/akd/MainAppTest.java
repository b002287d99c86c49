/*
 * Drives MainApp through TestFX as a user would, with each test running against real git
 * repositories made in a fresh temporary folder. Before each test the saved preferences are
 * cleared and the application is started again, so settings left by one test do not reach the
 * next. Git is run through CMD with "cmd /c", so these tests need Windows and git on the path. The
 * helpers build a bare remote and an optional clone of it before a test clicks the main buttons or
 * the settings dialog.
 */
package net.cyviro.akd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import javafx.scene.control.Button;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;

import net.cyviro.akd.tools.CMD;
import net.cyviro.akd.tools.Settings;

/**
 * Runs the jobs of the program by clicking its windows, as a user does.
 *
 */
class MainAppTest extends FxRobot {

	//Folder for the repositories of one test
	@TempDir
	Path dir;

	/**
	 * Starts the program with no saved settings.
	 */
	@BeforeEach
	void start() throws Exception {
		// Clears the stored settings so that tests reading them back, such as the Cancel check,
		// see empty strings.
		Preferences.userRoot().node("/net/cyviro/akd/githelper/preferences").clear();
		FxToolkit.registerPrimaryStage();
		FxToolkit.setupApplication(MainApp.class);
	}

	/**
	 * Closes all windows of the program.
	 */
	@AfterEach
	void stop() throws Exception {
		FxToolkit.cleanupStages();
	}

	/**
	 * Runs a git command line in the test folder.
	 * @param line
	 * @return what git printed
	 */
	private String git(String line) {
		// "cd /d" also changes the drive, the quotes keep paths with spaces whole, and "&&" runs
		// git only if the cd worked.
		return new CMD().command("cd /d \"" + dir + "\" && git " + line, 1);
	}

	/**
	 * Makes a remote with one commit in the test folder.
	 */
	private void remote() throws Exception {
		git("init");
		// These set the global git identity so the commit below has an author.
		git("config --global user.name tester");
		git("config --global user.email tester@example.com");
		Files.writeString(dir.resolve("a.txt"), "one");
		git("add a.txt");
		git("commit -m first");
		// The bare copy remote.git stands in as the remote that the clone and push tests use.
		git("clone --bare . remote.git");
	}

	/**
	 * Makes a remote and clones it as the local path.
	 */
	private void repositories() throws Exception {
		remote();
		git("clone remote.git local");
		// Sets the local path directly instead of through the dialog, so the buttons clicked later
		// work on this clone.
		SETTINGS.LPATH = dir.resolve("local").toString();
	}

	/**
	 * Opens the settings dialog and types the settings into it.
	 * @param gitPath
	 * @param localPath
	 */
	private void fill(String gitPath, String localPath) {
		clickOn("#clone");
		clickOn("#tClone").write(gitPath);
		clickOn("#tChoose").write(localPath);
		clickOn("#tname").write("jane");
		clickOn("#temail").write("jane@example.com");
	}

	/**
	 * @return the text of the log window
	 */
	private String log() {
		// Picks the first node with the text-area style class, which is the read-only TextArea of
		// the log window.
		return lookup(".text-area").queryAs(TextArea.class).getText();
	}

	@Test
	void startShowsButtonsAndSavedSettings() throws Exception {
		new Settings().setSetting("LPATH", "/tmp/Local");
		// Starts the application again so that start reads the value just saved into SETTINGS
		// before the dialog shows it.
		FxToolkit.setupApplication(MainApp.class);
		for (String id : List.of("#cp", "#fp", "#dstash", "#clone")) {
			Button button = lookup(id).queryButton();
			assertNotNull(button.getGraphic());
			assertNotNull(button.getTooltip());
		}
		clickOn("#clone");
		assertEquals("/tmp/Local", lookup("#tChoose").queryTextInputControl().getText());
	}

	@Test
	void okSavesSettingsAndCancelDoesNot() {
		fill("/tmp/remote.git", "/tmp/local");
		clickOn("Cancel");
		assertEquals("", new Settings().getSetting("GPATH"));
		fill("/tmp/remote.git", "/tmp/local");
		clickOn("OK");
		// A missing #tname node shows that OK closed the dialog.
		assertTrue(lookup("#tname").tryQuery().isEmpty());
		assertEquals("/tmp/remote.git", new Settings().getSetting("GPATH"));
		assertEquals("jane@example.com", SETTINGS.EMAIL);
	}

	@Test
	void okWithEmptyFieldShowsLogAndKeepsDialog() {
		fill("/tmp/remote.git", "");
		clickOn("OK");
		assertTrue(log().contains("Local Path is empty!"));
		assertTrue(lookup("#tname").tryQuery().isPresent());
	}

	@Test
	void chooseButtonPutsFolderIntoLocalPath() {
		clickOn("#clone");
		// Started before the click, which opens a Swing file dialog; the thread checks every 100
		// ms for a showing JDialog and treats its first content component as the chooser.
		new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window.isShowing() && window instanceof JDialog) {
						JFileChooser chooser = (JFileChooser) ((JDialog) window).getContentPane().getComponent(0);
						// The chooser is changed on the Swing event thread.
						SwingUtilities.invokeLater(() -> {
							chooser.setSelectedFile(dir.toFile());
							chooser.approveSelection();
						});
						return;
					}
				}
				LockSupport.parkNanos(100_000_000);
			}
		}).start();
		clickOn("Choose");
		assertEquals(dir.toString(), lookup("#tChoose").queryTextInputControl().getText());
	}

	@Test
	void cloneFetchesRemoteIntoLocalPath() throws Exception {
		remote();
		fill(dir.resolve("remote.git").toString(), dir.resolve("copy").toString());
		clickOn("Clone");
		// The expected text is spelled exactly as it stands.
		assertEquals("Successfull!", log());
		assertTrue(Files.exists(dir.resolve("copy/a.txt")));
		// git config prints the value followed by a newline.
		assertEquals("jane\n", git("config --global user.name"));
		assertEquals("OK", new Settings().getSetting("STATE"));
	}

	@Test
	void cloneOfMissingRemoteShowsFatal() {
		fill(dir.resolve("missing.git").toString(), dir.resolve("copy").toString());
		clickOn("Clone");
		assertTrue(log().contains("fatal"));
	}

	@Test
	void pullBringsCommitFromRemote() throws Exception {
		repositories();
		Files.writeString(dir.resolve("b.txt"), "two");
		git("add b.txt");
		git("commit -m second");
		git("push remote.git HEAD");
		clickOn("#fp");
		assertTrue(Files.exists(dir.resolve("local/b.txt")));
		assertTrue(log().contains("b.txt"));
	}

	@Test
	void commitAndPushSendsChangeToRemote() throws Exception {
		repositories();
		Files.delete(dir.resolve("local/a.txt"));
		Files.writeString(dir.resolve("local/b.txt"), "new");
		clickOn("#cp");
		// The quotes in the message check that it reaches git as one argument, unchanged.
		clickOn(".text-input-dialog .text-field").write("replace \"a\"");
		clickOn("OK");
		assertTrue(log().contains("->"));
		assertEquals("replace \"a\"\n", git("--git-dir remote.git log -1 --format=%s"));
		// Only b.txt remains, so the deletion of a.txt was committed and pushed too.
		assertEquals("b.txt\n", git("--git-dir remote.git ls-tree --name-only HEAD"));
	}

	@Test
	void commitWithoutChangesSaysNothingToCommit() throws Exception {
		repositories();
		clickOn("#cp");
		// With nothing changed, no message is asked for and the log opens with this text.
		assertTrue(log().startsWith("Nothing to commit!"));
	}

	@Test
	void discardThrowsAwayLocalChanges() throws Exception {
		repositories();
		Path file = dir.resolve("local/a.txt");
		Files.writeString(file, "changed");
		// Stages the change, so the discard button has to undo staged work as well, and the log
		// shows both the stash and the drop.
		git("-C local add a.txt");
		clickOn("#dstash");
		assertEquals("one", Files.readString(file));
		assertTrue(log().contains("Saved working directory") && log().contains("Dropped"));
	}
}
