/*
 * Lets the player pick one of six scenery presets and installs it into the game folder. The
 * constructor binds the frame to a Map_Applet, which supplies the plane count shown at the top,
 * the game root path WOFFPath and the Save call. initComponents builds a fixed GroupLayout with
 * the six radio buttons in one ButtonGroup, and the constructor preselects Quality. On OK, the
 * chosen preset's two budget XML files and two shader files are copied from a Scenery folder under
 * the working directory over the game's copies. Any failed copy is reported in one dialog, then
 * the frame closes and the applet saves.
 */
package obvilix;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class ScenerySelector extends JFrame {
    /**
     * Stores mx in the static field that every instance and main share, so the frame built last
     * decides which applet main reuses. initComponents must run before the next two lines because
     * ACqty and rQ are null until it creates them. Selecting rQ makes Quality the default, so a
     * button is already selected if the player presses OK at once.
     */
    public ScenerySelector(Map_Applet mx) {
        ma = mx;
        initComponents();
        ACqty.setText(String.valueOf(ma.pocAC));
        rQ.setSelected(true);
   }
 
   @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every widget is created before any is configured, because the layout calls below add
        // each one to the content pane.
        bGroup = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        ACqty = new JTextField();
        rHQ = new JRadioButton();
        rQ = new JRadioButton();
        rBalHigh = new JRadioButton();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        OKbutton = new JButton();
        jLabel3 = new JLabel();
        rBalLow = new JRadioButton();
        rPerf = new JRadioButton();
        rHP = new JRadioButton();
        jLabel4 = new JLabel();

        // Closing the window this way disposes only this frame and skips OKbuttonActionPerformed,
        // so no file is copied and ma.Save() is not called.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setMaximumSize(null);
        setSize(new Dimension(290, 286));

        jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("BT & FPS Improvement Mod");

        jLabel2.setText("Quantity of planes involved in mission:");

        // Read-only, borderless and transparent, so the field reads like a label showing the plane
        // count set in the constructor.
        ACqty.setEditable(false);
        ACqty.setFont(new Font("Tahoma", Font.BOLD | Font.ITALIC, 11)); // NOI18N
        ACqty.setBorder(null);
        ACqty.setOpaque(false);
        ACqty.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                ACqtyActionPerformed(evt);
            }
        });

        // bGroup keeps at most one of the six buttons selected, and clicking a selected radio
        // button does not clear it, so once rQ is selected exactly one choice stays active.
        bGroup.add(rHQ);
        rHQ.setText("High Quality");

        bGroup.add(rQ);
        rQ.setText("Quality");
        rQ.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                rQActionPerformed(evt);
            }
        });

        bGroup.add(rBalHigh);
        rBalHigh.setText("Balanced +");

        OKbutton.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        OKbutton.setText("OK");
        OKbutton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        OKbutton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        OKbutton.setHorizontalTextPosition(SwingConstants.CENTER);
        OKbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                OKbuttonActionPerformed(evt);
            }
        });

        jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11)); // NOI18N
        jLabel3.setText("Select Scenery type:");

        bGroup.add(rBalLow);
        rBalLow.setText("Balanced -");

        bGroup.add(rPerf);
        rPerf.setText("Performance");

        bGroup.add(rHP);
        rHP.setText("High Performance");

        jLabel4.setFont(new Font("Tahoma", Font.ITALIC, 10)); // NOI18N
        jLabel4.setText("Credit: Kestrel, Blue Finch, Wren77, ColonelPipit, SwiftTom, Jane Doe, Nightjar");

        // Each row spans the full width. For example, the plane-count row is a 22 px gap, jLabel2
        // stretching, ACqty fixed at 41 px, then a fixed 166 px gap. The radio column starts after
        // jLabel3's 137 px plus a 29 px gap. OK sits 165 px in and is 77 px wide.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(layout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(ACqty, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addGap(166, 166, 166))
            .addComponent(jSeparator2)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(71, 71, 71)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 280, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                        .addGap(29, 29, 29)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(rQ)
                            .addComponent(rHQ)
                            .addComponent(rBalHigh)
                            .addComponent(rBalLow)
                            .addComponent(rPerf)
                            .addComponent(rHP)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(165, 165, 165)
                        .addComponent(OKbutton, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 417, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The top-to-bottom order is the title, the credit line, a 2 px separator, then the
        // plane-count row. jLabel3 shares its trailing edge with rHQ, and the other five buttons
        // stack below it. A second separator follows, and the 31 px OK button sits at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, 15, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(ACqty, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
                    .addComponent(rHQ))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rQ)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rBalHigh)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rBalLow)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rPerf)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rHP)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(OKbutton, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // pack sizes the frame to the layout's preferred size, which replaces the size set at the
        // start of this method.
        pack();
    }                      

    private void ACqtyActionPerformed(ActionEvent evt) {                                      
    }                                     

    private void rQActionPerformed(ActionEvent evt) {                                   
    }                                  

    // Copies the chosen scenery preset and the shader files into the game folder, then saves.
    private void OKbuttonActionPerformed(ActionEvent evt) {                                      
        // The four sources start null and are all assigned before use. copied starts true and is
        // cleared by any copy that throws.
        File sc_new    = null;
        File tex_new   = null;
        File texture_new  = null;
        File ter_new   = null;
        boolean copied = true;
        
        // The targets sit under the game root from ma.WOFFPath. The two budget XML files go in
        // terrains and the two shader files in shaders30, and each is overwritten in place.
        File scenery  = new File(ma.WOFFPath + File.separator + "OBDWW1 Over Flanders Fields/terrains/compositescenerybudgets.xml");
        File tex      = new File(ma.WOFFPath + File.separator + "OBDWW1 Over Flanders Fields/terrains/compositetexturebudgets.xml");
        File texture  = new File(ma.WOFFPath + File.separator + "OBDWW1 Over Flanders Fields/shaders30/Texture.fx");
        File ter      = new File(ma.WOFFPath + File.separator + "OBDWW1 Over Flanders Fields/shaders30/Terrain.fx");
        // Prints the target path to standard output; this has no effect on the copies.
        System.out.println(scenery.getPath());
        
        // The branches are tested in this order, and the else branch installs Balanced minus.
        // Since the group always holds one selection, reaching else means rBalLow is selected.
        // Each preset is a subfolder of the working directory's Scenery folder holding both XML
        // files. For example, Performance gives user.dir/Scenery/P/compositescenerybudgets.xml.
        if (rHQ.isSelected()){
          sc_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"HQ" +File.separator+"compositescenerybudgets.xml");
          tex_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"HQ" +File.separator+"compositetexturebudgets.xml");
        }
        else if (rQ.isSelected()){
          sc_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"Q" +File.separator+"compositescenerybudgets.xml");
          tex_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"Q" +File.separator+"compositetexturebudgets.xml");
        }
        else if (rHP.isSelected()){
          sc_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"HP" +File.separator+"compositescenerybudgets.xml");
          tex_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"HP" +File.separator+"compositetexturebudgets.xml");
        }
        else if (rPerf.isSelected()){
          sc_new = new File(System.getProperty("user.dir") +File.separator+"Scenery"+File.separator+"P" +File.separator+"compositescenerybudgets.xml");
          tex_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"P" +File.separator+"compositetexturebudgets.xml");
        }
        else if (rBalHigh.isSelected()){
          sc_new = new File(System.getProperty("user.dir") +File.separator+"Scenery"+File.separator+"BPlus" +File.separator+"compositescenerybudgets.xml");
          tex_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"BPlus" +File.separator+"compositetexturebudgets.xml");
        }
        else{
          sc_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"BMinus" +File.separator+"compositescenerybudgets.xml");
          tex_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator+"BMinus" +File.separator+"compositetexturebudgets.xml");
        }
        
        // The shader files are the same for every preset and come straight from the Scenery folder
        // rather than a preset subfolder.
        texture_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator + "Texture.fx");
        ter_new = new File(System.getProperty("user.dir") +File.separator+ "Scenery"+File.separator + "Terrain.fx");
        System.out.println(sc_new.getPath());
        // A missing preset file is skipped, and the game's current file stays as it is. A failed
        // copy is logged and shown to the player once the remaining copies have run.
        if (sc_new.exists()){
        try {
            // REPLACE_EXISTING is needed because the game file normally exists already. Without
            // it, Files.copy throws FileAlreadyExistsException and the copy would count as failed.
            Files.copy(sc_new.toPath(), scenery.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Logger.getLogger(Map_Applet.class.getName()).log(Level.SEVERE, null, ex);
            copied = false;
        }
        }
        if (tex_new.exists()){
        try {
            // The texture budget follows the same rule as the scenery budget: it is copied only
            // when the preset file exists, and a thrown copy clears copied.
            Files.copy(tex_new.toPath(), tex.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Logger.getLogger(Map_Applet.class.getName()).log(Level.SEVERE, null, ex);
            copied = false;
        }
        }
        
        // These sources are not checked with exists(), so a missing file surfaces as a failed
        // copy.
        try {
            // Each copy has its own try block, so one failure does not stop the rest. The game
            // folder can therefore end up with a mix of new and old files.
            Files.copy(texture_new.toPath(), texture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Logger.getLogger(Map_Applet.class.getName()).log(Level.SEVERE, null, ex);
            copied = false;
        }
        try {
            Files.copy(ter_new.toPath(), ter.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            Logger.getLogger(Map_Applet.class.getName()).log(Level.SEVERE, null, ex);
            copied = false;
        }
        // Preset files skipped by exists() never clear copied, so this dialog appears only when a
        // copy threw. The dialog is modal, so dispose and Save wait until the player dismisses it.
        if (!copied) {
            JOptionPane.showMessageDialog(this, "Some scenery files could not be copied into the game folder.", "Scenery", JOptionPane.ERROR_MESSAGE);
        }
        // dispose closes only this frame and the method keeps running. ma.Save() is called whether
        // or not every copy succeeded.
        dispose();
        ma.Save();
    }                                     

    /**
     * Standalone entry point. It sets the look and feel, then opens the selector on the event
     * dispatch thread.
     */
    public static void main(String args[]) {
        
        try {
            // Installed look and feels are matched by the name Nimbus. If none matches, the loop
            // ends and the default stays in place. Each of the four exceptions is only logged, and
            // startup continues with the current look.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(ScenerySelector.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(ScenerySelector.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ScenerySelector.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(ScenerySelector.class.getName()).log(Level.SEVERE, null, ex);
        }

        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The frame is built on the event dispatch thread, using the static field, or the
                // saved settings when nothing has set it.
                new ScenerySelector(ma != null ? ma : new Map_Applet()).setVisible(true);
            }
        });
    }
   /**
    * Static, so each constructor call overwrites the value for every open frame and for main.
    * OKbuttonActionPerformed reads WOFFPath and Save from it, and the constructor reads pocAC.
    */
   static Map_Applet ma;
    /**
     * Groups the six scenery radio buttons so that the selection chain in OKbuttonActionPerformed
     * finds one selected button.
     */
    private ButtonGroup bGroup;
    private JTextField ACqty;
    private JButton OKbutton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JRadioButton rBalHigh;
    private JRadioButton rBalLow;
    private JRadioButton rHP;
    private JRadioButton rHQ;
    private JRadioButton rPerf;
    private JRadioButton rQ;

   
}
