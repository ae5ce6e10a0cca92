VERSION 66
"UTF-8";charset
57;Runde
2;Zeitalter
PARTEI 1234
"Alpha";Parteiname
"Menschen";Typ
40;Anzahl Personen
PARTEI 5678
"Beta";Parteiname
"Elfen";Typ
ISLAND 1
"Eins";name
ISLAND 2
"Zwei";name
REGION 0 0
"Alfheim";Name
"Ebene";Terrain
"1";Insel
120;Baeume
30;Pferde
1000;Silber
1000;Bauern
200;Unterh
"viele";herbamount
PREISE
-7;Balsam
20;Gewürz
GRENZE 1
"Straße";typ
2;richtung
100;prozent
EINHEIT 100
"Krieger";Name
1234;Partei
10;Anzahl
"Menschen";Typ
1;Kampfstatus
COMMANDS
"LERNEN Hiebwaffen"
"// script Immer ARBEITEN"
"// script Lernen Ausdauer 3 Hiebwaffen 9"
"// script ACK LERNEN"
"// script Warnung Silber 1000 weniger"
TALENTE
300 3;Hiebwaffen
90 1;Ausdauer
GEGENSTAENDE
10;Schwert
500;Silber
EINHEIT 101
"Haendler";Name
1234;Partei
2;Anzahl
"Menschen";Typ
COMMANDS
"// script Handel 15"
TALENTE
90 2;Handeln
GEGENSTAENDE
60;Balsam
300;Silber
EINHEIT 102
"Kutscher";Name
1234;Partei
2;Anzahl
"Menschen";Typ
COMMANDS
"// script Transport"
TALENTE
90 2;Reiten
GEGENSTAENDE
4;Pferd
1;Wagen
100;Silber
EINHEIT 103
"Wanderer";Name
1234;Partei
1;Anzahl
"Menschen";Typ
COMMANDS
"// script GoTo 2,0"
"// script Holz 100 LERNEN Holzfaellen"
"// script Pferde 40 ARBEITEN"
"// script Treiben MAX 500"
"// script Zupfer 10 0 schonend Kraeuterkunde"
REGION 1 0
"Bergdorf";Name
"Ebene";Terrain
"1";Insel
10;Baeume
1000;Silber
1000;Bauern
PREISE
30;Balsam
-9;Gewürz
GRENZE 1
"Straße";typ
5;richtung
100;prozent
EINHEIT 200
"Schuetzen";Name
5678;Partei
6;Anzahl
"Elfen";Typ
2;Kampfstatus
COMMANDS
"// script GoTo 5,0"
"// script Liste 1 LERNEN Bogenschießen"
"// script Liste 2 ARBEITEN"
"// listInfo 56:1"
TALENTE
300 3;Bogenschießen
GEGENSTAENDE
6;Bogen
EINHEIT 201
"Magier";Name
5678;Partei
1;Anzahl
"Elfen";Typ
TALENTE
300 4;Magie
EINHEIT 202
"Gewuerzhaendler";Name
5678;Partei
2;Anzahl
"Elfen";Typ
COMMANDS
"// script Handel"
GEGENSTAENDE
40;Gewürz
REGION 2 0
"Hochwald";Name
"Wald";Terrain
"1";Insel
PREISE
25;Balsam
REGION 3 0
"Ozean";Terrain
SCHIFF 300
"Seeadler";Name
"Langboot";Typ
50;Groesse
5678;Partei
301;Kapitaen
EINHEIT 301
"Kapitaen";Name
5678;Partei
1;Anzahl
"Elfen";Typ
COMMANDS
"// script GoTo 5,0"
TALENTE
90 2;Segeln
REGION 4 0
"Ozean";Terrain
"wenige";herbamount
REGION 5 0
"Inselheim";Name
"Ebene";Terrain
"2";Insel
EINHEIT 500
"Siedler";Name
1234;Partei
3;Anzahl
"Menschen";Typ
COMMANDS
"ARBEITEN"
