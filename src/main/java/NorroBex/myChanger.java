/*
 * Callback contract: the receiver takes command strings through changed and names itself through
 * getID.
 */
package NorroBex;

public interface myChanger {
	public abstract void changed(String command);
	public abstract String getID();	
	}
