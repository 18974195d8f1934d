package quaribex;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.event.ChangeListener;

/**
 * Quelle von {@link CEQuariBex}-Ereignissen.
 * Die Empfänger werden nicht mitgesichert und nach dem Einlesen neu angemeldet.
 *
 * @param <E> Aufzählungstyp der versendeten Ereignisse.
 */
class Aenderungen<E> implements Serializable {
   private static final long serialVersionUID = -4_518_297_302_461_590_321L;
   private transient ArrayList<ChangeListener> empfaenger;

   void addChangeListener(ChangeListener empfaenger) {
      empfaenger().add(empfaenger);
   }

  /**
   * Schickt das Ereignis an alle angemeldeten Empfänger.
   *
   * @param ereignis Konstante des Aufzählungstyps.
   */
   void fireStateChanged(E ereignis) {
      CEQuariBex<E> ce = new CEQuariBex<E>(this, ereignis);
      for(ChangeListener empfaenger : new ArrayList<ChangeListener>(empfaenger()))
         empfaenger.stateChanged(ce);
   }

   private ArrayList<ChangeListener> empfaenger() {
      // Nach dem Deserialisieren ist die Liste null.
      if(empfaenger == null)
         empfaenger = new ArrayList<ChangeListener>();
      return empfaenger;
   }
}
