/*
 * Runs as a thread that waits for the trade island's ready flag and then appends one text line per
 * trade route (count, good, origin, destination, duration, profit) to the editor pane.
 */
package KI.Map;

import DataTypes.TradeIsland;
import DataTypes.TradeRoute;

import java.util.Enumeration;

import javax.swing.JEditorPane;

public class DebugAuswerter implements java.lang.Runnable{

private JEditorPane JEP;
private TradeIsland TI;

public DebugAuswerter(TradeIsland TI,JEditorPane JEP){
 this.TI = TI;
 this.JEP = JEP;
}

public void run() {
                //Wait till Traderoutes ready
                while (TI.ready == false){
                }

                String setStr = "";
                int i=0;
                Enumeration el = TI.TradeRoutes.elements();
                while (el.hasMoreElements()){
                TradeRoute TR = (TradeRoute) el.nextElement();
                i++;
                // i is incremented before this test, so only routes 1 to 14 are written and later
                // routes are skipped.
                if (i < 15){
                setStr = JEP.getText();
                setStr +=  TR.Anzahl + " " + TR.Ware + " von " +  TR.von.toString() + " nach " + TR.nach.toString() + " Dauer:" + TR.Wegdauer + " Profit:" + TR.Profit + "\n";
                JEP.setText(setStr);
                }
            }
        }
}
