/*
 * Point with long coordinates; isSet tells points built with coordinates apart from the default
 * (0,0).
 */
package DataTypes;

/**
 * refactored point with destinctive zero-Object
 */
public class myPoint implements hasMyPoint {
	public long X=0;
	public long Y=0;
	public boolean isSet = false;
	
	public myPoint(){
		
	}
	public myPoint(long x, long y){
		this.X = x;
		this.Y = y;
		this.isSet = true;
	}
	/**
	 * Compares coordinates only, so an unset point equals a set (0,0).
	 */
	public boolean equals(myPoint o){
		if ((this.X==o.X)&&(this.Y==o.Y)) return true;
		else return false;
	}
	public String toString(){
		return "mP:"+X+","+Y;
	}
	
	public myPoint getMyPoint(){
		return this;
		}
}
