/*
 * Stand-in for the hidden telephony binder interface the app compiled against (an AIDL copy of the
 * platform's ITelephony, which no registry serves; the public SDK no longer has endCall()). On a
 * device the platform's own class is loaded first, so this copy only lets the code compile and run
 * off-device: there a binder that is not a local ITelephony ends no call and endCall() answers
 * false, i.e. the user's call goes on ringing.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {

    /**
     * Ends the current call. Returns true if a call was ended.
     */
    boolean endCall() throws RemoteException;

    abstract class Stub extends Binder implements ITelephony {
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local implementation behind the binder if there is one, else a proxy that ends no
         * call; null for a null binder (no "phone" service).
         */
        public static ITelephony asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITelephony) {
                return (ITelephony) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ITelephony {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean endCall() throws RemoteException {
                if (!remote.isBinderAlive()) {
                    throw new RemoteException("phone service is gone");
                }
                // Makes no transaction and answers false, unlike a generated AIDL proxy, which
                // calls endCall on the remote side.
                return false;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
