/*
 * Wraps one operation type name, read from wallet_operation_type_name and returned by getType.
 */
package ist.swh.pazarapp.models;

import com.google.gson.annotations.SerializedName;

public class WalletTransactionOperationModel {
    @SerializedName("wallet_operation_type_name")
    private String type;

    public String getType() {
        return type;
    }
}
