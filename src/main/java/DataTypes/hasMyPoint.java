/*
 * Lets an object hand back a myPoint; myPoint returns itself.
 */
package DataTypes;

public interface hasMyPoint {

	public myPoint getMyPoint();
}
