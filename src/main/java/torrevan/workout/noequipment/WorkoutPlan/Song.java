/*
 * Mutable data holder for one workout plan: the name, description, plan ID, code and favorite flag
 * read from the database, plus an int image field that the shown callers always set to 0.
 * WorkoutPlanAdapter reads it to draw each row, and flips isFav in place when the star is tapped.
 */
package torrevan.workout.noequipment.WorkoutPlan;

public class Song {
    private int imgAnh;
    /**
     * Changed in place by the adapter's star toggle, so the next bind draws the new state.
     */
    private boolean isFav;

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String NamePlan,Des,IDPlan,code;

    public Song(int imgAnh, String namePlan, String des, String IDPlan,String code,boolean isFav) {
        this.imgAnh = imgAnh;
        NamePlan = namePlan;
        Des = des;
        this.IDPlan = IDPlan;
        this.code=code;
        this.isFav=isFav;
    }

    public int getImgAnh() {
        return imgAnh;
    }

    public void setImgAnh(int imgAnh) {
        this.imgAnh = imgAnh;
    }

    public String getNamePlan() {
        return NamePlan;
    }

    public void setNamePlan(String namePlan) {
        NamePlan = namePlan;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public String getIDPlan() {
        return IDPlan;
    }

    public void setIDPlan(String IDPlan) {
        this.IDPlan = IDPlan;
    }
}
