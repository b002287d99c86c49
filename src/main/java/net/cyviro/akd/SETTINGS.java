package net.cyviro.akd;

/**
 * This File saves the global settings as static strings.
 *
 */
public class SETTINGS {
	//Path to the local git repository
	public static String LPATH = "";
	//Path to the remote git repository
	public static String GPATH = "";
	//Name of the author
	public static String NAME = "";
	//E-Mail of the author
	public static String EMAIL = "";
	//Current State of the program
	public static String STATE = "";
}
