/*
 * A plain value holder, built with all its fields at once and read through getters; its fields are
 * never changed after construction.
 */
package torrevan.workout.noequipment.YourWorkoutPlan;

/**
 * A user plan (id, name, rest seconds, creation date) or, in Frag_show_your_create, one of its
 * exercises (id, name, reps, GIF path, description).
 */
public class Plan {
    private int idPlan;
    private String name;
    /**
     * For a user plan, YourPlanActivity stores the rest seconds here, so getReps returns them as
     * text, for example "10".
     */
    private String reps;
    private String dateCreate;
    private String des;

    public Plan(int idPlan, String name, String reps, String dateCreate, String des) {
        this.idPlan = idPlan;
        this.name = name;
        this.reps = reps;
        this.dateCreate = dateCreate;
        this.des = des;
    }

    public int getIdPlan() {
        return idPlan;
    }

    public String getName() {
        return name;
    }

    public String getReps() {
        return reps;
    }

    public String getDateCreate() {
        return dateCreate;
    }
}
