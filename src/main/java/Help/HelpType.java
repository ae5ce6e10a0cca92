/*
 * Help record shown in the tree by its Name and sorted by Name; Topic names its parent.
 */
package Help;

public class HelpType implements Comparable{
	public String Name = "none";
	public String Topic;
	public String info = "  ";
	public HelpType(){
		this.Topic = "none";
		}

	public String toString(){
		return this.Name;
		}

	public int compareTo(Object o){
		HelpType th = (HelpType) o;
		return (this.Name.compareTo(th.Name));
		}
	}
