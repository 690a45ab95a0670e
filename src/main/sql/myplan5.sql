-- The workout log (Sheet2) and the weight log (Sheet3).
CREATE TABLE Sheet1 (date TEXT, idplan TEXT);
CREATE TABLE Sheet2 (idcheck INTEGER PRIMARY KEY AUTOINCREMENT, nameplan TEXT, timeend TEXT, date TEXT, duration TEXT, percentage INTEGER, idplan TEXT, feel INTEGER);
CREATE TABLE Sheet3 (date TEXT, weight TEXT, height TEXT, bmi TEXT, bmidescription TEXT, kglb TEXT, cmin TEXT);
