/*
 * Starts the app on the event dispatch thread. It reads settings and the saved statistics, then
 * creates the window, tournament, playing field and end handler. It registers them as listeners,
 * starts the first tournament and shows the window with its menu. The listeners are added before
 * turnier.starte, so the START event reaches all three.
 */
package quaribex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Start von QuariBex: liest Einstellungen und Statistik, baut die Teile zusammen
 * und beginnt ein Turnier mit den gespeicherten Mitspielern.
 */
class QuariBex {

   public static void main(String[] args) {
      SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                       starte();
                                    }
                                 });
   }

  /**
   * Baut die App im EventDispatchThread auf.
   */
   static void starte() {
      Eigenschaften eigenschaften = Eigenschaften.GLOBAL;
      // Beim ersten Start spielt der Benutzer allein.
      if(eigenschaften.erststart())
         eigenschaften.setProperty("Spieler0", System.getProperty("user.name"));
      Statistik statistik = ladeStatistik();
      Fenster fenster = new Fenster("QuariBex");
      // Das Fenster nimmt diese erste Meldung als Start.
      try {
         // Without a saved choice the current look and feel's own class is set again; failures are
         // only printed.
         UIManager.setLookAndFeel(eigenschaften.getProperty("LookAndFeel", UIManager.getLookAndFeel().getClass().getName()));
      } catch(Exception e) {
         e.printStackTrace();
      }
      Turnier turnier = new Turnier(statistik);
      Spielplatz spielplatz = new Spielplatz(turnier, statistik);
      Ende ende = new Ende(statistik);
      fenster.addWindowListener(ende);
      turnier.addChangeListener(ende);
      turnier.addChangeListener(fenster);
      turnier.addChangeListener(spielplatz);
      turnier.starte();
      // The best list is created after the tournament has started, so statistik.variante() is read
      // after verfolgen has run.
      Bestenliste bestenliste = new Bestenliste(statistik, statistik.variante());
      statistik.addChangeListener(bestenliste);
      fenster.zeige(eigenschaften, new Menue(turnier, bestenliste), spielplatz);
   }

  /**
   * @return die gesicherte Statistik oder eine neue, wenn es keine gibt.
   */
   private static Statistik ladeStatistik() {
      File datei = Pfad.datei(Statistik.STAT);
      if(datei.exists()) {
         // A readable file is deserialized; on an I/O or class error the user is told and a new
         // statistics object is returned.
         try(ObjectInputStream in = new ObjectInputStream(new FileInputStream(datei))) {
            return (Statistik) in.readObject();
         } catch(IOException | ClassNotFoundException e) {
            e.printStackTrace();
            Signal.ALARM.play();
            JOptionPane.showMessageDialog(null,
                                          new StringBuilder(
                                             "Statistik konnte nicht gelesen werden!\nJava-Exception:\n").
                                                append(e).
                                                   toString(),
                                          "QuariBex (Fehler)",
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
      return new Statistik();
   }
}
