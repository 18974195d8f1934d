package quaribex;

/**
 * Von den {@link Wuerfel Würfeln} versendete Ereignisse.
 * Die Ereignisse werden an {@link SpielerInfo Mitspielerdaten} verschickt.
 */
enum CEWuerfel {
   /**
    * Receivers check the class via CEQuariBex.adressiert before switching.
    */
   ABWAHL,  // Bestätigt Abwahl des Mauspointers aufs Element
   ANWAHL,  // Bestätigt Anwahl des Mauspointers aufs Element
   WURF;    // weitere Betätigung des Knopfs anfordern
}
