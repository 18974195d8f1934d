/*
 * Checks the rules of Turnier directly, without windows, against a fresh Statistik and Turnier for
 * each test. Before each test the global properties name two players, Anna and Bert, with an empty
 * Spieler1 between them, set two games of the Dreier variant, register a listener that maps every
 * change event through CEQuariBex.ereignis into a list, and start the tournament. The tests then
 * call wuerfeln, waehle, setze and rueckgaengig and check the player at turn, the throw count, the
 * dice, the field values, the Statistik totals and the order of events.
 */
package quaribex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Regeln des Turniers: Würfe, Setzen, Rückgängig, Spiel- und Turnierende.
 */
public class TurnierTest {
   /**
    * JUnit creates a new instance for each test, so every test gets its own Statistik, Turnier and
    * event list.
    */
   private final Statistik statistik = new Statistik();
   private final Turnier turnier = new Turnier(statistik);
   private final List<CEAblauf> ereignisse = new ArrayList<CEAblauf>();

   @BeforeClass
   public static void datenordner() {
      Bedienung.leereDatenordner();
   }

   @Before
   public void zweiSpielerZweiSpiele() {
      Eigenschaften.GLOBAL.setProperty("Spieler0", "Anna");
      Eigenschaften.GLOBAL.setProperty("Spieler1", "");
      Eigenschaften.GLOBAL.setProperty("Spieler2", "Bert");
      Eigenschaften.GLOBAL.setProperty("Anzahl", "2");
      Eigenschaften.GLOBAL.setProperty("Variante", Variante.DREIER.name());
      // Registered before starte, so the first START event lands at index 0 of the list.
      turnier.addChangeListener(ce -> ereignisse.add(CEQuariBex.ereignis(ce)));
      turnier.starte();
   }

   @Test
   public void turnierAusZweiSpielen() {
      // The empty Spieler1 does not count, so only Anna and Bert play.
      assertEquals(2, turnier.spieler().size());
      assertEquals("Einser bis Dreier", turnier.auswertung());
      int[] summen = new int[2];
      // Two games of three fields, with the two players taking turns: each throws once and sets
      // the current field. After each game, verlauf gives that game's score per player, and these
      // scores are summed.
      for(int spiel = 0; spiel < 2; ++spiel) {
         for(int feld = 0; feld < 3; ++feld)
            for(int s = 0; s < 2; ++s) {
               assertEquals(s, turnier.amZug());
               turnier.wuerfeln();
               turnier.setze(feld);
            }
         for(int s = 0; s < 2; ++s)
            summen[s] += statistik.verlauf()[s].get(spiel);
      }
      // Only the step between the two games raises SPIEL; the end of the last game raises ENDE
      // instead.
      assertEquals(1, Collections.frequency(ereignisse, CEAblauf.SPIEL));
      assertEquals(CEAblauf.ENDE, ereignisse.get(ereignisse.size() - 1));
      for(int s = 0; s < 2; ++s)
         assertEquals(summen[s], statistik.stand(s));
      // Four equals two players times two finished games of the Dreier variant.
      assertEquals(4, statistik.n(Variante.DREIER.ordinal()));
      // Nach dem Ende wird nicht mehr gewürfelt.
      turnier.wuerfeln();
      assertEquals(0, turnier.wurf());
   }

   @Test
   public void dreiWuerfeNurMitGewaehltenWuerfeln() {
      // Vor dem ersten Wurf wird nichts gesetzt.
      turnier.setze(0);
      // Field 0 is still empty, because setze before the first throw has no effect.
      assertNull(turnier.spieler().get(0).wert(0));
      turnier.wuerfeln();
      int[] erster = augen();
      for(int auge : erster)
         assertTrue(auge >= 1 && auge <= 6);
      // After die 0 is chosen, the next throw leaves dice 1 to WUERFEL-1 unchanged.
      turnier.waehle(0);
      turnier.wuerfeln();
      for(int i = 1; i < Turnier.WUERFEL; ++i)
         assertEquals(erster[i], turnier.augen(i));
      turnier.wuerfeln();
      int[] dritter = augen();
      turnier.waehle(1);
      turnier.wuerfeln();
      // A fourth throw is refused: the count stays at 3 and the dice stay the same, even with die
      // 1 chosen.
      assertEquals(3, turnier.wurf());
      assertTrue(Arrays.equals(dritter, augen()));
   }

   @Test
   public void felderZaehlenNachIhrerRegel() {
      // A field i scores the dice showing i+1, times i+1: field 0 gets one 1 = 1, field 1 no 2s =
      // 0, field 2 three 3s = 9, field 5 one 6 = 6.
      int[] augen = {1, 3, 3, 6, 3};
      assertEquals(1, Variante.SECHSER.punkte(0, augen));
      assertEquals(0, Variante.SECHSER.punkte(1, augen));
      assertEquals(9, Variante.SECHSER.punkte(2, augen));
      assertEquals(6, Variante.SECHSER.punkte(5, augen));
      turnier.wuerfeln();
      int[] wurf = augen();
      turnier.setze(2);
      assertEquals(Integer.valueOf(Variante.DREIER.punkte(2, wurf)), turnier.spieler().get(0).wert(2));
   }

   @Test
   public void rueckgaengigBisZumNaechstenWurf() {
      turnier.wuerfeln();
      int[] wurf = augen();
      turnier.setze(1);
      int punkte = turnier.spieler().get(0).endsumme();
      assertEquals(punkte, statistik.stand(0));
      turnier.rueckgaengig();
      assertNull(turnier.spieler().get(0).wert(1));
      assertEquals(0, turnier.amZug());
      assertEquals(1, turnier.wurf());
      assertTrue(Arrays.equals(wurf, augen()));
      assertEquals(0, statistik.stand(0));
      turnier.setze(0);
      turnier.wuerfeln();
      turnier.rueckgaengig();
      assertEquals(1, turnier.amZug());
      assertTrue(turnier.spieler().get(0).wert(0) != null);
   }

   @Test
   public void neuesTurnierBrichtDasLaufendeAb() {
      // Starting again while a tournament runs raises ABBRUCH and then START, after the START from
      // setup at index 0.
      turnier.starte();
      assertEquals(CEAblauf.ABBRUCH, ereignisse.get(1));
      assertEquals(CEAblauf.START, ereignisse.get(2));
   }

   /**
    * Copies the current dice values through Turnier.augen, so that later throws can be compared
    * against them.
    */
   private int[] augen() {
      int[] augen = new int[Turnier.WUERFEL];
      for(int i = 0; i < augen.length; ++i)
         augen[i] = turnier.augen(i);
      return augen;
   }
}
