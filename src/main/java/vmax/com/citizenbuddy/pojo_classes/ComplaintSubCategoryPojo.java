/*
 * Gson model for one complaint sub-category entry, holding a serial number, a sub-category id, a
 * category id and a description.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComplaintSubCategoryPojo {

    @SerializedName("sno")
    @Expose
    private Integer sno;
    @SerializedName("sub_cat_id")
    @Expose
    private String subCatId;
    /**
     * Typed Object, so Gson fills it by the JSON type it gets. A string gives String, a number
     * gives Double (for example 3 becomes 3.0), an object gives a map, and null stays null.
     * Callers must check the type before casting.
     */
    @SerializedName("cat_id")
    @Expose
    private Object catId;
    @SerializedName("sub_desc")
    @Expose
    private String subDesc;

    public Integer getSno() {
        return sno;
    }

    public void setSno(Integer sno) {
        this.sno = sno;
    }

    public String getSubCatId() {
        return subCatId;
    }

    public void setSubCatId(String subCatId) {
        this.subCatId = subCatId;
    }

    public Object getCatId() {
        return catId;
    }

    public void setCatId(Object catId) {
        this.catId = catId;
    }

    public String getSubDesc() {
        return subDesc;
    }

    public void setSubDesc(String subDesc) {
        this.subDesc = subDesc;
    }


}
