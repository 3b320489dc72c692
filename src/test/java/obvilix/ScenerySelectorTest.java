/*
 * Drives the scenery selector end to end. Each test points user.dir at a temporary folder holding
 * a fake game install, preset and shader files under Scenery, and a settings file with seven
 * planes. It then starts the window, works its controls on the event thread, and checks the game
 * files and the saved plane count. Members such as ACqty, rQ and OKbutton are reached by
 * reflection. After each test every frame is disposed and user.dir restored, so nothing leaks into
 * the next test.
 */
package obvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.Timer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the program as Map_Applet starts it, in a temporary working directory with its own game folder. */
public class ScenerySelectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * This is captured when the test object is built, before setUp changes user.dir, so tearDown
     * can put the real value back.
     */
    private final String userDir = System.getProperty("user.dir");
    private File root;
    private File game;

    @Before
    public void setUp() throws Exception {
        root = tmp.getRoot();
        // Map_Applet resolves settings.properties through user.dir, so from here on it reads and
        // writes inside the temporary folder.
        System.setProperty("user.dir", root.getPath());
        // WOFFPath names root/game, while the files live in this subfolder below it, and the OK
        // tests expect the copies to land here.
        game = new File(root, "game" + File.separator + "OBDWW1 Over Flanders Fields");
        // Every game file starts with the text "game", so a test can tell an untouched file from a
        // copied one.
        for (String name : new String[] {"terrains/compositescenerybudgets.xml", "terrains/compositetexturebudgets.xml",
                "shaders30/Texture.fx", "shaders30/Terrain.fx"}) {
            write(new File(game, name), "game");
        }
        // Only the HP preset is created, so choosing rBalHigh runs the path where the preset files
        // are absent.
        write(new File(root, "Scenery/HP/compositescenerybudgets.xml"), "HP scenery");
        write(new File(root, "Scenery/HP/compositetexturebudgets.xml"), "HP texture");
        write(new File(root, "Scenery/Texture.fx"), "texture shader");
        write(new File(root, "Scenery/Terrain.fx"), "terrain shader");
        // Backslashes become forward slashes because Properties.load treats a backslash as an
        // escape. A raw path such as C:\tmp\game would otherwise lose its separators.
        write(new File(root, "settings.properties"), "WOFFPath=" + new File(root, "game").getPath().replace('\\', '/') + "\npocAC=7\n");
    }

    @After
    public void tearDown() {
        // This disposes every frame so that window() in a later test cannot find a selector left
        // over from this one.
        for (Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
        System.setProperty("user.dir", userDir);
    }

    @Test
    public void startShowsThePlanesOfTheSettingsWithQualitySelected() throws Exception {
        ScenerySelector frame = start();
        assertTrue(frame.isVisible());
        assertEquals("7", ((JTextField) field(frame, "ACqty")).getText());
        assertTrue(((JRadioButton) field(frame, "rQ")).isSelected());
    }

    @Test
    public void ownEntryPointStartsWithTheSavedSettings() throws Exception {
        // With ma cleared, the test still expects 7, which is the count from the settings file,
        // when ScenerySelector is started through its own main.
        ScenerySelector.ma = null;
        ScenerySelector.main(new String[0]);
        assertEquals("7", ((JTextField) field(window(), "ACqty")).getText());
    }

    @Test
    public void saveIsReadByTheNextStart() {
        Map_Applet ma = new Map_Applet();
        ma.WOFFPath = "C:\\Games\\game";
        ma.pocAC = 12;
        ma.Save();
        Map_Applet next = new Map_Applet();
        assertEquals("C:\\Games\\game", next.WOFFPath);
        assertEquals(12, next.pocAC);
    }

    @Test
    public void missingSettingsLeaveAnEmptyPathAndNoPlanes() {
        new File(root, "settings.properties").delete();
        Map_Applet ma = new Map_Applet();
        assertEquals("", ma.WOFFPath);
        assertEquals(0, ma.pocAC);
    }

    @Test
    public void okCopiesThePresetAndShadersThenClosesAndSaves() throws Exception {
        ScenerySelector frame = start();
        clickOK(frame, "rHP");
        assertEquals("HP scenery", read(game, "terrains/compositescenerybudgets.xml"));
        assertEquals("HP texture", read(game, "terrains/compositetexturebudgets.xml"));
        assertEquals("texture shader", read(game, "shaders30/Texture.fx"));
        assertEquals("terrain shader", read(game, "shaders30/Terrain.fx"));
        assertFalse(frame.isDisplayable());
        // clickOK set pocAC to 9 on the shared instance only, so reading 9 back through a fresh
        // Map_Applet shows that OK saved the settings.
        assertEquals(9, new Map_Applet().pocAC);
    }

    @Test
    public void missingPresetKeepsTheGameFilesAndStillCopiesShadersAndSaves() throws Exception {
        ScenerySelector frame = start();
        clickOK(frame, "rBalHigh");
        assertEquals("game", read(game, "terrains/compositescenerybudgets.xml"));
        assertEquals("game", read(game, "terrains/compositetexturebudgets.xml"));
        assertEquals("texture shader", read(game, "shaders30/Texture.fx"));
        assertFalse(frame.isDisplayable());
        assertEquals(9, new Map_Applet().pocAC);
    }

    @Test
    public void failedShaderCopyIsShownAndTheRestStillRuns() throws Exception {
        new File(root, "Scenery/Texture.fx").delete();
        ScenerySelector frame = start();
        final boolean[] shown = new boolean[1];
        // The Timer fires on the event thread even while a modal dialog blocks doClick. It records
        // any showing JDialog and disposes it, so the click can finish.
        Timer closer = new Timer(100, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        shown[0] = true;
                        window.dispose();
                    }
                }
            }
        });
        closer.start();
        clickOK(frame, "rHP");
        closer.stop();
        assertTrue(shown[0]);
        // Terrain.fx is still copied even though copying Texture.fx failed.
        assertEquals("terrain shader", read(game, "shaders30/Terrain.fx"));
        assertFalse(frame.isDisplayable());
        assertEquals(9, new Map_Applet().pocAC);
    }

    @Test
    public void closeBoxCopiesAndSavesNothing() throws Exception {
        final ScenerySelector frame = start();
        // pocAC is set to 9 only in memory, so the 7 read back below shows that closing did not
        // save.
        ScenerySelector.ma.pocAC = 9;
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertFalse(frame.isDisplayable());
        assertEquals("game", read(game, "terrains/compositescenerybudgets.xml"));
        assertEquals(7, new Map_Applet().pocAC);
    }

    private ScenerySelector start() throws Exception {
        // This starts the program through the same entry point a user runs.
        Map_Applet.main(new String[0]);
        return window();
    }

    private ScenerySelector window() throws Exception {
        // The empty task returns only after the event queue has handled everything posted before
        // it, so a window built through the queue exists before frames are searched.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
        for (Frame frame : Frame.getFrames()) {
            // isDisplayable skips frames already disposed, such as a selector closed earlier in
            // the same test.
            if (frame instanceof ScenerySelector && frame.isDisplayable()) {
                return (ScenerySelector) frame;
            }
        }
        throw new AssertionError("no selector window");
    }

    /** Changes the planes so that a save shows, selects the button and clicks OK. */
    private void clickOK(final ScenerySelector frame, final String button) throws Exception {
        ScenerySelector.ma.pocAC = 9;
        final JButton ok = (JButton) field(frame, "OKbutton");
        final JRadioButton choice = (JRadioButton) field(frame, button);
        // invokeAndWait returns only after the click's handling has run, so the caller's
        // assertions see its effects.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                choice.setSelected(true);
                ok.doClick();
            }
        });
    }

    private static Object field(ScenerySelector frame, String name) throws Exception {
        java.lang.reflect.Field field = ScenerySelector.class.getDeclaredField(name);
        // setAccessible lets the test read the field whatever its declared access.
        field.setAccessible(true);
        return field.get(frame);
    }

    private static void write(File file, String text) throws Exception {
        // mkdirs creates nested folders such as Scenery/HP, which do not exist in a fresh
        // temporary folder.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private static String read(File dir, String name) throws Exception {
        // readString decodes UTF-8, the same charset writeString uses by default, so text
        // round-trips exactly.
        return Files.readString(new File(dir, name).toPath());
    }
}
