/*
 * Per-good counts for one region, filled by TransportRegion: on sale, incoming, outgoing.
 */
package DataTypes;

public class TransportRegionWaren {
	public long AnzahlvorOrt = 0;
	public long AnzahlHin = 0;
	public long AnzahlWeg = 0;
	public String nameWare = "nix";
}
