package quaribex;

import javax.swing.ImageIcon;

/**
 * Lädt Bilder aus dem Klassenpfad.
 */
class Grafik {
   static ImageIcon icon(String name) {
      return new ImageIcon(Grafik.class.getResource(name));
   }
}
