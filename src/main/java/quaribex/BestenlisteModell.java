/*
 * Shows the best list of one variant as a flat table with one row per entry. The entries of each
 * rank follow one another in list order, and every row of a rank repeats that rank's number and
 * points. The list is kept by reference and read on every call, so aktualisieren only has to tell
 * the table to reload.
 */
package quaribex;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Tabellenmodell der Bestenliste einer Variante: eine Zeile pro Eintrag eines Ranges.
 */
class BestenlisteModell extends AbstractTableModel {
   private static final long serialVersionUID = 5_062_448_913_557_730_184L;
   private static final String[] TITEL = {"Rang", "Mitspieler", "Punkte", "Datum", "Kommentar"};
   private final ArrayList<Statistik.Rang> raenge;

   BestenlisteModell(ArrayList<Statistik.Rang> raenge) {
      this.raenge = raenge;
   }

  /**
   * Meldet der Tabelle, dass sich die Bestenliste geändert hat.
   */
   void aktualisieren() {
      fireTableDataChanged();
   }

   /**
    * Each rank adds its own entry count, so two tied entries in one rank give two rows.
    */
   public int getRowCount() {
      int zeilen = 0;
      for(Statistik.Rang rang : raenge)
         zeilen += rang.eintraege().size();
      return zeilen;
   }

   public int getColumnCount() {
      return TITEL.length;
   }

   @Override
   public String getColumnName(int spalte) {
      return TITEL[spalte];
   }

   /**
    * Subtracts each rank's size from the row index until the index falls inside a rank; with rank
    * sizes 1 and 2, row 2 skips the first rank (zeile becomes 1) and returns entry 1 of the
    * second. Rows past the end give null.
    */
   public Object getValueAt(int zeile, int spalte) {
      for(Statistik.Rang rang : raenge) {
         if(zeile < rang.eintraege().size()) {
            Statistik.Rang.Eintrag eintrag = rang.eintraege().get(zeile);
            // The column index maps through Bestenliste.Spalten, so that enum's order must match
            // TITEL; any column after DATUM returns the comment.
            switch(Bestenliste.Spalten.values()[spalte]) {
               case RANG:   return rang.rangnummer();
               case NAME:   return eintrag.name();
               case PUNKTE: return rang.punkte();
               case DATUM:  return eintrag.datum();
               default:     return eintrag.kommentar();
            }
         }
         zeile -= rang.eintraege().size();
      }
      return null;
   }
}
