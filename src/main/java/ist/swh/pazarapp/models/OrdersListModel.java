/*
 * Maps one page of an order listing from JSON: the total count, the page count, the current page
 * number and that page's rows as OrderOldModel entries.
 */
package ist.swh.pazarapp.models;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class OrdersListModel {

    /**
     * count arrives as a String while countPages and page are Integers, so arithmetic on the total
     * needs parsing first.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("count_pages")
    private Integer countPages;
    @SerializedName("page")
    private Integer page;
    /**
     * The explicit null matches the field's default; without an orders key, the getter returns
     * null rather than an empty list.
     */
    @SerializedName("orders")
    private List<OrderOldModel> orders = null;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Integer getCountPages() {
        return countPages;
    }

    public void setCountPages(Integer countPages) {
        this.countPages = countPages;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public List<OrderOldModel> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderOldModel> orders) {
        this.orders = orders;
    }

}
