package quaribex;

import javax.swing.event.ChangeEvent;

/**
 * Ereignis für spielmechanische Daten oder Betätigungen.
 * Der Typ des übergebenen Ereignisobjekts bestimmt ...
 * <UL>
 *   <LI> Quellen des Ereignisses,
 *   <LI> die Empfänger des Ereignisses.
 * </UL>
 * @see CEAblauf
 * @see CEStatistik
 * @see CEWuerfel
 *
 *
 * @param <E> Aufzählungstyp, dessen Konstanten den Typ des Absenders bezeichnen.
 */
class CEQuariBex<E> extends ChangeEvent {
   private static final long serialVersionUID = 3_157_912_329_618_967_872L;

   /**
    * The cast is unchecked. A ChangeEvent that is not a CEQuariBex throws ClassCastException, and a
    * wrong E fails only where the caller uses the result.
    */
   @SuppressWarnings("unchecked")
   static <E> E ereignis(ChangeEvent ce) {
      return ((CEQuariBex<E>) ce).ereignis();
   }

  /**
   * Überprüft, ob ein ChangeEvent für einen Empfänger bestimmt ist.
   *
   * @param ce ChangeEvent, das von einer {@link quaribex QuariBex}-Komponente ({@link Turnier} etc.) gesendet wird.
   * @param klasse Empfängerklasse, die durch Konstanten eines Aufzählungstyps bezeichnet wird.
   *
   * @return {@code true}, wenn das ChangeEvent zur gewünschten Empfängerklasse gesendet wurde, sonst {@code false}.
   */
   static boolean adressiert(ChangeEvent ce, Class<?> klasse) {
      // This compares the exact runtime class, so the event type must match exactly. A null
      // ereignis throws NullPointerException here.
      if(ereignis(ce).getClass() == klasse)
         return true;
      return false;
   }

 /**
  * Erzeugt ein Ereignis mit Absender und Datenobjekt. Das Ereignisobjekt
  * muß ein Konstante eines {@link Enum Aufzählungstyps} sein.
  *
  * @param quelle Das Objekt, das das Ereignis erzeugt hat.
  * @param ereignis Datum, das bei dem Ereignis übermittelt wird.
  *        Es wird bei allen Ereignissen mitgesendet, wird also immer übergeben.
  */
   CEQuariBex(Object quelle, E ereignis) {
      // EventObject rejects a null source with IllegalArgumentException.
      super(quelle);
      this.ereignis = ereignis;
   }

  /**
   * Prüft, ob das Ereignis für einen Empfänger bestimmt ist.
   *
   * @param klasse Empfängerklasse, die durch die Konstanten
   *               des Aufzählungstyps bezeichnet wird.
   * @return {@code true}, wenn das Ereignis zur gewünschten Empfängerklasse
   *         gesendet wurde, sonst {@code false}.
   */
   boolean adressiert(Class<?> klasse) {
      // Same exact-class rule as the static adressiert.
      if(ereignis.getClass() == klasse)
         return true;
      return false;
   }

 /**
  * Gibt objektabhängige Informationen zurück.
  *
  * @return Ereignisdaten, die von der Quelle des Ereignisses mitgesendet wurden.
  */
   E ereignis() {
      return ereignis;
   }

   private final E ereignis;
}
