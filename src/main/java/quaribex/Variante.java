package quaribex;

/**
 * Punktetabellen-Variante: Name der Spielregel und Felder der Punktetabelle.
 * Das Feld "n" zählt n-mal die Würfel, die n Augen zeigen.
 */
enum Variante {
   DREIER("Einser bis Dreier", "Einser", "Zweier", "Dreier"),
   SECHSER("Einser bis Sechser", "Einser", "Zweier", "Dreier", "Vierer", "Fünfer", "Sechser");

   final String spielregelname;
   final String[] felder;

   Variante(String spielregelname, String... felder) {
      this.spielregelname = spielregelname;
      this.felder = felder;
   }

  /**
   * @param feld Index des Feldes, 0 für die Einser.
   * @param augen Augenzahlen der Würfel.
   * @return die Punkte des Wurfs in diesem Feld.
   */
   int punkte(int feld, int[] augen) {
      int punkte = 0;
      for(int auge : augen)
         if(auge == feld + 1)
            punkte += auge;
      return punkte;
   }
}
