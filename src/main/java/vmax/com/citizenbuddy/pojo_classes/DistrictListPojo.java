/*
 * Gson model that wraps a district list under the JSON key distic. Each Distic entry holds a
 * district id, a name and an rdma value, all as strings.
 */
package vmax.com.citizenbuddy.pojo_classes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictListPojo {
    /**
     * The key must match the server's spelling "distic" exactly. If the key is missing, the list
     * stays null instead of empty.
     */
    @SerializedName("distic")
    @Expose
    private List<Distic> distic = null;

    public List<Distic> getDistic() {
        return distic;
    }

    public void setDistic(List<Distic> distic) {
        this.distic = distic;
    }

    /**
     * Non-static inner class, so code outside Gson needs a DistrictListPojo instance to create
     * one.
     */
    public class Distic {

        @SerializedName("distid")
        @Expose
        private String distid;
        @SerializedName("distname")
        @Expose
        private String distname;
        @SerializedName("rdma")
        @Expose
        private String rdma;

        public String getDistid() {
            return distid;
        }

        public void setDistid(String distid) {
            this.distid = distid;
        }

        public String getDistname() {
            return distname;
        }

        public void setDistname(String distname) {
            this.distname = distname;
        }

        public String getRdma() {
            return rdma;
        }

        public void setRdma(String rdma) {
            this.rdma = rdma;
        }

    }
}
