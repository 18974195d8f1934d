package quaribex;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;

/**
 * Only ranglisten, n, summe and quadratsumme are saved; all tournament state is transient.
 */
class Statistik extends Aenderungen<CEStatistik>{

    /**
     * Changing this makes previously saved statistics unreadable.
     */
    private static final long serialVersionUID = 3612572422999296411L;
    static final String STAT = "Statistik.obj";
    
    /** Die Anzahl Plätze in den Bestenlisten */
    private static final int MAXRAENGE = 10;

    /** Aktuelle Punktetabellen-Variante */
    private transient int variante;

    /** Liste der Turnierspieler */
    private transient ArrayList<Spieler> spieler;

    /**
     * Speicher für die beim letzten Spielende ermittelten Ränge der Spieler.
     */
    private transient ArrayList<Rang> rangmerker;

    /** die Spielstände vor der letzten Runde für Rueckgaengig */
    private transient int[] rueckgaengig;

    /** Spielstand der aktuellen Runde */
    private transient int[] spielstand;

    private transient int anzahl;

    private transient int mittelwert;

    private transient int abweichung;

    /** Turnierstand nach Abschluss jedes Spiels */
    private transient int[] turnierstand;

    /** 
     * Punkteverlauf jedes Turnierspielers, ein Wert pro Spiel.
     */
    private transient ArrayList<Integer>[] verlauf;

    /**
     * Bestenliste mit bis zu 10 Rängen pro Variante.
     */
    private final ArrayList<Rang>[] ranglisten;

    private transient BestenlisteModell[] bestenlisteModelle;

    /**
     * Statistiken pro Variante: Anzahl der Ergebnisse, 
     * Ergebnissumme, Quadratsumme.
     */
    private final int[] n = new int[Variante.values().length];
    private final int[] summe = new int[Variante.values().length];
    private final long[] quadratsumme = new long[Variante.values().length];

    //===================================================================
    
    /**
     *  Daten eines Ranges der Bestenliste mit ein oder mehr 
     * gleichplatzierten Spielern
     */
    class Rang implements Serializable {

        private static final long serialVersionUID = 8690127540463640879L;

        /** Liste der Spieler des Ranges: Name und Datum
         */
        private final ArrayList<Eintrag> eintraege = new ArrayList<Eintrag>();
        
        /** die Punktzahl */
        private int punkte;
        
        /** Platznummer des Ranges */
        private int rangnummer;
        
        class Eintrag implements Serializable {

            private static final long serialVersionUID = -6067121882006385994L;
            private final String name;
            private final String datum;
            private String kommentar = null;

            Eintrag(String name, String datum) {
                this.name = name;
                this.datum = datum;
            }

            String name() {
                return name;
            }

            String datum() {
                return datum;
            }

            String kommentar() {
                return kommentar;
            }

            void kommentar(String kommentar) {
                this.kommentar = kommentar;
            }
        }

        /** 
         * Der Spieler wird mit dem Namen und dem jetzigen 
         * Datum hinten ans Rangende gesetzt.
         */
        void anhaengen(Spieler spieler) {
            // Every entry of a rank has the same points, because a player is only appended to a
            // new rank or to one with equal points.
            punkte = spieler.endsumme();
            Rang.Eintrag eintrag = new Rang.Eintrag(spieler.toString(), 
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY).
                    format(new Date()));
            eintraege.add(eintrag);
        }

        /** Liste der Sieger incl. Datum  */
        ArrayList<Eintrag> eintraege() {
            return eintraege;
        }
        
        /** jüngster Eintrag im Rang */
        Eintrag neuester() {
            // Throws on an empty rank; ranks are always filled right after they are created.
            return eintraege.get(eintraege.size()-1);
        }

        /** Die Punktzahl des Ranges */
        int punkte() {
            return punkte;
        }
        
        /** Platznummer des Ranges */
        int rangnummer() { 
            return rangnummer; 
        }

        /** setzt die individuelle Rangnummer */
        void rangnummer(int rangnummer) {
            this.rangnummer = rangnummer;
        }
    }


    //=================================================================
    /**
     * Konstruktor: legt Listen und deren Modelle an
     */
    Statistik() { 
        ranglisten = new ArrayList[Variante.values().length];
        for (int i = 0; i < Variante.values().length; i++){
            ranglisten[i] = new ArrayList<Rang>(MAXRAENGE);
        }
        // The models wrap the list objects in ranglisten, so they must be built after them.
        bestenlistenmodelle();
    }

    /** 
     * Setzt ein laufendes Turnier mit Verlauf und Turnierstand fort und 
     * fordert zur Anzeige des Spielstandes auf.
     */
    void verfolgen(int variante, int anzahl, ArrayList<Spieler> spieler, 
            int mittelwert, int abweichung, ArrayList<Integer>[] verlauf,
            int[] turnierstand) {
        initialisieren(variante, anzahl, spieler, mittelwert, abweichung);
        this.verlauf = verlauf;
        this.turnierstand = turnierstand;
        // A resumed tournament shows the running game's current points at once.
        for (int i =0; i< spieler.size(); i++){
            spielstand[i] = punkte(i);
        }
        fireStateChanged(CEStatistik.TURNIER_WEITER);
    }
    
    /**
     * Vor Beginn des ersten Spiels: setzt diverse Variablen zurück
     */
    @SuppressWarnings("unchecked")
    void verfolgen(int variante, int anzahl, ArrayList<Spieler> spieler, 
            int mittelwert, int abweichung) {
        initialisieren(variante, anzahl, spieler, mittelwert, abweichung);

        // Verlauf und Turnierstand starten
        verlauf = new ArrayList[spieler.size()];
        turnierstand = new int[spieler.size()];
        for (int i = 0; i < spieler.size(); i++) {
            turnierstand[i] = 0;
            spielstand[i] = 0;
            verlauf[i] = new ArrayList<Integer>();
            // The first entry is the slot for the game now starting.
            verlauf[i].add(new Integer(0));
        }
        fireStateChanged(CEStatistik.TURNIER_START);
    }

    /**
     * Nach jeder Runde: merkt sich den bisherigen Spielstand für
     * rueckgaengig() und übernimmt die aktuellen Punkte in Spielstand und Verlauf
     */
    void beendeRunde() {
        for (int s = 0; s < spieler.size(); s++) {
            // Only one level is kept: a second rueckgaengig restores the same values again.
            rueckgaengig[s] = spielstand[s];
            spielstand[s] = punkte(s);
            // The last verlauf entry is the running game; every list has the same length because
            // beendeSpiel appends to all of them.
            verlauf[s].set(verlauf[0].size() - 1, new Integer(spielstand[s]));
        }
        fireStateChanged(CEStatistik.STAND);
    }
    
    /** Stellt den Spielstand vor der letzten Runde wieder her */
    void rueckgaengig() {
        for (int s = 0; s < spieler.size(); s++) {
            spielstand[s] = rueckgaengig[s];
            verlauf[s].set(verlauf[0].size() - 1, new Integer(spielstand[s]));
        }
        fireStateChanged(CEStatistik.STAND);
    }


    /**
     * Merkt sich das Ergebnis jedes Turnierspielers im Turnierstand
     * und aktualisiert Bestenliste, Statistik und Verlauf.
     */
    void beendeSpiel() {
        // Ergebnisse in die Bestenliste der Variante einordnen

        boolean aktualisieren = false;
        rangmerker = new ArrayList<Rang>(spieler.size());

        for (int i = 0; i < spieler.size(); i++) {
            
            // auf jeden Fall Turnierstand anpassen und
            // Bestenliste aktualisieren
            int position = 0;
            boolean eingeordnet = false;
            int punkte = punkte(i);
            turnierstand[i] += punkte;
            // The game's points are now in turnierstand, so stand() must not count them twice.
            spielstand[i] = 0;
            
            // für oben, Gleichplatzierte und unten anhängen suchen
            Rang rang = null;
            ListIterator<Rang> rangiterator = ranglisten[variante].listIterator();
        
            // falls die Punkte mindestens so gut sind wie ein vorhandener Rang, 
            // diesen aussuchen oder neu anlegen
            while (rangiterator.hasNext() && !eingeordnet) {
                position = rangiterator.nextIndex();
                rang = rangiterator.next();
                eingeordnet = rang.punkte <= punkte;
            }

            // neuer Rang; bei voller Liste muss der letzte Rang weg
            if (eingeordnet && rang.punkte < punkte) {

                if (ranglisten[variante].size() 
                        == MAXRAENGE) {
                    // On a full list the last rank is dropped. Every reference to it leaves
                    // rangmerker, also one per tied player, so that list only holds ranks still
                    // shown in the best list.
                    rangmerker.removeAll(Collections.singleton(ranglisten[variante].
                            get(MAXRAENGE-1)));
                    ranglisten[variante].remove(
                            MAXRAENGE-1);
                }
                rang = new Rang();
                ranglisten[variante].add(position, rang);
            }
           
            // neuer Rang am Listenende?
            if (!eingeordnet && ranglisten[variante].size() < 
                MAXRAENGE) {
                rang = new Rang();
                ranglisten[variante].add(rang);
                eingeordnet = true;
            }

            // wenn eingeordnet, Spieler am Rangende anhängen und
            // Rang merken
            if (eingeordnet) {
                aktualisieren = true;
                rang.anhaengen(spieler.get(i));
                rangmerker.add(rang);
            }
        }
        
        // Ränge renummerieren am Spielende
        if (aktualisieren) {
            // The number advances by the entry count, so tied players share a number and the next
            // one skips. Example: ranks with 2 and 1 entries get numbers 1 and 3.
            int rangnummer = 1;
            for (Rang r : ranglisten[variante]) {
                r.rangnummer(rangnummer);
                rangnummer += r.eintraege.size();
            }
            fireStateChanged(CEStatistik.BESTER);
        }

        for (Spieler s : spieler){
            int ergebnis = s.endsumme();
            summe[variante] += ergebnis;
            // The sum of squares feeds standardabweichung together with summe and n.
            quadratsumme[variante] += ergebnis * ergebnis;
        }
        n[variante] += spieler.size();
        
        // Zu jedem der Turnierspieler ein Nullergebnis für das 
        // nächste Spiel anhängen
        for (ArrayList<Integer> v : verlauf){
            v.add(new Integer(0));
        }
        fireStateChanged(CEStatistik.SPIEL_ENDE);
    }

    //===================================================================
    
    /** Anzahl der Spiele im Turnier */
    int anzahl() {
        return anzahl;
    }

    /**
     * Ermittelt die Differenz zwischen Turnieranzahl und bisherigen
     * Verlaufseinträgen.
     */
    int rest(){
        // verlauf holds one entry per started game, including the running one.
        return anzahl - verlauf[0].size();
        
    }

    int variante() {
        return variante;
    }

    int mittelwert() {
        return mittelwert;
    }
    
    int abweichung() {
        return abweichung;
    }

    ArrayList<Rang> rangmerker() {
        return rangmerker;
    }

    ArrayList<Spieler> spieler() {
        return spieler;
    }

    BestenlisteModell[] bestenlisteModelle(){
        return bestenlisteModelle;
    }

    ArrayList<Integer>[] verlauf() {
        return verlauf;
    }

    
    /**
     *  Punktzahl des Turnierspielers s
     */
    int punkte(int s) {
        return spieler.get(s).endsumme();
    }

    /**
     *  Turnierstand nach allen abgeschlossenen Spielen
     */
    int[] turnierstand() {
        return turnierstand;
    }


    /**
     * Turnierstand des einzelnen Turnierspielers inklusive laufendem Spiel
     */
    int stand(int s) {
        return turnierstand[s] + spielstand[s];
    }


    //===================================================================
    // Statistik der Punkte der Variante i
    
    /** Anzahl der Ergebnisse mit Variante i */
    int n(int i) {
        return n[i];
    }

    /** Punkte-Durchschnitt */
    double durchschnitt(int i) {
        // NaN while n[i] is 0.
        return (double) summe[i] / n[i];
    }

    /** Standardabweichung der Streuung der Punkte um den Durchschnitt */
    double standardabweichung(int i) {
        double qi = quadratsumme[i];
        double si = summe[i];
        int ni = n[i];
        // Sample deviation with n-1. Example: results 100 and 200 give summe 300 and quadratsumme
        // 50000, so (50000 - 90000/2)/1 = 5000, about 70.7. With n of 0 or 1 the result is NaN.
        return Math.sqrt((qi - si * si / ni) / (ni - 1));
    }

    
           
  //===================================================================

    /**
     * Speichert wichtige Parameter der Turnierüberwachung
     */
    private void initialisieren(int variante, int anzahl, 
            ArrayList<Spieler> spieler, int mittelwert, int abweichung){
        this.spieler = spieler;
        this.variante = variante;
        this.anzahl = anzahl;
        this.mittelwert = mittelwert;
        this.abweichung = abweichung;
        rueckgaengig = new int[spieler.size()];
        spielstand = new int[spieler.size()];
        
        
        
    }
    
    private void bestenlistenmodelle() {
        bestenlisteModelle = 
            new BestenlisteModell[Variante.values().length];
        for (int i = 0; i < Variante.values().length; i++){
            bestenlisteModelle[i] = new BestenlisteModell(ranglisten[i]);
        }
        
    }
    

    //*******************************************************************
    // (De)serialisierung

    /**
     * Legt nach dem Deserialisieren die Bestenlistenmodelle neu an
     */
    @SuppressWarnings("unused")
    private void readObject(ObjectInputStream in) 
                                throws IOException, ClassNotFoundException{
        in.defaultReadObject();
        // bestenlisteModelle is transient and would be null after reading; it is rebuilt on the
        // restored lists.
        bestenlistenmodelle();
    }




  
}
