package clientbase;

/**
 * The account a sign-in resolved to.
 */
public final class SignInAccount {
    public final String accountName;

    public SignInAccount(String accountName) {
        this.accountName = accountName;
    }
}
