-- The challenges and their 30 days, the built-in plans' exercises, and the user's plans' exercises.
CREATE TABLE Challenge (idchallenge INTEGER, namechallenge TEXT, day INTEGER, today TEXT, datecreate TEXT, numex INTEGER);
INSERT INTO Challenge VALUES (1, 'Full Body Challenge', 1, NULL, NULL, NULL), (2, 'Abs Challenge', 1, NULL, NULL, NULL);

-- Day d of challenge c has (d % 3) + 1 exercises.
CREATE TABLE DetailChallenge (idchallenge INTEGER, day INTEGER, id1 INTEGER, rep1 INTEGER, id2 INTEGER, rep2 INTEGER, id3 INTEGER, rep3 INTEGER, numex INTEGER, datedone TEXT, timedoing INTEGER);
INSERT INTO DetailChallenge (idchallenge, day, id1, rep1, id2, rep2, id3, rep3, numex)
 WITH RECURSIVE days(d) AS (SELECT 1 UNION ALL SELECT d + 1 FROM days WHERE d < 30),
 challenges(c) AS (VALUES (1), (2))
 SELECT c, d,
  (d + c) % 12, 10 + d,
  CASE WHEN d % 3 >= 1 THEN (d + c + 4) % 12 END, CASE WHEN d % 3 >= 1 THEN 12 + d END,
  CASE WHEN d % 3 = 2 THEN (d + c + 8) % 12 END, CASE WHEN d % 3 = 2 THEN 14 + d END,
  d % 3 + 1
 FROM challenges, days;
-- The library has no exercise 5: Glute Bridge is 12.
UPDATE DetailChallenge SET id1 = CASE id1 WHEN 5 THEN 12 ELSE id1 END, id2 = CASE id2 WHEN 5 THEN 12 ELSE id2 END,
 id3 = CASE id3 WHEN 5 THEN 12 ELSE id3 END;

CREATE TABLE Sheet_Plan (IDPlan INTEGER, ID INTEGER, Path TEXT, Rest INTEGER, Reps TEXT, numsound TEXT, Action TEXT);
INSERT INTO Sheet_Plan VALUES
 (501, 1, 'img_/ex1', 10, '15', '1', 'Crunches'),
 (501, 2, 'img_/ex2', 10, '20', '1', 'Plank'),
 (501, 3, 'img_/ex3', 10, '16', '1', 'Mountain Climber'),
 (502, 0, 'img_/ex0', 15, '30', '1', 'Jumping Jacks'),
 (502, 4, 'img_/ex4', 15, '15', '1', 'Squats'),
 (502, 8, 'img_/ex8', 15, '12', '1', 'Lunges'),
 (503, 12, 'img_/ex12', 20, '15', '1', 'Glute Bridge'),
 (503, 6, 'img_/ex6', 20, '10', '1', 'Push-ups');

CREATE TABLE Sheet1 (IDPlan INTEGER, ID INTEGER, Action TEXT, Path TEXT, Reps TEXT, Des TEXT, numsound TEXT);
