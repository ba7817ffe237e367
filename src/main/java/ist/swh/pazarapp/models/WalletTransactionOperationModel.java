package ist.swh.pazarapp.models;

import ta.b_2;

/**
 * Holds only the operation's type name.
 */
public class WalletTransactionOperationModel {
    @b_2("wallet_operation_type_name")
    private String type;

    public String getType() {
        return type;
    }
}
