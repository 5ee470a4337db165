// Stand-in for Vault's net.milkbowl.vault.economy.EconomyResponse.
package net.milkbowl.vault.economy;

public class EconomyResponse {

    public final double amount, balance;
    public final String errorMessage;

    /**
     * Unlike Vault's, takes no ResponseType and has no transactionSuccess().
     */
    public EconomyResponse(double amount, double balance, String errorMessage) {
        this.amount = amount;
        this.balance = balance;
        this.errorMessage = errorMessage;
    }
}
