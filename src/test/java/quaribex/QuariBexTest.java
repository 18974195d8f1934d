/*
 * Runs the program's whole life in one test: a start with an emptied data folder, checks of title,
 * menu bar and centring, a one-player game played by clicking buttons, closing with No and then
 * Yes, and a second start. Centring is checked with a robot mouse rather than window bounds. After
 * the restart a Bestenliste window must show one row with the login name and the comment typed at
 * the end of the game. Dialogs are answered by threads from Bedienung.antworte while the clicks
 * run on the event thread.
 */
package quaribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Start, ein Spiel über die Knöpfe des Spielplatzes, Beenden mit Nein und Ja, erneuter Start.
 */
public class QuariBexTest {

   @BeforeClass
   public static void erststart() {
      // Emptied so the first start sees no saved properties, which is why the default title reads
      // "Einser bis Dreier".
      Bedienung.leereDatenordner();
   }

   @Test
   public void startSpielBeendenUndNeustart() throws Exception {
      SwingUtilities.invokeAndWait(QuariBex::starte);
      Fenster fenster = Bedienung.fenster(Fenster.class);
      assertEquals("QuariBex (Einser bis Dreier)", fenster.getTitle());
      assertNotNull(fenster.getJMenuBar());
      // Zentriert: beide Ränder liegen knapp innerhalb der halben Breite um die Bildschirmmitte.
      Rectangle bildschirm = fenster.getGraphicsConfiguration().getBounds();
      // For a screen 1920 wide and a window 600 wide, the probes lie at x = 663 and x = 1257,
      // three pixels inside each edge.
      int mitteX = (int) bildschirm.getCenterX(), mitteY = (int) bildschirm.getCenterY(), halbeBreite = fenster.getWidth() / 2;
      assertTrue(unterMaus(fenster, mitteX - halbeBreite + 3, mitteY));
      assertTrue(unterMaus(fenster, mitteX + halbeBreite - 3, mitteY));

      // Ein Spiel allein: würfeln und das erste freie Feld setzen
      Thread kommentar = null;
      // Each of the three turns throws once and fills one field, so the last click ends the game;
      // the answerer for the comment dialog is started only in that turn, just before the click
      // that opens it.
      for(int zug = 0; zug < 3; ++zug) {
         SwingUtilities.invokeAndWait(() -> knopf(fenster, "Würfeln").doClick());
         if(zug == 2)
            kommentar = Bedienung.antworte("QuariBex (Bestenliste)", pane -> {
                                             pane.setInputValue("Erstes Spiel");
                                             pane.setValue(JOptionPane.OK_OPTION);
                                          });
         SwingUtilities.invokeAndWait(() -> knopf(fenster, null).doClick());
      }
      // Waits until the comment has been entered, so the game is recorded before the window is
      // closed.
      kommentar.join();

      // No keeps the window open; Yes disposes it, and by then the properties file has been
      // written.
      schliesse(fenster, JOptionPane.NO_OPTION);
      assertTrue(fenster.isDisplayable());
      schliesse(fenster, JOptionPane.YES_OPTION);
      assertFalse(fenster.isDisplayable());
      assertTrue(Pfad.datei("QuariBex.properties").exists());

      SwingUtilities.invokeAndWait(QuariBex::starte);
      JTable tabelle = Bedienung.alle(Bedienung.fenster(Bestenliste.class).getContentPane(), JTable.class).get(0);
      assertEquals(1, tabelle.getRowCount());
      assertEquals(System.getProperty("user.name"), tabelle.getValueAt(0, Bestenliste.Spalten.NAME.ordinal()));
      assertEquals("Erstes Spiel", tabelle.getValueAt(0, Bestenliste.Spalten.KOMMENTAR.ordinal()));
   }

   /** Der Knopf mit dem Text, bei null das erste freie Feld der Punktetabelle. */
   private static JButton knopf(Fenster fenster, String text) {
      // The first matching button in the order Bedienung.alle returns is taken; with null, any
      // enabled button except "Würfeln" qualifies.
      List<JButton> knoepfe = Bedienung.alle(fenster.getContentPane(), JButton.class);
      for(JButton knopf : knoepfe)
         if(text == null ? knopf.isEnabled() && !knopf.getText().equals("Würfeln") : knopf.getText().equals(text))
            return knopf;
      throw new AssertionError("kein Knopf " + text);
   }

  /**
   * Ob der Mauszeiger an dieser Stelle des Bildschirms über dem Fenster steht. Ohne Fenstermanager meldet
   * getBounds() die Lage mitunter als 0,0, obwohl X das Fenster an die gesetzte Stelle legt.
   */
   private static boolean unterMaus(Fenster fenster, int x, int y) throws Exception {
      // The mouse is first parked at 0,0 and the robot waits for idle, so that the later move
      // produces motion events.
      Robot robot = new Robot();
      robot.mouseMove(0, 0);
      robot.waitForIdle();
      AtomicBoolean bewegt = new AtomicBoolean();
      // compareAndSet from false sets the flag only while it is still false, so one event over the
      // window makes it true and later events cannot reset it.
      AWTEventListener lauscher = e -> bewegt.compareAndSet(false, SwingUtilities.getRoot((Component) e.getSource()) == fenster);
      Toolkit.getDefaultToolkit().addAWTEventListener(lauscher, AWTEvent.MOUSE_MOTION_EVENT_MASK);
      robot.mouseMove(x, y);
      // The delay and second waitForIdle give the motion events time to arrive before the listener
      // is removed.
      robot.delay(300);
      robot.waitForIdle();
      Toolkit.getDefaultToolkit().removeAWTEventListener(lauscher);
      return bewegt.get();
   }

   private static void schliesse(Fenster fenster, int antwort) throws Exception {
      Thread frage = Bedienung.antworte("QuariBex (Frage)", antwort);
      // invokeAndWait blocks while the modal question is open, until the answering thread has
      // replied.
      SwingUtilities.invokeAndWait(() -> fenster.dispatchEvent(new WindowEvent(fenster, WindowEvent.WINDOW_CLOSING)));
      frage.join();
   }
}
