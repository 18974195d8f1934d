package quaribex;

/**
 * Ereignisse {@link Statistik forcieren}, wenn Mitspieler
 * ein Spiel abgeschlossen oder ein Turnier beendet haben.
 */
enum CEStatistik {
   /**
    * Bestenliste reacts to TURNIER_START, TURNIER_WEITER, SPIEL_ENDE and BESTER only.
    */
   TURNIER_START, // Start des ersten Spiels
   TURNIER_WEITER,// Start eines weiteren Spiels
   TURNIER_ENDE,  // Beendigung eines Turniers
   SPIEL_ENDE,    // Beendigung eines Spiels
   STAND,         // Rang bei einem Spielstart
   BESTER;        // Rekordhalter bei einem Spielstart
}
