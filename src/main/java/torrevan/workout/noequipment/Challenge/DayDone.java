/*
 * Holds one finished challenge day: its day number, its date as text, and the time spent, which
 * Day30TongKetAdapter reads as milliseconds. It is a plain mutable holder with no checks.
 */
package torrevan.workout.noequipment.Challenge;

public class DayDone {
    private int daydone;
    private String datedone;
    /**
     * Milliseconds; zero or less shows no time in the summary list.
     */
    private int timedoing;

    public DayDone(int daydone, String datedone, int timedoing) {
        this.daydone = daydone;
        this.datedone = datedone;
        this.timedoing = timedoing;
    }

    public int getDaydone() {
        return daydone;
    }

    public void setDaydone(int daydone) {
        this.daydone = daydone;
    }

    public String getDatedone() {
        return datedone;
    }

    public void setDatedone(String datedone) {
        this.datedone = datedone;
    }

    public int getTimedoing() {
        return timedoing;
    }

    public void setTimedoing(int timedoing) {
        this.timedoing = timedoing;
    }
}
