package quaribex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Einstellungen von QuariBex: Mitspieler, Turnier, Fenstergröße und Look & Feel.
 */
class Eigenschaften extends Properties {
   private static final long serialVersionUID = 6_240_935_118_270_446_153L;
   private static final String DATEI = "QuariBex.properties";
   static final Eigenschaften GLOBAL = new Eigenschaften();
   private final boolean erststart;

   private Eigenschaften() {
      File datei = Pfad.datei(DATEI);
      erststart = !datei.exists();
      if(!erststart) {
         try(FileInputStream in = new FileInputStream(datei)) {
            load(in);
         } catch(IOException e) {
            e.printStackTrace();
         }
      }
   }

  /**
   * @return {@code true}, wenn beim Start noch keine Einstellungen gesichert waren.
   */
   boolean erststart() {
      return erststart;
   }

  /**
   * @return {@code false}: QuariBex startet sich nicht selbst neu.
   */
   boolean neustart() {
      return false;
   }

  /**
   * Übernimmt Position und Größe des Fensters und sichert die Einstellungen.
   */
   void speichere(int x, int y, int breite, int hoehe) throws IOException {
      setProperty("X", String.valueOf(x));
      setProperty("Y", String.valueOf(y));
      setProperty("Breite", String.valueOf(breite));
      setProperty("Hoehe", String.valueOf(hoehe));
      try(FileOutputStream out = new FileOutputStream(Pfad.datei(DATEI))) {
         store(out, "QuariBex");
      }
   }
}
