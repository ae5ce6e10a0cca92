VERSION 66
57;Runde
PARTEI 1234
"Alpha";Parteiname
REGION 0 0
"Kraeutertal";Name
"Wald";Terrain
5000;Silber
"sehr viele";herbamount
EINHEIT 1
"Rotierer";Name
1234;Partei
1;Anzahl
COMMANDS
"// listInfo 56:2"
"// script Liste 1 LERNEN Wahrnehmung"
"// script Immer BEWACHEN"
"// script Liste 2 ARBEITEN"
EINHEIT 3
"Heute";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Liste 1 ARBEITEN"
"// listInfo 57:1"
EINHEIT 4
"Forscher";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Zupfer 10 3"
"// zupfInfo geforscht:54"
TALENTE
900 7;Kräuterkunde
EINHEIT 5
"Zupfer";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Zupfer MAX 3"
"// zupfInfo geforscht:55"
TALENTE
900 7;Kräuterkunde
EINHEIT 6
"Schoner";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Zupfer 5 0 schonend"
EINHEIT 7
"Reich";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Warnung Silber 100 mehr"
"// script Warnung Silber 500 gleich"
"// script Warnung Silber 100 weniger"
GEGENSTAENDE
500;Silber
EINHEIT 8
"Denker";Name
1234;Partei
2;Anzahl
COMMANDS
"// script Warnung Effect_GS 6 weniger autoTrank"
EFFECTS
"5 Gehirnschmalz"
GEGENSTAENDE
3;Gehirnschmalz
EINHEIT 10
"Lehrer";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Lehren b"
TALENTE
900 5;Hiebwaffen
EINHEIT 11
"Schueler";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Lernen Hiebwaffen 9"
TALENTE
90 2;Hiebwaffen
EINHEIT 12
"Fast";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Lernen Hiebwaffen 9"
TALENTE
300 4;Hiebwaffen
EINHEIT 13
"Strenger";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Lehren b c"
TALENTE
900 5;Hiebwaffen
EINHEIT 14
"Fremder";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Lehren zz"
TALENTE
900 5;Hiebwaffen
EINHEIT 15
"Wanderer";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Route 0,0 1,0 2,0"
"// script Immer ARBEITEN"
EINHEIT 16
"Einmal";Name
1234;Partei
1;Anzahl
COMMANDS
"// listInfo 56:1"
"// script Liste norepeat"
"// script Liste 1 ARBEITEN"
EINHEIT 17
"Vertipper";Name
1234;Partei
1;Anzahl
COMMANDS
"// script Pferde viele"
"// script Treiben MAX genug"
"// script Unterhalten x 100"
REGION 1 0
"Ebene";Terrain
