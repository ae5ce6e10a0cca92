/*
 * For one region, gathers its buy good and amount and, for each luxury good in Settings.Gewichte,
 * the amounts shipped in, on sale and shipped out, read from the report at construction; sorting
 * puts the largest buy amount first.
 */
package DataTypes;

import Parser.Settings;

import java.util.Enumeration;
import java.util.Vector;

public class TransportRegion implements Comparable{
	public long anzKaufgut = 0;
	public String nameKaufgut = "nix";
	public Region inRegion;
	public Report actReport;
	public Vector TRWaren = new Vector();
	
	public TransportRegion (Report actReport, Region actRegion) {
		inRegion = actRegion;
		this.actReport=actReport;
		nameKaufgut = actRegion.getEinkaufsgut();
		anzKaufgut = actRegion.getAnzahlEinkaufsgut();
		Enumeration el = Settings.Gewichte.elements();
		while (el.hasMoreElements()) {
			Gewicht G = (Gewicht) el.nextElement();
			if (G.isLuxus) {
				TransportRegionWaren TTW = new TransportRegionWaren();
				TTW.nameWare = G.Name;
				TTW.AnzahlHin = actReport.getTransportMassTo(actRegion,G.Name);
				TTW.AnzahlvorOrt = actRegion.getAnzahlVerkaufsgut(G.Name);
				TTW.AnzahlWeg = actReport.getTransportMassFrom(actRegion,G.Name);
				TRWaren.addElement(TTW);
			}
		}
	}
	
	public int compareTo(Object o) {
		int erg =0;
		TransportRegion TR = (TransportRegion)o;
		// If this has 50 and the other 80, the result is 30, so this sorts after the other.
		erg = (int)(TR.anzKaufgut - anzKaufgut);
		return erg;
	}

}
