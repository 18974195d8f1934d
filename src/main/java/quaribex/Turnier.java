package quaribex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * Turnier aus mehreren Spielen einer {@link Variante} mit fünf Würfeln.
 * Ein Zug hat bis zu drei Würfe; danach setzt der Mitspieler den Wurf in ein freies Feld.
 */
class Turnier extends Aenderungen<CEAblauf> {
   private static final long serialVersionUID = 2_804_116_357_952_810_447L;
   static final int WUERFEL = 5;
   static final int WUERFE = 3;
   private final Statistik statistik;
   private final Random zufall = new Random();
   private final int[] augen = new int[WUERFEL];
   // Würfel, die beim nächsten Wurf neu geworfen werden
   private final boolean[] gewaehlt = new boolean[WUERFEL];
   private ArrayList<Spieler> spieler = new ArrayList<Spieler>();
   private Variante variante = Variante.values()[0];
   private boolean laeuft = false;
   private int amZug;
   private int wurf;
   // Letztes Setzen für Rückgängig; feld -1, wenn es nichts zurückzunehmen gibt
   private int letzterSpieler;
   private int letztesFeld = -1;
   private int letzterWurf;
   private int[] letzteAugen;

   Turnier(Statistik statistik) {
      this.statistik = statistik;
   }

  /**
   * Beginnt ein neues Turnier mit Mitspielern, Variante und Anzahl aus den Eigenschaften.
   */
   void starte() {
      beende();
      Eigenschaften eigenschaften = Eigenschaften.GLOBAL;
      variante = Variante.valueOf(eigenschaften.getProperty("Variante", Variante.values()[0].name()));
      spieler = new ArrayList<Spieler>();
      for(int i = 0; i < 4; ++i) {
         String name = eigenschaften.getProperty("Spieler"+i, "");
         if(!name.equals(""))
            spieler.add(new Spieler(name));
      }
      neuesSpiel();
      int v = variante.ordinal();
      statistik.verfolgen(v, Integer.parseInt(eigenschaften.getProperty("Anzahl", "1")), spieler,
                          (int) Math.round(statistik.durchschnitt(v)),
                          (int) Math.round(statistik.standardabweichung(v)));
      laeuft = true;
      fireStateChanged(CEAblauf.START);
   }

  /**
   * Bricht ein laufendes Turnier ab.
   */
   void beende() {
      if(laeuft) {
         laeuft = false;
         fireStateChanged(CEAblauf.ABBRUCH);
      }
   }

  /**
   * Wählt einen Würfel für den nächsten Wurf an oder ab.
   */
   void waehle(int wuerfel) {
      if(laeuft && wurf > 0 && wurf < WUERFE)
         gewaehlt[wuerfel] = !gewaehlt[wuerfel];
   }

  /**
   * Wirft beim ersten Wurf alle, danach die gewählten Würfel.
   */
   void wuerfeln() {
      if(!laeuft || wurf == WUERFE)
         return;
      for(int i = 0; i < WUERFEL; ++i)
         if(wurf == 0 || gewaehlt[i])
            augen[i] = zufall.nextInt(6) + 1;
      Arrays.fill(gewaehlt, false);
      ++wurf;
      letztesFeld = -1;
      fireStateChanged(CEAblauf.GEWUERFELT);
   }

  /**
   * Setzt den Wurf des Mitspielers am Zug in ein freies Feld seiner Tabelle.
   */
   void setze(int feld) {
      if(!laeuft || wurf == 0 || spieler.get(amZug).wert(feld) != null)
         return;
      spieler.get(amZug).setze(feld, variante.punkte(feld, augen));
      letzterSpieler = amZug;
      letztesFeld = feld;
      letzterWurf = wurf;
      letzteAugen = augen.clone();
      statistik.beendeRunde();
      amZug = (amZug + 1) % spieler.size();
      neuerZug();
      // Der letzte Mitspieler setzt zuletzt: ist seine Tabelle voll, ist das Spiel aus.
      if(!spieler.get(spieler.size() - 1).voll()) {
         fireStateChanged(CEAblauf.GESETZT);
         return;
      }
      // Vor beendeSpiel, das schon den Verlauf des nächsten Spiels anlegt
      boolean weiter = statistik.rest() > 0;
      statistik.beendeSpiel();
      if(weiter) {
         neuesSpiel();
         statistik.verfolgen(variante.ordinal(), statistik.anzahl(), spieler, statistik.mittelwert(),
                             statistik.abweichung(), statistik.verlauf(), statistik.turnierstand());
         fireStateChanged(CEAblauf.SPIEL);
      } else {
         laeuft = false;
         fireStateChanged(CEAblauf.ENDE);
      }
   }

  /**
   * Nimmt bis zum nächsten Wurf das letzte Setzen im laufenden Spiel zurück.
   */
   void rueckgaengig() {
      if(!laeuft || letztesFeld < 0)
         return;
      spieler.get(letzterSpieler).setze(letztesFeld, null);
      amZug = letzterSpieler;
      wurf = letzterWurf;
      System.arraycopy(letzteAugen, 0, augen, 0, WUERFEL);
      letztesFeld = -1;
      statistik.rueckgaengig();
      fireStateChanged(CEAblauf.RUECKGAENGIG);
   }

   /** Name der Spielregel für den Fenstertitel */
   String auswertung() {
      return variante.spielregelname;
   }

   ArrayList<Spieler> spieler() {
      return spieler;
   }

   Variante variante() {
      return variante;
   }

   boolean laeuft() {
      return laeuft;
   }

   int amZug() {
      return amZug;
   }

   /** Anzahl der Würfe im laufenden Zug */
   int wurf() {
      return wurf;
   }

   int augen(int wuerfel) {
      return augen[wuerfel];
   }

   private void neuesSpiel() {
      for(Spieler s : spieler)
         s.neueTabelle(variante.felder.length);
      amZug = 0;
      letztesFeld = -1;
      neuerZug();
   }

   private void neuerZug() {
      wurf = 0;
      Arrays.fill(augen, 0);
      Arrays.fill(gewaehlt, false);
   }
}
