package quaribex;

import java.io.File;

/**
 * Datenordner von QuariBex im Benutzerverzeichnis.
 */
class Pfad {
  /**
   * @param name Dateiname.
   * @return die Datei im Datenordner, der bei Bedarf angelegt wird.
   */
   static File datei(String name) {
      File ordner = new File(System.getProperty("user.home"), ".quaribex");
      ordner.mkdirs();
      return new File(ordner, name);
   }
}
