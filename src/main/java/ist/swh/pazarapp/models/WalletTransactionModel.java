/*
 * Describes one wallet transaction from JSON: id and date as strings, an int status, an amount, a
 * type and a nested operation. The transaction's own type string is separate from the operation's
 * type, which is read from wallet_operation_type_name.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionModel {
    private String id;
    private int status;
    private double amount;
    private String type;
    private String date;
    @SerializedName("operation")
    private WalletTransactionOperationModel operationModel;

    public WalletTransactionOperationModel getOperationModel() {
        return operationModel;
    }

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }
}
