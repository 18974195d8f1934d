/*
 * Tests the DREIER best list through the statistics' own table model. The first test plays twelve
 * one-player games and checks ranks, tie numbering, the cut after ten places, the mean and the
 * standard deviation. The second test plays a game with a tie and answers both comment dialogs
 * from background threads.
 */
package quaribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Ränge, Kommentare und Kennzahlen der Bestenliste.
 */
public class BestenlisteTest {
   private static final int V = Variante.DREIER.ordinal();
   private final Statistik statistik = new Statistik();
   /**
    * The model comes from the same statistics object, so its rows change as games are recorded.
    */
   private final BestenlisteModell modell = statistik.bestenlisteModelle()[V];

   @Test
   public void zehnRaengeGleichstandTeiltDieNummer() {
      // The scores sum to 60 and their squares to 410; both are used in the checks below.
      int[] ergebnisse = {5, 7, 5, 3, 9, 1, 2, 4, 6, 8, 0, 10};
      for(int punkte : ergebnisse)
         spiele(punkte);
      // 0 fällt als elfter Rang heraus; die beiden 5 teilen Rang 6, danach folgt Rang 8.
      assertEquals(11, modell.getRowCount());
      int[] raenge = new int[11];
      int[] punkte = new int[11];
      for(int z = 0; z < 11; ++z) {
         raenge[z] = (Integer) modell.getValueAt(z, Bestenliste.Spalten.RANG.ordinal());
         punkte[z] = (Integer) modell.getValueAt(z, Bestenliste.Spalten.PUNKTE.ordinal());
      }
      assertEquals("[10, 9, 8, 7, 6, 5, 5, 4, 3, 2, 1]", Arrays.toString(punkte));
      assertEquals("[1, 2, 3, 4, 5, 6, 6, 8, 9, 10, 11]", Arrays.toString(raenge));
      // The count includes all twelve games, even the 0 that did not make the list.
      assertEquals(12, statistik.n(V));
      assertEquals(60 / 12.0, statistik.durchschnitt(V), 1e-9);
      // Sample deviation: (410 − 3600/12) / 11 = 110 / 11 = 10, so the expected value is √10.
      assertEquals(Math.sqrt((410 - 60 * 60 / 12.0) / 11), statistik.standardabweichung(V), 1e-9);
   }

   @Test
   public void kommentareBeiGleichstandImSelbenSpiel() throws Exception {
      // The dialog is a Swing component, so it is created and registered on the event dispatch
      // thread.
      SwingUtilities.invokeAndWait(() -> statistik.addChangeListener(new Bestenliste(statistik, V)));
      // The answering thread starts first and polls for up to 200 × 50 ms until the dialog
      // appears.
      Thread erster = Bedienung.antworte("QuariBex (Bestenliste)", pane -> {
                                            pane.setInputValue("Gleich gut");
                                            pane.setValue(JOptionPane.OK_OPTION);
                                         });
      // Two players both score 4 in one game; invokeLater keeps the modal dialogs on the event
      // thread instead of blocking the test thread.
      SwingUtilities.invokeLater(() -> spiele(4, 4));
      erster.join();
      // Started only after the first answer, because antworte skips a dialog that already has a
      // value.
      Bedienung.antworte("QuariBex (Bestenliste)", pane -> {
                            pane.setInputValue("");
                            pane.setValue(JOptionPane.OK_OPTION);
                         }).join();
      // An empty task flushes pending event-thread work so the entries are stored before the
      // checks.
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("Spieler0", modell.getValueAt(0, Bestenliste.Spalten.NAME.ordinal()));
      assertEquals("Gleich gut", modell.getValueAt(0, Bestenliste.Spalten.KOMMENTAR.ordinal()));
      assertEquals("Spieler1", modell.getValueAt(1, Bestenliste.Spalten.NAME.ordinal()));
      // The empty answer leaves the second tied entry without a comment.
      assertNull(modell.getValueAt(1, Bestenliste.Spalten.KOMMENTAR.ordinal()));
   }

   /** Ein Spiel, in dem jeder Mitspieler die Punkte im ersten Feld erzielt. */
   private void spiele(int... punkte) {
      ArrayList<Spieler> spieler = new ArrayList<Spieler>();
      for(int s = 0; s < punkte.length; ++s) {
         spieler.add(new Spieler("Spieler" + s));
         spieler.get(s).neueTabelle(Variante.DREIER.felder.length);
         spieler.get(s).setze(0, punkte[s]);
      }
      // One game with a mean and deviation of 0, recorded at once by beendeSpiel; each player's
      // total equals the given points.
      statistik.verfolgen(V, 1, spieler, 0, 0);
      statistik.beendeSpiel();
   }
}
