/*
 * Holds a day's number in the 30-day grid and whether it is done; both are fixed at construction.
 */
package torrevan.workout.noequipment.Summary;

/**
 * One cell of a challenge's 30-day grid.
 */
public class Day30 {
    private boolean done;
    private int day;

    public Day30(boolean done, int day) {
        this.done = done;
        this.day = day;
    }

    public boolean isDone() {
        return done;
    }

    public int getDay() {
        return day;
    }
}
