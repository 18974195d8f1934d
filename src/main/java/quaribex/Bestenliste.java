/*
 * Builds a dialog with one tab per Variante, each showing the count, average and standard
 * deviation of all games above a table backed by the matching BestenlisteModell from Statistik.
 * The constructor creates every tab, fills the labels through belegeFelder and packs the dialog.
 * stateChanged reacts to CEStatistik events: tournament start and continuation only select the tab
 * of statistik.variante(), a game end also refreshes that tab's model and the labels, and BESTER
 * asks newly listed players for a comment. The label arrays, the model array and the tab indexes
 * all use the Variante ordinal as their index.
 */
package quaribex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Liste der besten zehn Punktzahlen.
 */
class Bestenliste extends JDialog implements PropertyChangeListener, ChangeListener {
   /**
    * The icon's width sets the scroll pane size, and the icon also tiles the outer matte border of
    * each table.
    */
   private static final ImageIcon MEDAILLE = Grafik.icon("Goldwuerfel.png");
   private static final int       ZWISCHENRAUM = 4;
   // Anzahl, Durchschnitt und Standardabweichung der gewürfelten Punkte aller Spieler
   private final JLabel[] anzahl = new JLabel[Variante.values().length];
   private final JLabel[] durchschnitt = new JLabel[Variante.values().length];
   private final JLabel[] standardabweichung = new JLabel[Variante.values().length];
   private final JTabbedPane tabbedPane = new JTabbedPane();
   // Daten der besten zehn Punktzahlen
   private final BestenlisteModell[] bestenlisteModelle;
   private final Statistik statistik;

   /**
    * variante becomes the initially selected tab index. JTabbedPane.setSelectedIndex throws
    * IndexOutOfBoundsException if it is outside the tab range.
    */
   Bestenliste(Statistik statistik, int variante) {
      super();
      this.statistik = statistik;
      // Every look and feel change made through UIManager reaches propertyChange from here on.
      UIManager.addPropertyChangeListener(this);
      JPanel pane = new JPanel(new BorderLayout(2 * ZWISCHENRAUM, 2 * ZWISCHENRAUM));
      pane.setBorder(BorderFactory.createEmptyBorder(ZWISCHENRAUM, ZWISCHENRAUM, ZWISCHENRAUM, ZWISCHENRAUM));
      bestenlisteModelle = statistik.bestenlisteModelle();
      // Tabs are added in ordinal order, so a tab's index equals the variant's ordinal. This is
      // what lets statistik.variante() be passed straight to setSelectedIndex.
      for (Variante var : Variante.values()) {
         int index = var.ordinal();
         JPanel statistikfelder = new JPanel(new FlowLayout(FlowLayout.CENTER, 2 * ZWISCHENRAUM, ZWISCHENRAUM));
         statistikfelder.add(anzahl[index] = new JLabel());
         anzahl[index].setToolTipText(new StringBuilder(
                                          "Anzahl aller bisherigen Spiele (").
                                            append(var.spielregelname).append(")").
                                             toString());
         statistikfelder.add(durchschnitt[index] = new JLabel());
         durchschnitt[index].setToolTipText(new StringBuilder(
                                               "Punktedurchschnitt aller bisherigen Spiele (").
                                                  append(var.spielregelname).append(")").
                                                     toString());
         statistikfelder.add(standardabweichung[index] = new JLabel());
         standardabweichung[index].setToolTipText(new StringBuilder(
                                                     "Standardabweichung für bisherige Spiele (").
                                                        append(var.spielregelname).append(")").
                                                        toString());
         JTable table = new JTable(bestenlisteModelle[index]);
         table.setIntercellSpacing(new Dimension(ZWISCHENRAUM, 0));
         // Column widths are pixel widths of sample texts measured by spaltenbreite. The strings
         // are only measured and never shown.
         table.getColumnModel().getColumn(Spalten.RANG.ordinal()).setPreferredWidth(spaltenbreite("Rang"));
         table.getColumnModel().getColumn(Spalten.NAME.ordinal()).setPreferredWidth(spaltenbreite("!Mitspieler!"));
         table.getColumnModel().getColumn(Spalten.PUNKTE.ordinal()).setPreferredWidth(spaltenbreite("Punkte"));
         table.getColumnModel().getColumn(Spalten.DATUM.ordinal()).setPreferredWidth(spaltenbreite("00.00.0000"));
         // Only the comment column gets a minimum width instead of a preferred one, so it keeps at
         // least the width of its sample text.
         table.getColumnModel().getColumn(Spalten.KOMMENTAR.ordinal()).setMinWidth(spaltenbreite("Ein Spielerkommentar."));
         table.setRowSelectionAllowed(false);
         JScrollPane scrollPane = new JScrollPane(table);
         scrollPane.setBorder(BorderFactory.createCompoundBorder(new MatteBorder(MEDAILLE),
                              new EtchedBorder(EtchedBorder.LOWERED)));
         // The scroll pane is 16 by 8 icon widths. With a 32 pixel icon, for example, that is 512
         // by 256 pixels.
         scrollPane.setPreferredSize(new Dimension(16 * MEDAILLE.getIconWidth(), 8 * MEDAILLE.getIconWidth()));
         JPanel daten = new JPanel(new BorderLayout());
         daten.add(statistikfelder, BorderLayout.NORTH);
         daten.add(scrollPane, BorderLayout.CENTER);
         daten.setBorder(new EmptyBorder(0, ZWISCHENRAUM, 2 * ZWISCHENRAUM, ZWISCHENRAUM));
         tabbedPane.addTab(var.spielregelname, daten);
      }
      tabbedPane.setSelectedIndex(variante);
      JButton ok = new JButton("OK");
      ok.addActionListener(new ActionListener() {
                              public void actionPerformed(ActionEvent e) {
                                 // The dialog is hidden, not disposed, so it can be shown again
                                 // and keeps receiving events meanwhile.
                                 setVisible(false);
                              }
                           });
      pane.add(tabbedPane, BorderLayout.CENTER);
      pane.add(ok, BorderLayout.SOUTH);
      // The labels are filled before pack, so the packed size already accounts for their text.
      belegeFelder();
      // Pressing Enter in the dialog triggers OK.
      getRootPane().setDefaultButton(ok);
      setContentPane(pane);
      setTitle("QuariBex (Liste der zehn besten Punktzahlen)");
      setIconImages(Oberflaeche.LOGOS);
      pack();
   }


/* PropertyChangeListener */

   /**
    * Reagiert auf Änderungen an Eigenschaften der JVM,
    * momentan nur auf Look & Feel-Änderungen.
    *
    * @param evt Ereignis, das von {@link UIManager} geschickt wurde.
    */
   public void propertyChange(PropertyChangeEvent evt) {
      // Only the lookAndFeel property leads to a refresh of the component tree.
      if(evt.getPropertyName().equals("lookAndFeel"))
         SwingUtilities.updateComponentTreeUI(this);
   }


/* ChangeListener */

   public void stateChanged(ChangeEvent ce) {
      // Only CEStatistik events are handled. A tournament start or continuation only switches the
      // tab; new entries are asked for a comment.
      if(CEQuariBex.adressiert(ce, CEStatistik.class)) {
         switch ((CEStatistik) CEQuariBex.ereignis(ce)) {
            case TURNIER_START:
            case TURNIER_WEITER:
               tabbedPane.setSelectedIndex(statistik.variante());
               break;
            case SPIEL_ENDE:
               // The model is refreshed first, so the table of the tab being selected already
               // shows the new ranking.
               bestenlisteModelle[statistik.variante()].aktualisieren();
               tabbedPane.setSelectedIndex(statistik.variante());
               belegeFelder();
               break;
            case BESTER:
               kommentare();
               break;
            default:
         }
      }
   }


/* Auxiliary methods */

  /**
   * Fragt jeden neu in die Bestenliste eingetragenen Mitspieler nach einem Kommentar.
   */
   private void kommentare() {
      // The same Rang can occur several times in this list when several players of one game enter
      // the list at that rank.
      ArrayList<Statistik.Rang> raenge = statistik.rangmerker();
      for(int i = 0; i < raenge.size(); ++i) {
         Statistik.Rang rang = raenge.get(i);
         // Der neueste Eintrag des Ranges; bei Gleichstand im selben Spiel steht der spätere
         // Mitspieler hinter dem früheren.
         int spaeter = Collections.frequency(raenge.subList(i + 1, raenge.size()), rang);
         Statistik.Rang.Eintrag eintrag = spaeter == 0 ? rang.neuester() :
                                          rang.eintraege().get(rang.eintraege().size() - 1 - spaeter);
         String kommentar = JOptionPane.showInputDialog(null,
                                                        new StringBuilder(eintrag.name()).
                                                           append(": Rang ").append(rang.rangnummer()).
                                                              append(" in der Bestenliste. Kommentar?").
                                                                 toString(),
                                                        "QuariBex (Bestenliste)",
                                                        JOptionPane.QUESTION_MESSAGE);
         // Cancel returns null, and blank input is ignored. In both cases the entry's comment is
         // left unchanged.
         if(kommentar != null && !kommentar.trim().equals(""))
            eintrag.kommentar(kommentar.trim());
      }
   }

   private void belegeFelder() {
      for (Variante var : Variante.values()) {
         int index = var.ordinal();
         anzahl[index].setText(new StringBuilder("Anzahl: ").append(statistik.n(index)).toString());
         // The average and standard deviation are shown only from two games on. Otherwise a dash
         // stands in their place.
         if(statistik.n(index) > 1) {
            durchschnitt[index].setText(new StringBuilder("Durchschnitt: ").append(
                                           NumberFormat.getInstance().format(Math.floor(statistik.durchschnitt(index)*10+0.5)/10)).
                                              toString());
            standardabweichung[index].setText(new StringBuilder("Standardabweichung: ").append(
                                                NumberFormat.getInstance().format(Math.floor(statistik.standardabweichung(index)*10+0.5)/10)).
                                                   toString());
         } else {
            durchschnitt[index].setText("Durchschnitt: -");
            standardabweichung[index].setText("Standardabweichung: -");
         }
      }
   }

  /**
   * @param titel die Beschriftung einer Tabellenspalte.
   * @return die Breite der Titelzeile der Tabellenspalte im Bestenlistenfenster.
   */
   private int spaltenbreite(String titel) {
      // Measures the text in the font of the content pane, since the dialog has none before it is shown.
      FontMetrics metrik = getFontMetrics(getContentPane().getFont());
      // The width is in pixels for the content pane's font, not a character count.
      return metrik.stringWidth(titel);
   }

 /**
  * Spaltenbeschreibungen
  */
   enum Spalten {
         /**
          * Each constant's ordinal is used as a table column index, so the constants must stay in
          * the column order of BestenlisteModell.
          */
         RANG,
         NAME,
         PUNKTE,
         DATUM,
         KOMMENTAR;
   }
}
