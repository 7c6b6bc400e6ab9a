package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reason that can be given for a low rating.
 */
public class RatingBarSpinnerPojo {

    @SerializedName("sub_option_id")
    @Expose
    private String subOptionId;
    @SerializedName("description")
    @Expose
    private String description;

    public String getSubOptionId() {
        return subOptionId;
    }

    public String getDescription() {
        return description;
    }
}
