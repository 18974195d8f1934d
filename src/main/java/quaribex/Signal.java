/*
 * Audible signals; each one plays the default toolkit's system beep.
 */
package quaribex;

import java.awt.Toolkit;

/**
 * Akustische Signale.
 */
enum Signal {
   ALARM; // Fehler

   void play() {
      Toolkit.getDefaultToolkit().beep();
   }
}
