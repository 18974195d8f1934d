/*
 * Builds the menu bar: a game menu with new tournament, undo and best list, and a look-and-feel
 * menu with one radio item per installed look and feel. The new-tournament dialog writes its
 * inputs into Eigenschaften.GLOBAL and then calls Turnier.starte, which reads the same keys back.
 * A look-and-feel choice is stored under the same settings.
 */
package quaribex;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * Menüleiste der App: Spiel und Look & Feel.
 */
class Menue extends JMenuBar {
   private static final long serialVersionUID = -3_301_874_526_771_048_235L;
   private final Turnier turnier;

   Menue(final Turnier turnier, final Bestenliste bestenliste) {
      this.turnier = turnier;
      JMenu spiel = new JMenu("Spiel");
      JMenuItem neu = new JMenuItem("Neues Turnier...");
      neu.addActionListener(new ActionListener() {
                               public void actionPerformed(ActionEvent e) {
                                  neuesTurnier();
                               }
                            });
      spiel.add(neu);
      JMenuItem rueckgaengig = new JMenuItem("Rückgängig");
      rueckgaengig.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent e) {
                                           turnier.rueckgaengig();
                                        }
                                     });
      spiel.add(rueckgaengig);
      JMenuItem liste = new JMenuItem("Bestenliste");
      liste.addActionListener(new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                    // The dialog is centred over the current window each time it
                                    // opens.
                                    bestenliste.setLocationRelativeTo(getTopLevelAncestor());
                                    bestenliste.setVisible(true);
                                    // Was sich verborgen geändert hat, etwa der Reiter, ist noch nicht gezeichnet.
                                    bestenliste.repaint();
                                 }
                              });
      spiel.add(liste);
      add(spiel);
      JMenu aussehen = new JMenu("Look & Feel");
      ButtonGroup gruppe = new ButtonGroup();
      for(final UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
         // An item starts selected when its class is the active look and feel; the ButtonGroup
         // then keeps exactly one selected.
         JRadioButtonMenuItem item = new JRadioButtonMenuItem(info.getName(),
                                        info.getClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
         item.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {
                                      wechsleLookAndFeel(info.getClassName());
                                   }
                                });
         gruppe.add(item);
         aussehen.add(item);
      }
      add(aussehen);
   }

  /**
   * Fragt Mitspieler, Variante und Anzahl der Spiele ab und beginnt das neue Turnier.
   */
   private void neuesTurnier() {
      Eigenschaften eigenschaften = Eigenschaften.GLOBAL;
      JPanel eingaben = new JPanel(new GridLayout(0, 2, 4, 4));
      // Four name fields, prefilled from the keys Spieler0 to Spieler3, which Turnier.starte reads
      // in the same loop of four.
      JTextField[] namen = new JTextField[4];
      for(int i = 0; i < namen.length; ++i) {
         eingaben.add(new JLabel("Mitspieler " + (i + 1) + ":"));
         eingaben.add(namen[i] = new JTextField(eigenschaften.getProperty("Spieler"+i, ""), 12));
      }
      JComboBox<String> variante = new JComboBox<String>();
      for(Variante var : Variante.values())
         variante.addItem(var.spielregelname);
      // The combo box is filled in Variante.values() order, so its index equals the ordinal of the
      // tournament's current variant.
      variante.setSelectedIndex(turnier.variante().ordinal());
      eingaben.add(new JLabel("Variante:"));
      eingaben.add(variante);
      // The spinner allows 1 to 99 games and starts from the stored count, or 1 if none is stored.
      JSpinner anzahl = new JSpinner(new SpinnerNumberModel(Integer.parseInt(eigenschaften.getProperty("Anzahl", "1")), 1, 99, 1));
      eingaben.add(new JLabel("Anzahl der Spiele:"));
      eingaben.add(anzahl);
      // Cancel or closing the dialog returns here and leaves both the settings and the running
      // tournament untouched.
      if(JOptionPane.showConfirmDialog(getTopLevelAncestor(), eingaben, "QuariBex (Neues Turnier)",
                                       JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) !=
         JOptionPane.OK_OPTION)
         return;
      try {
         // Die eben getippte Anzahl gilt auch ohne Verlassen des Feldes.
         anzahl.commitEdit();
      } catch(ParseException e) {
         // Ungültige Eingabe: die vorige Anzahl bleibt.
      }
      // The trimmed names are joined, so the check fails only when all four fields are blank or
      // contain only spaces.
      String alle = "";
      for(JTextField name : namen)
         alle += name.getText().trim();
      if(alle.equals("")) {
         Signal.ALARM.play();
         JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                       "Ein Turnier braucht mindestens einen Mitspieler!",
                                       "QuariBex (Fehler)",
                                       JOptionPane.ERROR_MESSAGE);
         return;
      }
      // Blank fields are stored as empty strings, which Turnier.starte skips; names only in fields
      // 1 and 3 give a tournament of two players.
      for(int i = 0; i < namen.length; ++i)
         eigenschaften.setProperty("Spieler"+i, namen[i].getText().trim());
      // Stored as the enum constant's name, because Turnier.starte reads it back with
      // Variante.valueOf.
      eigenschaften.setProperty("Variante", Variante.values()[variante.getSelectedIndex()].name());
      eigenschaften.setProperty("Anzahl", anzahl.getValue().toString());
      // Must come after the settings are written, since starte takes players, variant and count
      // from them.
      turnier.starte();
   }

  /**
   * Setzt das Look & Feel und merkt es sich in den Eigenschaften.
   */
   private void wechsleLookAndFeel(String klasse) {
      try {
         // If setLookAndFeel throws, the next line is skipped, so a failed choice is never saved.
         UIManager.setLookAndFeel(klasse);
         Eigenschaften.GLOBAL.setProperty("LookAndFeel", klasse);
      } catch(Exception e) {
         // On failure the stack trace is printed, a beep sounds and the message shows the
         // exception's text.
         e.printStackTrace();
         Signal.ALARM.play();
         JOptionPane.showMessageDialog(getTopLevelAncestor(),
                                       new StringBuilder(
                                          "Look & Feel konnte nicht gesetzt werden!\nJava-Exception:\n").
                                             append(e).
                                                toString(),
                                       "QuariBex (Fehler)",
                                       JOptionPane.ERROR_MESSAGE);
      }
   }
}
