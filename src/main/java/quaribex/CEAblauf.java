package quaribex;

/**
 * Änderungen des {@link javax.swing.event.ChangeEvent Ablauf} eines Spiels.
 * Die Ereignisse werden von folgenden Quellen erzeugt.
 * <UL>
 *   <LI> Fenster: Koordinieren Fenstergröße und -titel des {@link Spielplatz SPielplatzes}.
 *   <LI> Menue: Verwalten Spieldaten und -optionen.
 *   <LI> Spielplatz: Verwaltet alle {@link Nachricht Mitteilungen}.
 *   <LI> Turnier: Verwaltet die Spielereignisse.
 * </UL>
 */
enum CEAblauf {
   /**
    * Receivers switch on these constants. Ende reacts to START, ENDE and ABBRUCH, and Fenster
    * reacts only to START.
    */
   START,        // Beginn des Programms und neues Turnier
   SPIEL,        // Neues Spiel oder weitere Runde des Turniers
   WUERFELN,     // Beginn der Zugrunde
   GEWUERFELT,   // Wurf der selektierten Würfel ist abgeschlossen
   VORSCHLAGEN,  // Auswertungsvorschläge nach einem gültigen Wurf
   GESETZT,      // Setzen von gültigem Wurf bis zum Zugende
   PAUSE,        // Pausieren der aktuellen Runde
   RUECKGAENGIG, // Widerrufen des letzten gewürfelten oder gesetzten Wurfs
   RESULTAT,     // Zwischenergebnis oder Punktestand aller Spieler
   ENDE,         // Ende des Turniers
   ABBRUCH;      // Ende des Spiels
}
