package quaribex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Bedient die Oberfläche in Tests wie ein Benutzer: Dialoge beantworten, Bestandteile finden.
 */
class Bedienung {

   /** Löscht Einstellungen und Statistik im Datenordner der Tests. */
   static void leereDatenordner() {
      Pfad.datei("QuariBex.properties").delete();
      Pfad.datei(Statistik.STAT).delete();
   }

  /**
   * Wartet im Hintergrund auf den Dialog mit dem Titel und bedient ihn im EventDispatchThread.
   *
   * @return der wartende Thread; join() kehrt nach der Antwort zurück.
   */
   static Thread antworte(final String titel, final Consumer<JOptionPane> aktion) {
      Thread thread = new Thread(() -> {
         try {
            for(int i = 0; i < 200; ++i) {
               for(Window fenster : Window.getWindows())
                  if(fenster.isShowing() && fenster instanceof JDialog && titel.equals(((JDialog) fenster).getTitle())) {
                     JOptionPane pane = alle((JDialog) fenster, JOptionPane.class).get(0);
                     // Ein schon beantworteter Dialog hat einen Wert.
                     if(pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                        SwingUtilities.invokeAndWait(() -> aktion.accept(pane));
                        return;
                     }
                  }
               Thread.sleep(50);
            }
         } catch(Exception e) {
            throw new RuntimeException(e);
         }
      });
      thread.start();
      return thread;
   }

   /** Antwortet mit der Option, z.B. {@link JOptionPane#YES_OPTION}. */
   static Thread antworte(String titel, int option) {
      return antworte(titel, pane -> pane.setValue(option));
   }

   /** Alle Bestandteile des Typs im Container, in der Reihenfolge des Aufbaus. */
   static <T> List<T> alle(Container container, Class<T> typ) {
      List<T> gefunden = new ArrayList<T>();
      for(Component c : container.getComponents()) {
         if(typ.isInstance(c))
            gefunden.add(typ.cast(c));
         if(c instanceof Container)
            gefunden.addAll(alle((Container) c, typ));
      }
      return gefunden;
   }

   /** Das einzige noch angezeigte Fenster des Typs. */
   static <T extends Window> T fenster(Class<T> typ) {
      for(Window fenster : Window.getWindows())
         if(typ.isInstance(fenster) && fenster.isDisplayable())
            return typ.cast(fenster);
      return null;
   }
}
