/*
 * Turns "// script <keyword> ..." lines in each unit's commands into game orders and collects them
 * in that unit's scriptedCommands. run() walks every region and unit of the report four times, and
 * each keyword is handled in exactly one of those passes. Lehren runs in pass 1 so it can read the
 * LERNEN orders made in pass 0, Transport runs in pass 2 and Warnung in pass 3. Handlers take no
 * arguments and read the shared cursor fields actRegion, actEinheit and cmdLine, which the loop
 * sets before every call. Progress, markers and per-keyword statistics are appended to the editor
 * pane, and problems go to the report's order warnings.
 */
package Scripter;

import DataTypes.Burg;
import DataTypes.Command;
import DataTypes.Einheit;
import DataTypes.Gegenstand;
import DataTypes.PathFinding.PathSaved;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.TradeTransport;
import DataTypes.myPoint;

import KI.Map.PathFinderW2;

import Parser.Functions;
import Parser.Settings;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;

/**
 * Runnable so the whole scan can run off the caller's thread. Every private handler depends on the
 * cursor fields set inside run's loop, so the handlers are only meaningful when run() calls them.
 */
public class makeOrders  implements Runnable {

    /**
     * Scratch copy of the pane text. Each output helper re-reads the pane before appending, so
     * this field never holds state that outlives a single helper call.
     */
    String setStr;
    JEditorPane JEP;

    Report actReport;
    /**
     * Cursor over the report: run() assigns region, unit and command before dispatching, and
     * addOrderWarning uses the region and unit to label every warning.
     */
    Region actRegion;
    Einheit actEinheit;
    Command actCommand;

    /**
     * Script line with the leading "// script " removed, e.g. "Holz 100 ARBEITEN". Each handler
     * cuts off its own keyword with a fixed offset equal to the keyword length plus one separator,
     * so "Holz " is dropped with substring(5).
     */
    String cmdLine;

    /**
     * Number of counted handler calls. It is the shared denominator for the percentages in
     * addStatistics, and every handler raises it together with its own counter.
     */
    long summe=0;
    long cntEinheiten=0;
    long cntRegionen=0;

    //Statistik für einzelne Befehle:
    long cnt_Immer=0; long cnt_ACK=0; long cnt_Unit=0; long cnt_Lernen=0; long cnt_Lehren=0;
    /**
     * One counter per keyword, raised by its handler in step with summe and reported after all
     * passes. Some handlers count before their length check and some after, so an order that is
     * too short may or may not be counted.
     */
    long cnt_Handel=0; long cnt_Pferde=0; long cnt_Holz=0; long cnt_ULerner=0; long cnt_Treiben=0;
    long cnt_Unterhalten=0; long cnt_GoTo=0; long cnt_Transport=0; long cnt_KrautAn=0; long cnt_Zupfer=0;
    long cnt_Liste=0; long cnt_Warnung=0; long cnt_Route=0;

    //interne gimmicks
    long points=0; //hilfscounter für die allPoints
    /**
     * Throttle for addPoint(): points is reset only when it exceeds allPoints, so with 10 a dot
     * appears on every 11th call.
     */
    long allPoints=10; //Aktion nach n Schritten



    /**
     * Takes a snapshot of the pane's current text, so the pane must be non-null. The report is
     * used in place and its units' scriptedCommands are modified by run().
     */
    public makeOrders (Report r,JEditorPane setJEP){
        this.actReport=r;
        this.JEP=setJEP;
        setStr=this.JEP.getText();
    }

    /**
     * Drives the four passes, dispatches each script line to its handler, then prints statistics
     * and the warning count and closes the log opened at the start.
     */
    public void run() {

        // The letters named here are appended inline by addPoint(String). G and W are added right
        // before a land or water path search.
        addStr("makeOrders thread running: X=preparing Water-GoTo;W=processing Water-GoTo;G=processing Land-GoTo;T=Transport");
        // Warnings are reset so the count printed at the end covers this run only.
        actReport.orderWarnings="";
        actReport.cnt_OrderWarnings=0;
        Settings.openLog();
        Settings.writeLog("orders_run_open");

        // Pass order matters: handlers in later passes see the scripted orders produced by earlier
        // passes, for example Lehren checking a learner's scripted LERNEN.
        for (int run_i=0;run_i<4;run_i++){
            newline();
            addStr("run level: "+run_i);
            for(Enumeration el= actReport.Regionen.elements();el.hasMoreElements();){
                actRegion=(Region) el.nextElement();
                for (Enumeration el2= actRegion.Einheiten.elements();el2.hasMoreElements();){
                    actEinheit=(Einheit) el2.nextElement();
                    // Scripted orders are cleared only in the first pass. Passes 1 to 3 add to
                    // what pass 0 produced instead of wiping it.
                    if (run_i==0) actEinheit.clearScriptedCommands();
                    // Enumerating a shallow clone means changes that handlers make to the unit's
                    // Commands vector while this loop runs do not change which lines are visited.
                    for (Enumeration el3=((Vector) actEinheit.Commands.clone()).elements();el3.hasMoreElements();){
                    actCommand=(Command)el3.nextElement();
                    cmdLine=actCommand.text;

                        // The prefix test is case-sensitive and needs at least one character after
                        // "// script". substring(10) also drops the separator, so "// script Immer
                        // ARBEITEN" becomes "Immer ARBEITEN". A line of exactly ten characters
                        // leaves an empty string with no tokens, and nothing is dispatched.
                        if(cmdLine.startsWith("// script") && cmdLine.length()>9){
                            cmdLine=cmdLine.substring(10);

                            StringTokenizer st=new StringTokenizer(cmdLine);
                            if(st.hasMoreTokens()){
                                // The first token picks the handler, compared case-insensitively.
                                // The checks are not chained with else, but the keywords are all
                                // different, so at most one handler runs per line and pass.
                                String ww=st.nextToken();

                                if (ww.equalsIgnoreCase("Immer") && run_i==0) run_Immer();
                                if (ww.equalsIgnoreCase("Unit") && run_i==0) run_Unit();
                                if (ww.equalsIgnoreCase("ACK") && run_i==0) run_Ack();
                                if (ww.equalsIgnoreCase("Lernen") && run_i==0) run_Lernen();
                                if (ww.equalsIgnoreCase("Pferde") && run_i==0) run_Pferde();
                                if (ww.equalsIgnoreCase("Holz") && run_i==0) run_Holz();
                                if (ww.equalsIgnoreCase("Handel") && run_i==0) run_Handel();
                                if (ww.equalsIgnoreCase("ULerner") && run_i==0) run_ULerner();
                                // Lehren waits for pass 1 because checkLernUnit looks only at the
                                // learner's scriptedCommands, which hold LERNEN orders only after
                                // run_Lernen has run in pass 0.
                                if (ww.equalsIgnoreCase("Lehren") && run_i==1) run_Lehren();
                                if (ww.equalsIgnoreCase("Treiben") && run_i==0) run_Treiben();

                                if (ww.equalsIgnoreCase("GoTo") && run_i==0) run_GoTo();
                                // Transport runs alone in pass 2, after all orders from passes 0
                                // and 1 exist.
                                if (ww.equalsIgnoreCase("Transport") && run_i==2) run_Transport();

                                if (ww.equalsIgnoreCase("KrautAn") && run_i==0) run_KrautAn();
                                if (ww.equalsIgnoreCase("Zupfer") && run_i==0) run_Zupfer();
                                if (ww.equalsIgnoreCase("Liste") && run_i==0) run_Liste();

                                if (ww.equalsIgnoreCase("Unterhalten") && run_i==0) run_Unterhalten();
                                // Warnung runs in the last pass, so the give and receive amounts
                                // it compares are looked up after every other scripted order has
                                // been added.
                                if (ww.equalsIgnoreCase("Warnung") && run_i==3) run_Warnung();
                                if (ww.equalsIgnoreCase("Route") && run_i==0) run_Route();
                                }
                            }
                        }
                    }
            }
        }


        newline();

        // Each line shows the absolute count and its share of summe. The order of these calls is
        // only the printed order.
        addStatistics(cnt_Immer,"Immer");
        addStatistics(cnt_Unit,"Unit");
        addStatistics(cnt_ACK,"ACK");
        addStatistics(cnt_Lernen,"Lernen");
        addStatistics(cnt_Lehren,"Lehren");
        addStatistics(cnt_Pferde,"Pferde");
        addStatistics(cnt_Holz,"Holz");
        addStatistics(cnt_Handel,"Handel");
        addStatistics(cnt_ULerner,"ULerner");
        addStatistics(cnt_Treiben,"Treiben");
        addStatistics(cnt_Unterhalten,"Unterhalten");
        addStatistics(cnt_GoTo,"GoTo");
        addStatistics(cnt_Transport,"Transport");
        addStatistics(cnt_KrautAn,"KrautAn");
        addStatistics(cnt_Zupfer,"Zupfer");
        addStatistics(cnt_Liste,"Liste");
        addStatistics(cnt_Warnung,"Warnung");
        addStatistics(cnt_Route,"Route");


        this.addStr("Summe script operations: "+summe);
        newline();
        this.addStr("found "+this.actReport.cnt_OrderWarnings+" warnings.");
        newline();
        this.addStr("makeOrders thread finished..........");
        // Scrolls the pane to the end before the log is closed.
        Settings.JEPdown(JEP);
        Settings.closeLog();

    }


    /**
     * Shows a count with its share of summe, cut (not rounded) to two decimals by scaling by
     * 10000, truncating to int, then dividing by 100. Example: wat 3, summe 7 gives 0.428571, then
     * 4285.71, then 4285, shown as "42.85%". When summe is 0 every counter is 0 too, the division
     * gives NaN, the int cast turns it into 0, and "0.0%" is printed.
     */
    private void addStatistics(long wat,String desc) {

        double dd=wat;
        String prozent="";
                dd=dd/summe;
                dd=dd*10000;
                int i=(int) dd;
                dd=i;
                dd=dd/100;
                prozent=dd+"%";

        addStr(desc+" "+wat+" ("+prozent+")");
    }

    //Einzelne Include Befehle
    private void run_Ack() {
        // Copies every original command of the unit whose text starts with the given prefix into
        // the scripted orders. "ACK GIB" copies each command beginning with "GIB". The match is
        // case-sensitive and only looks at Commands, not at scripted orders.
        addPoint();
        // "ACK" alone is rejected. "ACK " passes with an empty prefix, and since every string
        // starts with "" it copies all of the unit's commands, including the script lines
        // themselves.
        if (cmdLine.length() < 4) {
            addOrderWarning("ACK - Error: order is to short:"+cmdLine);
            return;
        }

        //Einheit,an die ACK's verteilt werden sollen auslesen

        String work= cmdLine.substring(4);
        cnt_ACK++;
        summe++;

        //jeden Commandtext durchmustern.
        for (Enumeration el=actEinheit.Commands.elements();el.hasMoreElements();){
            Command myC=(Command) el.nextElement();
            // Each matching line is copied into a new Command holding only its text, so any other
            // data on the original command is not carried over.
            if (myC.text.startsWith(work)){
                actEinheit.scriptedCommands.addElement(new Command(myC.text));

            }
        }
    }


    /**
     * Reads a target "X,Y" (spaces allowed around either number, e.g. "GoTo 3 , -4") and adds one
     * NACH order with the path found by the land pathfinder, or by the water pathfinder when the
     * unit is a captain. A unit already on the target gets no order and no warning.
     */
    private void run_GoTo() {
        // The keyword and its separator are five characters. A shorter line is warned about and is
        // not counted.
        if (cmdLine.length() < 5) {
            addOrderWarning("GoTo - Error: order is to short:"+cmdLine);
            return;
        }

        String work= cmdLine.substring(5);

        // Counting happens before the format checks, so malformed GoTo lines still appear in the
        // statistics.
        cnt_GoTo++;
        summe++;

        //work enthält im idealfall:   X , Y (oder X , Y )
        if (work.length()<3){
            addOrderWarning("wrong Goto Command format (to short)");
            return;
        }

        // Splits at the first comma. "1,2,3" gives a Y part of "2,3", which fails to parse and
        // ends in the format warning below.
        int i=work.indexOf(",");
        if (i==-1){
            addOrderWarning("wrong Goto Command format (missing ,) ");
            return;
        }


        String strX= work.substring(0,i);
        String strY= work.substring(i+1);


        // Both parts are trimmed before parsing. On failure the raw parts are also printed to
        // standard output, together with the unit number, for diagnosis.
        Long lX,lY;
        try{
            lX=new Long(strX.trim());
            lY=new Long(strY.trim());
        }catch(NumberFormatException nfe){
            System.out.println("GoTo Cmd NumberFormat Exception, unit:"+actEinheit.Nummer);
            System.out.println("GoTo Cmd strX:"+strX);
            System.out.println("GoTo Cmd strY:"+strY);
            addOrderWarning("wrong Goto Command format (errors while formating koordinates)");
            return;
        }


        //laß lX und lY als myPoint ablegen
        myPoint toP=new myPoint(lX.longValue(),lY.longValue());
        //Ziel überprüfen
        //bin ich schon da?
        if ( (actRegion.X == toP.X) && (actRegion.Y == toP.Y) ) return;

        //Land oder Wasser Pathfinder verwenden?
        if (!actReport.isKapitaen(actEinheit.NummerLong)){ //erstmal Landpathfinder

            //Pathfinder verwenden.
            addPoint("G");
            // A PathSaved is returned either way: pathFound tells whether the search succeeded,
            // ergStr explains a failure, and ergPath holds the directions put after "NACH ".
            PathSaved PS=actReport.findLandPath(actRegion.getPos(),toP);

            if (PS.pathFound==false){
                addOrderWarning("GoTo Command: no path found: "+PS.ergStr);
                return;
            }



            //alles ok, ergänze die Bewegungsbefehle
            actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
        }
        else{

            //Ich bin Kapitän, verwende Wasserpathfinder
            addPoint("W");


            // A new water pathfinder is built per call for this unit and report, and gets the pane
            // for its own output. run() returns false when there is no route, and ergPath or
            // ergStr is then read from the same object.
            PathFinderW2 PF=new PathFinderW2(actEinheit.NummerLong,actReport,JEP);
            if(PF.run(new myPoint(actRegion.X,actRegion.Y),toP )==false){
                addOrderWarning("W-GoTo Command: no path found: "+PF.ergStr);
                return;
            }
            //gut, ich habe einen Pfad gefunden, der wird jetzt als script benfehl eingefügt.
            actEinheit.scriptedCommands.addElement(new Command("NACH "+PF.ergPath));

        }
        return;

    }

    /**
     * Adds a buy order for the region's purchasable good and a "VERKAUFEN ALLES" for each item the
     * unit carries that has a positive price in this region. "Handel 50" buys 50. Without a
     * number, or with text that does not parse, the amount is derived from the peasants.
     */
    private void run_Handel() {
        addPoint();
        cnt_Handel++;
        summe++;


        String work="";
        long setAnzahl=0;
        // "Handel" plus separator is seven characters. A bare "Handel" or "Handel " leaves work
        // empty, so the amount stays 0.
        if (cmdLine.length() > 7){
            work= cmdLine.substring(7);
            setAnzahl=0;
        }

        //Anzahl eingebar?
        if (work.length() > 0){
            try{
                Long l=new Long(work.trim());
                setAnzahl=l.longValue();
            }catch(NumberFormatException NFE){
                //leise sein
                setAnzahl=0;
            }
        }

        // Default amount is peasants/100 truncated, minus one. Example: 1250 peasants gives 12, so
        // 11 is bought. With fewer than 100 peasants the result is -1, and the check below then
        // skips the purchase.
        if (setAnzahl == 0) {
            double dd=(double)actRegion.Bauern;
            dd=dd/100;
            int ii=(int) dd;
            ii--;
            setAnzahl=ii;
        }

        //Einkaufbefehle reinpacken
        String EKName=actRegion.getEinkaufsgut();
        // No buy order when the region names no purchasable good or when the amount is not
        // positive, which also covers an explicit negative number.
        if (EKName.length()>0 && setAnzahl>0) {
            actEinheit.scriptedCommands.addElement(new Command("KAUFEN "+setAnzahl+" "+EKName));
        }

        //Verkaufbefehle reinpacken
        for (Enumeration el=actEinheit.Gegenstaende.elements();el.hasMoreElements();){
        Gegenstand gg=(Gegenstand) el.nextElement();
             // Selling depends only on the region's price for that item name, not on the amount
             // carried, so one order is added per entry in the unit's item list.
             if (actRegion.getPreis(gg.Name)>0 ) {
                 actEinheit.scriptedCommands.addElement(new Command("VERKAUFEN ALLES "+gg.Name));
             }
        }
    }


    /**
     * "Holz <reserve> [fallback order...]": cuts trees down to the reserve. Example: 250 trees,
     * reserve 100 gives "MACHEN 150 Holz", or 300 if the unit sits in a building of type
     * "Sägewerk". When trees are at or below the reserve, the remaining tokens form the order
     * instead, with a trailing space.
     */
    private void run_Holz() {
        addPoint();
        cnt_Holz++;
        summe++;

        if (cmdLine.length() < 5) {
            addOrderWarning("Holz - Error: order is to short: "+ cmdLine);
            return;
        }
        String work= cmdLine.substring(5);

        StringTokenizer st=new StringTokenizer(work);
        int i=1;

        // With no tokens at all the reserve stays "0", so every tree in the region is cut.
        String strAnzahl="0";
        String newCmd="";
        while (st.hasMoreTokens()) {
           String ww=st.nextToken();
            if (i==1) strAnzahl=ww;
            else newCmd=newCmd+ww+" ";
            i++;
        }

        long Anzahl=0;
        try{
            Long l=new Long(strAnzahl.trim());
            Anzahl=l.longValue();
        } catch(NumberFormatException nfe){
            addOrderWarning("error: "+cmdLine+" is not processible");
            return;
        }

        // The reserve is compared strictly, so a region with exactly as many trees as the reserve
        // falls through to the fallback branch.
        if (Anzahl<actRegion.Baeume) {
            //Ok, einsatz

            if (actEinheit.BurgLong >0){
                //jetzt noch entscheiden, ob Sägewerk
                Burg mB=actRegion.getBurg(actEinheit.BurgLong);
                // Inside a building of type "Sägewerk" the requested amount is doubled. In any
                // other building, or outside one, the plain difference is used.
                if (mB.Typ.equalsIgnoreCase("Sägewerk")){
                    actEinheit.scriptedCommands.addElement(new Command("MACHEN "+((actRegion.Baeume-Anzahl)*2)+" Holz"));
                }
                else
                    actEinheit.scriptedCommands.addElement(new Command("MACHEN "+(actRegion.Baeume-Anzahl)+" Holz"));
            }
            else
                actEinheit.scriptedCommands.addElement(new Command("MACHEN "+(actRegion.Baeume-Anzahl)+" Holz"));
        }
        else if (i>2) actEinheit.scriptedCommands.addElement(new Command(newCmd));
    }



    /** Immer-Befehl aktiv */
    private void run_Immer(){
        // Copies the rest of the line as an order every round. "Immer ARBEITEN" gives "ARBEITEN".
        // "Immer " of exactly six characters adds an order with empty text.
        addPoint();
        cnt_Immer++;
        summe++;

            if (cmdLine.length() < 6) {
                addOrderWarning("Immer - Error: order is to short:"+cmdLine);
                return;
            }

            //ganzer rest des strings wird risikolos in die Commands geschrieben
            String work= cmdLine.substring(6);
            Command addC=new Command(work);
            actEinheit.scriptedCommands.addElement(addC);
    }








    /**
     * "KrautAn <unit> [<unit>...]": the first token that matches a unit in this region, by number
     * or by name (case-insensitive), receives one "GIB <nr> ALLES \"<herb>\"" for every herb
     * listed in Settings.Kräuter that this unit carries. Tokens that match nobody are skipped
     * silently, and later tokens are ignored once one has matched.
     */
    private void run_KrautAn() {
        addPoint();
        String unitNum;
        boolean OK=false;
        cnt_KrautAn++;
        summe++;

        if (cmdLine.length() < 8) {
            addOrderWarning("KrautAn - Error: order is to short:"+cmdLine);
            return;
        }

        //rest des strings sind Einheiten-IDs oder -Namen
        String work= cmdLine.substring(8);

        StringTokenizer st=new StringTokenizer(work);

        unitNum="";
        while (st.hasMoreTokens() && OK==false){
            String ww=st.nextToken();
            // Tokens naming no unit here are skipped. No warning is raised even if no token
            // matches.
            if (!isUnitInRegion(ww) && !isUnitNameInRegion(ww)) continue;
            //Es ist keine Einheit in der Region, die
            //wir ein Kraut geben könnten. Versuch den nächsten Token...

            //vermute, dass wir OK sind... wenn ww par Name verwendet wurde:
            if (isUnitNameInRegion(ww)) ww=getUnitNumByName(ww);
            //nun Krautartenweise durchgehen, ist die Einheit die Arbeit wert?
            for(Enumeration el=Settings.Kräuter.elements();el.hasMoreElements();){
                // The variable holds a herb name from the settings list here, not a unit number.
                // Only herbs with a positive count produce an order.
                unitNum=(String) el.nextElement();
                if (actEinheit.getAnzahlGegenstand(unitNum) > 0){
                    actEinheit.scriptedCommands.addElement(new Command("GIB "+ww+" ALLES \""+unitNum+"\""));
                }
            }
            OK=true;
        }

    }

    /**
     * Copies "Lehren a1 b2" to "LEHREN a1 b2" only if every listed unit passes checkLernUnit. A
     * single failing unit suppresses the whole order without a warning. A line of exactly "Lehren
     * " has no tokens and still produces "LEHREN " with nothing after it.
     */
    private void run_Lehren() {
        addPoint();
        cnt_Lehren++;
        summe++;

        if (cmdLine.length() < 7) {
            addOrderWarning("Lehren - Error: order is to short:"+cmdLine);
            return;
        }

        //ganzer rest des strings sind die zu verarbeitenden Einheiten IDs
        String work= cmdLine.substring(7);

        //prüfe, ob alle eingetragenen ScriptTokens gültig sind.
        StringTokenizer st=new StringTokenizer(work);
        String ww=""; //ganzer token
        while (st.hasMoreTokens()){
            ww=st.nextToken();
            // checkLernUnit fails for units not in this region and for units without a scripted
            // LERNEN order, so one of those anywhere in the list blocks the order.
            if (checkLernUnit(ww)==false) return; //es wird kein LEHREN befehl generiert
        }
        //alle Tokens scheinen gültig zu sein.
        //bau den normalen LEHREN Befehl

        actEinheit.scriptedCommands.addElement(new Command("LEHREN "+work));

    }

    /**
     * "Lernen <talent> <level> [<talent> <level>...]": goes through the pairs in order and orders
     * LERNEN for the first talent below its target. Example: "Lernen Hiebwaffen 5 Ausdauer 3" with
     * Hiebwaffen 5 and Ausdauer 2 gives "LERNEN Ausdauer". If every target is reached, no order is
     * added. A trailing talent without a level is ignored.
     */
    private void run_Lernen() {
        addPoint();
        cnt_Lernen++;
        summe++;

        if (cmdLine.length() < 7) {
            addOrderWarning("Lernen - Error: order is to short:"+cmdLine);
            return;
        }

        //rest des strings sind Paare aus Talentname und Zielstufe
        String work= cmdLine.substring(7);

        //zerteile die unterschiedlichen Infos
        int i=0; String actTalentName="";String actTalentLevel=""; long actTalentLong=0;
        StringTokenizer st=new StringTokenizer(work);

        // i is 0 while waiting for a talent name, 1 while waiting for its level, and set to 2 to
        // stop after the first order.
        while (st.hasMoreTokens() && i<2){

            String ww=st.nextToken();

            if (i==0) {actTalentName=ww;i=1;continue;}
            //also wieviel soll gelernt werden...
            actTalentLevel=ww;
            // A level that is not a number aborts the whole line with a warning, even if an
            // earlier pair was already checked.
            try{
                Long l=new Long(actTalentLevel.trim());
                actTalentLong=l.longValue();
            }
            catch(NumberFormatException nfe){
                addOrderWarning("error: "+cmdLine+" is not processible");
                return;
            }
            i=0; //suche das nächste Paar
            //vergleiche, ob Levelvorgabe erfüllt ist.
            if (actEinheit.getTalentLevel(actTalentName) < actTalentLong){
                actEinheit.scriptedCommands.addElement(new Command("LERNEN "+actTalentName));
                i=2; //beende diese while schleife.
            }
        }// end of while st.hasmoreTokens
    }

    /**
     * Runs a numbered list of orders that moves one step per round. Entries are script lines of
     * the form "Liste <step> <order...>", and several entries may share a step. Progress is stored
     * as "// listInfo <round>:<step>". Because each entry line is itself dispatched here, this
     * handler runs once per entry for the same unit.
     */
    private void run_Liste() {
        addPoint();
        cnt_Liste++;
        summe++;

        if (cmdLine.length() < 6) {
            addOrderWarning("Liste - Error: order is to short:"+cmdLine);
            return;
        }

        //ganzer rest des strings ist der Name der gewünschten Liste
        String work= cmdLine.substring(6);

        //sammle alle Commands der Einheit (normal und scripted
        Vector wV=new Vector();
        // Original and scripted commands are merged, original first. The listInfo written by the
        // first call of this run therefore comes last, overrides the older one, and makes later
        // calls for the same unit stop at the round check.
        wV.addAll(actEinheit.Commands);
        wV.addAll(actEinheit.scriptedCommands);

        //suche alle Listen, die so heißen, wie gewünscht: myC.text startet mit: listName:nummer
        long lastRunde=0;
        long lastNummer=0;
        long actNummer=0;
        boolean norepeat=false;

        Vector listCommands=new Vector();
        boolean isBefehl=false;
        Command newB=new Command();
        long maxNummer=0;

        for (Enumeration el=wV.elements();el.hasMoreElements();){
            isBefehl=false;
            Command myC=(Command) el.nextElement();
            // "// script Liste
            if (myC.text.equalsIgnoreCase("// script Liste norepeat")){
                norepeat=true;
            }

            // The first token after "Liste" is either "norepeat", which is not a step, or the step
            // number. The step entry is added to the collection before the number is parsed, and
            // an invalid number aborts the whole handler with a warning.
            if(myC.text.length()>15 && myC.text.substring(0,15).equalsIgnoreCase("// script Liste")){
                //sammle, welche Befehle enthalten sind.

                String ww2=myC.text.substring(15).trim(); //is richtig

                StringTokenizer st=new StringTokenizer(ww2);
                int i=0;
                while (st.hasMoreTokens()){
                    String ww2a=st.nextToken();
                    i++; //teste 1. Token, weißt er eine Nummer oder norepeat aus?
                    if (i==1 )
                        if (!ww2a.equalsIgnoreCase("norepeat")){
                            isBefehl=true;
                            newB=new Command();
                            newB.text="";
                            listCommands.addElement(newB);
                            try{
                                Long L1=new Long(ww2a);
                                newB.Nummer=L1.longValue();
                                if ( newB.Nummer > maxNummer) maxNummer=newB.Nummer;
                            }catch(NumberFormatException nfe){
                                addOrderWarning("Liste Error: number data is not valid, info: "+myC.text);
                                return;
                            }
                        }
                    //teste alle weiteren Tokens, sammle sie.
                    if (i>1 && isBefehl==true){
                        // Each token after the step number is appended with a leading space, so
                        // the order text starts with a space, e.g. " ARBEITEN".
                        newB.text=newB.text+" "+ww2a;
                    }
                }
            }

            if(myC.text.length()>11 && myC.text.substring(0,11).equalsIgnoreCase("// listInfo")){

                String ww2= myC.text.substring(11).trim();
                // Expects "round:step". A colon at position 0 is ignored (i>0), and the line then
                // leaves the stored progress unchanged.
                int i=ww2.indexOf(":");
                String ww2a, ww2b;
                if (i>0){
                    ww2a=ww2.substring(0,i);
                    ww2b=ww2.substring(i+1);
                    try{
                        Long L1=new Long(ww2a);
                        Long L2=new Long(ww2b);
                        lastRunde=L1.longValue();
                        lastNummer=L2.longValue();
                    }catch(NumberFormatException nfe){
                        addOrderWarning("Liste Error: listInfo data is not valid, info: "+myC.text);
                        return;
                    }

                }
            }
        }//for el wv

        //Wenn keine Info gefunden, fange bei 1 an. Wenn Info gefunden, artikel um 1 Platz weiter
        if (lastRunde>0){
            //Wenn der info Eintrag aus dieser oder einer
            //zukünftigen Runde ist, dann mache nix, sondern beende das Programm besser
            //die Prüfung is jetzt eingebaut.
            if (lastRunde>=actReport.Runde) return; //nix mehr machen
            //letzte Arbeit war aus der vorigen Runde :)

            //einträge in den Unitcommands löschen
            actEinheit.delCommand("// listInfo");
            // Moves to the next step. Example: steps 1 to 3, listInfo 41:3, current round 42 gives
            // step 4, which is past the maximum and wraps to 1. With norepeat it stays 4, no entry
            // matches, and 42:4 is still recorded.
            actNummer=lastNummer+1;
            // Wrapping is based on the highest step number seen, so gaps in the numbering are not
            // skipped: if steps 1 and 3 exist, step 2 produces no orders in its round.
            if (actNummer>maxNummer && norepeat==false) actNummer=1;
        }
        else{
            actNummer=1;
        }

        //Wenn niemals gesetzt, dann erzeuge keine Befehle.
        isBefehl=false;
        // A negative step read from listInfo leaves actNummer at zero or below, and then no orders
        // are made.
        if (actNummer>0){
            //erzeuge alle passenden Befehle.
            for (Enumeration el=listCommands.elements();el.hasMoreElements();){
                Command myC=(Command) el.nextElement();
                if (myC.Nummer == actNummer){
                    isBefehl=true;
                    // Every entry with the current step is added. The "IfNotThere" variant is used
                    // because this handler runs once per entry line of the unit.
                    actEinheit.addScriptedIfNotThere (myC.text);
                }
            }
        }
        //norepeat: keep the number, so that an ended list stays ended
        if (isBefehl==true || norepeat){
            // Progress is recorded only when a step produced orders or norepeat is set. Without a
            // record the next call and the next round start again at step 1.
            actEinheit.addScriptedIfNotThere ("// listInfo "+actReport.Runde+":"+actNummer);
        }
    }

    /**
     * "Pferde <reserve> [fallback order...]", handled like Holz but for the region's horses.
     * Example: 35 horses, reserve 20 gives "MACHEN 15 Pferd", otherwise the fallback tokens, with
     * a trailing space, are used if there are any.
     */
    private void run_Pferde() {
        addPoint();
        cnt_Pferde++;
        summe++;

        if (cmdLine.length() < 7) {
            addOrderWarning("Pferde- Error: order is to short:");
            return;
        }
        String work= cmdLine.substring(7);

        StringTokenizer st=new StringTokenizer(work);
        int i=1;

        // Unlike Holz the default here is empty, so "Pferde " with no number fails to parse and
        // raises a warning.
        String strAnzahl="";
        String newCmd="";
        while (st.hasMoreTokens()) {
           String ww=st.nextToken();
            if (i==1) strAnzahl=ww;
            else newCmd=newCmd+ww+" ";
            i++;
        }

       //Wie beim Holz
        long Anzahl;
        try{
            Long l= new Long(strAnzahl.trim());
            Anzahl=l.longValue();
        }catch(NumberFormatException nfe){
            addOrderWarning("error: "+cmdLine+" is not processible");
            return;
        }
        if (Anzahl<actRegion.Pferde){
            actEinheit.scriptedCommands.addElement(new Command("MACHEN "+(actRegion.Pferde-Anzahl)+" Pferd"));
        }
        else if (i>2) actEinheit.scriptedCommands.addElement(new Command(newCmd));

        return;
    }

    /**
     * "Route <A> <B> [<C>...]": travels a round trip of points. While the unit is not at A it
     * heads for A. Once it stands on A it heads for B, and its script line is replaced by one with
     * A moved to the end. Example: "Route P1 P2 P3" at P1 becomes "// script ROUTE P2 P3 P1" and
     * sets course for P2.
     */
    private void run_Route() {
        //orderwarnings sind enthalten

        //das ist fast wie GoTo, nur werden vorher die Koordinaten der Route ausgewertet.
        cnt_Route++;
        summe++;
        //Spezial: Aufruf mit 2 Regionsnamen
        //ROUTE <actP> <nextP> <Rest>...


        //UrPos Nextpos in Point umwandeln
        //wenn die Einheit bereits auf actP steht, wird nextP angesteuert und
        //actP ans Ende der Route gehängt.

        String work="";
        // "Route" plus separator is six characters. A shorter line leaves work empty, so both
        // points stay "nix".
        if (cmdLine.length() > 6) work= cmdLine.substring(6);

        StringTokenizer st=new StringTokenizer(work);
        int i=1;

        String actPos="nix";
        String nextPos="nix";
        String restPos="";
        // restPos collects tokens 2 onward, each followed by a space, which is why actPos can be
        // appended directly when rotating.
        while (st.hasMoreTokens()) {
           String ww=st.nextToken().trim();
            if (i==1) actPos=ww;
            if (i==2) nextPos=ww;
            if (i>1) restPos=restPos+ww+" ";
            i++;
        }

        myPoint actP=Functions.parsePoint(actPos);
        myPoint nextP=Functions.parsePoint(nextPos);

        // Points are parsed by Functions.parsePoint. Fewer than two tokens leave "nix" for a
        // point, and if either point is not set the line is warned about and skipped.
        if (actP.isSet==false || nextP.isSet ==false){
            addOrderWarning("route parameters not processible");
            return;
        }

        //Verwende Punkt A oder B?
        myPoint effP=actP;  //Standardannahme, verwende A

        // The unit reaching A triggers the rotation. The old ROUTE line is asked to be deleted,
        // and the rotated line is added as a scripted order so it carries into the next round.
        if(actP.equals(actRegion.getPos())){
            effP=nextP;
            actEinheit.delCommand("// script ROUTE");
            actEinheit.addScriptedIfNotThere("// script ROUTE "+restPos+actPos);
        }
        else effP=actP;

        //Land oder Wasser Pathfinder verwenden?
        if (actReport.isKapitaen(actEinheit.NummerLong)==false){ //erstmal Landpathfinder
            //Pathfinder verwenden.
            addPoint("G");
            // Same land and water split as in run_GoTo, but toward effP. There is no early return
            // when effP is the current region.
            PathSaved PS=actReport.findLandPath(actRegion.getPos(),effP);
            if (PS.pathFound==false){
                addOrderWarning("Route-GoTo-Command: no path found: "+PS.ergStr);
                return;
            }

            //alles ok, ergänze die Bewegungsbefehle
            actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
        }
        else{
            //Ich bin Kapitän, verwende Wasserpathfinder
            addPoint("W");

            PathFinderW2 PF=new PathFinderW2(actEinheit.NummerLong,actReport,JEP);
            if(PF.run(new myPoint(actRegion.X,actRegion.Y),effP )==false){
                addOrderWarning("W-GoTo Command: no path found: "+PF.ergStr);
                return;
            }
            //gut, ich habe einen Pfad gefunden, der wird jetzt als script benfehl eingefügt.
            actEinheit.scriptedCommands.addElement(new Command("NACH "+PF.ergPath));
        }

        return;
    }

    /**
     * Hands the whole Transport line to TradeTransport for the current unit, region and report.
     * That object makes its orders itself, with the pane passed in for output.
     */
    private void run_Transport() {
        addPoint();
        cnt_Transport++;
        summe++;

        TradeTransport TT=new TradeTransport(this.actEinheit,this.actRegion,this.actReport);
        TT.setJEP(this.JEP);
        TT.makeIt();

    }


    /**
     * "Treiben <amount|MAX> <minSilver> [fallback order...]": if the region holds more silver than
     * minSilver, orders TREIBEN, with the amount unless it is MAX or 0. Example: "Treiben 500 2000
     * ARBEITEN" with 3000 silver gives "TREIBEN 500", and with 1500 silver gives "ARBEITEN ".
     */
    private void run_Treiben() {
        addPoint();
        cnt_Treiben++;
        summe++;

        String work="";
        if (cmdLine.length() > 8) work= cmdLine.substring(8);

        StringTokenizer st=new StringTokenizer(work);
        int i=1;

        // Both defaults are "0", so a bare "Treiben" gives plain TREIBEN in any region with
        // positive silver.
        String strAnzahl="0";
        String strMin="0";
        String newCmd="";
        while (st.hasMoreTokens()) {
           String ww=st.nextToken().trim();
            if (i==1) strAnzahl=ww;
            if (i==2) strMin=ww;
            if (i>2) newCmd=newCmd+ww+" ";
            i++;
        }

        //Wie beim Holz, Silberabhängige Aktion gegen LEUTE
        long Anzahl;
        long MinRegSilber;
        try{
            //Spezial: für max Menge keine Angabe
            if (strAnzahl.equalsIgnoreCase("MAX"))
                Anzahl=0;
            else{
                Long l= new Long(strAnzahl);
                Anzahl=l.longValue();
            }
            Long l= new Long(strMin);
            MinRegSilber=l.longValue();
        }catch(NumberFormatException nfe){
            addOrderWarning("error: "+cmdLine+" is not processible");
            return;
        }
        // The comparison is strict, so silver equal to the minimum already takes the fallback
        // branch.
        if (MinRegSilber<actRegion.Silber){

            if (Anzahl==0){
                //normales TREIBEN
                actEinheit.scriptedCommands.addElement(new Command("TREIBEN"));
            }
            else
                actEinheit.scriptedCommands.addElement(new Command("TREIBEN "+Anzahl));
        }
        else if (i>3) actEinheit.scriptedCommands.addElement(new Command(newCmd));

        return;
    }

    /**
     * "ULerner <silver>": if the unit carries more silver than the threshold it learns
     * Unterhaltung, otherwise it orders UNTERHALTEN. A missing or unparsable threshold counts as
     * 0, so any silver at all leads to learning.
     */
    private void run_ULerner() {
        addPoint();
        cnt_ULerner++;
        summe++;

        String work="";
        if (cmdLine.length() > 8) work= cmdLine.substring(8);

        long setAnzahl=0;

        //Anzahl eingebar?
        if (work.length() > 0){
            try{
                Long l=new Long(work.trim());
                setAnzahl=l.longValue();
            }catch(NumberFormatException NFE){
                //leise sein
                setAnzahl=0;
            }
        }

        //prüfe, wieviel Silber in dieser Einheit vorhanden ist
        long anzSilber=actEinheit.getAnzahlGegenstand("Silber");

        // Strict comparison: with exactly the threshold amount the unit entertains.
        if (anzSilber>setAnzahl){
            actEinheit.scriptedCommands.addElement(new Command("LERNEN Unterhaltung"));
        }
        else
            actEinheit.scriptedCommands.addElement(new Command("UNTERHALTEN"));

        return;
    }
    /**
     * "Unit <nr> <order...>": adds the rest of the line as this unit's order, but only if a unit
     * with that number (case-insensitive) is in the same region. Only numbers are checked here,
     * not names.
     */
    private void run_Unit() {
        addPoint();
        cnt_Unit++;
        summe++;

        if (cmdLine.length() < 5) {
            addOrderWarning("Unit - Error: order is to short:"+cmdLine);
            return;
        }
        String work= cmdLine.substring(5);

        //Einheit auslesen, der Rest ist der Befehl

        StringTokenizer st=new StringTokenizer(work);
        int i=0;

        String unitNum="";
        String newCmd="";
        // Tokens after the first are joined with single spaces and a trailing space. "Unit ab12"
        // alone leaves newCmd empty, and an empty order is added if ab12 is present.
        while (st.hasMoreTokens()) {
           String ww=st.nextToken();
            if (i==0) unitNum=ww;
            else newCmd=newCmd+ww+" ";
            i++;
        }


        //Prüfe nun, ob diese Unit wirklich in der Region existiert:
        if (isUnitInRegion(unitNum)==true)
            actEinheit.scriptedCommands.addElement(new Command(newCmd));

        return;
    }

        /**
         * "Unterhalten <amount|MAX> <minSilver> [fallback order...]", with the same parsing and
         * branches as Treiben but ordering UNTERHALTEN. "Unterhalten" plus separator is twelve
         * characters.
         */
        private void run_Unterhalten() {
        addPoint();
        cnt_Unterhalten++;
        summe++;

        String work="";
        if (cmdLine.length() > 12) work= cmdLine.substring(12);

        StringTokenizer st=new StringTokenizer(work);
        int i=1;

        String strAnzahl="0";
        String strMin="0";
        String newCmd="";
        while (st.hasMoreTokens()) {
           String ww=st.nextToken().trim();
            if (i==1) strAnzahl=ww;
            if (i==2) strMin=ww;
            if (i>2) newCmd=newCmd+ww+" ";
            i++;
        }

        //Wie beim Holz, Silberabhängige Aktion gegen LEUTE
        long Anzahl;
        long MinRegSilber;
        try{
            //Spezial: für max Menge keine Angabe
            if (strAnzahl.equalsIgnoreCase("MAX"))
                Anzahl=0;
            else{
                Long l= new Long(strAnzahl);
                Anzahl=l.longValue();
            }
            Long l= new Long(strMin);
            MinRegSilber=l.longValue();
        }catch(NumberFormatException nfe){
            addOrderWarning("error: "+cmdLine+" is not processible");
            return;
        }
        // Example: "Unterhalten MAX 1000 LERNEN Taktik" in a region with 1200 silver gives plain
        // "UNTERHALTEN", and with 900 silver gives "LERNEN Taktik ".
        if (MinRegSilber<actRegion.Silber){

            if (Anzahl==0){
                //normales UNTERHALTEN
                actEinheit.scriptedCommands.addElement(new Command("UNTERHALTEN"));
            }
            else
                actEinheit.scriptedCommands.addElement(new Command("UNTERHALTEN "+Anzahl));
        }
        else if (i>3) actEinheit.scriptedCommands.addElement(new Command(newCmd));

        return;
    }

    //Eine simple Warnung. Kein richtiger eigener Befehl
    private void run_Warnung() {
        //orderwarnings sind enthalten

        cnt_Warnung++;
        summe++;

        String work="";
        if (cmdLine.length() > 8) work= cmdLine.substring(8);

        StringTokenizer st=new StringTokenizer(work);
        int i=1;

        // Defaults: amount "0" and relation "weniger". Any relation word other than the three
        // known ones never matches, so no warning is given.
        String Was="nix";
        String Wieviel="0";
        String Relation="weniger";
        boolean autoTrank=false;

        while (st.hasMoreTokens()) { //auseinander nehmen der token
           String ww=st.nextToken().trim();
            if (i==1) Was=ww;
            if (i==2) Wieviel=ww;
            if (i==3) Relation=ww;
            if (i==4){
                if (ww.equalsIgnoreCase("autoTrank")) autoTrank=true;
            }
            i++;
        }
        //prüfe, wieviel die Einheit davon dabei hat
        long Anzahl;
        try{
            Long l= new Long(Wieviel);
            Anzahl=l.longValue();
        }catch(NumberFormatException NFE){
            addOrderWarning("given number is not valid for warning.");
            return;
        }
        boolean erg=false;

        // The amount compared is what the unit will hold: carried, minus what it gives away, plus
        // what other orders in the region give to it. Example: 100 silver, giving 30, receiving 10
        // gives 80. The special name "Effect_GS" reads the unit's cntEffectGS instead.
        long vergleichsAnzahl=-1;

        if (Was.equalsIgnoreCase("Effect_GS"))
            vergleichsAnzahl=actEinheit.cntEffectGS;
        else
            vergleichsAnzahl=actEinheit.getAnzahlGegenstand(Was)
                -actEinheit.isGivingAway(Was)
                +actRegion.isGivingTo(actEinheit,Was);


        String ergStr="";
        if (Relation.equalsIgnoreCase("weniger") && vergleichsAnzahl < Anzahl){
            erg=true;
            ergStr="less then";
        }
        if (Relation.equalsIgnoreCase("mehr") && vergleichsAnzahl > Anzahl){
            erg=true;
            ergStr="more then";

        }
        if (Relation.equalsIgnoreCase("gleich") && vergleichsAnzahl == Anzahl){

            erg=true;
            ergStr="exactly";
        }

        //gab es Treffer?
        if (erg==true){
            // The message repeats the limit and the computed amount, e.g. "has less then 100
            // Silber (actual 80)".
            addOrderWarning("has "+ergStr+" " + Anzahl+" "+Was+" (actual "+vergleichsAnzahl+")");


        //alle Gehirnschmalzvorräte benutzen? testweise
        long wieviel=actEinheit.getAnzahlGegenstand("Gehirnschmalz");
        // The autoTrank step sits inside the warning branch, so it runs only when the warning
        // fired. It adds one "BENUTZEN Gehirnschmalz" per person, capped by the stock: 5 persons
        // and 3 potions give 3 orders.
        if (autoTrank==true && wieviel >0){
            for (i=0;i<actEinheit.Anzahl && i<wieviel ; i++)
                actEinheit.addScriptCommandDirect("BENUTZEN Gehirnschmalz");
        }

        }//end of erg
        return;
    }

    /**
     * Each call adds at most one kind of action. The research branch returns early, so a round of
     * research never picks herbs as well.
     */
    private void run_Zupfer() {
        //--Befehl:
        //ZUPFER MAX
        //ZUPFER <anz> <runden> [schonend] [<lernen>]
        //schonend versteht sich als flag.

        /*-Arbeitsweise:
        wenn runden>0 und kr.ste > 6 und seit dem letzten "geforscht:" mindestens runden vergangen sind
        dann forsche + neues Datum schreiben.

        Wenn schonend, dann wenn keine Angabe zu den Kräutern in der Region vorliegt oder wenn sehr viele Kräuter vorliegen, dann zupfe.
        Sonst forsche (kr.ste > 6), arbeite oder lerne.
        Ohne schonend wird immer gezupft.
        */

        addPoint();

        if (cmdLine.length() < 6) {
            addOrderWarning("Zupfer - Error: order is to short:");
            return;
        }
        String work= cmdLine.substring(6);
        // Counting happens after the length check, so a rejected line is not counted.
        cnt_Zupfer++;
        summe++;

        StringTokenizer st=new StringTokenizer(work);

        //default Einstellungen
        String newCmd="";
        boolean isMax=false;
        boolean schonend=false;
        boolean sollForschen=false;
        long AnzKraut=0;
        long Runden=0;
        long lastFRunde=0;
        String Lerne="nix";
        int i=0;

            // Token 1 is MAX or the amount to pick, token 2 the interval in rounds, and tokens
            // from 3 onward are either "schonend" or a talent to learn instead. With several
            // talent tokens the last one wins.
            while (st.hasMoreTokens()) {
               String ww=st.nextToken();
               i++;
               if(i==1)
                  if(ww.equalsIgnoreCase("MAX"))
                      isMax=true;
                  else{
                     try{
                        Long LAnz=new Long(ww);
                        AnzKraut=LAnz.longValue();
                     }catch(NumberFormatException NFE){
                        addOrderWarning("Error: Zupfer, 1st argument is invalid");
                        return;
                     }
                  }

                  if(i==2){
                     try{
                        Long LAnz=new Long(ww);
                        Runden=LAnz.longValue();
                     }catch(NumberFormatException NFE){
                        addOrderWarning("Error: Zupfer, 2nd argument is invalid, argument:"+ww);
                        return;
                     }
                  }

                  if(i>2){//erst ab Platz 3 sind sinnvolle argumente zu setzen
                    if(ww.equalsIgnoreCase("schonend")) schonend=true;
                    else Lerne=ww;
                  }
            }

            //Erst forschen, wenn forsch-bedingungen zutreffen
            if (actEinheit.getTalentLevel("Kräuterkunde") > 6 &&  Runden > 0) {
                //hole alle informationen bezgl. lastF
                for(Enumeration el=actEinheit.Commands.elements();el.hasMoreElements();){
                    Command myC=(Command) el.nextElement();
                    // Info lines look like "// zupfInfo geforscht:<round>". substring(12) drops
                    // the prefix and its separator, and at most the first three characters of the
                    // round are parsed.
                    if(myC.text.startsWith("// zupfInfo")){
                            String ww=myC.text.substring(12);
                            if(ww.startsWith("geforscht:")) {
                                ww=ww.substring(10);
                                //muß auf 3 Stellen reduziert werden
                                if (ww.length()>3) ww=ww.substring(0,3);
                                try{
                                    Long LAnz=new Long(ww);
                                    lastFRunde=LAnz.longValue();
                                }catch(NumberFormatException NFE){
                                    addOrderWarning("Error: Zupfer  "+"// zupfInfo is invalid, token:"+ww+" (length:"+ww.length()+")");
                                    return;
                                }
                            }
                        }
                }
                //wenn niemals geforscht wurde oder lastF >Runden Abstand, dann forsche
                if(lastFRunde > 0) {
                            // Example: last research in round 40, interval 3, current round 43:
                            // 43-40 = 3, which is at least 3, so it researches. A missing or zero
                            // record always leads to research.
                            if(actReport.Runde - lastFRunde >= Runden){
                                sollForschen=true;
                            }
                }
                else
                      sollForschen=true;
                //lösche Forschbefehl und fordere neu an...
                if (sollForschen==true){
                   // The old record is removed before the new round is written, so only one
                   // geforscht line stays in the unit's orders.
                   actEinheit.delCommand("// zupfInfo geforscht:");
                   actEinheit.addScriptedIfNotThere("FORSCHEN Kräuter");
                   actEinheit.addScriptedIfNotThere("// zupfInfo geforscht:"+actReport.Runde);
                   return;
                }
            } //ende des Forschenabfrage.

            // Careful mode picks only when the region has no herb information or reports "sehr
            // viele". Otherwise a skilled unit (Kräuterkunde above 6) researches without the
            // interval check, and any other unit works or learns the given talent.
            if (schonend==true){
                if (actRegion.KrautAnzahl.equalsIgnoreCase("noInfo") || actRegion.KrautAnzahl.equalsIgnoreCase("sehr viele") ){
                    newCmd = "MACHEN ";
                    if (isMax==false) newCmd+=AnzKraut+" ";
                    newCmd+="Kräuter";
                    actEinheit.addScriptedIfNotThere(newCmd);
                }

                else if (actEinheit.getTalentLevel("Kräuterkunde") > 6){
                    //wegen forschungsdoppelbefehl, erst löschen und dann befehl rausgeben

                    actEinheit.delCommand("// zupfInfo geforscht:");
                    actEinheit.addScriptedIfNotThere("FORSCHEN Kräuter");
                    actEinheit.addScriptedIfNotThere("// zupfInfo geforscht:"+actReport.Runde);
                }

                else if (Lerne.equalsIgnoreCase("nix")) actEinheit.addScriptedIfNotThere("ARBEITEN");
                else actEinheit.addScriptedIfNotThere("LERNEN "+Lerne);

            }
            else {
               // Normal mode always picks: "Zupfer 20 0" gives "MACHEN 20 Kräuter", and "Zupfer
               // MAX 0" gives "MACHEN Kräuter".
               newCmd = "MACHEN ";
               if (isMax==false) newCmd+=AnzKraut+" ";
               newCmd+="Kräuter";
               actEinheit.addScriptedIfNotThere(newCmd);
            }

      return;
    }

    /**
     * Appends one line and scrolls down. Re-reading the pane first keeps anything written to it in
     * the meantime, such as by the pathfinder or transport objects that get the same pane. Each
     * call copies the whole pane text.
     */
    private void addStr(String line){
        setStr = JEP.getText();
        setStr = setStr + line + "\n";
        JEP.setText(setStr);
        Settings.JEPdown(JEP);
    }

    //bei unbekannten Einheiten false, bei bekannten unitNum, return true
    private boolean isUnitInRegion(String unitNum){
        boolean erg=false;
        for (Enumeration el=actRegion.Einheiten.elements();el.hasMoreElements();){
            Einheit myEinheit=(Einheit) el.nextElement();
            if ( myEinheit.Nummer.equalsIgnoreCase(unitNum) ) return true;
        }
        return erg;
    }

    //bei unbekannten Einheitennamen false, bei bekannten return true
    private boolean isUnitNameInRegion(String unitNum){
        boolean erg=false;
        for (Enumeration el=actRegion.Einheiten.elements();el.hasMoreElements();){
            Einheit myEinheit=(Einheit) el.nextElement();
            if ( myEinheit.Name.equalsIgnoreCase(unitNum) ) return true;
        }
        return erg;
    }

    /**
     * Returns the number of the first unit in this region with that name (case-insensitive), or an
     * empty string when none matches.
     */
    private String getUnitNumByName(String Name){
        String erg="";
        for (Enumeration el=actRegion.Einheiten.elements();el.hasMoreElements();){
            Einheit myEinheit=(Einheit) el.nextElement();
            if ( myEinheit.Name.equalsIgnoreCase(Name) ) return myEinheit.Nummer;
        }
        return erg;
    }



    //erlaubt Lehren, wenn der Lernende mindestens 2 Stufen unter diesem Charakter ist
    private boolean checkLernUnit(String unitNum){
        boolean erg=false;

        //prüfe, ob diese Einheit hier ist
        if  (isUnitInRegion(unitNum) == false) return false;

        Einheit myEinheit=actRegion.getEinheit(unitNum);
        if (myEinheit.Talente.size()<1) return true;

        //suche den LERNEN Befehl der Einheit unter ihren scriptedCommands.
        for (Enumeration el=myEinheit.scriptedCommands.elements();el.hasMoreElements();){
            Command myC=(Command) el.nextElement();
            // Orders shorter than seven characters cannot hold "Lernen" plus a talent, so they are
            // skipped before the substring calls.
            if (myC.text.length()<7) continue;
            String text=myC.text.substring(0,6);
            if (text.equalsIgnoreCase("Lernen")){
                //sammle den Rest des Textes von Lernen
                text=myC.text.substring(7);
                //vergleiche das Level des Talents mit dem des Lehrers
                if ( myEinheit.getTalentLevel(text) < actEinheit.getTalentLevel(text)-1){
                    return true;
                }
                else {
                    //die befinden sich auf der selben oder einer "höheren" Stufe
                    return false;
                    }
                }

            }

        return erg;
    }

    /**
     * Progress dot for the pane, printed on every (allPoints+1)th call rather than on every call.
     */
    private void addPoint(){
        points++;
        if ( points > allPoints){
            points=0;
            setStr = JEP.getText();
            setStr = setStr + ".";
            JEP.setText(setStr);
        }
    }

    /**
     * Appends a marker letter on every call, without throttling and without a newline.
     */
    private void addPoint (String mark){

        setStr = JEP.getText();
        setStr = setStr + mark;
        JEP.setText(setStr);
    }

    private void newline(){
        setStr = JEP.getText();
        setStr = setStr + "\n";
        JEP.setText(setStr);
    }


    /**
     * Prefixes the message with the current unit and region and stores it in the report, which
     * also raises the warning count printed at the end. It uses the cursor fields, so it is only
     * meaningful while run's loop has set them.
     */
    public void addOrderWarning (String line){
        actReport.addOrderWarning(actEinheit.toString() + " in "+actRegion.toString()+ " "+line);
    }
}
