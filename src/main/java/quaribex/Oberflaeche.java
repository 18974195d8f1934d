package quaribex;

import java.awt.Image;
import java.util.Collections;
import java.util.List;

/**
 * Gemeinsame Bestandteile der Fenster von QuariBex.
 */
class Oberflaeche {
   /** Fenstersymbole; Logo.png ist ein leerer Platzhalter. */
   static final List<Image> LOGOS = Collections.singletonList(Grafik.icon("Logo.png").getImage());
}
