/*
 * Holds one challenge row for the list: its current day, display name, start date text, and the id
 * matched against idchallenge in the dat2 database.
 */
package torrevan.workout.noequipment.Challenge;

public class Challenge {
    /**
     * Challenge_Adapter treats values above 1 as started and shows 31 minus this value as days
     * left; a reset sets it back to 1.
     */
    private int doneDay;
    private String nameChallenge;
    private String datecreate;
    private int id;

    public Challenge(int doneDay, String nameChallenge, String datecreate, int id) {
        this.doneDay = doneDay;
        this.nameChallenge = nameChallenge;
        this.datecreate = datecreate;
        this.id = id;
    }

    public int getDoneDay() {
        return doneDay;
    }

    public void setDoneDay(int doneDay) {
        this.doneDay = doneDay;
    }

    public String getNameChallenge() {
        return nameChallenge;
    }

    public void setNameChallenge(String nameChallenge) {
        this.nameChallenge = nameChallenge;
    }

    public String getDatecreate() {
        return datecreate;
    }

    public void setDatecreate(String datecreate) {
        this.datecreate = datecreate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
