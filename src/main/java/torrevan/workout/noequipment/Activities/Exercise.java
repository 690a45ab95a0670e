/*
 * An immutable holder for one exercise row: the constructor sets every value once, the getters
 * read them, and there are no setters.
 */
package torrevan.workout.noequipment.Activities;

/**
 * One exercise as the lists show it. pathExercise is the asset name without ".gif"; numberSound
 * holds the exercise picker's button drawable there, 0 elsewhere.
 */
public class Exercise {
    private int idExercise;
    private String nameExercise;
    private String desExercise;
    private String pathExercise;
    private int numberSound;

    /**
     * Arguments are stored as given, with no checks, so a null name or path passes through to
     * whatever displays it.
     */
    public Exercise(int idExercise, String nameExercise, String desExercise, String pathExercise, int numberSound) {
        this.idExercise = idExercise;
        this.nameExercise = nameExercise;
        this.desExercise = desExercise;
        this.pathExercise = pathExercise;
        this.numberSound = numberSound;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public int getNumberSound() {
        return numberSound;
    }
}
