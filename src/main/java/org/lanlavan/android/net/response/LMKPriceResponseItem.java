/*
 * One priced service entry with costs, sort priority, flags and a use_case string that the two
 * helper methods turn into booleans.
 */
package org.lanlavan.android.net.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LMKPriceResponseItem {
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("service_name")
    public String service_name;
    @Expose
    @SerializedName("main_cost")
    public int main_cost;
    @Expose
    @SerializedName("discount_cost")
    public int discount_cost;
    @Expose
    @SerializedName("is_new_industry_required")
    public boolean is_new_industry_required;
    @Expose
    @SerializedName("is_industry_prolong_default")
    public boolean is_industry_prolong_default;
    @Expose
    @SerializedName("is_new_food_required")
    public boolean is_new_food_required;
    @Expose
    @SerializedName("is_food_prolong_default")
    public boolean is_food_prolong_default;
    @Expose
    @SerializedName("sort_priority")
    public int sort_priority;
    @Expose
    @SerializedName("use_case")
    public String use_case;

    /**
     * True for use_case "new" or "always"; for example "prolongation" gives false here but true in
     * isUseCaseProlong, while "always" makes both true.
     */
    public boolean isUseCaseNew() {
        // use_case must be set: a reply without that key leaves it null and calling equals on it
        // throws NullPointerException.
        return this.use_case.equals("new") || this.use_case.equals("always");
    }

    public boolean isUseCaseProlong() {
        return this.use_case.equals("prolongation") || this.use_case.equals("always");
    }
}
