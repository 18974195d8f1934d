/*
 * Panel showing the dice, the score table with one column per player, and a status line. Clicks
 * are forwarded to the Turnier. The panel does not change game state itself: on each CEAblauf
 * event it reads the tournament again and updates texts and enabled states. The grid is rebuilt
 * only on START.
 */
package quaribex;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * QuariBex-Arbeitsfläche: Würfel, Punktetabelle der Mitspieler und wer am Zug ist.
 */
class Spielplatz extends JPanel implements ChangeListener {
   private static final long serialVersionUID = 7_493_120_584_226_317_905L;
   private final Turnier turnier;
   private final Statistik statistik;
   /**
    * One toggle per die; the roll button gets the extra row of the WUERFEL + 1 grid beneath them.
    */
   private final JToggleButton[] wuerfel = new JToggleButton[Turnier.WUERFEL];
   private final JButton wuerfeln = new JButton("Würfeln");
   private final JPanel tabelle = new JPanel();
   private final JLabel zug = new JLabel(" ", SwingConstants.CENTER);
   // [Feld][Mitspieler]
   private JButton[][] felder = new JButton[0][0];
   private JLabel[] summen = new JLabel[0];
   private JLabel[] staende = new JLabel[0];

   Spielplatz(final Turnier turnier, Statistik statistik) {
      super(new BorderLayout(4, 4));
      this.turnier = turnier;
      this.statistik = statistik;
      JPanel wurf = new JPanel(new GridLayout(Turnier.WUERFEL + 1, 1, 4, 4));
      for(int i = 0; i < Turnier.WUERFEL; ++i) {
         // The loop index changes, so each listener captures its own final copy of the die number.
         final int nummer = i;
         wurf.add(wuerfel[i] = new JToggleButton(" "));
         wuerfel[i].addActionListener(new ActionListener() {
                                         public void actionPerformed(ActionEvent e) {
                                            turnier.waehle(nummer);
                                         }
                                      });
      }
      wurf.add(wuerfeln);
      wuerfeln.addActionListener(new ActionListener() {
                                    public void actionPerformed(ActionEvent e) {
                                       turnier.wuerfeln();
                                    }
                                 });
      add(wurf, BorderLayout.WEST);
      add(tabelle, BorderLayout.CENTER);
      add(zug, BorderLayout.SOUTH);
   }


/* ChangeListener */

   public void stateChanged(ChangeEvent ce) {
      if(CEQuariBex.adressiert(ce, CEAblauf.class)) {
         // Only a new tournament can change the number of players or the variant's fields, so
         // other events reuse the existing grid.
         if((CEAblauf) CEQuariBex.ereignis(ce) == CEAblauf.START)
            baueTabelle();
         aktualisiere();
      }
   }


/* Auxiliary methods */

  /**
   * Legt die Punktetabelle mit einer Spalte pro Mitspieler an.
   */
   private void baueTabelle() {
      int anzahl = turnier.spieler().size();
      String[] feldnamen = turnier.variante().felder;
      tabelle.removeAll();
      // Rows are the header, one per field, Summe and Turnierstand; columns are the label plus one
      // per player, so DREIER with two players gives 6 × 3. GridLayout fills row by row, so the
      // add order below must follow that layout.
      tabelle.setLayout(new GridLayout(feldnamen.length + 3, anzahl + 1, 2, 2));
      tabelle.add(new JLabel());
      for(Spieler s : turnier.spieler())
         tabelle.add(new JLabel(s.toString(), SwingConstants.CENTER));
      felder = new JButton[feldnamen.length][anzahl];
      for(int f = 0; f < feldnamen.length; ++f) {
         final int feld = f;
         tabelle.add(new JLabel(feldnamen[f]));
         for(int s = 0; s < anzahl; ++s) {
            tabelle.add(felder[f][s] = new JButton());
            felder[f][s].addActionListener(new ActionListener() {
                                              public void actionPerformed(ActionEvent e) {
                                                 // Only the field is passed; Turnier applies it to
                                                 // the player on move and ignores it when the field
                                                 // is taken or there has been no roll yet.
                                                 turnier.setze(feld);
                                              }
                                           });
         }
      }
      summen = zeile("Summe", anzahl);
      staende = zeile("Turnierstand", anzahl);
      tabelle.revalidate();
      tabelle.repaint();
   }

   /**
    * Adds a title label and one empty label per player, and returns those labels so aktualisiere
    * can set their text.
    */
   private JLabel[] zeile(String titel, int anzahl) {
      JLabel[] zeile = new JLabel[anzahl];
      tabelle.add(new JLabel(titel));
      for(int s = 0; s < anzahl; ++s)
         tabelle.add(zeile[s] = new JLabel("", SwingConstants.CENTER));
      return zeile;
   }

  /**
   * Zeigt Würfel, Punkte und Zug des Turniers.
   */
   private void aktualisiere() {
      int wurf = turnier.wurf();
      for(int i = 0; i < Turnier.WUERFEL; ++i) {
         // A roll count of 0 means this turn has not been rolled yet, so the dice show blanks
         // instead of the zeroed eyes.
         wuerfel[i].setText(wurf == 0 ? " " : String.valueOf(turnier.augen(i)));
         // Turnier clears its die selection after every roll and turn, so the toggles are reset to
         // match it.
         wuerfel[i].setSelected(false);
         // Dice can be toggled only between the first and the last roll, the same condition that
         // Turnier.waehle checks.
         wuerfel[i].setEnabled(turnier.laeuft() && wurf > 0 && wurf < Turnier.WUERFE);
      }
      wuerfeln.setEnabled(turnier.laeuft() && wurf < Turnier.WUERFE);
      // Loops over the player count of the last grid build, which START keeps equal to the
      // tournament's list.
      for(int s = 0; s < summen.length; ++s) {
         Spieler spieler = turnier.spieler().get(s);
         for(int f = 0; f < felder.length; ++f) {
            Integer wert = spieler.wert(f);
            felder[f][s].setText(wert == null ? " " : wert.toString());
            // Only free fields of the player on move are clickable, and only after a roll,
            // matching Turnier.setze's checks.
            felder[f][s].setEnabled(turnier.laeuft() && s == turnier.amZug() && wurf > 0 && wert == null);
         }
         summen[s].setText(String.valueOf(spieler.endsumme()));
         staende[s].setText(String.valueOf(statistik.stand(s)));
      }
      // For example "Am Zug: Anna (Wurf 2 von 3)" while running, otherwise the end text.
      if(turnier.laeuft())
         zug.setText(new StringBuilder("Am Zug: ").append(turnier.spieler().get(turnier.amZug())).
                        append(" (Wurf ").append(wurf).append(" von ").append(Turnier.WUERFE).append(")").
                           toString());
      else
         zug.setText("Turnier beendet");
   }
}
