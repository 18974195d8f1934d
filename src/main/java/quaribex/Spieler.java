package quaribex;

/**
 * Mitspieler mit der Punktetabelle des laufenden Spiels.
 */
class Spieler {
   private final String name;
   // null für ein freies Feld
   private Integer[] tabelle = new Integer[0];

   Spieler(String name) {
      this.name = name;
   }

   void neueTabelle(int felder) {
      tabelle = new Integer[felder];
   }

   Integer wert(int feld) {
      return tabelle[feld];
   }

  /**
   * @param wert Punkte des Feldes, {@code null} gibt es wieder frei.
   */
   void setze(int feld, Integer wert) {
      tabelle[feld] = wert;
   }

   boolean voll() {
      for(Integer wert : tabelle)
         if(wert == null)
            return false;
      return true;
   }

   int endsumme() {
      int summe = 0;
      for(Integer wert : tabelle)
         if(wert != null)
            summe += wert;
      return summe;
   }

   @Override
   public String toString() {
      return name;
   }
}
