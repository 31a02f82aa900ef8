package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;

public class OooO00o extends IAccountAccessor.Stub {

  /**
   * Reads the account from the accessor with the caller's identity cleared.
   * Returns null if the accessor is null or the remote call fails.
   */
  @androidx.annotation.RecentlyNullable
  public static Account Oooo0o0(@androidx.annotation.RecentlyNonNull IAccountAccessor iAccountAccessor) {
    Account account = null;
    if (iAccountAccessor != null) {
      // The account is read under this process's own identity. The caller's identity is restored
      // in finally, even when the call fails.
      long clearCallingIdentity = Binder.clearCallingIdentity();
      try {
        // A RemoteException is ignored, so a failed call returns null the same way a null accessor
        // does.
        account = iAccountAccessor.getAccount();
      } catch (RemoteException e) {
      } finally {
        Binder.restoreCallingIdentity(clearCallingIdentity);
      }
    }
    return account;
  }
}
