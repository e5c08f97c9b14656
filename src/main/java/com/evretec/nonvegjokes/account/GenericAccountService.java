/*
 * Gives the account framework an authenticator for the sync account and builds that account's
 * identity. The service creates one Authenticator in onCreate and hands out its binder from
 * onBind, so every bind shares that one object. GetAccount makes the Account from MainActivity's
 * name and type constants, and HomeTest compares it with what AccountManager holds, which works
 * because Account equality goes by name and type.
 */
package com.evretec.nonvegjokes.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.evretec.nonvegjokes.activity.MainActivity;

/**
 * The account service the sync runs under. The sync account has no password or tokens: the
 * authenticator adds no accounts and refuses every request for credentials.
 */
public class GenericAccountService extends Service {

    /**
     * Set in onCreate and read by onBind, which relies on the framework calling onCreate before
     * any bind.
     */
    private Authenticator mAuthenticator;

    /**
     * Returns a new object on each call, equal to the others because the name and type never
     * change.
     */
    public static Account GetAccount() {
        return new Account(MainActivity.ACCOUNT, MainActivity.ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    public class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Throwing here, and in the other methods that throw, makes any caller of those
            // account actions get an exception rather than a result.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // A null bundle adds no account and shows no screen for adding one; confirmCredentials
            // below answers the same way.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
