package net.cyviro.akd.tools;

import java.io.File;
import java.io.IOException;

/**
 * Runs command lines in the command interpreter, or programs with their arguments.
 *
 */
public class CMD {

	/**
	 * Runs one command line with "cmd /c" and waits until it ends.
	 * @param line the command line
	 * @param mode every caller passes 1
	 * @return all the command printed, errors included
	 */
	public String command(String line, int mode) {
		return run(new ProcessBuilder("cmd", "/c", line));
	}

	/**
	 * Runs one program in a folder and waits until it ends.
	 * The arguments go to the program as they are, no interpreter reads them.
	 * @param folder the working folder
	 * @param args the program and its arguments
	 * @return all the program printed, errors included
	 */
	public String command(String folder, String... args) {
		return run(new ProcessBuilder(args).directory(new File(folder)));
	}

	/**
	 * Starts the process, reads all it prints and waits until it ends.
	 * @param builder the process to start
	 * @return all the process printed, errors included
	 */
	private String run(ProcessBuilder builder) {
		try {
			Process process = builder.redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes());
			process.waitFor();
			return output;
		} catch (IOException | InterruptedException e) {
			return e.toString();
		}
	}
}
