package com.google.android.gms.common.api.internal;

import app.api.Api;
import app.api.ApiClient;
import app.api.HasStatus;

import com.google.android.gms.common.internal.Preconditions;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

/**
 * Base class for API calls that run against a client and deliver their result
 * through {@link BasePendingResult}.
 */
public abstract class OooO00o<R extends HasStatus, A extends Api.ClientMarker> extends BasePendingResult<R> {

  /**
   * Key of the client this call runs against, taken from the Api at construction and cast to the
   * client type A.
   */
  private final Api.ClientKeyBase<A> OooOOOO;

  @Nullable
  private final Api<?> OooOOOo;

  protected OooO00o(@androidx.annotation.RecentlyNonNull Api<?> api, @androidx.annotation.RecentlyNonNull ApiClient apiClient) {
    // The client is checked before the super constructor runs, so a null client fails here with
    // this message.
    super(Preconditions.checkNotNull(apiClient, "GoogleApiClient must not be null"));
    Preconditions.checkNotNull(api, "Api must not be null");
    // The Api is checked first, so a null api throws from the check rather than a
    // NullPointerException from getClientKey.
    this.OooOOOO = (Api.ClientKeyBase<A>) api.getClientKey();
    this.OooOOOo = api;
  }

  /**
   * Sets the result to a failure status (status code 8) built from a {@link RemoteException}.
   */
  private void OooOOOo(@NonNull RemoteException remoteException) {
    OooOOo0(new Status(8, remoteException.getLocalizedMessage(), null));
  }

  /**
   * Called when the result has been set.
   */
  protected void OooOOO(@androidx.annotation.RecentlyNonNull R r) {
  }

  /**
   * Performs the operation that requires this API. A subclass should implement this method to
   * call the underlying Api to do the work.
   *
   * @param client The {@link Api.ClientMarker} object to use.
   * @throws RemoteException if the call to the remote side fails
   */
  protected abstract void OooOOO0(@androidx.annotation.RecentlyNonNull A client) throws RemoteException;

  /**
   * Runs the call. A dead remote object fails the result and is rethrown; other remote
   * errors only fail the result.
   */
  public final void OooOOOO(@androidx.annotation.RecentlyNonNull A client) throws DeadObjectException {
    try {
      OooOOO0(client);
    } catch (DeadObjectException e) {
      // The result is failed before rethrowing, so waiters see status 8 even though the caller
      // also gets the dead-object error.
      OooOOOo(e);
      throw e;
    } catch (RemoteException e) {
      // Other remote errors end here. The result holds status 8 with the exception's message and
      // nothing is thrown.
      OooOOOo(e);
    }
  }

  /**
   * Sets a failed result built from the given non-success status.
   */
  public final void OooOOo0(@androidx.annotation.RecentlyNonNull Status status) {
    // A success status throws IllegalArgumentException, so this path can only record failures.
    Preconditions.checkArgument(!status.isSuccess(), "Failed result must not be success");
    R res = createFailedResult(status);
    setResult(res);
    // The hook runs after setResult, so a subclass sees the failed result once it is already set.
    OooOOO(res);
  }
}
