-- The exercise library, its texts in every language, the challenges' and the built-in plans' names.
-- English stands for every language. MainActivity's first run fills Sheet1.Path.
CREATE TABLE Sheet1 (ID INTEGER, Path TEXT, numsound TEXT, Full TEXT, Abs TEXT, Butt TEXT, Arm TEXT, Leg TEXT, Chest TEXT, Back TEXT, selected TEXT);
INSERT INTO Sheet1 VALUES
 (0, '', '1', 'True', 'False', 'False', 'False', 'True', 'False', 'False', '0'),
 (1, '', '1', 'False', 'True', 'False', 'False', 'False', 'False', 'False', '0'),
 (2, '', '1', 'False', 'True', 'False', 'False', 'False', 'False', 'False', '0'),
 (3, '', '1', 'True', 'True', 'False', 'False', 'False', 'False', 'False', '0'),
 (4, '', '1', 'False', 'False', 'True', 'False', 'True', 'False', 'False', '0'),
 (12, '', '1', 'False', 'False', 'True', 'False', 'False', 'False', 'False', '0'),
 (6, '', '1', 'False', 'False', 'False', 'True', 'False', 'True', 'False', '0'),
 (7, '', '1', 'False', 'False', 'False', 'True', 'False', 'False', 'False', '0'),
 (8, '', '1', 'True', 'False', 'False', 'False', 'True', 'False', 'False', '0'),
 (9, '', '1', 'False', 'False', 'False', 'False', 'False', 'True', 'True', '0'),
 (10, '', '1', 'False', 'False', 'False', 'False', 'False', 'False', 'True', '0'),
 (11, '', '1', 'False', 'False', 'False', 'False', 'False', 'True', 'False', '0');

CREATE TABLE exercise (id INTEGER, lang TEXT, name TEXT, des TEXT);
INSERT INTO exercise VALUES
 (0, 'en', 'Jumping Jacks', 'Jump with your legs apart and your hands over your head, then back.'),
 (1, 'en', 'Crunches', 'Lie on your back, knees bent, and lift your shoulders towards your knees.'),
 (2, 'en', 'Plank', 'Hold your body straight on your forearms and toes.'),
 (3, 'en', 'Mountain Climber', 'From a push-up position, drive your knees to your chest in turn.'),
 (4, 'en', 'Squats', 'Lower your hips back and down as if to sit, then stand up.'),
 (12, 'en', 'Glute Bridge', 'Lie on your back and lift your hips until your body is straight.'),
 (6, 'en', 'Push-ups', 'Lower your chest to the floor and push back up, body straight.'),
 (7, 'en', 'Triceps Dips', 'With your hands on a chair behind you, bend and straighten your arms.'),
 (8, 'en', 'Lunges', 'Step forward and lower your back knee towards the floor, then return.'),
 (9, 'en', 'Wide Push-ups', 'Push-ups with your hands wider than your shoulders.'),
 (10, 'en', 'Superman', 'Lie on your belly and lift your arms and legs off the floor.'),
 (11, 'en', 'Incline Push-ups', 'Push-ups with your hands on a bench or step.');
INSERT INTO exercise SELECT e.id, l.column1, e.name, e.des FROM exercise e, (VALUES ('fr'),('hi'),('hr'),('it'),('ja'),('ko'),('nl'),('bg'),('da'),('de'),('es'),('pl'),('ru'),('sr'),('tr'),('uk')) l WHERE e.lang = 'en';

CREATE TABLE challenge (idchallenge INTEGER, lang TEXT, namechallenge TEXT);
INSERT INTO challenge VALUES (1, 'en', 'Full Body Challenge'), (2, 'en', 'Abs Challenge');
INSERT INTO challenge SELECT c.idchallenge, l.column1, c.namechallenge FROM challenge c, (VALUES ('fr'),('hi'),('hr'),('it'),('ja'),('ko'),('nl'),('bg'),('da'),('de'),('es'),('pl'),('ru'),('sr'),('tr'),('uk')) l WHERE c.lang = 'en';

CREATE TABLE plan (IDPlan INTEGER, NamePlan TEXT, Column2 TEXT, Code TEXT, fav INTEGER, lang TEXT);
INSERT INTO plan VALUES
 (501, 'Abs Workout', 'A short plan for your core: crunches, plank and mountain climbers.', 'ABS', 0, 'en'),
 (502, 'Lower Body', 'Jumping jacks, squats and lunges for your legs and butt.', 'LEG', 0, 'en'),
 (503, 'Upper Body Extra', 'Glute bridges and push-ups.', 'UP', 0, 'en');
INSERT INTO plan SELECT p.IDPlan, p.NamePlan, p.Column2, p.Code, p.fav, l.column1 FROM plan p, (VALUES ('fr'),('hi'),('hr'),('it'),('ja'),('ko'),('nl'),('bg'),('da'),('de'),('es'),('pl'),('ru'),('sr'),('tr'),('uk')) l WHERE p.lang = 'en';

-- arrayid 0 to 10 names the plan after td_category_name[arrayid]; above 10 after plan.NamePlan.
CREATE TABLE mainextra (id INTEGER, arrayid INTEGER, inmain TEXT, inextra TEXT, fav TEXT);
INSERT INTO mainextra VALUES (501, 1, '1', '0', '0'), (502, 11, '1', '0', '0'), (503, 12, '0', '1', '0');
