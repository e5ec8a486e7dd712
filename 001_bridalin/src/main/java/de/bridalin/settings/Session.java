package de.bridalin.settings;

import java.util.HashMap;

/**
 * The Session class establishes the connection of the installed version with
 * the entered license key. In addition, the language setting and the last user
 * are saved here. 
 * 
 */
public class Session
{

	// ========================================
	// PRIVATE STRUCTURE VARIABLES
	// ========================================

	/** The current user number */
	private static int usernr;
	/** The current language number. */
	private static int lnr;

	public static boolean IS_LICENSED = false;
	public static int PROGRAM_VERSION = -1;
	public static boolean PROGRAMM_SET = true;
	public static HashMap<String, String> demoSettingsFile;
	public static String DBConnection;
	public static String AskForDBConnection;

	/**
	 * Getter method for the usernumber.
	 */
	public static int getUsernr()
	{
		return usernr;
	}

	/**
	 * Setter Method for the usernumber.
	 */
	public static void setUsernr(int nr)
	{
		usernr = nr;
	}

	/**
	 * Getter method for the language number.
	 */
	public static int getLnr()
	{
		return lnr;
	}

	/**
	 * Setter method for the language number
	 */
	public static void setLnr(int nr)
	{
		lnr = nr;
	}

}
