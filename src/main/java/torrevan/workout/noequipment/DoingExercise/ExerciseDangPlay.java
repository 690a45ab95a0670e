/*
 * Holds the data of the exercise currently on screen: its id, rep count, numsound value, name,
 * asset path and description. DoingPLAY builds one per screen from a database row and reads the
 * name, description, reps and path to fill its views and load the animation.
 */
package torrevan.workout.noequipment.DoingExercise;

public class ExerciseDangPlay {
    private int idExercise;
    private int rep;
    private int numsound;
    private String nameExercise;
    private String pathExercise;
    private String desExercise;

    public ExerciseDangPlay(int idExercise, int rep,int numsound, String nameExercise, String pathExercise,String desExercise) {
        this.idExercise = idExercise;
        this.rep = rep;
        this.numsound = numsound;
        this.nameExercise = nameExercise;
        this.pathExercise = pathExercise;
        this.desExercise = desExercise;
    }

    public int getIdExercise() {
        return idExercise;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public int getRep() {
        return rep;
    }

    public void setRep(int rep) {
        this.rep = rep;
    }

    public int getNumsound() {
        return numsound;
    }

    public void setNumsound(int numsound) {
        this.numsound = numsound;
    }

    public String getNameExercise() {
        return nameExercise;
    }

    public void setNameExercise(String nameExercise) {
        this.nameExercise = nameExercise;
    }

    public String getPathExercise() {
        return pathExercise;
    }

    public void setPathExercise(String pathExercise) {
        this.pathExercise = pathExercise;
    }

    public String getDesExercise() {
        return desExercise;
    }

    public void setDesExercise(String desExercise) {
        this.desExercise = desExercise;
    }
}
