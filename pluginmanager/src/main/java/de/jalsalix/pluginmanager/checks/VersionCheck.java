package de.jalsalix.pluginmanager.checks;

import de.jalsalix.pluginmanager.Main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Asks SpigotMC's update API, which answers a GET with the newest version as plain text. The
 * update address is the system property upm.updateUrl; unset, no request is made and the check
 * counts as not answered.
 */
public class VersionCheck {

	private static String newestVersion = null;

	/**
	 * 0 when the newest version is the running one, 1 when it differs, -1 when the address does not
	 * answer (the newest version is then null). Short timeouts: it runs on the main thread each time
	 * the main menu opens.
	 */
	public static int checkVersion() {
		newestVersion = null;
		String address = System.getProperty("upm.updateUrl");
		if(address == null) {
			return -1;
		}
		try {
			URLConnection connection = new URL(address).openConnection();
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			try(BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				newestVersion = reader.readLine();
			}
		} catch (IOException e) {
			return -1;
		}
		if(newestVersion == null) {
			return -1;
		}
		return Main.getPlugin().getDescription().getVersion().equals(newestVersion) ? 0 : 1;
	}

	public static String getNewestVersion() {
		return newestVersion;
	}

	/**
	 * Runs the check and returns the console line that Main prints.
	 */
	public static String versionChecker() {
		int result = checkVersion();
		if(result == 0) {
			return "§b[§7UltimateManager§b] §aYou are running the newest version";
		} else if(result == 1) {
			return "§b[§7UltimateManager§b] §cUpdate available: §b" + Main.getPlugin().getDescription().getVersion() + " §7-> §b" + newestVersion;
		}
		return "§b[§7UltimateManager§b] §cCould not connect to SpigotMC";
	}
}
