package com.evretec.nonvegjokes.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.evretec.nonvegjokes.account.GenericAccountService;

/**
 * Registers the sync account and asks the framework to run SyncAdapter for this authority.
 */
public class SyncUtils {
    // Value for amount of time to sync. In this case, 12 hours in seconds.
    private static final long SYNC_FREQUENCY = 12*60*60;

    // The content provider authority.
    private static final String CONTENT_AUTHORITY = "com.evretec.nonvegjokes";
    private static final String PREF_SETUP_COMPLETE = "setup_complete";

    @TargetApi(8)
    public static void CreateSyncAccount(Context context) {
        boolean newAccount = false;
        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(PREF_SETUP_COMPLETE, false);

        // Get the sync account and the Android account manager
        Account account = GenericAccountService.GetAccount();
        AccountManager accountManager =
                (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        // Add the account and account type, no password or user data
        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);

            /** Inform the system that this account supports sync **/
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);

            /** Schedule periodic sync for this account **/
            ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, new Bundle(), SYNC_FREQUENCY);

            newAccount = true;
        }
        // Repeated calls with the same account, authority and extras update one periodic sync
        // rather than adding another.
        ContentResolver.addPeriodicSync(
                account, CONTENT_AUTHORITY, new Bundle(), SYNC_FREQUENCY
                );

        // Schedule an initial sync if we detect problems with either our account or our local
        // data has been deleted. (Note that it's possible to clear app data WITHOUT affecting
        // the account list, so we need to check both.)
        //
        if (newAccount || !setupComplete) {
            TriggerRefresh();
            // commit() writes at once, so the flag is set before this method returns.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(PREF_SETUP_COMPLETE, true).commit();
        }
    }

    /**
     * Targets the same account and authority that CreateSyncAccount registered, so the request
     * reaches SyncAdapter.
     */
    public static void TriggerRefresh() {
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences. In other words...perform sync NOW!
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(
                GenericAccountService.GetAccount(), // Sync account to request
                CONTENT_AUTHORITY,                   // Content provider authority
                b);                                  // Extras
    }
}
