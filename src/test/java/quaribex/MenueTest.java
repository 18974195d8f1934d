/*
 * Drives the running program's menu bar through Swing to check the "Neues Turnier..." dialog and
 * the switch of look and feel. The window is started once for the class after the data folder is
 * emptied, and both tests share it and the global properties. Each menu item is clicked later on
 * the event thread through waehle, while threads from Bedienung.antworte stand ready to answer the
 * dialogs the click opens. The test joins those threads and then queues empty tasks with
 * invokeAndWait, so that pending event-thread work has run before anything is asserted.
 */
package quaribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Menü des laufenden Programms: neues Turnier und Look & Feel.
 */
public class MenueTest {
   /**
    * Shared by both tests, so size and property changes from one test carry over into the other,
    * whichever runs first.
    */
   private static Fenster fenster;

   @BeforeClass
   public static void start() throws Exception {
      // Emptied before the start so the program begins without saved properties.
      Bedienung.leereDatenordner();
      SwingUtilities.invokeAndWait(QuariBex::starte);
      fenster = Bedienung.fenster(Fenster.class);
   }

   @Test
   public void neuesTurnier() throws Exception {
      int breite = fenster.getPreferredSize().width;
      // Only fields whose class is exactly JTextField are blanked, so subclasses are left alone;
      // the error dialog that follows is answered with OK, and afterwards the login name is
      // expected as Spieler0.
      Thread dialog = Bedienung.antworte("QuariBex (Neues Turnier)", pane -> {
                                            for(JTextField feld : Bedienung.alle(pane, JTextField.class))
                                               if(feld.getClass() == JTextField.class)
                                                  feld.setText("");
                                            pane.setValue(JOptionPane.OK_OPTION);
                                         });
      // Started before the click because the click is only queued, and its dialogs may open at any
      // time after that.
      Thread fehler = Bedienung.antworte("QuariBex (Fehler)", JOptionPane.OK_OPTION);
      waehle("Neues Turnier...");
      dialog.join();
      fehler.join();
      // An empty task returns only after everything queued earlier on the event thread has run.
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals(System.getProperty("user.name"), Eigenschaften.GLOBAL.getProperty("Spieler0"));

      dialog = Bedienung.antworte("QuariBex (Neues Turnier)", pane -> {
                                     // The second text field is named "Bert" and the combo box
                                     // index is taken from Variante.SECHSER.ordinal(), so the
                                     // combo box must list the variants in enum order.
                                     Bedienung.alle(pane, JTextField.class).get(1).setText("Bert");
                                     Bedienung.alle(pane, JComboBox.class).get(0).setSelectedIndex(Variante.SECHSER.ordinal());
                                     pane.setValue(JOptionPane.OK_OPTION);
                                  });
      waehle("Neues Turnier...");
      dialog.join();
      // Two empty tasks in a row also let work that the first round itself queued run before the
      // title and size are checked.
      SwingUtilities.invokeAndWait(() -> { });
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("QuariBex (Einser bis Sechser)", fenster.getTitle());
      assertEquals("Bert", Eigenschaften.GLOBAL.getProperty("Spieler1"));
      // Zwei statt einem Mitspieler: das Fenster wird neu gepackt.
      assertEquals(fenster.getPreferredSize(), fenster.getSize());
      // With a second player the repacked window is wider than the one-player width taken at the
      // start.
      assertTrue(fenster.getWidth() > breite);
   }

   @Test
   public void lookAndFeelWechseln() throws Exception {
      // Answering Yes makes the window repack to its preferred size, although it was set to
      // 900x700 just before.
      Thread frage = Bedienung.antworte("QuariBex (Frage)", JOptionPane.YES_OPTION);
      // Set away from the preferred size so that a repack, or the lack of one, shows in the
      // asserted size.
      SwingUtilities.invokeAndWait(() -> fenster.setSize(900, 700));
      waehle("Nimbus");
      frage.join();
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
      assertEquals(UIManager.getLookAndFeel().getClass().getName(), Eigenschaften.GLOBAL.getProperty("LookAndFeel"));
      assertEquals(fenster.getPreferredSize(), fenster.getSize());

      // Answering No still switches the look and feel, but the window keeps the 900x700 set
      // before.
      frage = Bedienung.antworte("QuariBex (Frage)", JOptionPane.NO_OPTION);
      SwingUtilities.invokeAndWait(() -> fenster.setSize(900, 700));
      waehle("Metal");
      frage.join();
      SwingUtilities.invokeAndWait(() -> { });
      assertEquals("Metal", UIManager.getLookAndFeel().getName());
      assertEquals(new Dimension(900, 700), fenster.getSize());
   }

   /** Wählt den Menüpunkt mit dem Text, ohne auf seine Dialoge zu warten. */
   private static void waehle(String text) {
      // invokeLater returns at once, so the caller can go on to join the answering threads while
      // modal dialogs opened by the click are still showing.
      SwingUtilities.invokeLater(() -> menuepunkt(text).doClick());
   }

   private static JMenuItem menuepunkt(String text) {
      // Searches exactly three levels: menus of the bar, their popup, and the popup's elements,
      // casting each to JMenuItem. Items inside submenus lie deeper and are not found, and the
      // first match wins.
      for(MenuElement menue : fenster.getJMenuBar().getSubElements())
         for(MenuElement popup : menue.getSubElements())
            for(MenuElement item : popup.getSubElements())
               if(((JMenuItem) item).getText().equals(text))
                  return (JMenuItem) item;
      // An AssertionError fails the calling test with the missing text.
      throw new AssertionError("kein Menüpunkt " + text);
   }
}
