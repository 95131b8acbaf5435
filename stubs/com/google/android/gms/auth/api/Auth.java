// Stand-in for Google Play services' Auth entry point (not served here): reads the account name from the sign-in answer.
package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {

    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static class SignInApi {

        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // Unlike Play services, this stub builds the account from only the account-name extra.
            String name = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
            if (name == null) {
                return new GoogleSignInResult(null);
            }
            GoogleSignInAccount account = new GoogleSignInAccount(name);
            GoogleSignIn.setLastSignedInAccount(account);
            return new GoogleSignInResult(account);
        }

    }

}
