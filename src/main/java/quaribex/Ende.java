package quaribex;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Sichert beim Schließen des Fensters Einstellungen und Statistik
 * und beendet ein laufendes Turnier.
 */
class Ende extends WindowAdapter implements ChangeListener {
   private final Statistik statistik;
   /**
    * Non-null only between START and ENDE or ABBRUCH. The source of START must be a Turnier, or
    * the cast fails.
    */
   private Turnier turnier;

   Ende(final Statistik statistik) {
      this.statistik = statistik;
   }

 /**
  * Meldet das Turnier an bzw. ab.
  */
   public void stateChanged(ChangeEvent ce) {
      if(CEQuariBex.adressiert(ce, CEAblauf.class)) {
         switch ((CEAblauf) CEQuariBex.ereignis(ce)) {
            case START:         turnier = (Turnier) ce.getSource(); // Turnier anmelden
                                break;
            case ENDE:
            case ABBRUCH:       turnier = null; // Turnier abmelden
                                break;
            default:
         }
      }
   }

 /**
  * Fragt den Benutzer, bevor das Spielfenster, die Punktzahlen
  * und QuariBex beendet werden.
  */
   @Override
   public void windowClosing(WindowEvent we) {
      Window fenster = we.getWindow();
      // During a restart the question is skipped because of the short-circuit.
      if(Eigenschaften.GLOBAL.neustart() ||
         (JOptionPane.showConfirmDialog(fenster,
                                        "QuariBex beenden?",
                                        "QuariBex (Frage)",
                                        JOptionPane.YES_NO_OPTION) ==
          JOptionPane.YES_OPTION)) {
         // Window bounds are saved while the window is still open, and the tournament is ended
         // last. Each save reports its own error, so a failed save does not stop the following
         // steps.
         sichereTurnierEigenschaften(fenster);
         sichereStatistik(fenster);
         beendeApplikation();
      }
   }

 /**
  * Beendet das laufende Turnier und QuariBex.
  */
   private void beendeApplikation() {
      // Nothing to end if no tournament is registered.
      if(turnier != null)
         turnier.beende();
      // Without displayable windows the program ends.
      for(Window w : Window.getWindows())
         w.dispose();
   }

 /**
  * Speichert die Statistik.
  *
  * @param fenster App-Fenster für eine evtl. Fehlermeldung
  */
   private void sichereStatistik(Window fenster) {
      try {
         // Any existing file is overwritten. writeObject needs Statistik and everything it
         // references to be serializable.
         ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(Pfad.datei(Statistik.STAT)));
         out.writeObject(statistik);
         out.close();
      } catch(IOException e) {
         e.printStackTrace();
         Signal.ALARM.play();
         JOptionPane.showMessageDialog(fenster,
                                       new StringBuilder(
                                       "Statistik konnte nicht gesichert werden!\nJava-Exception:\n").
                                          append(e).
                                             toString(),
                                       "QuariBex (Fehler)",
                                       JOptionPane.ERROR_MESSAGE);
      }
   }

 /**
  * Speichert Position und Größe des Fensters in den Einstellungen.
  *
  * @param fenster App-Fenster für eine evtl. Fehlermeldung
  */
   private void sichereTurnierEigenschaften(Window fenster) {
      try {
         Eigenschaften.GLOBAL.speichere(fenster.getX(), fenster.getY(), fenster.getWidth(), fenster.getHeight());
      } catch(IOException e) {
         e.printStackTrace();
         Signal.ALARM.play();
         JOptionPane.showMessageDialog(fenster,
                                       new StringBuilder(
                                          "QuariBex-Einstellungen konnten nicht gesichert werden!\nJava-Exception:\n").
                                             append(e).
                                                toString(),
                                       "QuariBex (Fehler)",
                                       JOptionPane.ERROR_MESSAGE);
      }
   }


}
