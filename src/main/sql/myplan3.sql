-- The user's plans and reminders.
CREATE TABLE Sheet1 (IDPlan INTEGER, NamePlan TEXT, Resttime TEXT, Datecreate TEXT);
CREATE TABLE Reminder (id INTEGER PRIMARY KEY AUTOINCREMENT, hour INTEGER, minute INTEGER);
