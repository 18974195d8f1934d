package quaribex;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Virtuelle Spielfläche.
 */
class Fenster extends JFrame implements ChangeListener, PropertyChangeListener {
   private static final int RAHMENABSTAND = 4;
   private boolean initialisiert = false;
   /**
    * Counts the non-empty names stored as Spieler0 to Spieler3. A missing key counts as empty
    * through the default value.
    */
   private int spielerzahl;

   Fenster(String titel) {
      super(titel);
      setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      setIconImages(Oberflaeche.LOGOS);
      UIManager.addPropertyChangeListener(this);
      spielerzahl = 0;
      for(int i = 0; i < 4; ++i)
         if(!Eigenschaften.GLOBAL.getProperty("Spieler"+i,"").equals(""))
            ++spielerzahl;
   }

  /**
   * Stellt das Fenster dar.
   *
   * @param eigenschaften Fenstergröße und Look & Feel.
   * @param menue Menüleiste der App.
   * @param spielplatz QuariBex-Arbeitsfläche.
   */
   void zeige(Eigenschaften eigenschaften, Menue menue, Spielplatz spielplatz) {
      setJMenuBar(menue);
      spielplatz.setBorder(new EmptyBorder(RAHMENABSTAND,RAHMENABSTAND,RAHMENABSTAND,RAHMENABSTAND));
      setContentPane(spielplatz);
      // On first start the window is packed and centred. Otherwise the stored bounds are used, and
      // parseInt throws NumberFormatException if one is missing or not numeric.
      if(eigenschaften.erststart()) {
         pack();
         setLocationRelativeTo(null);
      } else {
         setBounds(Integer.parseInt(eigenschaften.getProperty("X")),
                   Integer.parseInt(eigenschaften.getProperty("Y")),
                   Integer.parseInt(eigenschaften.getProperty("Breite")),
                   Integer.parseInt(eigenschaften.getProperty("Hoehe")));
      }
      setVisible(true);
   }


/* ChangeListener */

   public void stateChanged(ChangeEvent ce) {
      if(CEQuariBex.adressiert(ce, CEAblauf.class)) {
         switch ((CEAblauf) CEQuariBex.ereignis(ce)) {
            case START:      Turnier turnier = (Turnier) ce.getSource();
                             setTitle(new StringBuilder("QuariBex (").append(turnier.auswertung()).append(")").toString());
                             // Repacks only when the number of players changes. invokeLater runs
                             // pack() on the EDT after the current event has been handled.
                             if(turnier.spieler().size() != spielerzahl) {
                                 // Fenstergröße im EventDispatchThread (EDT) anpassen
                                 SwingUtilities.invokeLater(new Runnable() {
                                      public void run() {
                                         pack();
                                      }
                                   });
                                 // Updated right away, before the deferred pack() runs.
                                 spielerzahl = turnier.spieler().size();
                             }
                             break;
            default:
         }
      }
   }


/* PropertyChangeListener */

   /**
    * Reagiert auf Änderungen an Eigenschaften der JVM,
    * momentan nur auf Look & Feel-Änderungen.
    *
    * @param event Ereignis, das von {@link UIManager} geschickt wurde.
    */
   public void propertyChange(PropertyChangeEvent event) {
      // The first notification only sets the flag. Only later changes redraw the tree and may
      // offer a repack.
      if(initialisiert) {
         SwingUtilities.updateComponentTreeUI(Fenster.this);
         // Bei Wechsel der Look & Feel-Klasse die Anpassung der Fenstergröße anbieten
         if(event.getOldValue().getClass() != event.getNewValue().getClass()) {
            // Erst fragen, wenn alle Empfänger, auch das neue Look & Feel selbst, die Änderung kennen.
            SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     if(JOptionPane.showConfirmDialog(Fenster.this,
                                                      "Fenstergröße an Look & Feel anpassen?",
                                                      "QuariBex (Frage)",
                                                      JOptionPane.YES_NO_OPTION) ==
                        JOptionPane.YES_OPTION) {
                        pack();
                     }
                  }
               });
         }
      } else {
         initialisiert = true;
      }
   }
}
