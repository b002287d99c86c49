package net.cyviro.akd.tools;

import java.io.IOException;

/**
 * Runs command lines in the command interpreter.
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
		try {
			Process process = new ProcessBuilder("cmd", "/c", line).redirectErrorStream(true).start();
			String output = new String(process.getInputStream().readAllBytes());
			process.waitFor();
			return output;
		} catch (IOException | InterruptedException e) {
			return e.toString();
		}
	}
}
