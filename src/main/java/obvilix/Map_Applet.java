/*
 * Loads two settings from a properties file in the current working directory when constructed, and
 * writes them back through Save. At startup, main hands a freshly loaded instance to
 * ScenerySelector through its static ma field, then calls that class's main.
 */
package obvilix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Starts the program and holds its settings: the game's install folder (WOFFPath) and the
 * quantity of planes (pocAC), kept in settings.properties in the working directory.
 */
public class Map_Applet {

    String WOFFPath = "";
    int pocAC = 0;

    public Map_Applet() {
        Properties settings = new Properties();
        // The path is built from user.dir on every call, so changing that property sends reads and
        // writes to another folder.
        try (FileInputStream in = new FileInputStream(System.getProperty("user.dir") + File.separator + "settings.properties")) {
            settings.load(in);
            WOFFPath = settings.getProperty("WOFFPath", "");
            // trim lets a value such as "7 " with a trailing space still parse.
            pocAC = Integer.parseInt(settings.getProperty("pocAC", "0").trim());
        } catch (IOException ex) {
            // When the file is missing or unreadable, the error is logged and the fields keep
            // their defaults of "" and 0.
            Logger.getLogger(Map_Applet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void Save() {
        Properties settings = new Properties();
        // Save replaces the whole file with only these two keys. Properties.store escapes
        // backslashes, so a Windows path round-trips unchanged.
        settings.setProperty("WOFFPath", WOFFPath);
        settings.setProperty("pocAC", String.valueOf(pocAC));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("user.dir") + File.separator + "settings.properties")) {
            settings.store(out, null);
        } catch (IOException ex) {
            Logger.getLogger(Map_Applet.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static void main(String args[]) {
        // The settings are loaded before the selector starts, so it can read them from ma.
        ScenerySelector.ma = new Map_Applet();
        ScenerySelector.main(args);
    }
}
